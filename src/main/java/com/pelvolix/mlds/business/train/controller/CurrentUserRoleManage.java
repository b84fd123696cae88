/*
 * Routes the user to a training-class screen based on the class detail's identity, user status and
 * receipt state, and supplies the identity-code tests it uses. Every path passes the detail bean
 * under "train_class_detail"; only the detail-tab paths add "entrance" = "1".
 */
package com.pelvolix.mlds.business.train.controller;

import android.app.Activity;

import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.business.train.view.TrainSignUpActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CurrentUserRoleManage {
	/**
	 * Branch order matters: any identity other than "0" goes straight to TrainDetailTabActivity,
	 * while a "0" identity reaches it only with user status "3" and a receipt state other than
	 * "1". Every other case opens TrainSignUpActivity, for example status "3" with receipt "1", or
	 * status "0".
	 */
	public static void intoDetail(Activity activity,
			TrainClassDetail train_class_detail) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("train_class_detail",train_class_detail);
		if(!isStudent(train_class_detail.getIdentity())){
			params.put("entrance", "1");
			ActivityUtils.startActivity(activity,
					TrainDetailTabActivity.class, params);
		}else if(TrainClassRoleManage.isPass(train_class_detail.getUser_status())
				&&!TrainClassRoleManage.isNeedReceiptState(train_class_detail.getReceipt_state())){
			params.put("entrance", "1");
			ActivityUtils.startActivity(activity,
					TrainDetailTabActivity.class, params);
		}else if(TrainClassRoleManage.isPass(train_class_detail.getUser_status())&&
				TrainClassRoleManage.isNeedReceiptState(train_class_detail.getReceipt_state())){
			ActivityUtils.startActivity(activity,
					TrainSignUpActivity.class, params);
		}else if(TrainClassRoleManage.isNotSignUp(train_class_detail.getUser_status())){
			ActivityUtils.startActivity(activity,
					TrainSignUpActivity.class, params);
		}else {
			ActivityUtils.startActivity(activity,
					TrainSignUpActivity.class, params);
		}
		
	}
	
	public static boolean isStudent(String ident){
		return StringUtils.isEquals(ident, "0");
	}
	
	public static boolean isLecturer(String ident){
		return StringUtils.isEquals(ident, "1");
	}
	
	public static boolean isAdministrator(String ident){
		return StringUtils.isEquals(ident, "2");
	}
	
}
