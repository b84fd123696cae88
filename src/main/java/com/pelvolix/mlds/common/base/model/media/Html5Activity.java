/*
 * Plays web-based media in a WebView that can go full screen. Setup reads a MediaPlayBean from the
 * "serializeEntity" intent extra, takes its URL and title, records the entry time, configures the
 * WebView and shows a loading dialog that the page-finished callback dismisses. When the page
 * requests full-screen video, the chrome client moves that view into a separate FrameLayout in
 * landscape and reverses this on hide. The back button, and the back key when no full-screen view
 * is open, blank and stop the page, then notify the static html5Impl listener, run the page's
 * unload script and finish.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

public class Html5Activity extends MediaBaseActivity{
 private WebView videowebview;
 private FrameLayout videoview;
 private View xCustomView;
 private WebChromeClient.CustomViewCallback xCustomViewCallback;
 /**
  * Static, so one listener is shared by every instance; it stays set until reassigned, and
  * playBack skips it when null.
  */
 public static Html5Impl html5Impl;
 private xWebChromeClient xwebchromeclient;
 /**
  * Set by onConfigurationChanged: false in landscape, true in portrait, unchanged for any other
  * orientation.
  */
 private Boolean islandport=true;
 /**
  * Initial value is replaced in initwidget by the bean's URL before onCreate loads it.
  */
 private String url = "http://media.example:81/SCORM-20140822204044752/index.html";
 private Intent HTML5Intent;
 private ProgressDialog processDialog;
 public static final String MEDIA_PALY_BEAN = "mediaPlayBean";
 private MediaPlayBean mediaPlayBean;
 private ImageView back_btn;
 private TextView title_textview;
 private int netType;
 /**
  * Entry time in whole epoch seconds, set in initwidget and reported through getInTime.
  */
 private long inTime = 0;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_activity_html5);
		// initwidget must run first, because it replaces url with the bean's address and installs
		// the settings and clients this load depends on.
		initwidget();
		videowebview.loadUrl(url);
	} 
	private void initwidget(){
		videoview=(FrameLayout)findViewById(R.id.video_view);
		videowebview=(WebView)findViewById(R.id.video_webview);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		title_textview=(TextView)findViewById(R.id.title_textview);
		HTML5Intent=getIntent();
		// Requires the "serializeEntity" extra; without it mediaPlayBean is null and the next line
		// throws.
		mediaPlayBean = (MediaPlayBean) HTML5Intent.getSerializableExtra("serializeEntity");
		url = mediaPlayBean.getMideaUrl();
		title_textview.setText(mediaPlayBean.getMediaTitle());
		// Integer division drops milliseconds, e.g. 12345678 ms becomes 12345 s.
		inTime = System.currentTimeMillis() / 1000;
		WebSettings ws=videowebview.getSettings();
		ws.setBuiltInZoomControls(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(true);
		// JavaScript is needed by the page and by the javascript:onUnloadEvent() call that
		// playBack makes.
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(true);
		ws.setDomStorageEnabled(true);
		xwebchromeclient=new xWebChromeClient();
		videowebview.setWebChromeClient(xwebchromeclient);
		videowebview.setWebViewClient(new xWebViewClientent());
		// Dismissed in xWebViewClientent.onPageFinished; pressing back while it shows stops
		// loading and finishes the activity without calling playBack.
		processDialog = ProgressDialog.show(this, null, ResourceUtils.getString(R.string.main_login_loading_txt));
		processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					videowebview.stopLoading();
					ActivityUtils.finishActivity(Html5Activity.this);
					return true;
				}
				return false;
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same blank, stop and detach sequence as the back-key path in onKeyDown, so both
				// exits leave the WebView in the same state before playBack.
				videowebview.loadUrl("about:blank"); 
				videowebview.stopLoading();
				videowebview.setWebViewClient(null);
				playBack();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves full-screen video if a custom view is showing; only a later back
			// leaves the activity.
			if(inCustomView()){
				hideCustomView();
			}else{
				videowebview.loadUrl("about:blank"); 
				videowebview.stopLoading();
				videowebview.setWebViewClient(null);
				playBack();
			}
			// Consumes the back key in both branches, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public boolean inCustomView() {
		// A non-null xCustomView marks full-screen video as showing; onShowCustomView sets it and
		// onHideCustomView clears it.
		return (xCustomView != null);
	}
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing true also deletes the WebView's disk-cached files, not only its memory cache.
		videowebview.clearCache(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			islandport = false;
		}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			islandport = true;
		}
	}
	@Override
	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	public int getNetType() {
		return netType;
	}

	@Override
	public long getInTime() {
		return inTime;
	}

	@Override
	public int getVideoViewCurrentPosition() {
		// Returns a fixed 0, as getProgress does; neither reads any state from the page.
		return 0;
	}
	
	/** 返回播放监听器*/
	private void playBack(){
		//返回监听器
		if (html5Impl != null) {
			// The listener runs before the unload script and before finishing, so it still sees
			// this activity and its bean.
			html5Impl.playBack(this);
		}
		if(videowebview!=null){
			// Asks the loaded page to run its onUnloadEvent function before the activity finishes.
			videowebview.loadUrl("javascript:onUnloadEvent()");
		}
		ActivityUtils.finishActivity(this);
	}
	@Override
	public float getProgress() {
		return 0;
	}
	public class xWebViewClientent extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every link itself instead of handing it to
			// another app.
			return false;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Guarded because onPageFinished can fire more than once, such as after redirects or
			// later navigations.
			if(processDialog.isShowing()){
				processDialog.dismiss();
			}
			super.onPageFinished(view, url);
		}

	}
  public class xWebChromeClient extends WebChromeClient
  {
	 private Bitmap xdefaltvideo;
	 private View xprogressvideo;
	 
	 @Override
	 public void onProgressChanged(WebView view, int newProgress) {
		// newProgress runs 0 to 100, and Activity.setProgress expects 0 to 10000, so 45 becomes
		// 4500.
		Html5Activity.this.setProgress(newProgress*100);
	 }
	 @Override
	 public void onShowCustomView(View view, CustomViewCallback callback) {
		 if (islandport) {
		 }
		 // Full-screen video always goes landscape with the WebView hidden; onHideCustomView
		 // restores portrait and shows the WebView again.
		 Html5Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 videowebview.setVisibility(View.GONE);
		 // Only one custom view is kept: a request made while one is showing is refused at once
		 // through its own callback.
		 if (xCustomView != null) {
			 callback.onCustomViewHidden();
			 return;
		 }
		 videoview.addView(view);
		 xCustomView = view;
		 // The callback is kept so that onHideCustomView can tell the WebView full screen has
		 // ended.
		 xCustomViewCallback = callback;
		 videoview.setVisibility(View.VISIBLE);
	 }
	 @Override
	 public void onHideCustomView() {
		 
		 // Returns early when nothing is showing, so calls from onKeyDown and from the WebView
		 // cannot remove a view twice.
		 if (xCustomView == null)
		 {
			 return;
		 }
		 // Always returns to portrait, whatever the orientation was before full screen.
		 Html5Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 xCustomView.setVisibility(View.GONE);
		 
		 videoview.removeView(xCustomView);
		 xCustomView = null;
		 videoview.setVisibility(View.GONE);
		 xCustomViewCallback.onCustomViewHidden();
		 videowebview.setVisibility(View.VISIBLE);
	 }
	 @Override
	 public Bitmap getDefaultVideoPoster() {
		 // Decoded once and reused as the poster for every video that has none of its own.
		 if (xdefaltvideo == null)
		 {
			 xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
		 }
		 return xdefaltvideo;
	 }
	
	 @SuppressLint("InflateParams")
	 @Override
	 public View getVideoLoadingProgressView() {
		 // Inflated lazily once and reused; it uses a null root because the WebView attaches the
		 // view itself.
		 if (xprogressvideo == null)
		 {
			 LayoutInflater inflater = LayoutInflater.from(Html5Activity.this);
			 xprogressvideo = inflater.inflate(R.layout.html_video_loading_progress, null);
		 }
		 return xprogressvideo;
	 }
		 
	 @Override
	 public void onReceivedTitle(WebView view, String title) {
		 // Sets the window title from each page, separately from title_textview, which keeps the
		 // bean's media title.
		 Html5Activity.this.setTitle(title);
	 }
	  
  }
 
}
