/*
 * Shows a share panel pinned to the bottom of the screen at full screen width and turns each
 * button tap into a share action. The Activity and ShareBean constructor stores the data, and
 * onCreate builds the layout, sizes the window and creates the ShareController. Each share target
 * sets the controller's QShare flag and a numeric tag, then passes the bean to parasmBean and
 * dismisses. The ask button instead opens QShareIntoQuetionActivity with the bean, and cancel just
 * cancels.
 */
package com.pelvolix.mlds.common.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.search.QShareIntoQuetionActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.utils.ActivityUtils;

/***
 * 分享操作
 * 
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	private ShareController shareController;
	private ShareBean shareData;

	/**
	 * Used by the other constructor with the shareDialog style; called on its own it leaves
	 * activity and shareData null.
	 */
	public ShareDialog(Context context, int theme) {
		super(context, theme);
	}

	public ShareDialog(Activity activity, ShareBean shareData) {
		this(activity, R.style.shareDialog);
		this.shareData = shareData;
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_share_view);

		// Built here and not in the constructor, but the buttons get their listener here too, so
		// onClick never runs before the controller exists.
		shareController = new ShareController(activity);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0F;
		wl.gravity = Gravity.BOTTOM;
		// Width in pixels of the default display, so the panel spans the whole screen.
		wl.width = getScreenWidth(activity);
		window.setAttributes(wl);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);

		/*** 找到你要单击的控件 ***/
		findViewById(R.id.tvAsk).setOnClickListener(this);
		findViewById(R.id.tv_Friends).setOnClickListener(this);
		findViewById(R.id.tvSina).setOnClickListener(this);
		findViewById(R.id.tvWechat).setOnClickListener(this);
		findViewById(R.id.tvZone).setOnClickListener(this);
		findViewById(R.id.tvCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAsk: // 分享到提问
			ActivityUtils.startActivity(activity, QShareIntoQuetionActivity.class, shareData);
			dismiss();
			break;
		case R.id.tvZone:// 分享到空间
			// Only this target sets the flag true; every share case sets both flag and tag before
			// parasmBean, so values from an earlier tap never carry over.
			shareController.setIsQShare(true);
			shareController.setMyTag(4);
			shareController.parasmBean(shareData);
			dismiss();
			break;
		case R.id.tv_Friends:// 分享到朋友圈
			shareController.setMyTag(2);
			shareController.setIsQShare(false);
			shareController.parasmBean(shareData);
			dismiss();
			break;
		case R.id.tvWechat:// 分享到微信
			shareController.setIsQShare(false);
			shareController.setMyTag(3);
			shareController.parasmBean(shareData);
			dismiss();
			break;
		case R.id.tvSina:// 分享到微博
			shareController.setIsQShare(false);
			shareController.setMyTag(1);
			shareController.parasmBean(shareData);
			dismiss();
			break;
		case R.id.tvCancel:// 取消
			// cancel rather than dismiss, so a registered cancel listener also fires.
			cancel();
			break;
		}
	}

	private int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

}
