/*
 * Decides which activity opens when a community is tapped. It parses the identity JSON and puts
 * both the identity bean and a CommunityBean built from it into the map that becomes the launch
 * extras. A closed community shows a notice and opens nothing. A community with is_company "0"
 * opens the talk page directly. Every other case is routed by the user's role and the community
 * status.
 */
package com.pelvolix.mlds.business.community.controller;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.view.CommunityDetailActivity;
import com.pelvolix.mlds.business.community.view.CommunityTalkActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CommunityDetails {
    /**
     * 点击跳转事件
     *
     * @param context
     * @param res
     * @param json
     */
    public static void detialsController(Context context, Map<String, Object> res, String json) {
        // When the map is empty, a new one is used. Otherwise the caller's map is modified in
        // place.
        if (MapUtils.isEmpty(res)) {
            res = new HashMap<>();
        }
        JudgeIdentityBean identityBean = JsonUtils.parseToObjectBean(json, JudgeIdentityBean.class);
        res.put("judge_identity", identityBean);
        // setBean reuses any CommunityBean already stored under "obj", so values the caller put in
        // it survive unless overwritten.
        res.put("obj", setBean(res, identityBean));

        // The closed check runs before the company check, so a closed company community also stops
        // here.
        if (isColse(context, identityBean)) return;// 如果是0状态跳出所有的条件 否则往下走

        if (!StringUtils.isEmpty(identityBean.getIs_company()) && StringUtils.isEquals(identityBean.getIs_company(), "0")) {// 如果是企业内社群直接跳转到聊天页面
            intoTalk(context, res);
        } else {
            doUserRole(context, identityBean, res);// 再根据用户角色跳转到相对应的页面
        }
    }

    /**
     * @param res
     * @param identityBean
     * @return
     */
    public static CommunityBean setBean(Map<String, Object> res, JudgeIdentityBean identityBean) {
        CommunityBean bean = null;
        // The cast assumes anything stored under "obj" is a CommunityBean.
        if (res.get("obj") != null) {
            bean = (CommunityBean) res.get("obj");
        } else {
            bean = new CommunityBean();
        }

        // my_id is copied only when non-empty, so an existing id is kept when the JSON has none.
        // The other fields are always overwritten, even with null.
        if (!StringUtils.isEmpty(identityBean.getMy_id())) {
            bean.setMy_id(identityBean.getMy_id());
        }
        bean.setCate_type(identityBean.getCreate_time());
        bean.setCommunity_type(identityBean.getCommunity_type());
        bean.setName(identityBean.getName());
        bean.setCover(identityBean.getCover());
        bean.setDescription(identityBean.getDescription());
        return bean;
    }

    /**
     * 如果是0状态跳出所有的条件
     *
     * @param identityBean
     */
    public static boolean isColse(Context context, JudgeIdentityBean identityBean) {
        // Only the status "0" counts as closed. An empty or null status falls through to routing.
        if (CommunityStatus.isColse(identityBean.getStatus())) {
            clolseDialog(context, R.string.colsed_community);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前用户身份并且跳转入对应的页面
     *
     * @param context
     * @param identityBean 登陆者信息
     * @param map
     */
    public static void doUserRole(Context context, JudgeIdentityBean identityBean, Map<String, Object> map) {
        // A non-member goes to the detail page. A member goes to detail when status is "1" and to
        // talk when it is "2", and nothing opens for other statuses. An admin goes to talk. Any
        // other identity opens nothing.
        if (UserRole.isNotMember(identityBean.getIdentity())) {// 非成员需要跳入详情关注
            intoDetail(context, map);
        } else {
            if (UserRole.isMember(identityBean.getIdentity())) {// 成员身份

                if (CommunityStatus.isCheck(identityBean.getStatus())) {
                    intoDetail(context, map);
                } else if (CommunityStatus.isOpen(identityBean.getStatus())) {
                    intoTalk(context, map);
                }
            } else if (UserRole.isAdmin(identityBean.getIdentity())) {// 管理员
                intoTalk(context, map);
            }
        }
    }


    public static void intoDetail(Context context, Map<String, Object> map) {
        ActivityUtils.startActivity(context, CommunityDetailActivity.class, map);
    }
    public static void intoTalk(Context context, Map<String, Object> map) {
        ActivityUtils.startActivity(context, CommunityTalkActivity.class, map);
    }

    /**
     * @param context
     * @param contentId
     */
    public static void clolseDialog(final Context context, int contentId) {
        // The popup is shown first and then filled in. Its right button only closes it.
        final CenterPopupWindow pw = new CenterPopupWindow(context, true, true);
        pw.showPopup(pw.getContentView());
        pw.setContentLines(1);
        pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        pw.getContent().setText(ResourceUtils.getString(contentId));
        pw.getRightBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

}
