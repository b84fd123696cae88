/*
 * Shows the four detail pages of a course (directory, brief, discussion and notes) as tabs. Each
 * page is named by a fully qualified class-name string, and the order of those strings fixes
 * positions 0 to 3, which updateTabView(String) and getDetailDirView also rely on. Selecting a
 * page reveals the bottom menu, shows the exam view only on page 0, recolours the tab labels from
 * the skin resources and then refreshes the chosen page.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.tabpager.TabViewPager;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.utils.CPResourceUtil;

/**
 * 课程详情页标签对应的页面集合
 */
public class DetailTabViewPager extends TabViewPager {
	
	private CourseDetailActivity activity;

	public DetailTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof CourseDetailActivity){
			activity = (CourseDetailActivity)context;
		}
	}

	@Override
	protected int getTabChildLayout() {
		return R.layout.course_view_detail_tab;
	}

	@Override
	protected String[] getTabFlags() {
		// Order matters: the index in this array is the page position, and updateTabView(String)
		// and getDetailDirView assume the same positions.
		String[] flags = {
				"com.pelvolix.mlds.business.course.view.DetailDirView",
				"com.pelvolix.mlds.business.course.view.DetailBriefView",
				"com.pelvolix.mlds.business.course.view.DetailDisView",
				"com.pelvolix.mlds.business.course.view.DetailNoteView"
		};
		
		return flags;
	}

	@Override
	protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return new SimplePagerChangelListener(){

			@Override
			public void onPageSelected(int position) {
			    // Sent on every page selection; DetailTabBottomView ignores it until its own
			    // showView has run.
			    activity.getTabBottomView().setVisibility(View.VISIBLE);
				if(position == 0){
					activity.getExamView().setVisibility(View.VISIBLE);
				}else{
					activity.getExamView().setVisibility(View.GONE);
				}
				// 被选中的TAB使用选中颜色，其余TAB使用未选中颜色
				int index = 0;
				// tabChildViews is walked in page order, and each one is cast to TextView; with
				// position 2, the third label gets tab_menu_pre_color and the rest get
				// tab_menu_nor_color.
				for (View tab : tabChildViews) {
					if (index == position) {
						((TextView) tab).setTextColor(ZXYApplication.skinResources
								.getColorStateList(CPResourceUtil.getColorId("tab_menu_pre_color")));
					} else {
						((TextView) tab).setTextColor(ZXYApplication.skinResources
								.getColorStateList(CPResourceUtil.getColorId("tab_menu_nor_color")));
					}
					index++;
				}
				//更新TabView
				updateTabView(position);
			}
		};
	}
	
	@Override
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
	}
	
	
	public void updateTabView(String flag) {
		// Maps a flag to its position; an unknown flag does nothing.
		if (flag.equals("com.pelvolix.mlds.business.course.view.DetailDirView")) {// 课程目录
			updateTabView(0);
		} else if (flag.equals("com.pelvolix.mlds.business.course.view.DetailBriefView")) {// 课程简介
			updateTabView(1);
		} else if (flag.equals("com.pelvolix.mlds.business.course.view.DetailDisView")) {// 课程讨论
			updateTabView(2);
		} else if (flag.equals("com.pelvolix.mlds.business.course.view.DetailNoteView")) {// 课程笔记
			updateTabView(3);
		}
	}
	
	public DetailDirView getDetailDirView(){
		// The cast relies on position 0 holding DetailDirView, the first flag in getTabFlags.
		return (DetailDirView) getTabView(0);
	}
}
