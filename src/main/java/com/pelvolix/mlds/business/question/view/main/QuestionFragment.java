/*
 * Shows the Q&A home as a fragment inside MainActivity. It has a tab pager built from three array
 * resources, the topic drawer and a scroll-to-top button. Recommendation data is requested through
 * QRecomController on the first onResume, and again whenever the fragment is shown after being
 * hidden. The firstLoadDatas flag gates both requests. setRecomData follows the same first-visit
 * popup flow as the activity version. The decline branch switches MainActivity to its home tab
 * instead of closing anything. The static currentViewPagerPostion exposes the selected page.
 */
package com.pelvolix.mlds.business.question.view.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.FirstPageDrawerListener;
import com.pelvolix.mlds.business.question.base.DeDrawerLayout;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.controller.recom.QRecomController;
import com.pelvolix.mlds.business.question.view.expert.QExpertFragment;
import com.pelvolix.mlds.business.question.view.expert.QTopicChooseView;
import com.pelvolix.mlds.business.question.view.home.QHomeAllQuestionFragment;
import com.pelvolix.mlds.business.question.view.home.QHomeAttentionFragment;
import com.pelvolix.mlds.business.question.view.recom.RecomTopicPopupWindow;
import com.pelvolix.mlds.business.question.view.topic.QTopicFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.myview.viewpager.PagerSlidingTabStrip;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class QuestionFragment extends SimpleFragment implements RecomTopicPopupWindow.DismissControll, TabsPagerCallBack {
    private DeDrawerLayout drawerBaseLayout;
    private View toTopView;
    private View viewPager;
    private View noOpenQuestionLayout;
    /**
     * Lets onResume start the first request once; later requests come from onHiddenChanged.
     */
    private boolean firstRunFragment; //是否是第一次加载Fragment
    private QuestionTitleView titleView;
    private SimpleFragmentPagerAdapter tabAdapter;
    private QRecomController recomController;
    private QTopicChooseView qTopicChooseView;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Static, so it is shared by every instance; initEvent resets it to 0 and each page selection
     * overwrites it.
     */
    public static int currentViewPagerPostion;

    @Override
    protected void initView() {
        titleView = (QuestionTitleView) baseView.findViewById(R.id.titleView);
        drawerBaseLayout = (DeDrawerLayout) baseView.findViewById(R.id.drawerBaseLayout);
        viewPager = baseView.findViewById(R.id.pager);
        qTopicChooseView = (QTopicChooseView) baseView.findViewById(R.id.qTopicChooseView);
        noOpenQuestionLayout = baseView.findViewById(R.id.noOpenQuestionLayout);
        toTopView = baseView.findViewById(R.id.toTopView);
        tabStrip = (PagerSlidingTabStrip)baseView.findViewById(R.id.tabs);
    }

    @Override
    protected void initEvent() {
        currentViewPagerPostion = 0;
        // Built before BaseTabsPager, because setAdapter hands out this adapter and would return
        // null before this assignment.
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
                new SimpleTabBean(
                        R.array.question_model_tab,
                        R.array.question_model_class,
                        R.array.question_model_tag));

        BaseTabsPager tabsPager = new BaseTabsPager(baseView, QuestionFragment.this);
        tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentViewPagerPostion = position;
                // The to-top button is hidden on every page switch.
                getToTopView().setVisibility(View.GONE);
            }
        });

        tabsPager.setCurrentItem(0);
        firstLoadDatas = true;
        firstRunFragment = true;
        drawerBaseLayout.setDrawerView(qTopicChooseView);
        drawerBaseLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerBaseLayout.setDrawerListener(new FirstPageDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                qTopicChooseView.setClickable(true);
            }
        });
        toTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls all four tab fragments to the top, not just the visible one. It expects
                // indices 0 to 3 to be the attention, all-questions, expert and topic fragments in
                // that order.
                if (tabAdapter != null && tabAdapter.getFragments().length > 0) {
                    ((QHomeAttentionFragment) tabAdapter.getFragments()[0]).toTop();
                    ((QHomeAllQuestionFragment) tabAdapter.getFragments()[1]).toTop();
                    ((QExpertFragment) tabAdapter.getFragments()[2]).toTop();
                    ((QTopicFragment) tabAdapter.getFragments()[3]).toTop();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding re-arms the flag, so the next show requests again. For example, hide sets it to
        // true, then show calls setRequetRecomdData and sends one request.
        if (!hidden) {
            setRequetRecomdData();
        } else {
            firstLoadDatas = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every resume; only the first one triggers a request here.
        if (firstRunFragment) {
            firstRunFragment = false;
            setRequetRecomdData();
        }
    }

    private boolean firstLoadDatas;

    public void setRequetRecomdData() {
        // One-shot gate, cleared even when the network check fails, so no retry happens until the
        // fragment is hidden and shown again.
        if (firstLoadDatas) {
            firstLoadDatas = false;
            if (PhoneUtils.isNetworkOk(getActivity())) {
                // The cast requires the host activity to be MainActivity.
                recomController = new QRecomController((MainActivity) getActivity(), QuestionFragment.this);
                recomController.requestRecomData();
            } else {
                ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
            }
        }
    }


    public void setRecomData(boolean checkFirst, List<QTopicBean> qTopicBeanList, List<QExpertBean> qExpertBeanList) {
        if (checkFirst) { //第一次打开应用
            // Both lists must be non-empty to show the recommendation popup; otherwise the "not
            // opened" layout hides the tabs, pager and title actions.
            if (!ListUtils.isEmpty(qTopicBeanList) && !ListUtils.isEmpty(qExpertBeanList)) {
                RecomTopicPopupWindow topicPopupWindow = new RecomTopicPopupWindow(getActivity());
                topicPopupWindow.setRecomList(qTopicBeanList, qExpertBeanList);
                topicPopupWindow.setTopicView();
                topicPopupWindow.setDismissControll(this);
                topicPopupWindow.showPopup(topicPopupWindow.getContentView());
            } else {
                noOpenQuestionLayout.setVisibility(View.VISIBLE);
                tabStrip.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.GONE);
                titleView.getAskAddImg().setVisibility(View.INVISIBLE);
                titleView.getSearchImg().setVisibility(View.INVISIBLE);
            }
        } else { //不是第一次打开应用
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_layout;
    }

    public SimpleActivity.SimpleControllerImpl getController() {
        return recomController;
    }

    @Override
    public void controllHandler(boolean isAttentData) {
        // true stores "1" under "<my_id>_checkFirst" from the last stored UserBean and reveals the
        // pager. false asks MainActivity to switch to its home tab.
        if (isAttentData) {
            PreferencesUtils.putString(DataSupport.findLast(UserBean.class).getMy_id() + "_checkFirst", "1");
            viewPager.setVisibility(View.VISIBLE);
        } else {
            ((MainActivity)getActivity()).setClickHome();
        }
    }

    public QTopicChooseView getqTopicChooseView() {
        return qTopicChooseView;
    }

    public DrawerLayout getDrawerBaseLayout() {
        return drawerBaseLayout;
    }


    public void hideView(int scrollState) {
    }

    public View getToTopView() {
        return toTopView;
    }

    /**
     * TabsPagerCallBack hook that returns tabAdapter; it is null until initEvent has run.
     */
    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }
}
