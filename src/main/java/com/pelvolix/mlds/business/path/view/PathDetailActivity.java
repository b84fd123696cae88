/*
 * Shows a learning path's details: title, video, tabs, study bar, input box and exam views.
 * initEvent reads the PathDetailBean from the "pathDetailBean" intent extra, and the child views
 * reach it through getDetailBean. Pause, resume, destroy and orientation changes are relayed to
 * the video view, and landscape hides the other panels. Results from started activities refresh
 * the matching tab, which updateTabView finds by class name.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.controller.PathDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;

public class PathDetailActivity extends SimpleActivity{
	/**
	 * Request codes that onActivityResult matches on return.
	 */
	public static final int DIR_TAG = 1000;
	public static final int EXAM_TAG = 1001;
	private DetailTitleView detailTitleView;
	private DetailVedioView vedioView;
	private DetailTabViewPager tabViewPager;
	private DetailStudyView studyView;
	private DetailInputContentView inputContentView;
	private DetailExamView examView;
	private PathDetailController controller;
	public PathDetailBean pathDetailBean;
	public static boolean isShare = false;
	@Override
	public int getLayout() {
		return R.layout.path_activity_pathdetail;
	}

	@Override
	protected void initView() {
		detailTitleView = (DetailTitleView)findViewById(R.id.titleView);
		vedioView = (DetailVedioView)findViewById(R.id.vedioView);
		tabViewPager = (DetailTabViewPager)findViewById(R.id.tabViewPager);
		studyView = (DetailStudyView)findViewById(R.id.studyView);
		inputContentView = (DetailInputContentView)findViewById(R.id.inputContentView);
		examView = (DetailExamView)findViewById(R.id.examView);
		
	}

	@Override
	protected void initEvent() {
		controller = new PathDetailController(this);
		// Must be read before setDefaultImg below, which takes the cover URL from this bean.
		pathDetailBean = (PathDetailBean)getIntent().getSerializableExtra("pathDetailBean");
		detailTitleView.showView();
		tabViewPager.showView();
		vedioView.setDefaultImg();
		studyView.showView(pathDetailBean.getApply_status());
	}

	@Override
	public SimpleControllerImpl getController() {
		return controller;
	}
	
	public PathDetailController getPathDetailController(){
		return controller;
	}
	
	public PathDetailBean getDetailBean(){
		return pathDetailBean;
	}

	/**
	 * studyView is left out, so it stays visible in landscape.
	 */
	private void changeViewVisible(int visibility) {
		detailTitleView.setVisibility(visibility);
		tabViewPager.setVisibility(visibility);
		inputContentView.setVisibility(visibility);
		examView.setVisibility(visibility);
	}
	
	public DetailExamView getExamView() {
		return examView;
	}
	
	public DetailVedioView getVedioView() {
		return vedioView;
	}
	
	public DetailTabViewPager getTabViewPager() {
		return tabViewPager;
	}
	
	public DetailInputContentView getInputContentView() {
		return inputContentView;
	}
	
	@Override
	protected void onPause() {
		vedioView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		vedioView.onResume();
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Other orientations leave visibility as it is but are still forwarded to the video view.
		if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			changeViewVisible(View.VISIBLE);
		}else if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			changeViewVisible(View.GONE);
		}
		vedioView.onConfigurationChanged(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the title view; false is returned for every key and super is never called.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			detailTitleView.pressBack();
		}
		return false;
	}
	
	@Override
	public void continuRequest() {
		super.continuRequest();
		//继续课程
		controller.getTabPagerController().continuStudyCourse();
	}
	
	
	@Override
	protected void onDestroy() {
		vedioView.onDestroy();
		// Clears the static exam flag so the next detail screen does not start with it set.
		DetailExamView.hasCourseExam=false;
		//清除预览课件文件
		FileUtils.deleteCourseDocDownload();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if( resultCode == RESULT_OK ){
			if(requestCode==DIR_TAG){
				tabViewPager.updateTabView("com.pelvolix.mlds.business.path.view.DetailDirView");
			} else if(requestCode==DisView.REQUEST_DETAIL_CODE){
				// The discussion tab is refreshed only when the network is up.
				if(PhoneUtils.isNetworkOk(mContext)){
					//更新问答
					tabViewPager.updateTabView("com.pelvolix.mlds.business.path.view.DetailDisView");
				}
			}else if(requestCode==EXAM_TAG||requestCode==5) {//考试后返回，更新考试结果
				tabViewPager.updateTabView("com.pelvolix.mlds.business.path.view.DetailDirView");
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public String getPathId(){
		return pathDetailBean.getPath_id();
	}
}
