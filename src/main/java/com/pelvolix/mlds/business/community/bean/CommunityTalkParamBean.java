/*
 * Bundles the user, community, identity-check result, owning talk fragment and a tab tag into one
 * Serializable object to pass as a single parameter. The constructor fills all five values at
 * once, and each can also be replaced later through its setter.
 */
package com.pelvolix.mlds.business.community.bean;

import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.common.base.bean.UserBean;

import java.io.Serializable;

/**
 * 朋友圈 - 传递参数
 */
public class CommunityTalkParamBean implements Serializable{
    /**
     * Fixed at 1; changing it breaks reading instances written under the old value.
     */
    private static final long serialVersionUID = 1L;

    private UserBean userBean;
    private CommunityBean communityBean;
    private JudgeIdentityBean judgeIdentityBean;
    private BaseCommunityTalkFragment communityTalkFragment;
    /**
     * Plain int; neither the constructor nor the setter checks its range.
     */
    private int tabTag;

    /**
     * The argument order differs from the field order: the fragment comes first and the tab tag
     * last, so callers must pass values in this order.
     */
    public CommunityTalkParamBean(BaseCommunityTalkFragment communityTalkFragment, UserBean userBean,
                                  CommunityBean communityBean, JudgeIdentityBean judgeIdentityBean,
                                  int tabTag) {
        this.userBean = userBean;
        this.communityBean = communityBean;
        this.judgeIdentityBean = judgeIdentityBean;
        this.communityTalkFragment = communityTalkFragment;
        this.tabTag = tabTag;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public CommunityBean getCommunityBean() {
        return communityBean;
    }

    public void setCommunityBean(CommunityBean communityBean) {
        this.communityBean = communityBean;
    }

    public JudgeIdentityBean getJudgeIdentityBean() {
        return judgeIdentityBean;
    }

    public void setJudgeIdentityBean(JudgeIdentityBean judgeIdentityBean) {
        this.judgeIdentityBean = judgeIdentityBean;
    }

    public BaseCommunityTalkFragment getCommunityTalkFragment() {
        return communityTalkFragment;
    }

    public void setCommunityTalkFragment(BaseCommunityTalkFragment communityTalkFragment) {
        this.communityTalkFragment = communityTalkFragment;
    }

    public int getTabTag() {
        return tabTag;
    }

    public void setTabTag(int tabTag) {
        this.tabTag = tabTag;
    }
}
