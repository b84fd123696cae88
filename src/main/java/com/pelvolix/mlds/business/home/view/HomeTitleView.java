/*
 * Inflates the home title bar into itself and wires its scan, search and message buttons. The
 * constructor inflates first so that initView can find the child views. initEvent then attaches
 * this view as their click listener, and onClick switches on the clicked view's id to start the
 * matching screen. setHitImageGone swaps the message button's bell image to show or hide the
 * badge.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.search.view.NSearchActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.component.qr.MipcaActivityCapture;

/**
 * 首页title！
 * 
 */
public class HomeTitleView extends SkinRelativeLayout implements View.OnClickListener {

	private View scanBtn;
	private View searchBtn;
	private View messageBtn;
	private final Context mContext;

	private View titleOutterLayout;

	/**
	 * Stays 0 below API 21, where the status bar spacer is not sized from it.
	 */
	private int statusBarHeight;

	public HomeTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.main_fragment_home_page_title,
				this);
		initView();
		initEvent();
	}

	private void initView() {
		scanBtn = findViewById(R.id.scanBtn);
		searchBtn = findViewById(R.id.searchBtn);
		messageBtn = findViewById(R.id.messageBtn);
		titleOutterLayout = findViewById(R.id.title_outter_layout);
		initStatusHeight();
	}

	/**
	 * On API 21 and above the spacer at the top is given the status bar's height; on older
	 * versions its height is set to 0.
	 */
	private void initStatusHeight() {
		if (Build.VERSION.SDK_INT >= 21) {
			statusBarHeight = PhoneUtils.getStatusBarHeight(mContext);
			ViewGroup.LayoutParams layoutParams = titleOutterLayout.getLayoutParams();
			layoutParams.height = statusBarHeight;
			titleOutterLayout.setLayoutParams(layoutParams);
		} else {
			ViewGroup.LayoutParams layoutParams = titleOutterLayout.getLayoutParams();
			layoutParams.height = 0;
			titleOutterLayout.setLayoutParams(layoutParams);
		}
	}

	private void initEvent() {
		scanBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		messageBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.scanBtn:
			try {
				// mContext is cast to Activity to start the QR capture screen for a result with
				// request code 1. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
				// capture screen in the task, and any exception is only printed.
				Intent i = new Intent(mContext, MipcaActivityCapture.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActivityUtils.startActivityForResult((Activity) mContext, i, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.searchBtn:
			ActivityUtils.startActivity(mContext, NSearchActivity.class);
			break;
		case R.id.messageBtn:
			ActivityUtils.startActivity(mContext, MessageActivity.class);
			break;
		}
	}

	/**
	 * 红数字显示隐藏控制
	 * 
	 * @param visible
	 */
	public void setHitImageGone(int visible) {
		// Only VISIBLE and INVISIBLE change the image. GONE or any other value leaves the current
		// background as it is.
		switch (visible) {
		case View.INVISIBLE:
			messageBtn.setBackgroundResource(R.drawable.new_nav_bell);
			break;
		case View.VISIBLE:
			messageBtn.setBackgroundResource(R.drawable.new_nav_bell_message);
			break;
		}
	}
	
}
