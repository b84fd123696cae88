/*
 * Builds and owns two controllers for the path detail activity: one for the tab pages and
 * comments, and one for exams, created with the tag "path_exam". The base activity receives the
 * tab controller as its discussion controller, so comment loading and replies go through it.
 */
package com.pelvolix.mlds.business.path.controller;

import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;

/**
 * 类描述：学习路径学员课程主界面控制类
 */
public class PathDetailController implements SimpleActivity.SubDisControllerImpl {
	private TabViewPagerController tabViewPagerController;
	private ExamPagerController examPagerController;

	public PathDetailController(PathDetailActivity base) {
		this.tabViewPagerController = new TabViewPagerController(base);
		this.examPagerController = new ExamPagerController(base, "path_exam");
	}

	@Override
	public DisControllerImpl getDisControllerImpl() {
		return tabViewPagerController;
	}

	public ExamPagerController getPagerController() {
		return examPagerController;
	}
	
	public TabViewPagerController getTabPagerController(){
		return tabViewPagerController;
	}
}
