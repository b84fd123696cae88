/*
 * Shows alertMsg in a centered popup with a fixed title and closes it when the right button is
 * tapped; a null or empty message shows nothing.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.view.View;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 企业配置中的提示信息（alert_msg），有内容时弹窗显示
 */
public class ShowAlertMsgPop {

	public static void judgeAlertMsg(Activity activity, String alertMsg) {
		if (StringUtils.isEmpty(alertMsg)) {
			return;
		}
		final CenterPopupWindow popup = new CenterPopupWindow(activity, true, true);
		popup.showPopup(popup.getContentView());
		popup.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popup.getContent().setText(alertMsg);
		// Only the right button is wired here; any other button keeps whatever behavior
		// CenterPopupWindow gives it.
		popup.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
	}
}
