/*
 * Shows one survey page in a WebView that is set up in setWebView and loaded from the URL in the
 * launching intent, with a progress bar that follows the page's load progress. The intent also
 * carries the survey type, id, title and a description text. For a wait-tag survey, that text is
 * shown once in a popup after a full load. The back key, the title bar callback and back_btn all
 * go through returnBack. For type "0", returnBack calls requestSurveyIsFinish on
 * SurveyDetailController. The public finishSurveySuccess and finishSurveyFail then act on the
 * answer. For other types the screen closes at once.
 */
package com.pelvolix.mlds.business.survey.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.survey.controller.SurveyDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class SurveyDetailActivity extends SimpleActivity {
    private ProgressBar loadProgress;
    private WebView surVeyWeb;
    private String surveyType;
    private CenterPopupWindow popupWindow;
    private String survey_id;
	private String juanShouStr;
	private boolean isShowJuanshou;
	private SurveyDetailController controller;
    private TextView titleView;
    private ImageView backBtn;
    private TextView titleTv;
    /**
     * This callback is registered on the title bar in initView, so the bar's back image follows
     * the same returnBack path as the back key.
     */
    private NewTitileView.BackCallBack backCallBack=new NewTitileView.BackCallBack() {
        @Override
        public void callBack() {
            returnBack();
        }
    };
    @Override
    public int getLayout() {
        return R.layout.survery_activity_detail;
    }

    @Override
    protected void initView() {
        surVeyWeb = (WebView) findViewById(R.id.surVeyWeb);
        loadProgress = (ProgressBar) findViewById(R.id.loadProgress);
        ((NewTitileView) findViewById(R.id.title_bar_layout)).setBackCallBack(backCallBack);
        // This looks up the title text by the same id NewTitileView uses; setWebView gives it
        // focus at the end.
        titleTv=(TextView)findViewById(R.id.common_activity_title_textview);

    }

    @Override
    protected void initEvent() {
        controller = new SurveyDetailController(this);
        Intent dataIntent = getIntent();
        surveyType = dataIntent.getStringExtra("surveyType");
        survey_id = dataIntent.getStringExtra("survey_id");
        juanShouStr = dataIntent.getStringExtra("juanShouStr");
        ((NewTitileView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(dataIntent.getStringExtra("titleName"));
        // setWebView needs surVeyWeb and titleTv from initView, and it must run before loadUrl so
        // the settings and clients apply to the first load.
        setWebView();
        if (dataIntent != null) {
            surVeyWeb.loadUrl(dataIntent.getStringExtra("url"));
        }

        ((NewTitileView) findViewById(R.id.title_bar_layout)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }
    @SuppressLint("JavascriptInterface")
    private void setWebView(){
        surVeyWeb.setVerticalScrollBarEnabled(false);
        surVeyWeb.setHorizontalScrollBarEnabled(false);
        surVeyWeb.getSettings().setJavaScriptEnabled(true);
        surVeyWeb.getSettings().setSupportZoom(false);
        surVeyWeb.getSettings().setBuiltInZoomControls(true);
        // A wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        surVeyWeb.getSettings().setUseWideViewPort(true);
        surVeyWeb.requestFocus();
        surVeyWeb.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE fetches each load from the network rather than from the cache.
        surVeyWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        surVeyWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadProgress.setProgress(0);
                view.loadUrl(url); // 跳转到link网址
                return true;
            }
        });
        surVeyWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value shows it again with that percentage,
                // so it reappears for each later navigation.
                if (newProgress == 100) {
                    loadProgress.setVisibility(View.GONE);
                    if (surveyType.equals(preStr(R.string.survey_fragment_tag_wait))) {
                        // isShowJuanshou limits the popup to once per activity, even though 100
                        // can be reported again for the same page or later pages. The literal
                        // string "null" counts as having no text.
                        if (!isShowJuanshou && !StringUtils.isEmpty(juanShouStr) && !juanShouStr.equals("null")) {
                            isShowJuanshou = true;
                            showJuanShouYu();
                        }
                    }
                } else {
                    loadProgress.setVisibility(View.VISIBLE);
                    loadProgress.setProgress(newProgress);
                }
            }
        });
        // Remote debugging of web content is enabled only where the API exists (KitKat and later)
        // and only in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        titleTv.requestFocus();
    }
    @Override
    public SimpleControllerImpl getController() {
        return null;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only back_btn is handled here, and it follows the same route as the back key.
        case R.id.back_btn:
            returnBack();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled ;
        // The back key is always consumed, so the system never closes the screen directly;
        // returnBack decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	returnBack();
        	handled= true;
        } else {
        	handled= super.onKeyDown(keyCode, event);
        }
        return handled ;
    }
    
    //返回
    private void returnBack(){
    	// "0".equals tolerates a null surveyType. Any type other than "0" closes the screen
    	// immediately.
    	if("0".equals(surveyType)){
			if(PhoneUtils.isNetworkOk(SurveyDetailActivity.this)){
				controller.requestSurveyIsFinish(survey_id);
			}else{
				showSurveyUnOverPup(ResourceUtils.getString(R.string.survey_fragment_detail_isfinish_hint));
			}
			
		}else{
			finishActivity();
		}
    }
    
    public void finishSurveySuccess(String result){
    	// "0" leads to a confirm popup whose OK button still closes the screen through
    	// finishActivity. Any other value closes the screen immediately.
    	if(result.equals("0")){
    		showSurveyUnOverPup(ResourceUtils.getString(R.string.survey_fragment_detail_isover_hint));
		}else{
			finishActivity();
		}
    }
    
    public void finishSurveyFail(){
    	showSurveyUnOverPup(ResourceUtils.getString(R.string.survey_fragment_detail_isfinish_hint));
    }
    
    private void finishActivity() {
        // Only the wait-tag type sets RESULT_OK with survey_id. That is the result the list
        // fragment's 50010 handler looks for. Other types finish without setting a result.
        if (surveyType.equals(
        		preStr(R.string.survey_fragment_tag_wait))) {
            Intent urlIntent = new Intent();
            urlIntent.putExtra("survey_id", survey_id);
            setResult(RESULT_OK, urlIntent);
        }
        ActivityUtils.finishActivity(this);
    }

    private void showSurveyUnOverPup(String popupContent) {
        try {
            // The popup is stored in the shared popupWindow field, which the button handlers read
            // when they are clicked.
            popupWindow = new CenterPopupWindow(SurveyDetailActivity.this, true);
            popupWindow.showPopup(popupWindow.getContentView());
            popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
            popupWindow.getContent().setText(popupContent);
            popupWindow.getLeftBtn().setVisibility(View.VISIBLE);
            popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
            popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
            popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
            // Confirming leaves through finishActivity, so a wait-type survey still reports
            // RESULT_OK with its id.
            popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                	finishActivity();
                }
            });
        } catch (Exception e) {
            // Any failure while building the popup is printed, and the screen stays open without a
            // prompt.
            e.printStackTrace();
        }
    }

	private void showJuanShouYu() {
		try {
			popupWindow = new CenterPopupWindow(SurveyDetailActivity.this, true,true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.survey_fragment_detail_juanshouyu));
			popupWindow.getContent().setText(juanShouStr);
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.survey_fragment_detail_juanshouyu_start));
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The cache is cleared, including disk files, and then an empty HTML document replaces the
		// page before the base class's onDestroy runs.
		surVeyWeb.clearCache(true);
		surVeyWeb.loadDataWithBaseURL(null, "",
				"text/html", "utf-8", null);


		super.onDestroy();
	}


}
