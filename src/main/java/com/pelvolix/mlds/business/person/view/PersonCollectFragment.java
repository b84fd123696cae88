/*
 * Inflates the collect layout, finds its SimpleRadioGroup, lets the group set up its fragments,
 * and then selects the first item; setFragment must run before setCurrentItem(0).
 */
package com.pelvolix.mlds.business.person.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;

public class PersonCollectFragment extends SimpleFragment {
	private SimpleRadioGroup mRadioGroup;

	@Override
	public int getLayout() {
		return R.layout.person_collect_fragment;
	}
	
	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) baseView.findViewById(R.id.rgPersonCollect);
	}

	@Override
	protected void initEvent() {
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(0);
	}
}
