/*
 * Runs an exam page in a WebView. The intent extras give the title, exam id, page URL and whether
 * leaving needs a finished-exam check. The back button and the hardware back key both go through
 * returnBack: without the check it closes at once; with it, it asks WebViewExamController whether
 * the exam is done, or shows a confirm popup when offline. finishExamSuccess and finishExamFail
 * act on that answer, and the popup's right button closes the page while the left one only
 * dismisses it.
 */
package com.pelvolix.mlds.common.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.controller.WebViewExamController;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/***************************************************************
 * 类名	：WebViewExamActivity.java
 * 功能	：考试界面
 *************************************************************/
public class WebViewExamActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backBtn;
	private ProgressBar loadProgress;
	private WebView examWebView;
	private CenterPopupWindow popupWindow;
	private WebViewExamController controller;
	
	private String exam_id;
	private String view_url;
	/**
	 * Overwritten in initEvent from the extras; Bundle.getBoolean yields false when the key is
	 * missing, so no check is made by default.
	 */
	private boolean isRequestFinishExam=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_exam_webview_page);
		initView();
		initEvent();
	}
	private void initView(){
		backBtn=(ImageView)findViewById(R.id.back_btn);
		loadProgress=(ProgressBar)findViewById(R.id.load_progress);
		examWebView=(WebView)findViewById(R.id.preview_doc_webview);
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void initEvent(){
		controller=new WebViewExamController(this);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		String title=bundle.getString("title");
		exam_id=bundle.getString("examId");
		view_url=bundle.getString("url");
		isRequestFinishExam=bundle.getBoolean("isRequestFinishExam");
		((TextView)findViewById(R.id.title_textview)).setText(title);
		backBtn.setOnClickListener(this);
		
		//  隐藏垂直滚动条
		examWebView.setVerticalScrollBarEnabled(false);
		//  隐藏水平滚动条
		examWebView.setHorizontalScrollBarEnabled(false);
		//  启用支持JavaScript
		examWebView.getSettings().setJavaScriptEnabled(true);
		//  禁用缩放
		examWebView.getSettings().setSupportZoom(false);
		//  仅当setSupportZoom(true)时，该值才生效，设置为true，WebView使用内置Zoom机制
		examWebView.getSettings().setBuiltInZoomControls(false); 
		//  支持viewport宽度
		examWebView.getSettings().setUseWideViewPort(true);
		//  隐藏缩放控件
		examWebView.getSettings().setDisplayZoomControls(false);
		//整体进行缩放适应屏幕
		examWebView.getSettings().setLoadWithOverviewMode(true);
		//	不使用缓存
		examWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//  禁止再次弹起浏览器显示文档
		examWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//  加载进度值设置为0
				loadProgress.setProgress(0);
				// Loading in this same view and returning true keeps exam navigation inside the
				// activity.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
		});
		//WebViewChrome监听
		examWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden; lower values show it again if needed and set the
				// progress, so each new page shows it again.
				if(newProgress == 100){
					loadProgress.setVisibility(View.GONE);
				}else{
					if(loadProgress.getVisibility() == View.GONE){
						loadProgress.setVisibility(View.VISIBLE);
					}
					loadProgress.setProgress(newProgress);
				}
			}
		});
		
		examWebView.loadUrl(view_url);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			returnBack();
			break;
		case R.id.leftBtn:
			popupWindow.dismiss();
			break;
		case R.id.rightBtn:
			finishActivity();
			break;
		case R.id.refresh_btn:
			// Reloads the original exam URL, not the current page.
			examWebView.loadUrl(view_url);
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//返回
			returnBack();
			// Returning true consumes the back key so the default finish does not run and
			// returnBack decides instead.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void returnBack(){
		if(isRequestFinishExam){//请求考试是否完成
			if(PhoneUtils.isNetworkOk(this)){
				// The activity was passed to the controller's constructor; this call returns
				// nothing, so leaving waits on finishExamSuccess or finishExamFail being called.
				controller.requestExamIsFinish(exam_id);
			}else{
				showExamUnOverPup(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_network));
			}		
			
		}else{
			finishActivity();
		}
	}
	
	private void showExamUnOverPup(String popupContent){
		// Created once and reused; each call resets the title, content and button texts and
		// attaches this activity again as the button listener.
		if(popupWindow==null){
			popupWindow=new CenterPopupWindow(this, true);
		}
		popupWindow.showPopup(popupWindow.getContentView());;
		popupWindow.getTitle().setText(ResourceUtils
				.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(popupContent);
		
		popupWindow.getLeftBtn().setText(ResourceUtils
				.getString(R.string.common_center_popup_cancle_txt));
		popupWindow.getRightBtn().setText(ResourceUtils
				.getString(R.string.common_center_popup_sure_txt));
		popupWindow.getLeftBtn().setOnClickListener(this);
		popupWindow.getRightBtn().setOnClickListener(this);
	}
	
	public void finishExamSuccess(String courseStudyStatus){
		
		// Only the exact status "0" keeps the user on the page with the not-finished popup; any
		// other value closes it. The status must not be null.
		if(courseStudyStatus.equals("0")){
			showExamUnOverPup(ResourceUtils.
			getString(R.string.exam_detail_bottom_exam_start_noOver));
		}else{
			finishActivity();
		}
		
	}
	/**
	 * Closes the page even though the check failed, still with RESULT_OK.
	 */
	public void finishExamFail(){
		finishActivity();
	}
	
	private void finishActivity(){
    	// Every exit path sets RESULT_OK, so the caller sees the same result whether or not the
    	// exam was finished.
    	setResult(Activity.RESULT_OK);
		ActivityUtils.finishActivity(WebViewExamActivity.this);
    }
    
}
