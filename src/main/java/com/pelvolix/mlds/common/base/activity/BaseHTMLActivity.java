/*
 * Shows a web page whose address and title come from an HTMLParamsBean passed in the intent.
 * onCreate reads the bean and inflates the layout before the base onCreate, because
 * BaseActionbarActivity looks up the back button through getBaseView() and calls actionBarTitle(),
 * which reads the bean, during that call. It then configures the WebView, keeps link navigation
 * inside it, drives a progress bar from load progress, and loads the bean's URL. onDestroy clears
 * the cache and blanks the page before tearing down.
 */
package com.pelvolix.mlds.common.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/***************************************************************
 * 类名	：BaseHTMLActivity.java
 * 功能	：WebView加载html文档封装类
 *    1、获取到文档网址
 *    2、设置WebView加载网址
 *    3、禁止WebView再次弹起浏览器WebView显示
 *************************************************************/
@SuppressLint("SetJavaScriptEnabled")
public class BaseHTMLActivity extends BaseActionbarActivity {
	
	private WebView load_html_webview;
	private ProgressBar load_progress;
	private HTMLParamsBean bean;
	private View baseView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bean = (HTMLParamsBean)getIntent().getSerializableExtra("serializeEntity");
		baseView = InflaterUtils.inflater(this, R.layout.common_activity_html);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initWidget();
		initWebView();
	}

	private void initWidget(){
		// Hidden with INVISIBLE rather than GONE, so the send button still takes its space in the
		// header.
		findViewById(R.id.send_btn).setVisibility(View.INVISIBLE);
		load_html_webview = (WebView) findViewById(R.id.webview);
		load_progress = (ProgressBar) findViewById(R.id.load_progress);
	}
	
	/**
	 * WebView的使用
	 */
	private void initWebView(){
		//	WebView配置
		webViewProperty();
		//	WebViewClient监听、WebChromClient监听
		webViewClient();
		//	加载文档
		startLoadHTML();
	}
	
	
	private void webViewProperty(){
		// 	隐藏垂直滚动条
		load_html_webview.setVerticalScrollBarEnabled(false);
		// 	隐藏水平滚动条
		load_html_webview.setHorizontalScrollBarEnabled(false);
		// 	启用支持JavaScript
		load_html_webview.getSettings().setJavaScriptEnabled(true);
		// 	支持缩放
		load_html_webview.getSettings().setSupportZoom(true);   
        // 	仅当setSupportZoom(true)时，该值才生效，设置为true，WebView使用内置Zoom机制
		load_html_webview.getSettings().setBuiltInZoomControls(true); 
		// 	支持viewport宽度
		load_html_webview.getSettings().setUseWideViewPort(true);
		//	获取焦点
		load_html_webview.requestFocus();
		//	整体进行缩放适应屏幕
		load_html_webview.getSettings().setLoadWithOverviewMode(true);
		//	不使用缓存
		load_html_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
	
	
	private void webViewClient(){
		//  禁止再次弹起浏览器显示文档
		load_html_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//  加载进度值设置为0
				load_progress.setProgress(0);
				// Loading the URL in this same view and returning true keeps navigation inside the
				// page instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtils.getLogger().e("errorCode", errorCode + "");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		//	WebViewChrome监听
		load_html_webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden; any lower value shows it again if hidden and sets it,
				// so a new load after a finished one brings it back. Example: 100 hides it, then
				// 20 on the next link shows it at 20.
				if(newProgress == 100){
					load_progress.setVisibility(View.GONE);
				}else{
					if(load_progress.getVisibility() == View.GONE){
						load_progress.setVisibility(View.VISIBLE);
					}
					load_progress.setProgress(newProgress);
				}
			}
		});
	}
	
	
	private void startLoadHTML(){
		load_html_webview.loadUrl(bean.getURL());
	}
	
	
	@Override
	protected void onDestroy() {
		/**清空缓存数据**/
		load_html_webview.clearCache(true);
		// Loading an empty HTML string replaces the current page before the activity is destroyed.
		load_html_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		super.onDestroy();
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		// Falls back to an empty string when StringUtils.isEmpty reports the title as empty.
		String title = bean.getTitle();
		return StringUtils.isEmpty(title)?"":title;
	}
}
