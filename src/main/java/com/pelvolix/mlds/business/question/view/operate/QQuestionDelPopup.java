/*
 * Shows a full-screen menu whose only action is delete. Unlike the other popups, it takes the
 * business id, the type and the listener directly instead of through a QPopupBean. A confirmed tap
 * calls QQuestionDelPopupController.requestionClosed, and the controller holds this popup so that
 * setSuccessDelControl can pass the result to the listener.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.controller.operate.QQuestionDelPopupController;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class QQuestionDelPopup extends PopupWindow implements OnClickListener {
	private View contentView;
	private Activity activity;
	private String bussionId;
	private String bussionType;
	private CollectInteface collectInteface;
	private QQuestionDelPopupController moreController;
	
	private View delLayout;

	public QQuestionDelPopup(Context context, String bussionId, String bussionType,CollectInteface collectInteface) {
		this(View.inflate(context, R.layout.question_question_only_del_view, null),
				context, bussionId,bussionType,collectInteface);
	}

	/**
	 * The context must be an Activity because of the cast below. collectInteface may be null.
	 */
	public QQuestionDelPopup(View contentView, Context context,
			 String bussionId, String bussionType,CollectInteface collectInteface) {
		super(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		this.contentView = contentView;
		this.bussionId = bussionId;
		this.bussionType = bussionType;
		this.collectInteface = collectInteface;
		this.activity = (Activity) context;
		this.moreController = new QQuestionDelPopupController(
				activity, this);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.common_pubic_bg_half));
		
		this.delLayout = contentView.findViewById(R.id.delLayout);
		
		// Any tap on the full-screen root outside the delete row closes the popup.
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

        delLayout.setOnClickListener(this);
	}

	public void showPopup(View v) {
		this.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	@Override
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
            // The request is sent only from afterControl, and only when both the id and the type
            // are non-empty. This popup closes straight after the confirmation is requested.
            QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint), new QQSurePopupUtils.DelControllInter(){

				@Override
				public void afterControl() {
					if (!StringUtils.isEmpty(bussionId) && !StringUtils.isEmpty(bussionType)) {
						moreController.requestionClosed(bussionId,bussionType);
					}					
				}
            	
            });
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}
	   
	public interface CollectInteface extends BaseCollectInteface{
		void successDel();
	}
	/**
	 * Forwards a delete result to the listener. With no listener it does nothing.
	 */
	public void setSuccessDelControl(){
		if(collectInteface!=null){
			collectInteface.successDel();
		}
	}

}
