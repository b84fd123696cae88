/*
 * Builds a full-screen action sheet for one question, with a bottom animation: it inflates the
 * layout, then hides or relabels options from the QPopupBean flags and sends every option tap
 * through one onClick switch. A tap opens another screen (report, supplement), hands a share bean
 * to ShareController, or passes ids and types from the bean to QTopicQuestionPopupController for
 * top, featured, close and delete. Close and delete first go through a confirmation popup. The
 * setSuccess methods let any holder of this popup pass results on to the CollectInteface carried
 * in the bean.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.controller.operate.QTopicQuestionPopupController;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.business.question.view.question.QSuppleContentActivity;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 问题相关操作
 */
public class QQuestionTopicPopup extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	private View contentView;

	/**
	 * Holds every id, type, Y/N flag and share text; the constructor reads it and each click reads
	 * it again.
	 */
	private QPopupBean popupBean;
	/**
	 * Comes from the bean and may be null, in which case every setSuccess method does nothing.
	 */
	private CollectInteface collectInteface;
	private QTopicQuestionPopupController moreController;
	private ShareController shareController;
	
	private View reportLayout;
	private View addLayout;
	private View qzoneView;
	private View friendView;
	private View wechatView;
	private View sinaView;
	private View creamLayout;
	private View closedLayout;
	private View topLayout;
	private View delLayout;

	public QQuestionTopicPopup(Context context, QPopupBean popupBean) {
		// Inflates the fixed layout and delegates; the other constructor needs a view that
		// contains every id it looks up, or the listener calls below throw on null.
		this(View.inflate(context, R.layout.question_question_topic_view, null), context, popupBean);
	}

	public QQuestionTopicPopup(View contentView, Context context, QPopupBean popupBean) {
		// MATCH_PARENT both ways, so the popup fills the window; touches outside the option rows
		// land on contentView, whose listener dismisses the sheet.
		super(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		this.popupBean = popupBean;
		// The object in the bean must implement this class's nested CollectInteface, not the one
		// in QReplyTopicPopup, or this cast throws ClassCastException; null passes the cast.
		this.collectInteface = (CollectInteface) popupBean.getCollectInteface();
		this.contentView = contentView;
		// The context must be an Activity, or this cast throws; both controllers and all started
		// screens use it.
		activity = (Activity) context;
		moreController = new QTopicQuestionPopupController(activity, this);
		shareController = new ShareController(activity);

		setAnimationStyle(R.style.AnimBottom);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pubic_bg_half));

		
		reportLayout = contentView.findViewById(R.id.reportLayout);
		addLayout = contentView.findViewById(R.id.addLayout);
		qzoneView = contentView.findViewById(R.id.qzoneView);
		friendView = contentView.findViewById(R.id.friendView);
		wechatView = contentView.findViewById(R.id.wechatView);
		sinaView = contentView.findViewById(R.id.sinaView);
		creamLayout = contentView.findViewById(R.id.creamLayout);
		closedLayout = contentView.findViewById(R.id.closedLayout);
		topLayout = contentView.findViewById(R.id.topLayout);
		delLayout = contentView.findViewById(R.id.delLayout);

		// A tap on the backdrop that no option row consumes closes the sheet.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		reportLayout.setOnClickListener(this);

		qzoneView.setOnClickListener(this);
		friendView.setOnClickListener(this);
		wechatView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		creamLayout.setOnClickListener(this);
		closedLayout.setOnClickListener(this);
		delLayout.setOnClickListener(this);

		// getYnType_jing must not be null; only exactly "Y" shows the cancel label, and any other
		// value, such as "" or "N", shows the set label.
		if(popupBean.getYnType_jing().equals("Y")){
			((TextView)creamLayout.findViewById(R.id.creamTxt)).setText(R.string.question_activity_more_view_cream_cancle);
		}else{
			((TextView)creamLayout.findViewById(R.id.creamTxt)).setText(R.string.question_activity_more_view_cream);
		}

		// getCheck_closed must not be null; the onlyShowClosed branch below can still override
		// this visibility.
		if(popupBean.getCheck_closed().equals("1")){
			//已经删帖子，则不显示删除帖子
			closedLayout.setVisibility(View.GONE);
		}else{
			closedLayout.setVisibility(View.VISIBLE);
		}
		
		topLayout.setOnClickListener(this);

		if(popupBean.getYnType_ding().equals("Y")){
			((TextView)topLayout.findViewById(R.id.topTxt)).setText(R.string.question_activity_more_view_top_cancle);
		}else{
			((TextView)topLayout.findViewById(R.id.topTxt)).setText(R.string.question_activity_more_view_top);
		}
		
		// Runs after the check_closed branch, so it wins: with onlyShowClosed true and
		// check_closed "1", the close option shows anyway, and top and featured stay hidden even
		// for an admin.
		if(popupBean.isOnlyShowClosed()){
			//如果是只展示删帖选项的话，隐藏其他的选项
			topLayout.setVisibility(View.GONE);
			creamLayout.setVisibility(View.GONE);
			closedLayout.setVisibility(View.VISIBLE);
		}else{
			if (popupBean.isAdmin()) {
				creamLayout.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
			}else{
				creamLayout.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
			}
		}
		// The listener is attached only here, so the addLayout case in onClick can fire only when
		// isShowAdd was true at construction.
		if (popupBean.isShowAdd()) {
			addLayout.setVisibility(View.VISIBLE);
			addLayout.setOnClickListener(this);
		}else{
			addLayout.setVisibility(View.GONE);
		}

		// The static flag is read once, when the popup is built; later changes do not affect a
		// sheet already built.
		if(ZXYApplication.isHideShare){
			contentView.findViewById(R.id.shareLayout).setVisibility(View.GONE);
		}else{
			contentView.findViewById(R.id.shareLayout).setVisibility(View.VISIBLE);
		}


	}

	public void showPopup(View contextView) {
		// Centers on the window of the given view at offset 0,0; since the popup is MATCH_PARENT
		// it covers that window.
		super.showAtLocation(contextView, Gravity.CENTER, 0, 0);
	}

	public View getContentView() {
		return contentView;
	}

	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delLayout:
				// Opens the confirmation popup and closes this sheet at once; the checks in
				// afterControl run only after the user confirms, so a question that cannot be
				// deleted shows its toast after confirmation.
				QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint), new QQSurePopupUtils.DelControllInter() {
					@Override
					public void afterControl() {
						if(popupBean.isCannotDel()){
							ToastUtils.show(activity ,
									activity.getString(R.string.question_operate_del_question_hint));
							return;
						}
						// Both id and delete type must be non-empty; otherwise the confirmed
						// delete silently does nothing.
						if(!StringUtils.isEmpty(popupBean.getBussionId()) && !StringUtils.isEmpty(popupBean.getBussionType_del()))
							moreController.requestionDel(popupBean.getBussionId(), popupBean.getBussionType_del());
					}
				});
				dismiss();
				break;
			case R.id.reportLayout:
				// Without network only the toast shows and the sheet stays open, because dismiss
				// sits only on the success path.
				if (!PhoneUtils.isNetworkOk(activity)) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
				} else {
					Intent intent = new Intent(activity, QReportActivity.class);
					// These keys, including the spelling "bussinessId", are exactly the ones
					// QReportActivity reads.
					intent.putExtra("objectType", popupBean.getBussionType_report());
					intent.putExtra("bussinessId", popupBean.getBussionId());
					ActivityUtils.startActivity(activity, intent);
					dismiss();
				}

				break;
			case R.id.topLayout:
				// Passes the current top flag unchanged and an empty third argument; with an empty
				// id or type no request is made, but the sheet still closes.
				if(!StringUtils.isEmpty(popupBean.getBussionId()) && !StringUtils.isEmpty(popupBean.getBussionType_ding()))
					moreController.requestionTop(popupBean.getBussionId(), popupBean.getBussionType_ding(),"",popupBean.getYnType_ding());
				dismiss();
				break;
			case R.id.qzoneView:
				// A failure in the statistics call is only logged, so the share below still runs.
				try {
					shareController.shareAskStatistics(popupBean.getBussionId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only this target sets the Q share flag to true; the four share cases differ only
				// in that flag and the tag: 4 here, 2 friend, 3 wechat, 1 sina.
				shareController.setIsQShare(true);
				shareController.setMyTag(4);
				shareController.parasmBean(
						shareController.getShareBean(
								popupBean.getShareTitle(),
								popupBean.getShareContent(),
								popupBean.getBussionId(), 
								ResourceUtils.getString(R.string.question_share_quesstion),
								popupBean.getShareImage(),
								"10"
						)
				);
				dismiss();
				break;
			case R.id.friendView:
				try {
					shareController.shareAskStatistics(popupBean.getBussionId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareController.setIsQShare(false);
				shareController.setMyTag(2);
				shareController.parasmBean(
						shareController.getShareBean(
								popupBean.getShareTitle(),
								popupBean.getShareContent(),
								popupBean.getBussionId(),
								ResourceUtils.getString(R.string.question_share_quesstion),
								popupBean.getShareImage(),
								"10"
						)
				);
				dismiss();
				break;
			case R.id.wechatView:
				try {
					shareController.shareAskStatistics(popupBean.getBussionId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareController.setIsQShare(false);
				shareController.setMyTag(3);
				shareController.parasmBean(
						shareController.getShareBean(
								popupBean.getShareTitle(),
								popupBean.getShareContent(),
								popupBean.getBussionId(),
								ResourceUtils.getString(R.string.question_share_quesstion),
								popupBean.getShareImage(),
								"10"
						)
				);
				dismiss();
				break;
			case R.id.sinaView:
				try {
					shareController.shareAskStatistics(popupBean.getBussionId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareController.setIsQShare(false);
				shareController.setMyTag(1);
				shareController.parasmBean(
						shareController.getShareBean(
								popupBean.getShareTitle(),
								popupBean.getShareContent(),
								popupBean.getBussionId(),
								ResourceUtils.getString(R.string.question_share_quesstion),
								popupBean.getShareImage(),
								"10"
						)
				);
				dismiss();
				break;
			case R.id.creamLayout://精华
				// The id, the featured type and the current featured flag must all be non-empty;
				// the flag is passed unchanged.
				if(!StringUtils.isEmpty(popupBean.getBussionId()) && !StringUtils.isEmpty(popupBean.getBussionType_jing()) && !StringUtils.isEmpty(popupBean.getYnType_jing()))
					moreController.requestionJing(popupBean.getBussionId(), popupBean.getBussionType_jing(),popupBean.getYnType_jing());
				dismiss();
				break;

			case R.id.closedLayout://删除
				// Uses a different confirmation hint from delete, and the confirmed request needs
				// only a non-empty id.
				QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint3), new QQSurePopupUtils.DelControllInter() {

					@Override
					public void afterControl() {
						if(!StringUtils.isEmpty(popupBean.getBussionId()))
							moreController.requestionClosed(popupBean.getBussionId());
					}
				});

				dismiss();
				break;
			case R.id.addLayout:
				// Passes the question id under "questionId" to the supplement screen, then closes
				// the sheet.
				Intent intent = new Intent(activity, QSuppleContentActivity.class);
				intent.putExtra("questionId", popupBean.getBussionId());
				ActivityUtils.startActivity(activity, intent);
				dismiss();
				break;
			// Any other id sent here only closes the sheet.
			default:
				dismiss();
				break;
		}
	}

	/**
	 * Passes a featured result to the callback, or does nothing when the bean carried none.
	 */
	public void setSuccessJingControl(String ynType_jing){
		if(collectInteface!=null){
			collectInteface.successJing(ynType_jing);
		}
	}

	public void setSuccessCloseControl(){
		if(collectInteface!=null){
			collectInteface.successClose();
		}
	}

	public void setSuccessDingControl(String ynType_ding){
		if(collectInteface!=null){
			collectInteface.successDing(ynType_ding);
		}
	}


	public void setSuccessDelControl(){
		if(collectInteface!=null){
			collectInteface.successDel();
		}
	}


	/**
	 * Result callbacks for featured, close, top and delete; each setSuccess method above calls one
	 * of them.
	 */
	public interface CollectInteface extends BaseCollectInteface {
		void successJing(String ynType_jing);

		void successClose();

		void successDing(String ynType_ding);

		void successDel();
	}
}
