package com.pelvolix.mlds.common.utils;

import android.view.View;
import android.widget.Button;

import com.gjdt.mlds.business.main.R;

/**
 * 修改标题的操作工具类
 * 
 */
public class ActionBarUtils {
	/**
	 * 该View是否有显示提示按钮
	 * 
	 * @return
	 */
	public static boolean isHaveDisplayBtn(View baseView) {
		// All three ids must exist under baseView. findViewById returns null for an id not in the
		// tree, and getVisibility on that throws. The result is true if any one is VISIBLE;
		// INVISIBLE and GONE both count as not shown.
		return baseView.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE
				|| baseView.findViewById(R.id.iv_edit).getVisibility() == View.VISIBLE
				|| baseView.findViewById(R.id.iv_friend).getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示控件
	 * 
	 * @param baseView
	 * @param resId
	 */
	public static void displayView(View baseView, int resId) {
		displayView(baseView, resId, View.VISIBLE);
	}

	/**
	 * 隐藏控件
	 * 
	 * @param baseView
	 * @param resId
	 */
	public static void goneView(View baseView, int resId) {
		displayView(baseView, resId, View.GONE);
	}

	/**
	 * 控制控件显示/隐藏
	 * 
	 * @param baseView
	 * @param resId
	 * @param visibility
	 */
	public static void displayView(View baseView, int resId, int visibility) {
		// resId must be present under baseView, or the setVisibility call throws.
		baseView.findViewById(resId).setVisibility(visibility);
	}

	/**
	 * 获取控件
	 * 
	 * @param baseView
	 * @param resId
	 * @return
	 */
	public static View getView(View baseView, int resId) {
		return baseView.findViewById(resId);
	}

	/**
	 * 显示发送按钮
	 * 
	 * @param baseView
	 */
	public static void displaySend(View baseView) {
		displayView(baseView, R.id.send_btn);
	}

	/**
	 * 获取发送按钮
	 * 
	 * @param baseView
	 */
	public static Button getSendView(View baseView) {
		// The cast assumes send_btn is a Button in the inflated layout.
		return (Button) baseView.findViewById(R.id.send_btn);
	}

	/**
	 * 编辑图片显示
	 * 
	 * @param baseView
	 */
	public static void displayEdit(View baseView) {
		displayView(baseView, R.id.iv_edit);
	}

	/**
	 * 显示加号菜单图片
	 * 
	 * @param baseView
	 */
	public static void displayFriend(View baseView) {
		displayView(baseView, R.id.iv_friend);
	}

}
