/*
 * Hosts the course module's fragments under a title bar and picks the first one shown from the
 * static fragmentPosition. The title is the my-course label when fragmentPosition is 1, otherwise
 * titleShowName if it is set, otherwise the course tab label. The radio tabs are hidden, so the
 * starting fragment cannot be changed by the user here.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * @ClassName: CourseActivity 
 * @Description: 课程模块Activity
 */

public class CourseActivity extends SimpleActivity{

	private SimpleRadioGroup mRadioGroup;
	/**
	 * Being static, it keeps its value across launches until a caller sets it again before
	 * starting this activity.
	 */
	public static int fragmentPosition;//判断是否走我的课程为默认的Fragment     1为我的课程Fragment
	
	@Override
		public int getLayout() {
			return R.layout.course_fragment_mian;
		}

	@Override
	protected void initView() {
		mRadioGroup = (SimpleRadioGroup) findViewById(R.id.rgCourse);
		if (fragmentPosition == 1) {
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.new_my_course_lab));
		} else if (!StringUtils.isEmpty(titleShowName)) {
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
		} else {
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.path_detail_tab_course));
		}
		mRadioGroup.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void initEvent() {
		// Fragments are created before one of them is selected.
		mRadioGroup.setFragment();
		mRadioGroup.setCurrentItem(fragmentPosition);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 关闭线下媒体播放界面做是否新提交数据判断
		try {
			// Results go only to the fragment at index 2. Any exception, such as a shorter
			// fragment array, is printed and swallowed, so the base call below still runs.
			mRadioGroup.getFragments()[2].onActivityResult(requestCode,resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * No controller is used by this screen.
	 */
	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
}
