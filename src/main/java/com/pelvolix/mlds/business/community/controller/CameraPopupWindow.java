/*
 * A bottom popup with "take picture", "photo album" and "cancel" buttons over a translucent dark
 * background. The caller's listener handles the first two buttons, and this class closes the popup
 * on cancel or on a tap above the inner layout.
 */
package com.pelvolix.mlds.business.community.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.InflaterUtils;

@SuppressLint("ClickableViewAccessibility") public class CameraPopupWindow extends PopupWindow {
	private Button taking_pictures, photo_album, cancel;
	private View pupView;

	public CameraPopupWindow(final Activity context, final View.OnClickListener itemsOnClick) {
		super(context);
		// The layout must contain the ids taking_pictures, photo_album, cancel and pop_layout, or
		// the lookups here and in the touch listener return null.
		pupView = InflaterUtils.inflater(context, R.layout.community_pup_pictures_way);

		taking_pictures = (Button) pupView.findViewById(R.id.taking_pictures);
		photo_album = (Button) pupView.findViewById(R.id.photo_album);
		cancel = (Button) pupView.findViewById(R.id.cancel);
		
		// The same listener serves both buttons, so the caller tells them apart by view id.
		taking_pictures.setOnClickListener(itemsOnClick);
		photo_album.setOnClickListener(itemsOnClick);
		
		// 设置弹出窗体的View
		this.setContentView(pupView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 为弹出窗体设置背景
		this.setBackgroundDrawable(dw);
		// Cancel only dismisses and does not notify the caller's listener.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// 点击弹出布局以外的区域时关闭窗体
		pupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout within the content view is the boundary. A release at
				// y=100 when that top is 300 counts as outside and closes the popup.
				int height = pupView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the content view is consumed, whatever its action or position.
				return true;
			}
		});
	}
}
