/*
 * Shows a full-screen, bottom-animated popup of actions on one question: share to four targets,
 * report, add a supplement, delete, or close. The constructor binds the views, routes their clicks
 * to onClick, and sets which rows show from the QPopupBean flags and a global share flag. onClick
 * branches by view id. Share buttons configure the one ShareController and hand it a share bean.
 * Delete and close open a confirmation popup whose callback calls QAskQuestionPopupController,
 * which is given this popup. Report and supplement start activities, and
 * setSuccessDelControl/setSuccessCloseControl pass results on to the bean's CollectInteface.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.controller.operate.QAskQuestionPopupController;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.business.question.view.question.QSuppleContentActivity;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class QQuestionAskPopup extends PopupWindow implements OnClickListener {
	private View contentView;
	private Activity activity;
	private QPopupBean popupBean;
	/**
	 * Taken from the bean by a cast, so it may be null; both success hooks check for that.
	 */
	private CollectInteface collectInteface;
	private QAskQuestionPopupController moreController;
	// 分享相关
	private ShareController shareController;
	private View qzoneView,friendView,wechatView,sinaView,addLayout,reportLayout,delLayout,closedLayout;
	private View closeLineView;

	/**
	 * Inflates the layout with no parent and passes it to the main constructor.
	 */
	public QQuestionAskPopup(Context context, QPopupBean popupBean) {
		this(View.inflate(context, R.layout.question_question_ask_popup_view, null),
				context, popupBean);
	}

	public QQuestionAskPopup(View contentView, Context context,
			QPopupBean popupBean) {
		// Matching the parent in both directions with focus makes the popup cover the window, so
		// the half-transparent background set below dims everything behind it.
		super(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		this.popupBean = popupBean;
		// The bean's interface must be a CollectInteface or null, otherwise this cast throws
		// ClassCastException.
		this.collectInteface = (CollectInteface) popupBean.getCollectInteface();
		this.contentView = contentView;
		// The context must be an Activity, because the controllers, toasts and activity starts all
		// use it.
		this.activity = (Activity) context;
		this.moreController = new QAskQuestionPopupController(
				activity, this);
		shareController = new ShareController(activity);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.common_pubic_bg_half));
		
		
		qzoneView = contentView.findViewById(R.id.qzoneView);
		friendView = contentView.findViewById(R.id.friendView);
		wechatView = contentView.findViewById(R.id.wechatView);
		sinaView = contentView.findViewById(R.id.sinaView);
		addLayout = contentView.findViewById(R.id.addLayout);//我要补充
		reportLayout = contentView.findViewById(R.id.reportLayout);//我要举报
		delLayout = contentView.findViewById(R.id.delLayout);//删除我的问题
		closedLayout = contentView.findViewById(R.id.closedLayout);//关闭我的问题
		closeLineView = contentView.findViewById(R.id.closeLineView);

		// Tapping the root view closes the popup, acting as the outside-tap area because the popup
		// fills the screen.
		contentView.setOnClickListener(new OnClickListener() {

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
		addLayout.setOnClickListener(this);
		closedLayout.setOnClickListener(this);
		delLayout.setOnClickListener(this);
		
		// getCheck_closed() must not be null, since equals is called on it. The add row shows only
		// when isShowAdd is true and check_closed is not "1".
		if(popupBean.isShowAdd()){
			if(popupBean.getCheck_closed().equals("1")){
				closedLayout.setVisibility(View.GONE);
				addLayout.setVisibility(View.GONE);
			}else{
				closedLayout.setVisibility(View.VISIBLE);
				addLayout.setVisibility(View.VISIBLE);
			}
		}else{
			addLayout.setVisibility(View.GONE);
			closedLayout.setVisibility(View.VISIBLE);
		}
		
		// This check overrides closedLayout from the block above. For example, with isShowAdd
		// false and check_closed "1", the else branch shows the row and this line hides it again,
		// so the row shows only when check_closed is not "1".
		if(popupBean.getCheck_closed().equals("1")){
			closedLayout.setVisibility(View.GONE);
		}else{
			closedLayout.setVisibility(View.VISIBLE);
		}
		
		// isHideShare is a static application flag read once here, so changing it later does not
		// affect a popup that is already built.
		if(ZXYApplication.isHideShare){
			contentView.findViewById(R.id.shareLayout).setVisibility(View.GONE);
		}else{
			contentView.findViewById(R.id.shareLayout).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Centered with zero offsets; because the popup is full-size, the inner layout decides where
	 * the controls appear.
	 */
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
		// Questions marked cannot-delete only get a toast. Otherwise this popup dismisses right
		// after opening the confirmation, so the delete request runs from the confirmation
		// callback, not from here.
		case R.id.delLayout:
			if(popupBean.isCannotDel()){
				ToastUtils.show(activity,ResourceUtils.getString(R.string.question_del_que_has_dis_hint));
				dismiss();
				return;
			}else{
				QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint), new QQSurePopupUtils.DelControllInter(){

					@Override
					public void afterControl() {
						// The request needs both the id and the delete-specific type; if either is
						// empty, confirming does nothing.
						if (!StringUtils.isEmpty(popupBean.getBussionId())
								&& !StringUtils.isEmpty(popupBean.getBussionType_del())) {
							moreController.requestionDel(popupBean.getBussionId(),
									popupBean.getBussionType_del());
						}					
					}
	            	
	            });
				dismiss();
			}
			break;
		case R.id.reportLayout:
			// Without a network this returns before dismiss, so the popup stays open and the user
			// can retry.
			if (!PhoneUtils.isNetworkOk(activity)) {
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.common_network_wrong));
				return;
			}
			Intent intent = new Intent(activity, QReportActivity.class);
			intent.putExtra("objectType","1");
			intent.putExtra("bussinessId", popupBean.getBussionId());
			ActivityUtils.startActivity(activity, intent);
			dismiss();
			break;
		case R.id.qzoneView:
			// A failure in the statistics call is printed and ignored, so the share still goes
			// ahead.
			try {
				shareController.shareAskStatistics(popupBean.getBussionId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Qzone is the only target that sets isQShare true, and each target passes its own
			// tag: qzone 4, friend 2, wechat 3, sina 1.
			shareController.setIsQShare(true);
			shareController.setMyTag(4);
			
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(),
					popupBean.getShareContent(),
					popupBean.getBussionId(),
					ResourceUtils.getString(R.string.question_share_quesstion),popupBean.getShareImage(),"10"));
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
			
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(),
					popupBean.getShareContent(),
					popupBean.getBussionId(),
					ResourceUtils.getString(R.string.question_share_quesstion),popupBean.getShareImage(),"10"));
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
			
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(),
					popupBean.getShareContent(),
					popupBean.getBussionId(),
					ResourceUtils.getString(R.string.question_share_quesstion),popupBean.getShareImage(),"10"));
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
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(),
					popupBean.getShareContent(),
					popupBean.getBussionId(),
					ResourceUtils.getString(R.string.question_share_quesstion),popupBean.getShareImage(),"10"));
			dismiss();
			break;
		// Same confirmation flow as delete but with a different hint. Closing needs only a
		// non-empty id.
		case R.id.closedLayout:
            QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint3), new QQSurePopupUtils.DelControllInter(){

				@Override
				public void afterControl() {
					if (!StringUtils.isEmpty(popupBean.getBussionId())) {
						moreController.requestionClosed(popupBean
								.getBussionId());
					}					
				}
            	
            });
			dismiss();
			break;
		case R.id.addLayout://我要补充
			// The supplement screen receives the question id under the key "questionId".
			Intent intent2 = new Intent(activity, QSuppleContentActivity.class);
			intent2.putExtra("questionId", popupBean.getBussionId());
			ActivityUtils.startActivity(activity, intent2);
			dismiss();
			break;
		// Any other clicked id just closes the popup.
		default:
			dismiss();
			break;
		}
	}

	/**
	 * Callback for a completed delete; does nothing when the bean supplied no listener.
	 */
	public void setSuccessDelControl(){
		if(collectInteface!=null){
			collectInteface.successDel();
		}
	}
	public void setSuccessCloseControl(){
		if(collectInteface!=null){
			collectInteface.successClose();
		}
	}
	/**
	 * Listener the bean's owner implements to learn when a delete or close succeeded.
	 */
	public interface CollectInteface extends BaseCollectInteface{
		void successDel();
		void successClose();
	}
}
