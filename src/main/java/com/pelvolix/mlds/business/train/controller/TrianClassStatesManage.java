/*
 * Sets the action button for classes past sign-up and defines the class-status tests: "2" is
 * sign-up, "3" is in progress and "4" is ended.
 */
package com.pelvolix.mlds.business.train.controller;

import android.widget.Button;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class TrianClassStatesManage extends StatusManage{
	/**
	 * Both in-progress and ended make the button unclickable with the disabled colour. Status "2",
	 * or any other code, leaves the button as it was, since sign-up is handled by
	 * TrainClassRoleManage before it delegates here.
	 */
	public static void displayBtnStatus(Button btn_opt, TrainClassDetail bean) {
		if(isStart(bean.getClass_status())){
			dispalyBtnOpt(btn_opt,R.string.train_status_start,true);
			btn_opt.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
		}else if(isEnd(bean.getClass_status())){
			dispalyBtnOpt(btn_opt,R.string.train_status_end,true);
			btn_opt.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
		}
	}
	
	/**
	 * 是否是报名中
	 * @param classStatus
	 * @return
	 */
	public static boolean isSignUp(String classStatus){
		return StringUtils.isEquals(classStatus, "2");
	}
	
	/**
	 * 是否是进行中
	 * @param classStatus
	 * @return
	 */
	public static boolean isStart(String classStatus){
		return StringUtils.isEquals(classStatus, "3");
	}
	
	/**
	 * 是否是已结束
	 * @param classStatus
	 * @return
	 */
	public static boolean isEnd(String classStatus){
		return StringUtils.isEquals(classStatus, "4");
	}
}
