/*
 * Static helpers for one talk list item. displayUserInfo sets the author's badge background and
 * loads the avatar into the holder's views. userLogoClickListener makes an avatar tap send a
 * personal-info request for that author through the fragment's request handle.
 */
package com.pelvolix.mlds.business.community.controller;

import android.view.View;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.CommunityTalkBean;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 *
 * 处理数据
 */
public class TalkAuthorDao {
    /**
     * 显示用户身份标识和头像
     *
     * @param holder
     * @param communityBean
     * @param bean
     */
    public static void displayUserInfo(CommunityBean communityBean, CommunityTalkBean bean, TalkHolder holder) {


        // For a company community (is_company "0"), the badge is chosen as if the community type
        // were "1". Otherwise the community's own type is used, or "" when communityBean is null.
        if (communityBean != null && communityBean.getIs_company() != null && communityBean.getIs_company().equals("0")) {
            UserInfoController.showLogoTagBg(communityBean == null ? "" : "1", bean.getIs_talent(), bean.getPermission(), holder.userType);
        } else {
            UserInfoController.showLogoTagBg(communityBean == null ? "" : communityBean.getCommunity_type(), bean.getIs_talent(), bean.getPermission(), holder.userType);
        }

        // 3.图片
        UserInfoController.loadingUserInfoUrl(holder.logo, bean.getHead_photo());

    }

    /**
     * Head_photo后面的小图标
     *
     * @param community_type 小区类型
     * @param permission
     * @param userType
     */
    private static void showLogoTagBg(String community_type, String permission, ImageView userType) {
        // For type "0", permission "0" gets the manager badge and any other permission gets -1.
        // For type "1", "0" gets manager, "1" gets master and anything else gets -1. Other types
        // leave the background unchanged.
        if (StringUtils.isEquals(community_type, "0")) {// 开放
            if (StringUtils.isEquals(permission, "0")) {// 管理员显示
                userType.setBackgroundResource(R.drawable.community_user_bg_manager);
            } else {// 用户显示
                userType.setBackgroundResource(-1);
            }
        } else if (StringUtils.isEquals(community_type, "1")) {// 会员管理
            if (StringUtils.isEquals(permission, "0")) {// 管理员
                userType.setBackgroundResource(R.drawable.community_user_bg_manager);
            } else if (!StringUtils.isEquals(permission, "0") && StringUtils.isEquals(permission, "1")) {
                userType.setBackgroundResource(R.drawable.community_user_bg_master);
            } else {// 用户显示
                userType.setBackgroundResource(-1);
            }
        }
    }

    /** 用户头像的点击事件 */
    public static void userLogoClickListener(final BaseCommunityTalkFragment talkFragment, final CommunityTalkBean bean, TalkHolder holder) {
        holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Callback tag 4 lets the fragment's response handling recognise this reply as the
                // personal-info result for bean's user id.
                talkFragment.getRequestHandle().sendRequest(RequestTask.getUrl("user/personalInfoDetail"), CommunityRequestParams.userInfo(bean.getUser_id()), MapParamsUtils.callbackTag(4));
            }
        });
    }

}
