package com.pelvolix.mlds.business.active.view;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONException;
import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.active.adapter.ActiveRecyAdapter;
import com.pelvolix.mlds.business.active.bean.ActiveBannerBean;
import com.pelvolix.mlds.business.active.bean.ActiveListBean;
import com.pelvolix.mlds.business.active.controller.ActiveController;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.FirstPageRefreshListener;
import com.pelvolix.mlds.business.maket.view.firstpage.ToTopScrollView;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.skin.view.SkinView;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioButton;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActiveFragment extends SimpleFragment implements ToTopScrollView.Callbacks,
        LoadRequesHandlerCallBack {

    private ToTopScrollView refreshableView;
    private ActivePtrScrollView totopPtrScrollView;
    private LinearLayout placeLayout;
    private LinearLayout skyLayout;
    private ActiveBannerView bannerView;
    private int lastScrollY;//计算出的偏移量
    private int moveScrollY;//偏移量
    private BaseLoadRequestHandler baseLoadRequestHandler;//通用handler
    private SimpleRadioButton wonderfulTabTxt;//精彩
    private SimpleRadioButton flayTabView;//焦点回顾
    private ActiveController activeController;
    private List<ActiveBannerBean> activeBannerBeanList;
    private List<ActiveListBean> activeListBeanList;
    private List<ActiveListBean> wonderfuldata;
    private List<ActiveListBean> reviewdata;
    private RadioGroup mRadioGroup;
    private RecyclerView activeRety;
    private ActiveRecyAdapter activeRecyAdapter;
    private boolean isfirst;
    private SkinView tabLineView1;
    private SkinView tabLineView2;
    private int pageIntdex;
    private boolean firstWonderful;
    private boolean firstReview;


    @Override
    protected void initView() {
        super.initView();
        totopPtrScrollView = (ActivePtrScrollView) baseView.findViewById(R.id.totop_scrollview);
        refreshableView = totopPtrScrollView.getRefreshableView();
        placeLayout = (LinearLayout) baseView.findViewById(R.id.totop_inner_place_layout);
        skyLayout = (LinearLayout) baseView.findViewById(R.id.patelayout);
        bannerView = (ActiveBannerView) baseView.findViewById(R.id.id_stickynavlayout_topview);
        wonderfulTabTxt = (SimpleRadioButton) baseView.findViewById(R.id.wonderfulTabTxt);
        flayTabView = (SimpleRadioButton) baseView.findViewById(R.id.reviewTabTxt);
        mRadioGroup = (RadioGroup) baseView.findViewById(R.id.activeR);
        tabLineView1 = (SkinView) baseView.findViewById(R.id.tabLineView1);
        tabLineView2 = (SkinView) baseView.findViewById(R.id.tabLineView2);
        activeRety = (RecyclerView) baseView.findViewById(R.id.recyclerview);

    }

    @Override
    public int getLayout() {
        return R.layout.active_fragment_main_test;
    }

    @Override
    protected void initEvent() {
        baseLoadRequestHandler = new BaseLoadRequestHandler(getActivity(), this);
        activeController = new ActiveController(getActivity());
        activeBannerBeanList = new ArrayList<>();
        wonderfuldata = new ArrayList<>();
        reviewdata = new ArrayList<>();
        requestBanner();
        initTotopView();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.wonderfulTabTxt) {
                    setTabLineView(0);
                    pageIntdex = 0;
                    if (!firstWonderful && PhoneUtils.isNetworkOk(getContext())) {
                        firstWonderful = true;
                        activeController.requestFirst(1, "1",
                                baseLoadRequestHandler, MapParamsUtils.callbackTag(1));
                    } else {
                        setAdapter(wonderfuldata);
                    }
                } else {
                    pageIntdex = 1;
                    setTabLineView(1);
                    if (!firstReview && PhoneUtils.isNetworkOk(getContext())) {
                        firstReview = true;
                        activeController.requestFirst(1, "2",
                                baseLoadRequestHandler, MapParamsUtils.callbackTag(2));
                    } else {
                        setAdapter(reviewdata);
                    }
                }
            }
        });
        mRadioGroup.getChildAt(0).performClick();
        initRefreshListener();
    }

    private boolean isFresh = true;
    private int refreshPageIntdex;

    private void initRefreshListener() {
        totopPtrScrollView.setOnRefreshListener(new FirstPageRefreshListener() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ToTopScrollView> refreshView) {
                if (!PhoneUtils.isNetworkOk(getActivity())) {
                    totopPtrScrollView.onRefreshComplete();
                } else {
                    isFresh = true;
                    refreshPageIntdex = pageIntdex;
                    activeController.refreshRequest(true, pageIntdex, mListHandler);
                    requestBanner();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ToTopScrollView> refreshView) {
                if (!PhoneUtils.isNetworkOk(getActivity())) {
                    totopPtrScrollView.onRefreshComplete();
                } else {
                    isFresh = false;
                    refreshPageIntdex = pageIntdex;
                    activeController.refreshRequest(false, pageIntdex, mListHandler);
                }
            }

        });
    }

    @Override
    public void onScrollChanged(int t) {
        if (totopPtrScrollView.getScrollY() == 0) {
            lastScrollY = t;
            skyLayout.setTranslationY(Math.max(placeLayout.getTop(), lastScrollY));
        } else if (totopPtrScrollView.getScrollY() > 0) {
        }
    }

    private void initTotopView() {
        refreshableView.setCallbacks(this);//自动滑动的回调方法
        totopPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        totopPtrScrollView.setCallBack(new ActivePtrScrollView.CallBack() {

            @Override
            public void ScrollChanged(int t) {
                if (t > 0) {
                    int time = lastScrollY + t;
                    skyLayout.setTranslationY(time);

                } else {
                    skyLayout.setTranslationY(Math.max(placeLayout.getTop(), lastScrollY));
                }

            }

        });
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    try {
                        activeBannerBeanList = JsonUtils.parseToObjectList((String) msg.obj,
                                ActiveBannerBean.class);
                        bannerView.initData(activeBannerBeanList);
                    } catch (Exception e) {

                    }
                    break;
            }
            return true;
        }
    });

    private Handler mListHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    try {
                        activeListBeanList = JsonUtils.parseToObjectList(JsonUtils.getKeyResult((String)
                                        msg.obj, "list"),
                                ActiveListBean.class);
                        /**
                         * 0为精彩
                         * 1为回顾
                         */
                        if (refreshPageIntdex == 0) {
                            if (isFresh) {
                                wonderfuldata.clear();
                                wonderfuldata.addAll(activeListBeanList);
                            } else {
                                activeController.isEmpty(activeListBeanList);
                                wonderfuldata.addAll(activeListBeanList);
                            }
                            if (pageIntdex == 0) {
                                setAdapter(wonderfuldata);
                            }
                        } else if (refreshPageIntdex == 1) {
                            if (isFresh) {
                                reviewdata.clear();
                                reviewdata.addAll(activeListBeanList);
                            } else {
                                activeController.isEmpty(activeListBeanList);
                                reviewdata.addAll(activeListBeanList);
                            }
                            if (pageIntdex == 1) {
                                setAdapter(reviewdata);
                            }
                        }
                        totopPtrScrollView.onRefreshComplete();
                    } catch (Exception e) {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).loadDialog.loadDialogDismiss();
                        }
                        totopPtrScrollView.onRefreshComplete();
                    }
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).loadDialog.loadDialogDismiss();
                    }
                    totopPtrScrollView.onRefreshComplete();
                    break;
                case 4:
                case 7:
                case 8:
                    totopPtrScrollView.onRefreshComplete();
                    break;
                default:
                    totopPtrScrollView.onRefreshComplete();
            }
            return true;
        }
    });

    private void requestBanner() {
        if (PhoneUtils.isNetworkOk(getContext())) {
            activeController.requestBanner(mHandler);
        } else {
            bannerView.initData(activeBannerBeanList);
        }
    }

    private void setTabLineView(int position) {
        switch (position) {
            case 0:
                tabLineView1.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView2.setSkinBackGroudColor("new_my_bgroud");
                break;
            case 1:
                tabLineView2.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView1.setSkinBackGroudColor("new_my_bgroud");
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshableView.smoothScrollTo(0, moveScrollY);
        } else {
            moveScrollY = lastScrollY;
            bannerView.stopViewPagerScroll();
        }
    }

    private void setAdapter(List<ActiveListBean> date) {
        if (!isfirst) {
            isfirst = true;
            onScrollChanged(1);
        }
        activeRecyAdapter = new ActiveRecyAdapter(date, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activeRety.setLayoutManager(linearLayoutManager);
        activeRety.setAdapter(activeRecyAdapter);
        activeRecyAdapter.setCallBack(new ActiveRecyAdapter.CallBack() {
            @Override
            public void work(ActiveListBean activeListBean) {
                activeController.requestDetail(activeListBean.getMy_id(), activeListBean.getType());
            }
        });
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        switch (MapParamsUtils.getTag(res)) {
            case 1:
                try {
                    wonderfuldata = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(result,
                            "list"), ActiveListBean.class);
                    if (pageIntdex == 0) {
                        setAdapter(wonderfuldata);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    reviewdata = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(result,
                            "list"), ActiveListBean.class);
                    if (pageIntdex == 1) {
                        setAdapter(reviewdata);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopViewPagerScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.startViewPagerScroll(5000);
    }
}
