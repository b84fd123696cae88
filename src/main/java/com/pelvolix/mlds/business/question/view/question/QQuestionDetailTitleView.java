/*
 * Builds the title bar of the question detail screen: the back button closes the host activity,
 * and the "more" button opens one of three popups chosen from the static detailBean held by
 * QQuestionDetailActivity. The constructor casts its context to QQuestionDetailActivity, so this
 * view can only be inflated inside that activity. Audit status "0" or "2" gives a delete-only
 * popup; otherwise check_create and check_myself choose between the topic popup and the plain
 * QQuestionPopup. Topic popup callbacks write the new state back into detailBean, set static
 * inTimeRefreshTAG flags on related screens and ask the host to refresh.
 */
package com.pelvolix.mlds.business.question.view.question;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.more.QMoreAskActivity;
import com.pelvolix.mlds.business.question.view.operate.QQuestionDelPopup;
import com.pelvolix.mlds.business.question.view.operate.QQuestionPopup;
import com.pelvolix.mlds.business.question.view.operate.QQuestionTopicPopup;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;

/**
 * @see 问题中心--标题--问题详情
 */
public class QQuestionDetailTitleView extends RelativeLayout{
	private QQuestionDetailActivity activity;
	private boolean isCheckOrReject;//是否是待审核或驳回

	public QQuestionDetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A context that is not a QQuestionDetailActivity makes this cast throw
		// ClassCastException, so the view fails at inflation elsewhere.
		activity=(QQuestionDetailActivity) context;
		LayoutInflater.from(context).inflate(R.layout.question_detail_question_activity_title, this, true);
		initEvent();
	}

	private void initEvent() {
		// The extra defaults to false when the launching intent did not set it.
		isCheckOrReject=activity.getIntent().getBooleanExtra("isCheckOrReject", false);
		findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(activity);
			}
		});
		// Every branch below reads the static QQuestionDetailActivity.detailBean, so it must be
		// loaded before the button is tapped.
		findViewById(R.id.detailMoreView).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//待审核或驳回时只能删除
				if(
						QQuestionDetailActivity.detailBean.getAudit_status().equals("0")
						||QQuestionDetailActivity.detailBean.getAudit_status().equals("2")
						){
					 QQuestionDelPopup qMorePopupWindow=new QQuestionDelPopup(activity,
							 QQuestionDetailActivity.detailBean.getMy_id(),
							 "1",
	 							new QQuestionDelPopup.CollectInteface() {
									
									@Override
									public void successDel() {
										// RESULT_OK is set before finishing so the screen that
										// opened this detail can see the question was deleted.
										activity.setResult(Activity.RESULT_OK);
										ActivityUtils.finishActivity(activity);
									}
								});
					 qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
				}else{
					//是否问题的创建者
					if(QQuestionDetailActivity.detailBean.getCheck_create().equals("1")){
						// Creator path: check_myself "1" opens the topic popup as admin with the
						// add option, otherwise as non-admin but still with the add option.
						if(QQuestionDetailActivity.detailBean.getCheck_myself().equals("1")){
							showQQuestionTopicPopup(true,true);	
						}else{
							showQQuestionTopicPopup(false,true);
						}
					}else{
						// Non-creator path: check_myself "1" gives the admin popup without the add
						// option; anyone else gets the plain QQuestionPopup.
						if(QQuestionDetailActivity.detailBean.getCheck_myself().equals("1")){
							showQQuestionTopicPopup(true,false);
						}else{
							// The share image is the first photo's thumbnail URL, or an empty
							// string when the photo list is empty.
							QQuestionPopup qMorePopupWindow=new QQuestionPopup(activity,
									QQuestionDetailActivity.detailBean.getMy_id(), 
									QQuestionDetailActivity.detailBean.getTitle(),
									QQuestionDetailActivity.detailBean.getContent(), 
									ListUtils.isEmpty(QQuestionDetailActivity.detailBean.getPhoto_list()) ? "" : ((ImageBean) QQuestionDetailActivity.detailBean.getPhoto_list().get(0)).getThumbnail_url());
							qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
						}
					}
				}
				
			}
		});
		((TextView)findViewById(R.id.common_activity_title_textview)).setText(R.string.question_detail_question_title);
	}
	
	/***
	 * @see 显示加精、订等、不能添加专家观点选项、共享、删除、关闭
	 * @param isAdmin
	 */
	private void showQQuestionTopicPopup(boolean isAdmin,boolean showAdd){
		// Fills one QPopupBean from detailBean; isAdmin and showAdd come from the caller's creator
		// and check_myself checks.
		QPopupBean popupBean=new QPopupBean();
		
		
		
		// The same question id is used for every action, and each action type is set to "1".
		popupBean.setBussionId(QQuestionDetailActivity.detailBean.getMy_id());
		popupBean.setBussionType_jing("1");
		popupBean.setBussionType_ding("1");
		popupBean.setBussionType_del("1");
		popupBean.setBussionType_report("1");
		
		popupBean.setAdmin(isAdmin);
		//不是关闭或非待审核状态
		if(!QQuestionDetailActivity.detailBean.getClose_status().equals("1")
				&&!QQuestionDetailActivity.detailBean.getAdded_audit_status().equals("1")){
			// showAdd is honoured only while the question is open and added_audit_status is not
			// "1"; for example close_status "1" forces false whatever the caller passed.
			popupBean.setShowAdd(showAdd);
		}else{
			popupBean.setShowAdd(false);
		}
		
		// Status "1" maps to "Y" and anything else to "N"; the same mapping is used for the top
		// flag below.
		popupBean.setYnType_jing(QQuestionDetailActivity.detailBean.getEssence_status().equals("1") ? "Y" : "N");
		popupBean.setYnType_ding(QQuestionDetailActivity.detailBean.getTop_status().equals("1") ? "Y" : "N");
		
		popupBean.setCheck_closed(QQuestionDetailActivity.detailBean.getClose_status());
		popupBean.setOnlyShowClosed(false);
		
		popupBean.setShareTitle(QQuestionDetailActivity.detailBean.getTitle());
		popupBean.setShareContent(QQuestionDetailActivity.detailBean.getContent());
		// Any discussion blocks deletion, e.g. discuss_num "3" sets cannotDel; "0" leaves the
		// bean's own value.
		if(Integer.parseInt(QQuestionDetailActivity.detailBean.getDiscuss_num()) > 0){
			popupBean.setCannotDel(true);
		}
		popupBean.setShareImage(ListUtils.isEmpty(QQuestionDetailActivity.detailBean.getPhoto_list()) ? "" : ((ImageBean) QQuestionDetailActivity.detailBean.getPhoto_list().get(0)).getThumbnail_url());
		
		
		popupBean.setCollectInteface(new QQuestionTopicPopup.CollectInteface() {
			@Override
			public void successJing(String ynType) {
				// The stored status is flipped: a "Y" report sets "0" and anything else sets "1",
				// mirroring the mapping used when the popup was built.
				if(ynType.equals("Y")){
					QQuestionDetailActivity.detailBean.setEssence_status("0");
				}else{
					QQuestionDetailActivity.detailBean.setEssence_status("1");
				}
				//更新
				QQuestionDetailActivity.inTimeRefreshTAG=true;
				// These static flags tell the other detail screens to reload when they next check
				// them; the current screen refreshes at once.
				QExpertDetailActivity.inTimeRefreshTAG=true;
				QTopicDetailActivity.inTimeRefreshTAG = true;
				QDiscussDetailActivity.inTimeRefreshTAG = true;
				activity.inTimeRefresh();
			}
			
			@Override
			public void successDing(String ynType) {
				if(ynType.equals("Y")){
					QQuestionDetailActivity.detailBean.setTop_status("0");
				}else{
					QQuestionDetailActivity.detailBean.setTop_status("1");
				}
				//更新
				QQuestionDetailActivity.inTimeRefreshTAG=true;
				QExpertDetailActivity.inTimeRefreshTAG=true;
				QTopicDetailActivity.inTimeRefreshTAG = true;
				QDiscussDetailActivity.inTimeRefreshTAG = true;
				activity.inTimeRefresh();
			}
			
			@Override
			public void successClose() {
				// close_status is set first so later reads of detailBean see the question as
				// closed.
				QQuestionDetailActivity.detailBean.setClose_status("1");
				try {
					// Reaches the discussion fragment as tab 0 of the controller view's radio
					// group to hide its add entry; any failure is only printed, so the refresh
					// below still runs.
					QQuestionDisFragment disFragment=(QQuestionDisFragment)activity.getControllerView().getmRadioGroup().getFragments()[0];
					disFragment.getAddDiscussView().setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				//更新
				QQuestionDetailActivity.inTimeRefreshTAG=true;
				activity.inTimeRefresh();
			}
			
			@Override
			public void successDel() {	
				// Unlike the delete-only popup, no result is set here; only QMoreAskActivity is
				// flagged to reload.
				ActivityUtils.finishActivity(activity);
				QMoreAskActivity.inTimeRefreshTAG=true;
			}
		});
		QQuestionTopicPopup qMorePopupWindow=new QQuestionTopicPopup(activity,popupBean);
		qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
	}
}
