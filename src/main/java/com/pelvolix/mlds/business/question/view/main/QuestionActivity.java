/*
 * Hosts the Q&A home screen as an Activity: a bottom tab group over fragments, a topic-choosing
 * drawer and a scroll-to-top button. Recommendation data is requested through QRecomController
 * once, on the first window-focus change after initEvent arms a flag. setRecomData picks the first
 * screen from the result. On a first visit with both lists non-empty, it shows
 * RecomTopicPopupWindow, whose dismiss callback either stores a per-user "_checkFirst" preference
 * and reveals the content or finishes the activity. Otherwise, on a first visit with an empty
 * list, a "not opened" layout replaces the tabs.
 */
package com.pelvolix.mlds.business.question.view.main;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.view.firstpage.FirstPageDrawerListener;
import com.pelvolix.mlds.business.question.base.DeDrawerLayout;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.controller.recom.QRecomController;
import com.pelvolix.mlds.business.question.view.expert.QTopicChooseView;
import com.pelvolix.mlds.business.question.view.home.QHomeFragment;
import com.pelvolix.mlds.business.question.view.recom.RecomTopicPopupWindow;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 功    能：问答主页
 */

public class QuestionActivity extends SimpleActivity implements RecomTopicPopupWindow.DismissControll {
    private DeDrawerLayout drawerBaseLayout;
    private SimpleRadioGroup mRadioGroup;
    private View flayQuestion;
    private View bottomLayout; //底部tabRadio按钮
    private View toTopView;
    private QuestionTitleView titleView;
    private QRecomController recomController;
    private QTopicChooseView qTopicChooseView;
    private View noOpenQuestionLayout;

    @Override
    protected void initView() {
        titleView = (QuestionTitleView) findViewById(R.id.titleView);
        drawerBaseLayout = (DeDrawerLayout) findViewById(R.id.drawerBaseLayout);
        mRadioGroup = (SimpleRadioGroup) findViewById(R.id.rgQuestion);
        flayQuestion = findViewById(R.id.flayQuestion);
        qTopicChooseView = (QTopicChooseView) baseView.findViewById(R.id.qTopicChooseView);
        noOpenQuestionLayout = baseView.findViewById(R.id.noOpenQuestionLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        toTopView = findViewById(R.id.toTopView);
    }

    @Override
    protected void initEvent() {
        mRadioGroup.setFragment();
        // The to-top handler casts fragment 0 to QHomeFragment, so the first tab's fragment must
        // be of that type.
        mRadioGroup.setCurrentItem(0);
        // Arms the one-shot recommendation request in onWindowFocusChanged.
        firstLoadDatas = true;

        drawerBaseLayout.setDrawerView(qTopicChooseView);
        // Locked closed, so swipe gestures can't open the drawer.
        drawerBaseLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerBaseLayout.setDrawerListener(new FirstPageDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // A clickable view consumes its touches, so taps on the open drawer don't fall
                // through to the content beneath it.
                qTopicChooseView.setClickable(true);
            }
        });
        toTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty fragment array before indexing element 0.
                if (mRadioGroup != null && mRadioGroup.getFragments().length > 0) {
                    ((QHomeFragment) mRadioGroup.getFragments()[0]).toTop();
                }
            }
        });
    }

    private boolean firstLoadDatas;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This callback fires on every focus change; the flag limits the request to the first one.
        // The flag is cleared even without network, so this activity never retries.
        if (firstLoadDatas) {
            firstLoadDatas = false;

            if (PhoneUtils.isNetworkOk(this)) {
                // The controller exists only after this point, so getController returns null
                // before the first focus change or when there was no network.
                recomController = new QRecomController(this);
                recomController.requestRecomData();
            } else {
                ToastUtils.show(this, preStr(R.string.common_network_wrong));
            }
        }
    }


    public void setRecomData(boolean checkFirst, List<QTopicBean> qTopicBeanList, List<QExpertBean> qExpertBeanList) {
        if (checkFirst) { //第一次打开应用
            // Both lists must be non-empty. For example, 3 topics with 0 experts takes the "not
            // opened" branch.
            if (!ListUtils.isEmpty(qTopicBeanList) && !ListUtils.isEmpty(qExpertBeanList)) {
                RecomTopicPopupWindow topicPopupWindow = new RecomTopicPopupWindow(this);
                topicPopupWindow.setRecomList(qTopicBeanList, qExpertBeanList);
                topicPopupWindow.setTopicView();
                topicPopupWindow.setDismissControll(this);
                topicPopupWindow.showPopup(topicPopupWindow.getContentView());
            } else {
                // 用户问答权限没开放
                noOpenQuestionLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the tab bar's space in the layout, while GONE removes the
                // content area entirely.
                mRadioGroup.setVisibility(View.INVISIBLE);
                flayQuestion.setVisibility(View.GONE);
                titleView.getAskAddImg().setVisibility(View.INVISIBLE);
                titleView.getSearchImg().setVisibility(View.INVISIBLE);
            }
        } else { //不是第一次打开应用
            flayQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.question_activity_layout;
    }

    @Override
    public SimpleActivity.SimpleControllerImpl getController() {
        // Can be null; see where recomController is first assigned in onWindowFocusChanged.
        return recomController;
    }

    @Override
    public void controllHandler(boolean isAttentData) {
        if (isAttentData) {
            PreferencesUtils.putString(DataSupport.findLast(UserBean.class).getMy_id() + "_checkFirst", "1");
            flayQuestion.setVisibility(View.VISIBLE);
        } else {
            ActivityUtils.finishActivity(mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public QTopicChooseView getqTopicChooseView() {
        return qTopicChooseView;
    }

    public DrawerLayout getDrawerBaseLayout() {
        return drawerBaseLayout;
    }

    public SimpleRadioGroup getmRadioGroup() {
        return mRadioGroup;
    }

    /**
     * A scroll state of 0 (idle in both AbsListView and RecyclerView) shows the bottom tabs; any
     * other value, such as while a list scrolls, hides them.
     */
    public void hideView(int scrollState) {
        if (scrollState == 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public View getToTopView() {
        return toTopView;
    }
}
