/*
 * Full-screen popup for a question-discussion comment or reply that offers delete and report.
 * Delete is shown only when the bean's isCannotDel() is true; tapping it asks for confirmation and
 * then, given a non-empty id and delete type, has QDiscussPopController send the request. Report
 * opens QReportActivity when the network is up. After a successful delete the controller calls
 * setSuccessDelControl, which forwards to the bean's CollectInteface.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 
 * @描述： 问答讨论区评论/回复的点击右上角More的操作
 *
 */
public class QDiscussPopup extends PopupWindow implements View.OnClickListener {
	private QDiscussPopController moreController;
	private View contentView;
	private View delLayout, reportLayout;
	private SimpleActivity activity;
	private QPopupBean popupBean;
	/**
	 * Taken from the bean by cast in the constructor, so the bean's object must implement this
	 * CollectInteface or construction throws; null is allowed.
	 */
	private CollectInteface collectInteface;
	// 定义一个回调接口
	public interface CollectInteface extends
			BaseCollectInteface {
		/**
		 * 
		 * 方法描述：删除成功后的回调
		 */
		public void successDel();

	}
	
	public QDiscussPopup(Context context, QPopupBean popupBean) {
		this(View.inflate(context, R.layout.common_discuss_popup_view,
				null), context, popupBean);
	}

	// 构造函数
	public QDiscussPopup(View contentView, Context context,
			QPopupBean popupBean) {
		// Focusable and match-parent in both directions, so the popup covers the screen and a tap
		// on its backdrop, caught by the content view's listener, closes it.
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.activity = (SimpleActivity) context;
		this.popupBean = popupBean;
		this.moreController = new QDiscussPopController(activity, this);
		this.collectInteface = (CollectInteface) popupBean.getCollectInteface();
		this.contentView = contentView;
		this.activity = (SimpleActivity) context;
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.common_pubic_bg_half));
		delLayout = contentView.findViewById(R.id.delLayout);
		reportLayout = contentView.findViewById(R.id.reportLayout);
		reportLayout.setOnClickListener(this);
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		delLayout.setOnClickListener(this);
		if (popupBean.isCannotDel()) {
			delLayout.setVisibility(View.VISIBLE);
		} else {
			delLayout.setVisibility(View.GONE);
		}
	
	}

	public void showPopup(View rootview) {
		this.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}

	public View getContentView() {
		return contentView;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delLayout:
			// dismiss runs as soon as this confirmation call returns; the delete request is sent
			// only from afterControl.
			QQSurePopupUtils.sureDelQuestionPopup(activity,
					ResourceUtils
							.getString(R.string.question_detail_question_del_question_hint),
					new QQSurePopupUtils.DelControllInter() {

						@Override
						public void afterControl() {
							// Both the id and the delete type must be non-empty, since
							// requestionDel calls equals on the type.
							if (StringUtils.isEmpty(popupBean.getBussionId()) || StringUtils.isEmpty(popupBean.getBussionType_del())) {
								return;
							}
							moreController.requestionDel(popupBean.getBussionId(),popupBean.getBussionType_del());
						}
					});
			dismiss();
			break;
		case R.id.reportLayout:
			// Without a network the popup stays open and only a toast is shown.
			if (!PhoneUtils.isNetworkOk(activity)) {
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.common_network_wrong));
				return;
			}
			Intent intentR = new Intent(activity, QReportActivity.class);
			intentR.putExtra("objectType", popupBean.getBussionType_report());
			intentR.putExtra("businessId", popupBean.getBussionId());
			ActivityUtils.startActivity(activity, intentR);
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}
	
	/**
	 * 
	 * 方法描述：删除后进行业务处理
	 *
	 */
	public void setSuccessDelControl() {
		// Does nothing when the bean supplied no callback.
		if (collectInteface != null) {
			collectInteface.successDel();
		}
	}
}
