/*
 * Displays a web page whose address arrives as the "info" extra, shows the "title" extra in the
 * header, and supports full-screen video from the page. onCreate builds the WebView and its
 * clients before getBundle reads the extras and starts loading, because getBundle writes into
 * those widgets. A progress dialog stays up until the first page finishes. The chrome client moves
 * full-screen video into a separate FrameLayout and back again. The back key leaves full screen
 * before it leaves the page, and every finish runs the static callBack if one is set.
 */
package com.pelvolix.mlds.business.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

@SuppressLint("SetJavaScriptEnabled")
public class BannerDetailActivity 
		extends Activity{

	String TAG = BannerDetailActivity.class.getSimpleName();
	
	//webview布局
	public  static  WebViewCallBack  callBack;
	private WebView videowebview;
	private xWebChromeClient xwebchromeclient;
	//页面栏目标题
	private TextView title_textview;
	//页面返回按钮
	private ImageView back_btn;
	/**
	 * Non-null exactly while a full-screen view from the page is attached to videoview, which is
	 * what inCustomView tests.
	 */
	private View xCustomView ;
	private FrameLayout videoview ;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	//页面地址
	private String view_url;
	//加载样式
	private ProgressDialog  processDialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view_banner_html_page);
		//初始化页面控件
		initwidget();
		//获取传给页面的参数
		getBundle();
	}
	
	/**获取传给页面的参数**/
	private void getBundle() {
		Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
    	view_url = bundle.getString("info");
    	String title = bundle.getString("title");
    	title_textview.setText(title);
    	// Loading starts only after initwidget has installed the clients, so the first page's
    	// onPageFinished can close the progress dialog.
    	videowebview.loadUrl(view_url);
	}
	
	/**初始化页面控件**/
	private void initwidget() {
		videoview = (FrameLayout)findViewById(R.id.video_view);
		videowebview = (WebView)findViewById(R.id.video_webview);
		
		back_btn = (ImageView)findViewById(R.id.common_activity_backImage);
		title_textview = (TextView)findViewById(R.id.common_activity_title_textview);
		WebSettings ws = videowebview.getSettings();
		ws.setBuiltInZoomControls(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(true);
		ws.setJavaScriptEnabled(true);
		xwebchromeclient = new xWebChromeClient();
		videowebview.setWebChromeClient(xwebchromeclient);
		videowebview.setWebViewClient(new xWebViewClientent());
		// The dialog appears at once and stays until onPageFinished dismisses it or the back key
		// closes the activity.
		processDialog = ProgressDialog.show(this, null, ResourceUtils.getString(R.string.main_login_loading_txt)) ;
		/**页面加载显示样式**/
		processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean result = false; 
				// Back while the dialog is up stops the load and closes the activity; returning
				// true consumes the key so the dialog does not handle it.
				if (keyCode == KeyEvent.KEYCODE_BACK) { 
					videowebview.stopLoading();
					ActivityUtils.finishActivity(BannerDetailActivity.this);
					result = true; 
				} 
				return result;
			}
		});
		
      /**页面返回按钮**/
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backKeyListener();		}
		});
	}
	
	/**实现onkeydown方法**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves full-screen video if it is showing and otherwise tears down the page;
		// both paths consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
			}else{
				backKeyListener();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**判断是否正在显示全屏视图**/
	public boolean inCustomView() {
		return (xCustomView != null);
	}
	
	/**隐藏全屏视图**/
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}
	

    /**点击手机back系统**/
	private void backKeyListener(){
		// Replacing the page with about:blank and stopping it halts any media still playing, and
		// removing the client keeps later page callbacks away from the closing activity.
		videowebview.loadUrl("about:blank");
		videowebview.stopLoading();
		videowebview.setWebViewClient(null);
		ActivityUtils.finishActivity(BannerDetailActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The true argument also removes the WebView's disk cache files.
		videowebview.clearCache(true);
	}
	
	@Override
	public void finish() {
		super.finish();
		// callBack is static, so the caller that set it last is notified each time any instance
		// finishes.
		if (callBack != null) {
			callBack.operate();
		}
	}
	
	public interface WebViewCallBack{
		void operate();
	}
	public class xWebChromeClient extends WebChromeClient {
		private Bitmap xdefaltvideo;
		private View xprogressvideo;
			@Override
			//加载进度变化
			public void onProgressChanged(WebView view, int newProgress) {				
				// WebView reports 0–100 while Activity.setProgress expects 0–10000, so 45 percent
				// becomes 4500.
				BannerDetailActivity.this.setProgress(newProgress*100);
			}
			
			@Override
			//显示全屏视图
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Only one full-screen view is kept; a second request is refused at once by
				// telling its callback it is hidden.
				if (xCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}
				videoview.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				videoview.setVisibility(View.VISIBLE);			
			}
	
			@Override
			//隐藏全屏视图
			public void onHideCustomView() {
				if (xCustomView == null) {
					return;
				}
				
				// The field is cleared before the callback runs, so inCustomView reports false
				// from then on.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				xCustomView.setVisibility(View.GONE);
				videoview.removeView(xCustomView);
				xCustomView = null;
				videoview.setVisibility(View.GONE);
				xCustomViewCallback.onCustomViewHidden();
				videowebview.setVisibility(View.VISIBLE);
				
				
			}
	
			@Override
			//获取默认视频封面
			public Bitmap getDefaultVideoPoster() {
				
				// Decoded once and reused by later calls on the same client.
				if (xdefaltvideo == null) {
					xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
				}
	
				return xdefaltvideo;
			}
	
			@Override
			@SuppressLint("InflateParams") public View getVideoLoadingProgressView() {
				if (xprogressvideo == null) {
					xprogressvideo = LayoutInflater.from(BannerDetailActivity.this).inflate(R.layout.html_video_loading_progress, null);
				}
	
				return xprogressvideo;
			}
			
			@Override
			//获取webviewtitle
			public void onReceivedTitle(WebView view, String title) {
				// This sets the activity's window title, not title_textview, so the header keeps
				// the "title" extra.
				BannerDetailActivity.this.setTitle(title);
			}
		}
	
	public class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load clicked links itself, inside this screen.
			return false;
		}

		
		/**页面加载结束之后执行的操作**/
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Only the first finished page finds the dialog showing; later loads leave it alone.
			if(processDialog!=null && processDialog.isShowing()){
				processDialog.dismiss();
			}		
	  }	
	}
}
