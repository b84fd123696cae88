/*
 * Turns the role code strings carried in community data into yes/no checks. Each predicate is true
 * only when StringUtils reports the input as not empty and it equals that predicate's own code.
 */
package com.pelvolix.mlds.business.community.controller;

import com.pelvolix.mlds.common.utils.StringUtils;

public class UserRole {
	/**
	 * The codes are compared as strings, so only exactly "1", "0" or "2" can match; "01" or " 1"
	 * matches none.
	 */
	public static final String IS_MEMBER = "1";
	public static final String IS_NOT_MEMBER = "0";
	public static final String IS_ADMIN = "2";

	public static boolean isMember(String result) {
		boolean flag =false;
		if(!StringUtils.isEmpty(result)&&StringUtils.isEquals(result, IS_MEMBER)) {
			flag =true;
		}
		return flag;
	}
	
	public static boolean isNotMember(String result) {
		boolean flag =false;
		if(!StringUtils.isEmpty(result)&&StringUtils.isEquals(result, IS_NOT_MEMBER)) {
			flag =true;
		}
		return flag;
	}
	
	public static boolean isAdmin(String result) {
		boolean flag =false;
		if(!StringUtils.isEmpty(result)&&StringUtils.isEquals(result, IS_ADMIN)) {
			flag =true;
		}
		return flag;
	}
}
