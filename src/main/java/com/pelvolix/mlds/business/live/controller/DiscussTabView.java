/*
 * Drives the discussion tab: a question-and-answer list backed by DiscussAdapter and a survey list
 * backed by LiveSurveyAdapter. The owning LiveDetailActivity provides the player, the survey list
 * view, the survey layout and the comment input, so all of them must exist before construction.
 * Questions arrive through onQa. Published votes arrive through onVotePublish and
 * onRemoveVotePublish, which keep the survey count label in step with surveyList. Tapping the
 * count label shows the survey layout, and tapping a survey opens LiveSurveyActivity.
 */
package com.pelvolix.mlds.business.live.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gensee.entity.UserInfo;
import com.gensee.vote.VotePlayerGroup;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.adapter.DiscussAdapter;
import com.pelvolix.mlds.business.live.adapter.LiveSurveyAdapter;
import com.pelvolix.mlds.business.live.bean.QaBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.live.view.LiveSurveyActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 直播选项卡 - 讨论
 */
public class DiscussTabView implements View.OnClickListener {
	private DiscussAdapter adapter;
	public List<QaBean> list;
	public ListView lv, survery_list;
	private TextView surveryTxt;
	private List<VotePlayerGroup> surveyList;
	private LiveSurveyAdapter surveyAdapter;
	View baseView;

	private LiveDetailActivity context;

	public DiscussTabView(LiveDetailActivity context, View view) {
		this.context = context;
		this.baseView = view;
		initUI();
	}

	private void initUI() {
		list = new ArrayList<>();
		surveyList = new ArrayList<>();
		
		lv = (ListView) baseView.findViewById(R.id.discuss_list);
		surveryTxt = (TextView) baseView.findViewById(R.id.surveryTxt);
		// The survey list view belongs to the activity, not to this tab's root view.
		survery_list = context.getSurvery_list();
		adapter = new DiscussAdapter(context,list,context.getmPlayer().getSelfInfo());
		lv.setAdapter(adapter);
		
		surveyAdapter = new LiveSurveyAdapter(context,surveyList);
		survery_list.setAdapter(surveyAdapter);
		
		
		surveryTxt.setOnClickListener(this);
		survery_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// LiveSurveyActivity reads the chosen group and the player from static fields, so
				// both are set before the intent starts. Request code 99 identifies the result.
				LiveSurveyActivity.bean = surveyList.get(arg2);
				LiveSurveyActivity.mPlayer = context.getmPlayer();
				Intent intent = new Intent(context, LiveSurveyActivity.class);
				ActivityUtils.startActivityForResult(context, intent, 99);
			}
		});
		//调查布局
		context.getSurveyLayout().setOnClickListener(this);
	}

	public void onQa(QaBean qa) {
		list.add(qa);
		adapter.setmUserInfo(context.getmPlayer().getSelfInfo());
		adapter.notifyDataSetChanged();
		// Each new question also clears the activity's comment input box.
		context.sendInputView.getSendComments().setText("");
        lv.smoothScrollToPosition(lv.getCount()-1);

	}
	public QaBean toBean(String question){
		QaBean qaBean = new QaBean();
		UserInfo userInfo =context.getmPlayer().getSelfInfo();
		qaBean.setQuestion(question);
		qaBean.setQuestionOwner(userInfo.getName());
		// The question time is whole seconds since the epoch, narrowed to int.
		qaBean.setQuestionTime((int)(System.currentTimeMillis()/1000));
		qaBean.setQaOwnerId(userInfo.getUserId());
		return qaBean;
	}
	public QaBean toBean(String questionId, String question,
			String questionOwner, String answerId, String answer,
			String answerOwner, int questionTime, int answerTime,
			long qaOwnerId, boolean cancel) {
		QaBean qaBean = new QaBean();
		qaBean.setQuestionId(questionId);
		qaBean.setQuestion(question);
		qaBean.setQuestionOwner(questionOwner);
		qaBean.setAnswerId (answerId);
		qaBean.setAnswer(answer);
		qaBean.setAnswerOwner(answerOwner);
		qaBean.setQuestionTime(questionTime);
		qaBean.setAnswerTime(answerTime);
		qaBean.setQaOwnerId(qaOwnerId);
		qaBean.setCancel(cancel);
		return qaBean;	
		
		
	}

	public void onVotePostUrl(String arg0, long arg1) {
		
	}

	/**
	 * A group whose M_strId matches one already listed is ignored, so a repeated publish adds
	 * nothing and leaves the label unchanged.
	 */
	public void onVotePublish(VotePlayerGroup vg) {
		// 判断重复
		for (VotePlayerGroup vgBean : surveyList) {
			if(vgBean.getM_strId().equals(vg.getM_strId())){
				return ;
			}
		}
		surveyList.add(vg);
		// The label puts the list size in place of %s in live_survey_number_lab_zero; for example,
		// after a second distinct group it shows 2.
		if (ListUtils.isEmpty(surveyList)) {
			surveryTxt.setText(ResourceUtils.getString(
					R.string.live_survey_number_lab_zero)
					.replace("%s", "0"));
		} else {
			surveryTxt.setText(ResourceUtils.getString(
					R.string.live_survey_number_lab_zero).replace(
					"%s", "" + surveyList.size()));
		}
		surveyAdapter.notifyDataSetChanged();
	}

	public void onRemoveVotePublish() {
		// Removes the group last opened through the item click, which LiveSurveyActivity.bean
		// holds. When no groups are left, the survey layout is hidden and the label shows 0 using
		// live_survey_number.
		if (surveyList.contains(LiveSurveyActivity.bean)) {
			surveyList.remove(LiveSurveyActivity.bean);
		}
		if (ListUtils.isEmpty(surveyList)) {
			surveryTxt.setText(ResourceUtils.getString(
					R.string.live_survey_number)
					.replace("%s", "0"));
			context.getSurveyLayout().setVisibility(View.GONE);
		} else {
			surveryTxt.setText(ResourceUtils.getString(
					R.string.live_survey_number).replace(
					"%s", "" + surveyList.size()));
		}
		surveyAdapter.notifyDataSetChanged();
	}


	public void onVotePublishResult(VotePlayerGroup arg0) {
		
	}

	public void onVoteSubmitRet(int arg0) {

	}

	@Override
	public void onClick(View v) {
		// Tapping the survey layout hides it. Tapping the count label shows the layout only if
		// surveys exist; otherwise a toast says the list is empty.
		switch(v.getId()){
		case R.id.surveyLayout:
			context.getSurveyLayout().setVisibility(View.GONE);
			break;
		case R.id.surveryTxt:
			if (ListUtils.isEmpty(surveyList)) {
				ToastUtils.show(context, ResourceUtils.getString(R.string.live_survey_empty));
			} else {
				context.getSurveyLayout().setVisibility(View.VISIBLE);
			}
			break;
			default:
				break;
		}
	}
	
	
}
