/*
 * Sets the training-class action button from the user's enrolment status while the class is in
 * sign-up, and defines the status-code tests. The user status codes are "0" (or empty) not signed
 * up, "1" waiting, "2" checked, "3" passed, "4" refused and "5" given up; a receipt state of "1"
 * means a receipt is needed. CurrentUserRoleManage uses the same tests to pick a screen.
 */
package com.pelvolix.mlds.business.train.controller;

import android.widget.Button;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class TrainClassRoleManage extends StatusManage{

	public static void displayBtnStatus(Button btn_opt, TrainClassDetail bean) {

		// Only class status "2" consults the user status; any other class status is handed to
		// TrianClassStatesManage, which changes the button only for "3" or "4".
		if(TrianClassStatesManage.isSignUp(bean.getClass_status())){
			if(isNotSignUp(bean.getUser_status())){
				dispalyBtnOpt(btn_opt,R.string.train_status_sign_up,false);
			}else if(isWaitConfirm(bean.getUser_status())){
				dispalyBtnOpt(btn_opt,R.string.train_status_confirm,false);
			}else if(isCheck(bean.getUser_status())){
				dispalyBtnOpt(btn_opt,R.string.train_status_check,true);
				btn_opt.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
			}else if(isPass(bean.getUser_status())){
				String receipt_state = bean.getReceipt_state();
				if(isNeedReceiptState(receipt_state)){
					dispalyBtnOpt(btn_opt,R.string.train_status_need_receipt,false);
				}else{
					dispalyBtnOpt(btn_opt,R.string.train_status_pass,true);
				}
			}else if(isRefusal(bean.getUser_status())){
				dispalyBtnOpt(btn_opt,R.string.train_status_refusal,true);
				btn_opt.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
			}else if(isGiveUp(bean.getUser_status())){
				dispalyBtnOpt(btn_opt,R.string.train_status_give_up,true);
			}
		}else{
			TrianClassStatesManage.displayBtnStatus(btn_opt, bean);
		}

	
	}

	/**
	 * 未报名
	 */
	public static boolean isNotSignUp(String isApplied){
		// An empty status counts as not signed up, as does "0".
		return StringUtils.isEquals("0", isApplied) ||StringUtils.isEmpty(isApplied);
	}
	
	
	/**
	 * 待审核
	 * @param isApplied
	 * @return
	 */
	public static boolean isWaitConfirm(String isApplied){
		return StringUtils.isEquals("1", isApplied);
	}
	
	/**
	 * 已审核
	 * @param isApplied
	 * @return
	 */
	public static boolean isCheck(String isApplied){
		return StringUtils.isEquals("2", isApplied);
	}
	
	/**
	 * 通过
	 * @param isApplied
	 * @return
	 */
	public static boolean isPass(String isApplied){
		return StringUtils.isEquals("3", isApplied);
	}
	
	
	
	/**
	 * 不通过
	 * @param isApplied
	 * @return
	 */
	public static boolean isRefusal(String isApplied){
		return StringUtils.isEquals("4", isApplied);
	}
	
	/**
	 * 已放弃
	 * @param isApplied
	 * @return
	 */
	public static boolean isGiveUp(String isApplied){
		return StringUtils.isEquals("5", isApplied);
	}
	
	public static boolean isNeedReceiptState(String receiptState){
		return StringUtils.isEquals("1", receiptState);
	}
}
