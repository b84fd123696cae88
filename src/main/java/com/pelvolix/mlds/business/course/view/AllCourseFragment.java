/*
 * Hosts the course tabs in a pager next to a directory panel (DirLayout). initEvent builds the
 * tabs from three resource arrays (titles, fragment classes, tags), opens on tab 1, and sends each
 * page change to CourseDirController before the base pager listener. Picking a directory calls
 * refreshCourseList. It renames tab 0, returns to the last tab shown, closes the panel and makes
 * every AllCourseBFragment reload. Tapping the panel itself also returns to the last tab and
 * closes it, with animation.
 */
package com.pelvolix.mlds.business.course.view;

import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.controller.CourseDirController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

/** 
 * @ClassName: AllCourseFragment 
 * @Description: 全部课程模块一级Fragment
 */
public class AllCourseFragment extends SimpleFragment implements
		View.OnClickListener, TabsPagerCallBack {

	private DirLayout dirLayout;
	private CourseDirController dirController;
	private BaseTabsPagerDir tabPager;
	private SimpleFragmentPagerAdapter tabAdapter;
	private SimpleTabBean tabBean;

	@Override
	public int getLayout() {
		return R.layout.common_fragment_content_dir;
	}

	@Override
	protected void initView() {
		dirLayout = (DirLayout) baseView.findViewById(R.id.dirLayout);
	}

	@Override
	protected void initEvent() {
		dirController = new CourseDirController(this);
		tabBean = new SimpleTabBean(
				preStr(R.string.course_fragment_class_packname),
				R.array.course_all_course_tabs,
				R.array.course_all_fragment_class,
				R.array.course_all_fragment_tag);

		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				tabBean);
		// Built only after tabAdapter is assigned, since this fragment is passed as the callback
		// whose setAdapter returns it.
		tabPager = new BaseTabsPagerDir(baseView, this);
		tabPager.setCurrentItem(1);
		tabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter
				.getFragments()) {
			public void onPageSelected(int position) {
				dirController.onPageSelected(position);
				super.onPageSelected(position);
			}
		});
		dirLayout.setOnClickListener(this);
	}

	public void loadDirLayout() {
		dirLayout.loadDir(dirController);
	}

	public void closeDirLayout(boolean hasAnim) {
		dirLayout.closeDir(dirController, hasAnim);
	}

	public void refreshCourseList(String dirTitle) {
		// The whole current text of the first tab title is overwritten in place with the chosen
		// directory's title.
		tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0].length(),
				dirTitle);
		// Returns to the last tab and closes the panel without animation before the lists reload.
		reBackLastPosition();
		closeDirLayout(false);
		 // Every child list of this type is reset, not only the one on screen.
		 for (SimpleFragment fragment : tabAdapter.getFragments()) {
			 if (fragment instanceof AllCourseBFragment) {
				 ((AllCourseBFragment)fragment).reshListView();
			   }
		   }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dirLayout:
			reBackLastPosition();
			closeDirLayout(true);
			break;
		}
	}

	/**
	 * The last tab's style is restored before the pager moves back to it.
	 */
	public void reBackLastPosition(){
		tabPager.setLastTabStyples();
		tabPager.setCurrentItem(tabPager.getLastPositon());
	}
	
	@Override
	public SimpleFragmentPagerAdapter setAdapter() {
		return tabAdapter;
	}
}
