/*
 * Sets a button's label from a string resource and its clickability; passing true as enable makes
 * the button unclickable.
 */
package com.pelvolix.mlds.business.train.controller;

import android.widget.Button;

import com.pelvolix.mlds.common.utils.ResourceUtils;

public class StatusManage {
	
	public static void dispalyBtnOpt(Button btn_opt, int id ,boolean enable){
		btn_opt.setText(ResourceUtils.getString(id));
		btn_opt.setClickable(!enable);
	}
	
}
