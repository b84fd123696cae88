/*
 * Hosts the learning-path screen, where a bottom radio group switches between fragments. The title
 * is titleShowName when that is not empty, and the main menu path string otherwise.
 */
package com.pelvolix.mlds.business.path.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 
 * @Description 学习路径
 */
public class PathActivity extends SimpleActivity{
	/**
	 * Static, so the next instance opens on whatever tab was last stored here; it is applied after
	 * setFragment has built the fragments.
	 */
	public static int fragmentPosition = 0;
	private SimpleRadioGroup mRadioGroup;
	
	@Override
	public int getLayout() {
		return R.layout.path_fragment_mian;
	}

	@Override
	public SimpleControllerImpl getController() {
		// This screen has no controller.
		return null;
	}

	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) findViewById(R.id.rgPath);
		if(!StringUtils.isEmpty(titleShowName))
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
		else
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_path));
	}

	@Override
	protected void initEvent() {
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(fragmentPosition);
	}

}
