/*
 * Static helpers for showing users: opening the profile screen from a JSON response, loading an
 * avatar with the default user drawable and a circle radius from dimens, and setting the role
 * badge on an avatar. The badge depends on community type, permission and talent flag, all
 * compared as strings.
 */
package com.pelvolix.mlds.common.base.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.business.person.view.MyInfoActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class UserInfoController {
	// 是否是行家
	private static final String IS_TALENT = "1";
	// 社区类型
	private static final String COMMUNITY_TYPE_OPEN = "1";
	private static final String COMMUNITY_TYPE_CLASS = "2";
	// 用户权限
	private static final String USER_PERMISSION_ONE = "0";
	private static final String USER_PERMISSION_TWO = "1";

	/**
	 * 跳转到个人信息页面
	 * 
	 * @param response
	 */
	public static void userInfoCallBack(Context context,String response) {
		// Parses the response into a UserInfo and passes it to MyInfoActivity through
		// ActivityUtils.
		UserInfo info = JsonUtils.parseToObjectBean(response, UserInfo.class);
		ActivityUtils.startActivity(context,
				MyInfoActivity.class, info);

	}

	/**
	 * 加载头像Url
	 *
	 * @param imageView
	 * @param url
	 */
	public static void loadingUserInfoUrl(ImageView imageView, String url) {
		// Same drawable for all three display-option slots, plus the radius from
		// R.dimen.user_logo_circle_radius cast to int, which truncates, e.g. 24.5 to 24.
		ZXYApplication.imageLoader.displayImage(url, imageView,
				ImageLoaderHelper.configDisplay(R.drawable.default_user,R.drawable.default_user,R.drawable.default_user,
						(int) ResourceUtils.getDimens(R.dimen.user_logo_circle_radius)));
	}

	/**
	 * 头像上显示标签背景
	 *
	 * @param communityType
	 *            标示开放还是班级
	 * @param isTalent
	 *            是否是行家，老师
	 * @param permission
	 *            是否是管理，助教
	 * @param openTag
	 *            开放标签
	 */
	public static void showLogoTagBg(String communityType, String isTalent,
			String permission, ImageView openTag) {
		// A null or empty type hides the badge but keeps its space, since INVISIBLE is used.
		if (StringUtils.isEmpty(communityType)) {
			openTag.setVisibility(View.INVISIBLE);
			return;
		}
		// Open community: permission "0" shows the manager badge whatever isTalent is; permission
		// "1" with isTalent "1" shows the master badge; anything else hides it, e.g. permission
		// "1" with isTalent "0".
		if (StringUtils.isEquals(communityType, COMMUNITY_TYPE_OPEN)) {
			// 开放圈子 管理/行家
			if (StringUtils.isEquals(permission, USER_PERMISSION_ONE)) {//推荐行家/助教
				openTag.setVisibility(View.VISIBLE);
				openTag.setBackgroundResource(R.drawable.community_user_bg_manager);
			} else if (StringUtils.isEquals(permission, USER_PERMISSION_TWO)
					&& StringUtils.isEquals(isTalent, IS_TALENT)) {
				openTag.setVisibility(View.VISIBLE);
				openTag.setBackgroundResource(R.drawable.community_user_bg_master);
			} else {
				openTag.setVisibility(View.INVISIBLE);
			}
		} else if (StringUtils.isEquals(communityType, COMMUNITY_TYPE_CLASS)) {
			// 班级圈子 老师/教练
			if (StringUtils.isEquals(permission, USER_PERMISSION_ONE)) {
				openTag.setVisibility(View.VISIBLE);
				openTag.setBackgroundResource(R.drawable.community_user_bg_teacher);
			} else if (StringUtils.isEquals(permission, USER_PERMISSION_TWO)
					&& StringUtils.isEquals(isTalent, IS_TALENT)) {
				openTag.setVisibility(View.VISIBLE);
				openTag.setBackgroundResource(R.drawable.community_user_bg_insructor);
			} else {
				openTag.setVisibility(View.INVISIBLE);
			}
		}
	}
}
