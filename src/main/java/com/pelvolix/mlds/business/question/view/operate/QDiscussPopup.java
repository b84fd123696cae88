/*
 * Full-screen action sheet for a discussion viewed by someone other than its owner, offering
 * report, a collect toggle and share targets but no delete. Which rows appear depends on
 * QPopupBean. The collect row shows only for report type "2", and isOnlyReporty leaves just the
 * report row. A global flag can also hide sharing. Collect goes through QDiscussPopupController
 * and sharing through ShareController. setSuccessUIControl passes the new collect state on to the
 * bean's callback.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.controller.operate.QDiscussPopupController;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 提问单个详情(访问)
 */
public class QDiscussPopup extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	// 回调接口
	private CollectInteface collectInteface;

	private QDiscussPopupController moreController;
	private ShareController shareController;
	private View contentView;

	private View shareLayout,collectLayout, reportLayout;

	private TextView collectTxt;

	// 分享相关
	private View qzoneView, friendView, wechatView, sinaView;

	private QPopupBean popupBean;

	public QDiscussPopup(Context context, QPopupBean popupBean) {
		this(View.inflate(context, R.layout.question_discuss_normal_view, null), context, popupBean);
	}

	public QDiscussPopup(View contentView, Context context, QPopupBean popupBean) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.popupBean = popupBean;
		// The bean's callback must be this class's CollectInteface or null; any other type throws
		// ClassCastException.
		this.collectInteface = (CollectInteface) popupBean.getCollectInteface();

		this.contentView = contentView;

		// The context must be an Activity for the controllers and the report intent to work.
		activity = (Activity) context;

		moreController = new QDiscussPopupController(activity, this);

		shareController = new ShareController(activity);

		this.setAnimationStyle(R.style.AnimBottom);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pubic_bg_half));

		shareLayout = contentView.findViewById(R.id.shareLayout);
		collectLayout = contentView.findViewById(R.id.collectLayout);
		reportLayout = contentView.findViewById(R.id.reportLayout);

		collectTxt = (TextView) contentView.findViewById(R.id.collectTxt);

		// The popup fills the screen, so a tap on the root backdrop closes it; the rows have their
		// own listeners.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		collectLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);

		// The collect state and the report type below must be non-null, or equals throws; "Y"
		// shows the cancel label.
		if (popupBean.getYnType_collect().equals("Y")) {
			collectTxt.setText(ResourceUtils.getString(R.string.question_activity_more_view_collect_cancle));
		} else {
			collectTxt.setText(ResourceUtils.getString(R.string.question_activity_more_view_collect));
		}

		// Collect is offered only when the report type is exactly "2"; for example, "1" hides the
		// row.
		if (popupBean.getBussionType_report().equals("2")) {
			collectLayout.setVisibility(View.VISIBLE);
		} else {
			collectLayout.setVisibility(View.GONE);
		}

		// 分享
		qzoneView = contentView.findViewById(R.id.qzoneView);
		friendView = contentView.findViewById(R.id.friendView);
		wechatView = contentView.findViewById(R.id.wechatView);
		sinaView = contentView.findViewById(R.id.sinaView);

		qzoneView.setOnClickListener(this);
		friendView.setOnClickListener(this);
		wechatView.setOnClickListener(this);
		sinaView.setOnClickListener(this);

		// Runs after the report-type check and overrides it, so report-only mode always hides
		// collect and share.
		if (popupBean.isOnlyReporty()) {
			reportLayout.setVisibility(View.VISIBLE);
			collectLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
		}
		// Hidden sharing always wins. Otherwise the row is shown only outside report-only mode;
		// for example, with isHideShare false and onlyReporty true, the row stays GONE from the
		// block above.
		if(ZXYApplication.isHideShare) {
			contentView.findViewById(R.id.shareLayout).setVisibility(View.GONE);
		}
		else if (!popupBean.isOnlyReporty()) {
			contentView.findViewById(R.id.shareLayout).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示popupWindow
	 *
	 * @param parent
	 */
	public void showPopup(View parent) {

		super.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	@Override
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

		case R.id.reportLayout:

			// When offline, a toast is shown and the popup stays open; it is dismissed only after
			// the report screen starts.
			if (!PhoneUtils.isNetworkOk(activity)) {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			} else {
				Intent intent = new Intent(activity, QReportActivity.class);
				intent.putExtra("objectType", popupBean.getBussionType_report());
				intent.putExtra("bussinessId", popupBean.getBussionId());
				ActivityUtils.startActivity(activity, intent);
				dismiss();
			}

			break;
		case R.id.collectLayout:
			// Only the id is checked here, so an empty collect state is still sent; the popup
			// closes either way.
			if (!StringUtils.isEmpty(popupBean.getBussionId())) {
				moreController.requestionCollect(popupBean.getBussionId(), popupBean.getYnType_collect());
			}
			dismiss();
			break;
		case R.id.qzoneView:
			// The share cases pass identical data and differ only in the setIsQShare flag and the
			// tag; only this case sets the flag to true.
			shareController.setIsQShare(true);
			shareController.setMyTag(4);
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(), popupBean.getShareContent(), popupBean.getBussionId(), ResourceUtils.getString(R.string.question_share_discuss),
					popupBean.getShareImage(), "11"));
			dismiss();
			break;
		case R.id.friendView:
			shareController.setIsQShare(false);
			shareController.setMyTag(2);
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(), popupBean.getShareContent(), popupBean.getBussionId(), ResourceUtils.getString(R.string.question_share_discuss),
					popupBean.getShareImage(), "11"));
			dismiss();
			break;
		case R.id.wechatView:
			shareController.setIsQShare(false);
			shareController.setMyTag(3);
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(), popupBean.getShareContent(), popupBean.getBussionId(), ResourceUtils.getString(R.string.question_share_discuss),
					popupBean.getShareImage(), "11"));
			dismiss();
			break;
		case R.id.sinaView:
			shareController.setIsQShare(false);
			shareController.setMyTag(1);
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(), popupBean.getShareContent(), popupBean.getBussionId(), ResourceUtils.getString(R.string.question_share_discuss),
					popupBean.getShareImage(), "11"));
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

	/**
	 * Public hook that reports a finished collect change with its new state; it is ignored when no
	 * callback was given.
	 */
	public void setSuccessUIControl(String type) {
		if (collectInteface != null) {
			collectInteface.successCollect(type);
		}
	}

	/**
	 * 提问单个的（访问和提问自己的）
	 */
	public interface CollectInteface extends BaseCollectInteface {
		void successCollect(String ynType);

	}

}
