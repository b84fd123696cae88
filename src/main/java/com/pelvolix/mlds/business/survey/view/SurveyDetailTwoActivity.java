/*
 * Shows the details of one survey and decides how the user may take or review it. onCreate reads a
 * SurveyDetailBean from the "serializeEntity" extra, then init fills the views from it and
 * registers this activity with SurveyDetailTwoController, whose callback adapteData later replaces
 * the bean and refreshes the text. Tapping the survey button either opens SurveyDetailActivity
 * directly or first asks the server through BaseLoadRequestHandler, whose reply arrives in
 * onSuccess. The isBack flag links opening the survey screen to onResume, so that returning from
 * it reloads the survey by its id.
 */
package com.pelvolix.mlds.business.survey.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.controller.SurveyDetailTwoController;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

/**
 *@ClassName: SurveyDetailTwoActivity
 *@Description: 问卷调查详情
 */
public class SurveyDetailTwoActivity extends BaseActivity implements IadapteData,LoadRequesHandlerCallBack{
	
	/** 返回 */
	private ImageView backImg;
	/** 分享*/
	private ImageView shareImg;
	/** 封面*/
	private RelativeLayout coverImg;
	/** 问卷调查名字*/
	private TextView titleTv;
	/** 时间*/
	private TextView timeTv;
	/** 问卷内容*/
	private TextView headTv;
	/** 问卷调查按钮*/
	private SkinButton surveyBtn;
	/** 问卷调查bean*/
	private SurveyDetailBean surveyDetailBean;
	/**
	 * Title bar from the layout, hidden in initTitle because this screen draws its own back and
	 * share icons.
	 */
	private TitleView titleLayout;
	private PullToRefreshScrollView ptrScrollview;
	private ScrollView refreshableView;
	private ClickListener clickListener;
	/**
	 * Copy of status made in startSurveyActivity and sent as the "surveyType" extra; read through
	 * getFragTag, which turns null into "".
	 */
	private String fragTag;
	private BaseLoadRequestHandler baseLoadRequestHandler;
	/**
	 * Survey status from the bean, set in initDefaultData; "0", "1" and "2" are the only values
	 * tested.
	 */
	private String status;
	/**
	 * Set to true just before the survey screen is opened, and cleared by onResume when it
	 * triggers the reload.
	 */
	private boolean isBack=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_detail_two);
		// The bean must be read before init, because initDefaultData and initCover read it
		// straight away.
		surveyDetailBean=(SurveyDetailBean) getIntent().getSerializableExtra("serializeEntity");
		init();
	}
	
	
	/**
	 * 功能：初始化
	 * 参数：void
	 * 返回值：void
	 */
	private void init(){
		// findView must run first, since every later step uses the view fields it assigns.
		findView();
		initTitle();
		initPtrScrollView();
		initDefaultData();
		initCover();
		initEvent();
		// Runs last, so the controller can only send data after the views are filled.
		initDataAdapter();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isBack){
			isBack=false;
			// Reloads the survey after the user comes back from SurveyDetailActivity; the result
			// reaches adapteData.
			SurveyDetailTwoController.singleInstance().startRequest(this,surveyDetailBean.getMy_id());
		}
	}
	
	/**
	 * 功能:给封面设置背景图
	 */
    private void initCover(){
    	ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
    	coverImg.setLayoutParams(layoutParams);
		// With no cover, or if building it throws, the background falls back to a blurred copy of
		// the default_survey drawable.
		if(!StringUtils.isEmpty(surveyDetailBean.getCover())){
			try {
				coverImg.setBackgroundDrawable(ImageViewUtils.setBackground(surveyDetailBean.getCover()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.default_survey);
				coverImg.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
		}else{
			Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.default_survey);
			coverImg.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}
    }
    
	
	private void initTitle() {
		titleLayout.setVisibility(View.GONE);
	}


	private void initDataAdapter() {
		baseLoadRequestHandler=new BaseLoadRequestHandler(mActivity, this);
		SurveyDetailTwoController.singleInstance().setAdapter(this);
	}


	/**
	 * 功能：初始化数据
	 * 参数：void
	 * 返回值：void
	 */
    private void initDefaultData(){
    	titleTv.setText(surveyDetailBean.getName());
    	// Builds three lines of start time, end time and publisher, each label taken from string
    	// resources.
    	String timeStr=ResourceUtils.getString(R.string.survey_begin_time)+switchTime(surveyDetailBean.getBegin_time())+"\n"+
						ResourceUtils.getString(R.string.survey_end_time)+switchTime(surveyDetailBean.getEnd_time())+"\n"+
						ResourceUtils.getString(R.string.survey_publish_user)+surveyDetailBean.getCreate_user_name();
    	timeTv.setText(timeStr);
    	
    	String description=surveyDetailBean.getDescription();
    	// An empty or null description shows the question_article_null text in its place.
    	if(TextUtils.isEmpty(description)){
    		headTv.setText(ResourceUtils.getString(R.string.question_article_null));
    	}else{
    		headTv.setText(surveyDetailBean.getDescription());
    	}
    	status=surveyDetailBean.getStatus();
    	// Default label, kept for any status other than "0", "1" or "2"; for example status "1"
    	// becomes to_review.
    	surveyBtn.setText(ResourceUtils.getString(R.string.to_survey));
    	if("0".equals(status)){
    		surveyBtn.setText(ResourceUtils.getString(R.string.to_survey));
    	}else if("1".equals(status)){
    		surveyBtn.setText(ResourceUtils.getString(R.string.to_review));
    	}else if("2".equals(status)){
    		surveyBtn.setText(ResourceUtils.getString(R.string.to_review));
    	}
    	
    }
    
    
    private String switchTime(String begin_time){
    	// Turns the time string into milliseconds and then formats it through TimeUtils.getTime.
    	long l=TimeUtils.switchMillionTime(begin_time);
    	String time=TimeUtils.getTime(l);
    	return time;
    }
    
	/**
	 * 功能：初始化事件
	 * 参数：void
	 * 返回值：void
	 */
	private void initEvent(){
    	 clickListener = new ClickListener();
		 backImg.setOnClickListener(clickListener);
		 shareImg.setOnClickListener(clickListener);
		 surveyBtn.setOnClickListener(clickListener);
		 titleTv.setFocusable(true);
		 // Gives the title the initial focus.
		 titleTv.requestFocus();
	}
	
	/**
	 * 功能：初始化滑动控件
	 * 返回值：void
	 */
	private void initPtrScrollView(){
		refreshableView= ptrScrollview.getRefreshableView();
		// DISABLED turns off pull-to-refresh, so the view only scrolls.
		ptrScrollview.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	
	/**
	 * 功能：控件初始化
	 * 参数：void
	 * 返回值：void
	 */
	private void findView(){
		 titleLayout=(TitleView) findViewById(R.id.title_bar_layout);
		 ptrScrollview=(PullToRefreshScrollView) findViewById(R.id.survey_detail_scrollview);
		 coverImg=(RelativeLayout) findViewById(R.id.survey_detail_cover_img);
		 backImg=(ImageView) findViewById(R.id.survey_detail_back_img);
		 shareImg=(ImageView) findViewById(R.id.survey_detail_share_img);
		 titleTv=(TextView) findViewById(R.id.survey_detail_title_tv);
		 timeTv=(TextView) findViewById(R.id.survey_detail_time_tv);
		 headTv=(TextView) findViewById(R.id.survey_detail_head_tv);
		 surveyBtn=(SkinButton) findViewById(R.id.survey_detail_to_survey_btn);
		 // The share icon follows the application-wide isHideShare flag.
		 if(ZXYApplication.isHideShare){
			 shareImg.setVisibility(View.GONE);
		 }else{
			 shareImg.setVisibility(View.VISIBLE);
		 }
	}
	
	/**
	 * One listener serves the back icon, the share icon and the survey button, chosen by view id.
	 */
	class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.survey_detail_back_img:
					finish();
					break;
				case R.id.survey_detail_share_img:
					//分享
					toShare();
					break;
				case R.id.survey_detail_to_survey_btn://进入survey
					// Checks the network before either path. Status "0" first asks the server
					// whether the user may take the survey, and the answer arrives in onSuccess.
					// Any other status opens the survey screen at once.
					if(PhoneUtils.isNetworkOk(mActivity)){
						if("0".equals(status)){
							SurveyDetailTwoController.singleInstance().requestIsCanSurvey(baseLoadRequestHandler, surveyDetailBean.getMy_id());
						}else{
							isBack=true;
							startSurveyActivity();
						}
						
					} else {
						ToastUtils.show(mActivity, ResourceUtils.getString(R.string.common_network_wrong));
					}
					break;
				default:
					break;
			}
			
		}
		
	}
	@Override
	public void adapteData(Object... arg0) {
		// Called by the controller with the reloaded bean as its first argument; the text views
		// are rebuilt only when it is not null.
		surveyDetailBean=(SurveyDetailBean) arg0[0];
		if(surveyDetailBean!=null){
			initDefaultData();
		}
	}
	
	
	private void startSurveyActivity(){
		Intent dataIntent=new Intent(SurveyDetailTwoActivity.this,SurveyDetailActivity.class);
		// fragTag changes only for status "0", "1" or "2"; for any other status it keeps its
		// earlier value, or "" through getFragTag.
		if("0".equals(status)){
			fragTag="0";
		}else if("1".equals(status)){
			fragTag="1";
		}else if("2".equals(status)){
			fragTag="2";
		}
		dataIntent.putExtra("surveyType",getFragTag());
		dataIntent.putExtra("url", surveyDetailBean.getPaper_url());
		dataIntent.putExtra("survey_id", surveyDetailBean.getMy_id());
		dataIntent.putExtra("titleName", surveyDetailBean.getName());
		dataIntent.putExtra("juanShouStr", surveyDetailBean.getDescription());
		// When the tag equals either survey_fragment_tag_wait or survey_fragment_not_completed,
		// the screen is started for a result with request code 50010. Otherwise it is started
		// normally.
		if(getFragTag().equals(SurveyDetailTwoActivity.this.preStr(R.string.survey_fragment_tag_wait))||getFragTag().equals(SurveyDetailTwoActivity.this.preStr(R.string.survey_fragment_not_completed))){
			ActivityUtils.startActivityForResult(SurveyDetailTwoActivity.this, dataIntent, 50010);
		}else{
			ActivityUtils.startActivity(this, dataIntent);
		}
	}

	@Override
	public void onSuccess(Map<String,Object> res, String returnString) {
		// The controller extracts the eligibility code from the raw reply. "1" opens the survey.
		// "0", "2" and "3" each show a popup with their own message. Any other value shows
		// request_fail_error, and an empty value shows common_request_exception.
		String isCanSurvey= SurveyDetailTwoController.singleInstance().parseIsCanSurvey(returnString);
		if(!StringUtils.isEmpty(isCanSurvey)){
			if(isCanSurvey.equals("0")){
				showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_cannot_survey));
			}else if(isCanSurvey.equals("1")){
				isBack=true;
				startSurveyActivity();
			}else if(isCanSurvey.equals("2")){
				showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_over_survery_hint));
			}else if(isCanSurvey.equals("3")){
				showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_finish_survery_hint));
			}else{
				ToastUtils.show(this, preStr(R.string.request_fail_error));
			}
		}else{
			ToastUtils.show(this, R.string.common_request_exception);
		}
	}
	
	
	/**
	 * @Title: toShare
	 * @Description: 分享
	 */
	private void toShare() {
		ShareBean shareBean = new ShareBean();
		shareBean.setTitle(surveyDetailBean.getName());
		shareBean.setBd_text(surveyDetailBean.getDescription());
		// Share type "5" is used both for the shared link and as the share type.
		shareBean.setUrl(ThirdContants.getUrl("5", surveyDetailBean.getMy_id()));
		shareBean.setShareType("5");
		shareBean.setBd_pic(surveyDetailBean.getCover());
		shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_survey));
		shareBean.setId(surveyDetailBean.getMy_id());
		shareBean.setResource(R.drawable.default_survey);
		ShareDialog dialog = new ShareDialog(SurveyDetailTwoActivity.this,
				shareBean);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	

	/**
	 * 
	 *@Title: preStr
	 *@Description: 获取字符串资源
	 *@param resId
	 */
	public String preStr(int resId) {
		// Looks up a string resource through ResourceUtils; startSurveyActivity and onSuccess use
		// it.
		return ResourceUtils.getString(resId);
	}


	public String getFragTag() {
		return fragTag == null ? "" : fragTag;
	}
	
	
	  private void  showCannotSurvey(String contentStr){
		  // Popup with a fixed title, the given message and a right button whose only action is to
		  // dismiss it.
		  final CenterPopupWindow popupWindow = new CenterPopupWindow(SurveyDetailTwoActivity.this,
					true, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(
					ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(contentStr);
			popupWindow.getRightBtn().setText(
					ResourceUtils.getString(R.string.survey_fragment_close_survey_hint));
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
	  }


}
