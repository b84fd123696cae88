/*
 * Document screen that hosts a SimpleRadioGroup of fragments and picks its title and starting tab
 * from the static fragmentPosition. Position 2 gets the my-documents title; otherwise
 * titleShowName is used when not empty, and the document menu title is the fallback.
 */
package com.pelvolix.mlds.business.doc.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 文档
 * 
 * 
 */
public class DocActivity extends SimpleActivity {
	private SimpleRadioGroup mRadioGroup;
	/**
	 * Static, so the value persists across launches until a caller sets it again before starting
	 * this activity.
	 */
	public static int fragmentPosition;

	@Override
	public int getLayout() {

		return R.layout.doc_fragment_mian;
	}

	@Override
	public SimpleControllerImpl getController() {
		// No controller is returned for this screen.
		return null;
	}

	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) findViewById(R.id.rgDoc);
		
		if (fragmentPosition == 2) {
			((TitleView) findViewById(R.id.title_bar_layout))
					.setTitleAndBackEvent(ResourceUtils
							.getString(R.string.new_my_doc_lab));
		} else {
			if (!StringUtils.isEmpty(titleShowName)) {
				((TitleView) findViewById(R.id.title_bar_layout))
						.setTitleAndBackEvent(titleShowName);
			} else {
				((TitleView) findViewById(R.id.title_bar_layout))
						.setTitleAndBackEvent(ResourceUtils
								.getString(R.string.main_menu_doc));
			}
		}
	}

	@Override
	protected void initEvent() {
		// Fragments are set before the current item is chosen, so fragmentPosition selects an
		// existing fragment.
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(fragmentPosition);
	}
}
