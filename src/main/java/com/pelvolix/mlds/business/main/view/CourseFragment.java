/*
 * Hosts the course tab content. initView finds the SimpleRadioGroup and hides it, then initEvent
 * calls setFragment and selects the tab stored in fragmentPosition. initEvent depends on
 * mRadioGroup having been set in initView first.
 */
package com.pelvolix.mlds.business.main.view;

import android.view.View;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;

public class CourseFragment extends SimpleFragment {

	/**
	 * Static, so one value is shared by every instance; initEvent reads it to choose the current
	 * item.
	 */
	public static int fragmentPosition = 0;
	private SimpleRadioGroup mRadioGroup;

	@Override
	public int getLayout() {
		return R.layout.main_course_fragment;
	}

	@Override
	protected void initEvent() {
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(fragmentPosition);
	};

	@Override
	protected void initView() {
		super.initView();

		mRadioGroup = (SimpleRadioGroup) baseView.findViewById(R.id.rgCourse);
		mRadioGroup.setVisibility(View.GONE);
	};
}
