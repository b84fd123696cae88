/*
 * Shows one exam from the ExamDetailBean passed in the intent, offers a share dialog, and drives a
 * single bottom button whose text, enabled state and action follow the bean's status string.
 * initEvent reads the bean, fills the header, sets the background and picks the button state.
 * Clicks send requests through ExamDetailController, and the public ...Success methods turn reply
 * statuses into button text and toasts. After an apply or unapply reply, fresh details are
 * requested, and detailExamSuccess replaces the bean and redraws only the button. The static
 * isShare flag makes leaving this screen open MainActivity first.
 */
package com.pelvolix.mlds.business.exam.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamIsBeginBean;
import com.pelvolix.mlds.business.exam.controller.ExamDetailController;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 考试详情界面
 */
public class ExamDetailActivity extends  SimpleActivity {
	
	private ExamDetailController controller;
	private ExamDetailBean detailBean;
	private ImageView ivShare;
	
	private Button examBtn;
	
	private RelativeLayout topLayout;
	
	/**
	 * Static, so it is not tied to one instance; passBack reads it and resets it to false after
	 * launching MainActivity.
	 */
	public static  boolean isShare = false;// 是否点击过分享
	
	@Override
	public int getLayout() {
		return R.layout.exam_activity_detail;
	}
	
	@Override
	protected void initView() {
		examBtn = (Button) findViewById(R.id.my_apply);
		topLayout = (RelativeLayout) findViewById(R.id.iv_cover);
		ivShare = (ImageView) findViewById(R.id.common_activity_share);
	}
	
	@Override
	protected void initEvent() {
		controller = new ExamDetailController(this);
		// Precondition: the starting intent carries a non-null ExamDetailBean under
		// "serializeEntity", because showHead, showExamStateBtn and every click handler
		// dereference detailBean.
		detailBean = (ExamDetailBean) getIntent().getSerializableExtra(
				"serializeEntity");
		
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		examBtn.setOnClickListener(this);
		
		showHead();
		showExamStateBtn(detailBean.getStatus());
		// With a cover, the background comes from ImageViewUtils.setBackground; if that throws, or
		// there is no cover, the bundled default_exam image is decoded and box-blurred instead.
		if(!StringUtils.isEmpty(detailBean.getCover())) {
			try {
				topLayout.setBackgroundDrawable(ImageViewUtils.setBackground(detailBean.getCover()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bmpBg = BitmapFactory.decodeResource(getResources(), R.drawable.default_exam);
				topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bmpBg));
			}
		} else {
			Bitmap bmpBg = BitmapFactory.decodeResource(getResources(), R.drawable.default_exam);
			topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bmpBg));
		}
		/**
		 * 根据配置是否显示分享按钮
		 */
		if (ZXYApplication.isHideShare) {
			ivShare.setVisibility(View.GONE);
		} else {
			ivShare.setVisibility(View.VISIBLE);
		}
		ivShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The payload is built from the current bean on each click, so a bean replaced by
				// detailExamSuccess is shared with its newer fields; type "7" goes both into the
				// bean and into ThirdContants.getUrl.
				ShareBean shareBean = new ShareBean();
				shareBean.setTitle(detailBean.getName());
				shareBean.setBd_text(detailBean.getDescription());
				shareBean.setShareType("7");
				shareBean.setResource(R.drawable.default_exam);
				shareBean.setBd_pic(detailBean.getCover());
				shareBean.setUrl(ThirdContants.getUrl(
						"7", detailBean.getMy_id()));
				shareBean.setId( detailBean.getMy_id());
				shareBean.setTypeName(ResourceUtils
						.getString(R.string.main_menu_exam));
				ShareDialog dialog = new ShareDialog(ExamDetailActivity.this, shareBean);
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		});
	}
	
	/*******************************************************************************
	 * 头部控制
	 */

	private void showHead() {
		// Each label is a resource template whose "%s" is replaced by a bean value, after which
		// one part of it is coloured. Times are coloured from just past the first common_maohao
		// string to the end; duration and scores from past the last common_maohao up to the last
		// unit string; credit stops one character before the end. E.g. with the marker at index 5
		// and the unit at 9, characters 6 to 8 are coloured. A missing unit gives end -1, which is
		// below start, and setSpan throws.
		setText(R.id.exam_name, detailBean.getName());
		String strTime = preStr(R.string.exam_detail_head_start_time0).replace("%s", controller.changeTimeFormat(detailBean.getBegin_time()));
		getTextView(R.id.more_test_exam_begin_time).setText(setTxtStyle(strTime, strTime.indexOf(ResourceUtils.getString(R.string.common_maohao))+1, strTime.length(), R.color.exam_pager_time_gray));
		
		strTime =  preStr(R.string.exam_detail_head_end_time0).replace("%s", controller.changeTimeFormat(detailBean.getEnd_time()));
		getTextView(R.id.more_test_exam_end_time).setText(setTxtStyle(strTime, strTime.indexOf(ResourceUtils.getString(R.string.common_maohao))+1, strTime.length(), R.color.exam_pager_time_gray));
		
		//考试时长
		
		strTime = preStr(R.string.exam_detail_head_test_time).replace("%s", detailBean.getTest_time());
		getTextView(R.id.exam_test_time).setText(setTxtStyle(strTime,  strTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, strTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)), R.color.orgin_title_color));
		
		//考试总分
		strTime = preStr(R.string.exam_detail_head_total_score).replace("%s", String.valueOf(detailBean.getScore()));
		getTextView(R.id.exam_total_score).setText(setTxtStyle(strTime,  strTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, strTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_feng)), R.color.orgin_title_color));
		
		strTime = preStr(R.string.exam_detail_head_pass_score).replace("%s", String.valueOf(detailBean.getPass_score()));
		getTextView(R.id.pass_mark_score).setText(setTxtStyle(strTime,  strTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, strTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_feng)), R.color.orgin_title_color));
		
		strTime = preStr(R.string.exam_detail_head_pass_credit).replace("%s", detailBean.getCredit());
		getTextView(R.id.exam_credit).setText(setTxtStyle(strTime,  strTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, strTime.length()-1, R.color.orgin_title_color));
		
		setText(R.id.examBrief, detailBean.getDescription());
	}
	
	/**
	 * start and end are character offsets into strTime, end exclusive; SPAN_EXCLUSIVE_EXCLUSIVE
	 * keeps text later inserted at either edge out of the colour.
	 */
	protected SpannableStringBuilder setTxtStyle(String strTime, int start,  int end, int color) {
		SpannableStringBuilder style=new SpannableStringBuilder(strTime);         
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		return style;
	}
	
	
	/**
	 * The status string is matched against the indices of the exam_detail_botoom_exam_state array,
	 * so status "4" shows element 4 as the button text. Indices 4, 6 and 9 disable the button and
	 * grey it; other matches set it enabled. A status outside "0" to length-1 changes nothing, so
	 * the button keeps its previous text and state. examState must not be null.
	 */
	private void showExamStateBtn(String examState) {
		
		String[] is = ResourceUtils.getStringArray(R.array.exam_detail_botoom_exam_state);
		for(int i =0; i<is.length; i++) {
			
			if(examState.equals(String.valueOf(i))) {
				
				examBtn.setText(is[i]);
				examBtn.setEnabled(!(i == Integer.parseInt("4") || i == Integer.parseInt("6") || i == Integer.parseInt("9")));
				
				if(i == Integer.parseInt("4") || i == Integer.parseInt("6") || i == Integer.parseInt("9")) {
					examBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
					examBtn.setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
				}
				
				break;
			}
			
		}
	}
	
	
	/*****************************************************************************
	 * 点击事件
	 */

	@Override
	public void onClick(View v) {
		
		// Only the back image and the exam button use this listener; the share icon has its own.
		// The exam button acts only when PhoneUtils reports a network; otherwise a toast is shown
		// and nothing is requested.
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			passBack();
			break;
		case R.id.my_apply:
			if(PhoneUtils.isNetworkOk(mContext)) {
				clickExamBtn();
			} else {
				ToastUtils.show(mContext, R.string.common_network_wrong);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * When isShare is set, MainActivity is started before this screen finishes, and the flag is
	 * cleared so later detail screens simply close.
	 */
	private void passBack() {
		
		if(isShare) {
			ActivityUtils.startActivity(ExamDetailActivity.this, MainActivity.class);
			isShare = false;
		}
		ActivityUtils.finishActivity(ExamDetailActivity.this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back goes through passBack; the method returns false for every key, so it never reports
		// a key as handled.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			passBack();
		}
		
		return false;
	}

	/**
	 * Maps the current status to one request: "0" asks to start, "1" and "2" load the paper with
	 * an empty second argument, "3" and "5" request the result with arguments 1 and false, "7" and
	 * "9" apply, "8" unapplies. "4", "6" and any other value send nothing.
	 */
	private void clickExamBtn() {
		if (detailBean.getStatus().equals("0")) {
			controller.requesStartExam(detailBean.getMy_id()); 
		} else if (detailBean.getStatus().equals("1")
				|| detailBean.getStatus().equals("2")) {
			
			controller.getPagerController().requesExamInfo(detailBean.getMy_id(), "");
		} else if(detailBean.getStatus().equals("3") || detailBean.getStatus().equals("5")) {
			controller.getPagerController().requestViewExamResult(detailBean.getMy_id(), 1, false);
		} else if ( detailBean.getStatus().equals("7") || detailBean.getStatus().equals("9")) {
			controller.requestApplyExam(detailBean.getMy_id()); 
		} else if(detailBean.getStatus().equals("8")) {
			controller.requestUnApplyExam(detailBean.getMy_id());
		} 
	}
	
	/**
	 * Replies "1" and "3" set the exam_detail_bottom_exam_cancle text, "2" the start text; "3"
	 * shows a different toast, and any other reply shows the failure toast. Every outcome, failure
	 * included, requests fresh details so the button can be reset from the refreshed status.
	 */
	public void applyExamSuccess(String status) {
		
		if(status.equals("1")) {
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_cancle));
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_apply_success));
		} else if (status.equals("2")) {
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_start));
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_apply_success));
		} else if(status.equals("3")) {
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_cancle));
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_enjoyed_hint));
		} else {
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_apply_fail));
		}
		
		controller.requesExamDetail(detailBean.getMy_id());
	}
	
	/**
	 * Only reply "1" counts as success and sets the exam_detail_bottom_exam_enjoy text; details
	 * are requested again either way.
	 */
	public void unApplyExamSuccess(String status) {
		if(status.equals("1")) {
			examBtn.setText(preStr(R.string.exam_detail_bottom_exam_enjoy));
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_unapply_success));
		} else {
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_unapply_fail));
		}
		controller.requesExamDetail(detailBean.getMy_id());
	}
	
	public void detailExamSuccess(ExamDetailBean bean) {
		// A null bean keeps the old bean and button; otherwise only the button is redrawn, not the
		// header or background.
		if(bean != null) {
			this.detailBean = bean;
			showExamStateBtn(detailBean.getStatus());
		}
	}
	
	/**
	 * Result "0" shows the remaining wait through calculTime, "1" loads the paper with "0" as
	 * second argument where the button path passes "", and "2" shows a toast; other results do
	 * nothing. bean and its result must not be null.
	 */
	public void startExamSuccess(ExamIsBeginBean bean) {
		String status = bean.getResult();
		if(status.equals("0")) {
			calculTime(bean.getLeft_time());
		} else if (status.equals("1")) {
			controller.getPagerController().requesExamInfo(detailBean.getMy_id(), "0");
		} else if (status.equals("2")) {
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_start_over));
		}
	}
	
	
	/**
	 * Splits minutes into days, hours and minutes for a toast. E.g. 1565 gives 26 hours, so 1 day,
	 * 26 % 24 = 2 hours and 1565 % 60 = 5 minutes; 90 gives 1 hour 30 minutes; 45 stays 45
	 * minutes. Exactly 0 shows the begin hint instead, and a negative value takes the minutes
	 * branch.
	 */
	private void calculTime(int minuTime) {
		
		String showStr;
		
		if(minuTime >=60) {
			
			int houseTime = minuTime/60;
			
			if(houseTime >=24) {
				int dayTime = houseTime/24;
				showStr = preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s", 
						dayTime+ResourceUtils.getString(R.string.exam_pager_day) + houseTime%24+ResourceUtils.getString(R.string.exam_pager_hour) + minuTime%60+ResourceUtils.getString(R.string.exam_pager_minue));
				setDayHourMinuTxtStyle(showStr);
				
				
			} else {
				showStr = preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s", 
						houseTime+ResourceUtils.getString(R.string.exam_pager_hour)+minuTime%60+ResourceUtils.getString(R.string.exam_pager_minue));
				setHourMinuTxtStyle(showStr);
			}
			
		} else if(minuTime == 0) {
			
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.exam_detail_bottom_exam_begin_exam_hint));
		} else {
			showStr = preStr(R.string.exam_detail_bottom_exam_start_never).replace("%s", 
					minuTime+ResourceUtils.getString(R.string.exam_pager_minue));
			setMinuTxtStyle(showStr);
		}
	}
	/**
	 * Colours the numbers after each marker; the +1 skips one character past exam_pager_have or
	 * the hour unit. The second span starts where the first does and runs to the hour unit, so it
	 * covers the day part as well as the hours. Every marker must be present and in order, or an
	 * end falls before its start and setSpan throws. The styled text is shown as a toast, not set
	 * on a view.
	 */
	private void setDayHourMinuTxtStyle(String showStr) {
		SpannableStringBuilder style=new SpannableStringBuilder(showStr);         
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), 
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have))+1,
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_day)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), 
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have))+1,
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), 
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour))+1,
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		
		ToastUtils.show(mContext, style);
	}
	
	/**
	 * Same scheme as the day variant with only the hour and minute numbers coloured.
	 */
	private void setHourMinuTxtStyle(String showStr) {
		SpannableStringBuilder style=new SpannableStringBuilder(showStr);         
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), 
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have))+1,
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), 
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour))+1,
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		
		ToastUtils.show(mContext, style);
	}
	
	/**
	 * Colours the single minute number between exam_pager_have and the minute unit.
	 */
	private void setMinuTxtStyle(String showStr) {
		SpannableStringBuilder style=new SpannableStringBuilder(showStr);         
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), 
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have))+1,
				showStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		
		ToastUtils.show(mContext, style);
	}

	/**
	 * Returns null until initEvent has created the controller.
	 */
	@Override
	public SimpleControllerImpl getController() {
		return controller;
	}

	/**
	 * After detailExamSuccess this is the refreshed bean, not the one from the intent.
	 */
	public ExamDetailBean getDetailBean() {
		return detailBean;
	}
	//返回界面时刷新考试详情
	@Override
	protected void onRestart() {
		// Only the button follows the refreshed bean, since detailExamSuccess does not rerun
		// showHead, so header texts keep their first values.
		super.onRestart();
		controller.requesExamDetail(detailBean.getMy_id());
	}

}
