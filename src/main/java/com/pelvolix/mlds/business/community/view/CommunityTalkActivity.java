/*
 * Shows the posts of one community in four tabs (dynamic, replies to me, my posts and collected),
 * with action-bar icons to publish a post and to open a member list. onCreate reads the community
 * bean and identity bean from the intent, then initView builds the tabs. Each tab fragment is
 * created on its first selection, given the same bean, identity bean and entrance value, and
 * recorded as currentFragment. The keyboard listener reads currentFragment to decide whether the
 * tab bar stays visible. onClick routes the friend icon by the identity bean's company flag,
 * community type and role.
 */
package com.pelvolix.mlds.business.community.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.controller.UserRole;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.AnimUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子说说
 *
 */
public class CommunityTalkActivity extends BaseActionbarActivity implements
        View.OnClickListener {

    /**
     * Static reference to the most recently created instance, assigned before the base class
     * onCreate runs.
     */
    public static Activity context;

    private View baseView;
    private RadioGroup mRgHost;// 标题导航
    private RadioGroupFragmentManager manager;// 切换工具类

    // 发表修改图标
    private ImageView editBar;
    // 同学图标
    private ImageView friendBar;

    // 动态
    private Fragment dynamicTalkFragment;
    // 回复我的
    private Fragment replyMyTalkFragment;
    // 我的说说
    private Fragment myTalkFragment;
    // 收藏
    private Fragment collectTalkFragment;

    /**
     * Fragment of the selected tab, set by the radio listener and read by the keyboard listener;
     * it is non-null once the performClick in initView has run.
     */
    private BaseCommunityTalkFragment currentFragment;

    // 意图传的数据
    public CommunityBean bean;// 用于传入说说
    private JudgeIdentityBean judgeIdentityBean;// 用于穿圈子角色

    /**
     * Passed unchanged to every tab fragment's setDatas, and nothing in this class changes it from
     * 0.
     */
    private int entrance = 0;// 用于传说说 似乎永远为0

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        // Intent data and baseView are set before super.onCreate, so both are in place when the
        // base class runs; getBaseView and actionBarTitle read these fields.
        getIntentData();
        baseView = InflaterUtils.inflater(this,
                R.layout.community_activity_talk_main);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        initView();
    }

    private void getIntentData() {
        // 获取intent传的值
        judgeIdentityBean = (JudgeIdentityBean) getIntent().getSerializableExtra(
                "judge_identity");
        // The community under key "obj" is passed to every tab, to the publish screen and to the
        // member list screens.
        bean = (CommunityBean) getIntent().getSerializableExtra("obj");
    }

    private void initView() {

        // The shared send button is hidden here; the edit and friend icons below are shown in its
        // place.
        findViewById(R.id.send_btn).setVisibility(View.GONE);

        // 发表修改
        editBar = (ImageView) this.findViewById(R.id.iv_edit);
        // 好友图标
        friendBar = (ImageView) this.findViewById(R.id.iv_friend);

        editBar.setVisibility(View.VISIBLE);
        friendBar.setVisibility(View.VISIBLE);

        editBar.setOnClickListener(this);
        friendBar.setOnClickListener(this);

        // All four tabs swap their fragments into the frg_schedule_main container.
        manager = new RadioGroupFragmentManager(getSupportFragmentManager(),
                R.id.frg_schedule_main);

        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        if (dynamicTalkFragment == null) {// 动态
                            dynamicTalkFragment = new CommunityByDynamicTalkFragment();
                            ((CommunityByDynamicTalkFragment) dynamicTalkFragment)
                                    .setDatas(bean, judgeIdentityBean, entrance);
                        }
                        manager.switchFragments(dynamicTalkFragment);
                        currentFragment = (BaseCommunityTalkFragment) dynamicTalkFragment;
                        break;
                    case R.id.rb2:
                        if (replyMyTalkFragment == null) {// 回复我的
                            replyMyTalkFragment = new CommunityByReplyMyTalkFragment();
                            ((CommunityByReplyMyTalkFragment) replyMyTalkFragment)
                                    .setDatas(bean, judgeIdentityBean, entrance);
                        }
                        manager.switchFragments(replyMyTalkFragment);
                        currentFragment = (BaseCommunityTalkFragment) replyMyTalkFragment;
                        break;
                    case R.id.rb3:
                        if (myTalkFragment == null) {// 我的说说
                            myTalkFragment = new CommunityByMyTalkFragment();
                            ((CommunityByMyTalkFragment) myTalkFragment)
                                    .setDatas(bean, judgeIdentityBean, entrance);
                        }
                        manager.switchFragments(myTalkFragment);
                        currentFragment = (BaseCommunityTalkFragment) myTalkFragment;
                        break;
                    case R.id.rb4:
                        if (collectTalkFragment == null) {// 收藏
                            collectTalkFragment = new CommunityByCollectTalkFragment();
                            ((CommunityByCollectTalkFragment) collectTalkFragment)
                                    .setDatas(bean, judgeIdentityBean, entrance);
                        }
                        manager.switchFragments(collectTalkFragment);
                        currentFragment = (BaseCommunityTalkFragment) collectTalkFragment;
                        break;
                }
            }
        });
        // Tapping the first radio child fires the listener, which creates the dynamic tab and sets
        // currentFragment before the keyboard listener below can read it.
        mRgHost.getChildAt(0).performClick();

        // 处理输入框问题
        HiddenKeyBookLayout keyBookLayout = (HiddenKeyBookLayout) findViewById(R.id.HiddenKeyBookLayout);

        keyBookLayout.setOnResizeListener(new HiddenKeyBookLayout.InputListener() {

            @Override
            public void OnInputListener(boolean isHideInput) {
                // With the keyboard hidden, the tab bar is shown. With it open, the bar is hidden
                // only while the current fragment's optLayout is visible, and shown otherwise. If
                // optLayout is null, the bar's visibility is left as it was.
                if (isHideInput) {
                    mRgHost.setVisibility(View.VISIBLE);
                } else {
                    if (currentFragment.optLayout != null) {
                        if (currentFragment.optLayout.getVisibility() == View.VISIBLE) {
                            mRgHost.setVisibility(View.GONE);
                        } else {
                            mRgHost.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 发表圈子说说
            case R.id.iv_edit:
                // The community is added only when present. The publish screen is started from the
                // current page fragment with request code 20, so its result is delivered to that
                // fragment rather than to this activity.
                Map<String, Object> map = new HashMap<String, Object>();
                if (bean != null) {
                    map.put("serializeEntity", bean);
                }
                manager.getmCurrentPage().startActivityForResult(
                        ActivityUtils.setIntent(this, SendTalkActivity.class,
                                map), 20);
                AnimUtils.inAnim(this);
                break;

            // 校友
            case R.id.iv_friend:
                // Both member screens receive the community under "serializeEntity" and the
                // identity bean under "judge_identity".
                Map<String, Object> map2 = new HashMap<String, Object>();
                map2.put("serializeEntity", bean);
                map2.put("judge_identity", judgeIdentityBean);
                // 公共没有
                if (judgeIdentityBean.getIs_company().equals("0")) {
                    ActivityUtils.startActivity(this,
                            ClassmateListActivity.class, map2);
                } else {
                    if (judgeIdentityBean.getCommunity_type().equals("1")) {
                        intoActivity(map2);
                    } else {
                        ActivityUtils.startActivity(this,
                                ClassmateListActivity.class, map2);
                    }
                }

                break;
        }
    }

    /**
     * 根据用户角色处理跳转
     *
     * @param map2
     */
    private void intoActivity(Map<String, Object> map2) {
        // Only an identity that UserRole.isAdmin accepts reaches the member pager; everyone else
        // gets the classmate list with the same map.
        if (UserRole.isAdmin(judgeIdentityBean.getIdentity())) { // 管理员
            ActivityUtils.startActivity(this, MemberPagerActivity.class, map2);
        } else {
            ActivityUtils.startActivity(this, ClassmateListActivity.class, map2);
        }
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        // Appending "" turns a null name into the text "null" instead of passing a null title.
        return bean.getName() + "";
    }

}
