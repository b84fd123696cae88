/*
 * Runs a pull-to-refresh page with a banner on top and a two-tab strip whose page fragments are
 * held by the radio group. initEvent asks ActiveController for banner data, and the reply comes
 * back through mHandler, which fills bannerView and hides the progress overlay. Scroll callbacks
 * from both the inner ToTopScrollView and the pull-to-refresh wrapper move skyLayout vertically.
 * Its offset never drops below placeLayout's top and follows the scroll once the scroll goes
 * further. lastScrollY, the per-tab offsets and moveScrollY are shared state, so tab switches and
 * hide/show can restore a scroll position. Pull-down reloads the banner and the current tab;
 * pull-up asks only the current tab.
 */
package com.pelvolix.mlds.business.active.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.active.bean.ActiveBannerBean;
import com.pelvolix.mlds.business.active.controller.ActiveController;
import com.pelvolix.mlds.business.maket.view.firstpage.FirstPageRefreshListener;
import com.pelvolix.mlds.business.maket.view.firstpage.ToTopScrollView;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.skin.view.SkinView;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioButton;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ActiveTestFragment extends SimpleFragment
        implements ToTopScrollView.Callbacks {

    private ActivePtrScrollView totopPtrScrollView;
    private ToTopScrollView refreshableView;
    private LinearLayout placeLayout;
    private ActiveBannerView bannerView;
    private SimpleRadioButton wonderfulTabTxt, flayTabView;// 精彩推荐  回看
    private SimpleFragmentPagerAdapter tabAdapter;
    private SimpleRadioGroup mRadioGroup;

    private SkinView tabLineView1, tabLineView2;
    private LinearLayout skyLayout;
    private RelativeLayout rl_progressBar;

    private List<ActiveBannerBean> activeBannerBeanList;

    /**
     * Holds lastScrollY saved when the fragment is hidden, and is scrolled back to when it is
     * shown again.
     */
    private int moveScrollY; // 移动的距离
    /**
     * lastScrollY is the latest inner scroll offset; the other two are the remembered offsets of
     * the two tabs.
     */
    private int wonderfulScrolly, reViewScrollY, lastScrollY;  // 移动到哪个位置
    /**
     * True when the previous offset had reached placeLayout's top; while false, both tab offsets
     * follow the scroll.
     */
    private boolean isStyke;

    private boolean isfirst;// 每个tab碰顶状态不一样
    private boolean isFresh = true; // 是否动态刷新headerView

    private ActiveController activeController;
    /**
     * Selected tab index, used to pick the fragment to refresh; it starts at 0, matching
     * setCurrentItem(0).
     */
    private int pageIntdex;

    @Override
    protected void initView() {
        super.initView();

        totopPtrScrollView = (ActivePtrScrollView) baseView.findViewById(R.id.totop_scrollview);
        refreshableView = totopPtrScrollView.getRefreshableView();

        placeLayout = (LinearLayout) baseView.findViewById(R.id.totop_inner_place_layout);
        bannerView = (ActiveBannerView) baseView.findViewById(R.id.id_stickynavlayout_topview);

        wonderfulTabTxt = (SimpleRadioButton) baseView.findViewById(R.id.wonderfulTabTxt);
        flayTabView = (SimpleRadioButton) baseView.findViewById(R.id.reviewTabTxt);
        mRadioGroup = (SimpleRadioGroup) baseView.findViewById(R.id.activeRg);

        tabLineView1 = (SkinView) baseView.findViewById(R.id.tabLineView1);
        tabLineView2 = (SkinView) baseView.findViewById(R.id.tabLineView2);
        skyLayout = (LinearLayout) baseView.findViewById(R.id.skyLayout);
        rl_progressBar = (RelativeLayout) baseView.findViewById(R.id.ll_pbar);
        // The overlay stays up until the banner request answers or the device is found offline.
        rl_progressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public int getLayout() {
        return R.layout.active_fragment_main;
    }

    @Override
    protected void initEvent() {
        // The controller and list must exist before requestBanner, which uses both on its online
        // and offline paths.
        activeController = new ActiveController(getActivity());
        activeBannerBeanList = new ArrayList<>();
        requestBanner();
        initTabs();
        initTotopView();
        initRefreshListener();
    }

    private void initTabs() {

        mRadioGroup.setFragment();
        mRadioGroup.setCurrentItem(0);// 默认选择第0个
        // Keeps the underline colors and pageIntdex in step with the checked tab.
        mRadioGroup.setOnMyCheckedChangeListener(new SimpleRadioGroup.OnMyCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId, int position) {
                setTabLineView(position);
                pageIntdex = position;
            }
        });
    }

    private void initRefreshListener() {

        totopPtrScrollView.setOnRefreshListener(new FirstPageRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
                // Offline, the refresh is ended at once so the indicator does not hang.
                if (!PhoneUtils.isNetworkOk(getActivity())) {
                    totopPtrScrollView.onRefreshComplete();
                } else {
                    requestBanner();
                    // Pull-down passes true to the current tab's firstRequest, and pull-up passes
                    // false.
                    getFragment(pageIntdex).firstRequest(true);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
                if (!PhoneUtils.isNetworkOk(getActivity())) {
                    totopPtrScrollView.onRefreshComplete();
                } else {
                    getFragment(pageIntdex).firstRequest(false);
                }
            }
        });
    }

    @Override
    public void onScrollChanged(int t) {
        // Works only while the pull-to-refresh wrapper itself has no scroll offset, that is, when
        // no pull is in progress.
        if (totopPtrScrollView.getScrollY() == 0) {
            // The decision uses the previous lastScrollY, before it is replaced by t. Example:
            // with placeLayout top 300 and a previous value of 250, isStyke becomes false.
            if (lastScrollY < placeLayout.getTop()) {
                isStyke = false;
            } else {
                isStyke = true;
            }

            lastScrollY = t;
            // Example: with top 300, t=100 gives a translation of 300 and t=450 gives 450.
            skyLayout.setTranslationY(Math.max(placeLayout.getTop(), lastScrollY));
            if (!isStyke) {
                // While not stuck, both tabs share the same offset, so switching tabs keeps the
                // banner area aligned.
                wonderfulScrolly = lastScrollY;
                reViewScrollY = lastScrollY;

            }
        } else if (totopPtrScrollView.getScrollY() > 0) {
        }
    }

    /**
     * 初始化 scrollView
     */
    private void initTotopView() {
        refreshableView.setCallbacks(this);
        totopPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        totopPtrScrollView.setCallBack(new ActivePtrScrollView.CallBack() {

            @Override
            public void ScrollChanged(int t) {
                // Positive t from the wrapper is added to the last inner offset. Example:
                // lastScrollY 400 and t 20 give 420, which is applied only if it is at least
                // placeLayout's top. Before any inner scroll (lastScrollY 0), nothing moves.
                if (t > 0) {// 上滑
                    int Y = t + lastScrollY;
                    if (lastScrollY != 0) {
                        if (Y >= placeLayout.getTop()) {
                            skyLayout.setTranslationY(Y);
                        }// 要判断是否已经有过一次滑动
                    }
                } else {
                    // Otherwise the translation goes back to the same position onScrollChanged
                    // would compute.
                    skyLayout.setTranslationY(Math.max(placeLayout.getTop(), lastScrollY));
                }

            }
        });

        refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Recomputes the translation after every layout pass, so a change to
                        // placeLayout's top (for example, once the banner fills) moves skyLayout
                        // as well.
                        onScrollChanged(refreshableView.getScrollY());
                    }
                }
        );

    }

    /**
     * activity 轮播图片
     */
    private void requestBanner() {
        if (PhoneUtils.isNetworkOk(getContext())) {
            activeController.requestBanner(mHandler);
        } else {
            // Offline, the banner is redrawn from the current list, which is empty until a request
            // has succeeded.
            bannerView.initData(activeBannerBeanList);
            if (rl_progressBar.getVisibility() == View.VISIBLE) {
                rl_progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives ActiveController's replies on the looper of the thread that creates the fragment,
     * so it can touch views directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    try {
                        String body = (String) msg.obj;
                        // A parse failure leaves the previous list in place and only hides the
                        // overlay.
                        activeBannerBeanList = JsonUtils.parseToObjectList(body, ActiveBannerBean.class);
                        bannerView.initData(activeBannerBeanList);
                        if (rl_progressBar.getVisibility() == View.VISIBLE) {
                            rl_progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        if (rl_progressBar.getVisibility() == View.VISIBLE) {
                            rl_progressBar.setVisibility(View.GONE);
                        }
                    }
                }
                break;
                // These codes all redraw the banner from the list already held.
                case 4:
                case 7:
                case 8: {
                    if (rl_progressBar.getVisibility() == View.VISIBLE) {
                        rl_progressBar.setVisibility(View.GONE);
                    }
                    bannerView.initData(activeBannerBeanList);
                }
                break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Restores the position saved on hide and restarts banner paging with argument 2000.
            refreshableView.smoothScrollTo(0, moveScrollY);
            bannerView.startViewPagerScroll(2000);
        } else {
            // Saves the current inner offset so the next show can scroll back to it.
            moveScrollY = lastScrollY;
            bannerView.stopViewPagerScroll();
        }
    }

    // 获取fragment
    private ActiveBfragment getFragment(int position) {
        // position must index the radio group's fragments, and each of them must be an
        // ActiveBfragment or the cast throws.
        return (ActiveBfragment) mRadioGroup.getFragments()[position];// 获取所有的fragment数据
    }

    // 用于判断在切换时是否显示一样的高度
    public void remenber(String type) {
        // Any string other than the wonderful-tab label is treated as the review tab.
        if (type.equals(ResourceUtils.getString(R.string.active_fragment_wonderful_in_str))) {// 精彩推荐
            wonderfulScrolly = lastScrollY;
        } else {
            reViewScrollY = lastScrollY;
        }
    }

    public void showremenber(String type) {
        if (type.equals(ResourceUtils.getString(R.string.active_fragment_wonderful_in_str))) {// 精彩推荐
            // Scrolls to the offset remembered for the tab, which may have been set by remenber or
            // by onScrollChanged while not stuck.
            refreshableView.smoothScrollTo(0, wonderfulScrolly);
        } else {
            refreshableView.smoothScrollTo(0, reViewScrollY);
        }
    }

    /**
     * 设置滑动条颜色
     *
     * @param position
     */
    private void setTabLineView(int position) {
        // Positions other than 0 or 1 leave both lines unchanged.
        switch (position) {
            case 0:
                tabLineView1.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView2.setSkinBackGroudColor("new_my_bgroud");
                break;
            case 1:
                tabLineView2.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView1.setSkinBackGroudColor("new_my_bgroud");
                break;
        }
    }

    /**
     * Ends the refresh indicator started by either pull direction.
     */
    public void onRefreshComplete() {
        totopPtrScrollView.onRefreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner paging is paused here and in onHiddenChanged, and restarted on resume and on
        // show.
        bannerView.stopViewPagerScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.startViewPagerScroll(2000);
    }
}
