/*
 * Builds a full-screen action sheet for a reply that offers only delete and report. It inflates
 * the layout, wires both rows to one onClick switch, and closes when the backdrop is tapped.
 * Delete goes through a confirmation popup before QTopicReplyPopupController gets the id and
 * delete type from the QPopupBean. Report opens QReportActivity. setSuccessDelControl passes a
 * finished delete on to the CollectInteface carried in the bean, if there is one.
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

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.controller.operate.QTopicReplyPopupController;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 回复相关操作
 */
public class QReplyTopicPopup extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	private View contentView;

	private QPopupBean popupBean;
	/**
	 * Cast from the bean, so the object must implement this class's nested interface; null is
	 * allowed and makes setSuccessDelControl do nothing.
	 */
	private CollectInteface collectInteface;
	private QTopicReplyPopupController moreController;
	
	private View reportLayout;
	private View delLayout;

	public QReplyTopicPopup(Context context, QPopupBean popupBean) {
		// Inflates the reply layout and delegates; a view passed in directly must contain both
		// delLayout and reportLayout.
		this(View.inflate(context, R.layout.question_discuss_reply_topic_view, null), context, popupBean);
	}

	public QReplyTopicPopup(View contentView, Context context, QPopupBean popupBean) {
		super(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		this.popupBean = popupBean;
		this.collectInteface = (CollectInteface) popupBean.getCollectInteface();
		this.contentView = contentView;
		// The context must be an Activity; the controller and the report screen rely on it.
		activity = (Activity) context;
		moreController = new QTopicReplyPopupController(activity, this);

		setAnimationStyle(R.style.AnimBottom);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pubic_bg_half));

		
		delLayout=contentView.findViewById(R.id.delLayout);
		reportLayout = contentView.findViewById(R.id.reportLayout);

		// A tap outside the two option rows reaches this listener and closes the sheet.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		reportLayout.setOnClickListener(this);
		delLayout.setOnClickListener(this);

	}

	public void showPopup(View contextView) {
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
				// The confirmation is shown and this sheet closed at once; unlike the question
				// sheet there is no cannot-delete check, so only an empty id or type stops the
				// request.
				QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint), new QQSurePopupUtils.DelControllInter() {
					@Override
					public void afterControl() {
						if(!StringUtils.isEmpty(popupBean.getBussionId()) && !StringUtils.isEmpty(popupBean.getBussionType_del()))
							moreController.requestionDel(popupBean.getBussionId(), popupBean.getBussionType_del());
					}
				});
				dismiss();
				break;
			case R.id.reportLayout:
				// With no network only the toast shows and the sheet stays open.
				if (!PhoneUtils.isNetworkOk(activity)) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
				} else {
					Intent intent = new Intent(activity, QReportActivity.class);
					// Keys match what QReportActivity reads, including the spelling "bussinessId".
					intent.putExtra("objectType", popupBean.getBussionType_report());
					intent.putExtra("bussinessId", popupBean.getBussionId());
					ActivityUtils.startActivity(activity, intent);
					dismiss();
				}

				break;
			// Any other id sent here just closes the sheet.
			default:
				dismiss();
				break;
		}
	}

	public void setSuccessDelControl(){
		if(collectInteface!=null){
			collectInteface.successDel();
		}
	}


	/**
	 * Single callback for a finished delete, reached only through setSuccessDelControl.
	 */
	public interface CollectInteface extends BaseCollectInteface {
		void successDel();
	}
}
