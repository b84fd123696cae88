/*
 * Shows a live-session survey and submits the user's answers through the live player. The survey
 * data and player come from static fields that must be set before the activity starts, since
 * initEvent reads bean at once. If results are already published the answers are shown read-only;
 * otherwise an editable form and a submit button appear. Leaving a forced survey whose results are
 * not published opens a confirm popup whose confirm button submits instead; each way out finishes
 * with RESULT_OK.
 */
package com.pelvolix.mlds.business.live.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gensee.player.Player;
import com.gensee.vote.VotePlayerGroup;
import com.gensee.vote.VotePlayerQuestion;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.adapter.LiveSurveyAnswerAdapter;
import com.pelvolix.mlds.business.live.adapter.LiveSurveyAskAdapter;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public class LiveSurveyActivity extends SimpleActivity{

	private TextView titleView;//标题
	private View backBtn;//返回
	private LinearLayout surveryLayout;//问卷布局
	private List<VotePlayerQuestion> questions;//问卷列表
	private TextView submitSurvey;//提交
	/**
	 * Static, so a caller assigns it before starting this activity; nothing in this class clears
	 * it.
	 */
	public static VotePlayerGroup bean;//问卷数据
	public static Player mPlayer;//播放器
	private CenterPopupWindow popupWindow;//弹出框

	@Override
	protected void initView() {
		backBtn = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		submitSurvey = (TextView) findViewById(R.id.btn_sgin);
		surveryLayout = (LinearLayout) findViewById(R.id.surveryLayout);
		findViewById(R.id.send_btn).setVisibility(View.GONE);
	}

	@Override
	protected void initEvent() {
		questions = bean.getM_questions();
		if (bean.isM_bPublishResult()) {//已公布结果
			// The answer view is itself a View, added at -1 by -1, which is MATCH_PARENT for both
			// width and height.
			surveryLayout.addView(new LiveSurveyAnswerAdapter(mContext, questions), -1, -1);//答案
			submitSurvey.setVisibility(View.INVISIBLE);//没有保存按钮
		}else {//未公布结果，可作答
			surveryLayout.addView(new LiveSurveyAskAdapter(mContext, questions), -1, -1);//问卷
			submitSurvey.setVisibility(View.VISIBLE);//可以显示提交按钮
			submitSurvey.setText(ResourceUtils.getString(R.string.live_detail_survey_submit_btn));//提交
			// The click lands in onClick under the btn_sgin case, which submits.
			submitSurvey.setOnClickListener(this);//点击事件
		}
		backBtn.setOnClickListener(this);//返回
		titleView.setText(bean.getM_strText());//标题
	}

	@Override
	public void onClick(View v) {
		// One handler serves the submit and back buttons and both popup buttons, keyed by view id.
		switch (v.getId()) {
		case R.id.btn_sgin://提交
			submitSurvey();
			break;
		case R.id.back://返回
			pressBack();
			break;
		// Cancel only closes the popup and leaves the user on the survey.
		case R.id.leftBtn://强制提交弹出框取消按钮
			try {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rightBtn://强制提交弹出框确定按钮
			submitSurvey();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware key goes through pressBack so a forced survey cannot be skipped; returning
		// true stops the default finish.
		if(KeyEvent.KEYCODE_BACK == keyCode){//返回按钮
			pressBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回事件
	 */
	private void pressBack() {
		// Hidden before either branch so the keyboard does not stay open over the popup or the
		// next screen.
		InputMethodManagerUtils.hideSoftInput(mContext, surveryLayout);//隐藏键盘
		//判断是否可以直接返回
		if (!bean.isM_bPublishResult()&&bean.isM_bForce()) {
			popupWindow = new CenterPopupWindow(this, true);//弹出框
			popupWindow.getContent().setText(preStr(R.string.live_detail_survey_force_hint));//强制提交提示
			popupWindow.getLeftBtn().setText(preStr(R.string.exam_pager_exam_submit_timeover_abandon));//取消
			popupWindow.getRightBtn().setText(preStr(R.string.exam_pager_exam_submit_timeover_sure));//确定
			popupWindow.getLeftBtn().setOnClickListener(this);
			popupWindow.getRightBtn().setOnClickListener(this);
			popupWindow.showPopup(popupWindow.getContentView());
		} else {
			setResult(RESULT_OK);
			ActivityUtils.finishActivity(this);
		}
	}
	
	/**
	 * 提交数据
	 */
	private void submitSurvey(){
		// Sends bean, whose question list was handed to the form; RESULT_OK is set right after,
		// without checking the outcome of the call.
		mPlayer.voteSubmit(bean);//提交问卷
		setResult(RESULT_OK);
		ActivityUtils.finishActivity(this);
	}

	@Override
	public int getLayout() {
		return R.layout.live_activity_submit_survey;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
