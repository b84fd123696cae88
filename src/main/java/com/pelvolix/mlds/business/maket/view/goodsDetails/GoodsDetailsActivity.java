/*
 * Shows one points-mall item: an image banner, name, price and stock, a tab pager with a
 * description page and a comment page, and an exchange button. All product data is read from the
 * GdNetRequestController singleton, which is given this activity as its IadapteData target.
 * Refreshes come from a pull gesture or from a one-shot request on resume. Both go through
 * startRequest, and the controller's answer comes back through adapteData, which redraws the
 * relevant parts. The exchange button is re-checked against stock, the user's points and the
 * on-sale flag after every update, and it opens the order screen carrying the item's data.
 */
package com.pelvolix.mlds.business.maket.view.goodsDetails;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.GdBannerBean;
import com.pelvolix.mlds.business.maket.bean.GdDescribeBean;
import com.pelvolix.mlds.business.maket.bean.MaketBannerBean;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.maket.controller.GdNetRequestController;
import com.pelvolix.mlds.business.maket.view.MaketBannerView;
import com.pelvolix.mlds.business.maket.view.SureOrderActivity;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.myview.viewpager.PagerSlidingTabStrip;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城商品详情
 */
public class GoodsDetailsActivity extends MaketBaseActivity implements SwipeRefreshLayout.OnRefreshListener, IadapteData {
    /**
     * View inflated by getLayout; onCreate passes it to setContentView.
     */
    private View baseView;

    private PullToRefreshScrollView pullToRefreshScrollView;//下拉刷新的scrollview

    private MaketBannerView bannerView;//商品图片banner广告栏
    private List<MaketBannerBean> maketBannerBeens;//商品图片banner广告栏需要的数据

    private List<GdBannerBean> gdBannerBeen;//商品图片bean

    private ViewPager viewPager;//切换商品描述和商品评论的viewpager
    private GDViewPagerAdapter viewPagerAdapter;//viewpager的adapter

    private PagerSlidingTabStrip tabLayout;//viewpager的指示器

    private TextView maketGDNameTV;//商品的名字
    private TextView maketGDPriceTV;//商品的价格
    private TextView maketGDStockTV;//商品的库存

    /**
     * Both fields point at fragments created in initViewPager: the description page and the
     * comment page.
     */
    private FragmentControlCallBack tvControlCallBack;// 描述标签和评论标签回调方法
    private FragmentControlCallBack gvControlCallBack;

    private SkinButton exchangeBtn;//兑换积分按钮

    /**
     * Read from the launching intent; when true, the pager opens on the comment page at index 1.
     */
    private boolean show_comment;//是否直接显示评论标签

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * Kept from initToolbar so setAppBarState can change the scroll flags later; setAppBarState
     * fails if initToolbar has not run.
     */
    private AppBarLayout.LayoutParams layoutParams;

    public PullToRefreshScrollView getPullToRefreshScrollView() {
        return pullToRefreshScrollView;
    }

    private String goods_id;
    private GdDescribeBean gdDescribeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The id read here is not what getGoodsId returns; that method asks the controller
        // instead.
        goods_id = intent.getStringExtra("goods_id");
        show_comment = intent.getBooleanExtra("show_comment", false);
        setContentView(baseView);
        // Views must be found before loadData writes into them, and the controller must be
        // registered before any answer can arrive.
        init();
    }


    private void init() {
        initView();
        initController();
        loadData();
    }

    /**
     * Draws from data the controller already holds. loadBtn dereferences the describe bean without
     * a null check, so that bean must exist before the screen opens.
     */
    private void loadData() {
        loadBannerData();
        loadNormalData();
        loadBtn();
    }

    /**
     * The checks run in a fixed order and each one overwrites the text of the one before. If stock
     * is 0 and the item is also off sale, the button ends up showing the off-sale text. The button
     * is enabled only when no check fires.
     */
    private void loadBtn() {
        exchangeBtn.setEnabled(true);
        initBtnColor();
        GdDescribeBean gdDescribeBean = GdNetRequestController.singleInstance().getGdDescribeBean();
        int stock = gdDescribeBean.getStock();
        double point = FirstNetRequestController.singleInstance().getPoint();

        String isSelling = gdDescribeBean.getIsSelling();

        exchangeBtn.setText(ResourceUtils.getString(R.string.to_exchange));

        if (stock == 0) {//积分商品库存为0
            exchangeBtn.setEnabled(false);
            exchangeBtn.setText(ResourceUtils.getString(R.string.stock_not_enough));
            Drawable drawable = getResources().getDrawable(R.color.mall_inputhint_color);
            exchangeBtn.setBackgroundDrawable(drawable);
        }

        if (point < GdNetRequestController.singleInstance().getGdDescribeBean().getPoint()) {//积分不够
            exchangeBtn.setEnabled(false);
            exchangeBtn.setText(ResourceUtils.getString(R.string.point_not_enough));
            Drawable drawable = getResources().getDrawable(R.color.mall_inputhint_color);
            exchangeBtn.setBackgroundDrawable(drawable);
        }
        /*是否下架--0：已下架  */
        if (!TextUtils.isEmpty(isSelling) && "0".equals(isSelling)) {
            exchangeBtn.setEnabled(false);
            exchangeBtn.setText(ResourceUtils.getString(R.string.goods_sale_off));
            Drawable drawable = getResources().getDrawable(R.color.mall_inputhint_color);
            exchangeBtn.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Tries the skin package's drawable first. If that lookup throws, it falls back to the
     * drawable with the same name in this app's own resources.
     */
    private void initBtnColor() {
        try {
            exchangeBtn.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("common_actionbar_bg")));
        } catch (Exception e) {
            exchangeBtn.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("common_actionbar_bg", "drawable", getPackageName())));
        }
    }

    private void initController() {
        GdNetRequestController.singleInstance().setGdAdapter(this);
    }

    private void initView() {

        findView();
        initTitle();
        initRefreshView();
        initAppBar();
        initToolbar();
        initBanner();
        initViewPager();
        initTab();
        initBtn();
        initRequest();
    }

    /**
     * Gives focus to the banner at the top, so the screen does not start focused on a view further
     * down.
     */
    private void initRequest() {
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
    }

    @Override
    protected void onResume() {
        // The flag is a one-shot. It is cleared before the request, so later resumes do not repeat
        // it unless setResumeRequest(true) is called again.
        if (resumeRequest) {
            resumeRequest = false;
            startRequest();
        }
        super.onResume();
    }

    /**
     * Colours only the number part of the price. The span ends at the price length minus the
     * length of the goods_details_inte suffix. For example, "100" plus a two-character suffix
     * gives a length of 5 and a span over 0..3.
     */
    private void setText(String name, String price, String stock) {
        maketGDNameTV.setText(name);
        maketGDStockTV.setText(stock);
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new ForegroundColorSpan(Color.argb(255, 250, 96, 0)), 0, spannableString.length() - ResourceUtils.getString(R.string.goods_details_inte).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        maketGDPriceTV.setText(spannableString);
    }

    private void initAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded, at offset
                // 0. Otherwise a downward drag inside the collapsed layout would start a refresh.
                int absOffset = Math.abs(verticalOffset);
                if (absOffset == 0) {
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
    }

    private void initToolbar() {
        layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // ENTER_ALWAYS together with SCROLL lets the toolbar reappear on any downward scroll, not
        // only at the top.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    private void initBtn() {
        // Disabled until loadBtn has checked stock, points and sale status.
        exchangeBtn.setEnabled(false);
        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gdBannerBeen = GdNetRequestController.singleInstance().getGdBannerBeen();//商品图片
                gdDescribeBean = GdNetRequestController.singleInstance().getGdDescribeBean();//商品信息
                // The first banner image becomes the order's picture. An empty list leaves imgUrl
                // unchanged, but the list itself must not be null.
                if (gdBannerBeen.size() > 0) {
                    gdDescribeBean.setImgUrl(gdBannerBeen.get(0).getImage());
                }
                Intent intent = new Intent(GoodsDetailsActivity.this, SureOrderActivity.class);
                Bundle bundle = new Bundle();
                // The describe bean is sent under the key "gdBannerBeen" inside a Bundle stored as
                // extra "bundle"; the receiving screen must use both keys.
                bundle.putSerializable("gdBannerBeen", gdDescribeBean);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }

    private void initTab() {
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tabLayout.setTextSize(DisplayUtils.sp2px(this, 14));
    }

    private void initBanner() {
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Making the height equal to the screen width keeps the banner square whatever the device.
        layoutParams.height = PhoneUtils.getScreenWidth(this);
        bannerView.setLayoutParams(layoutParams);

        bannerView.showType(false);
    }


    private void initViewPager() {
        viewPagerAdapter = new GDViewPagerAdapter(getSupportFragmentManager());

        // The order in which fragments are added fixes the page indexes: description is 0 and
        // comment is 1. The show_comment jump and the tab titles depend on this.
        GoodsDetailsFragment fragment = GoodsDetailsFragment.newInstance(GoodsDetailsFragment.GOODS_DETAISL_LAYOUT);
        tvControlCallBack = fragment;
        viewPagerAdapter.addFragment(fragment, ResourceUtils.getString(R.string.goods_describe));

        fragment = GoodsDetailsFragment.newInstance(GoodsDetailsFragment.COMMENT_LAYOUT);
        gvControlCallBack = fragment;
        viewPagerAdapter.addFragment(fragment, ResourceUtils.getString(R.string.goods_comment));
        viewPager.setAdapter(viewPagerAdapter);

        //防止viewpager里面的fragment被回收
        viewPager.setOffscreenPageLimit(2);
        if (show_comment) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Pulling starts out disabled; only the app bar offset listener turns it on. adapteData calls
     * this again after each update, which disables pulling and replaces the listener until the app
     * bar next reports a zero offset.
     */
    private void initRefreshView() {
        //设置PullRefreshScrollView可否下拉的模式
        pullToRefreshScrollView.getRefreshableView().setFillViewport(true);
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only the pull-down direction triggers a reload; pull-up does nothing.
                startRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    private void startRequest() {
        // Without a network the refresh spinner must still be stopped here, because no controller
        // answer will arrive to stop it.
        if (PhoneUtils.isNetworkOk(this)) {
            GdNetRequestController.singleInstance().refreshNetRequest(GoodsDetailsActivity.this);
        } else {
            pullToRefreshScrollView.onRefreshComplete();
            ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
        }
    }

    /**
     * true restores ENTER_ALWAYS|SCROLL. false keeps only SCROLL, so a collapsed toolbar comes
     * back only when the content is scrolled to its top.
     */
    public void setAppBarState(boolean returnFlag) {
        if (returnFlag) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
    }

    private void initTitle() {
        maketTitleNameTv.setText(ResourceUtils.getString(R.string.goods_details));
    }

    private void findView() {
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.maket_gd_ptrscrollview);
        bannerView = (MaketBannerView) findViewById(R.id.maket_gd_banner);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabLayout);
        maketGDNameTV = (TextView) findViewById(R.id.maket_gd_name_tv);
        maketGDPriceTV = (TextView) findViewById(R.id.maket_gd_price_tv);
        maketGDStockTV = (TextView) findViewById(R.id.maket_gd_stock_tv);
        exchangeBtn = (SkinButton) findViewById(R.id.maket_gd_btn);
        toolbar = (Toolbar) findViewById(R.id.maket_gd_toolBar);
        appBarLayout = (AppBarLayout) findViewById(R.id.maket_gd_appbarlayout);
    }

    @Override
    public View getLayout() {
        // Also stores the inflated view in baseView, which onCreate later sets as the content
        // view.
        baseView = InflaterUtils.inflater(this, R.layout.maket_goods_details_layout);
        return baseView;
    }

    @Override
    public void onRefresh() {
        // Only prints a log line; it does not load any data.
        System.out.println("REFRESH---COMEON");
    }

    /**
     * args[0] must be an int flag and args[1] a boolean; fewer or other-typed arguments throw.
     * Flag 0 redraws banner, header texts and description. Flag 1 passes isPullDown on to the
     * comment page. Any other flag only does the common steps below.
     */
    @Override
    public void adapteData(Object... args) {
        int flag = (int) args[0];
        boolean isPullDown = (boolean) args[1];
        switch (flag) {
            case 0:
                loadBannerData();
                loadNormalData();
                loadDescribeData();
                break;
            case 1:
                loadCommentListData(isPullDown);
                break;
            default:
                break;

        }
        // These steps run for every flag: stop the spinner, re-check the button, and reset the
        // pull mode.
        pullToRefreshScrollView.onRefreshComplete();//刷新完成
        loadBtn();
        initRefreshView();

    }

    private void loadCommentListData(boolean isPullDown) {
        // Not null-checked; initViewPager must have run before a flag-1 answer arrives.
        gvControlCallBack.commentCallBack(isPullDown);
    }

    private void loadDescribeData() {
        if (tvControlCallBack != null) {
            tvControlCallBack.describeCallBack();
        }
    }

    private void loadNormalData() {
        // Builds the price as point plus the goods_details_inte suffix, which setText depends on
        // when it sizes its span. Stock is built as the prefix, then the number, then the unit
        // string.
        setText(GdNetRequestController.singleInstance().getGdDescribeBean().getName(), GdNetRequestController.singleInstance().getGdDescribeBean().getPoint() + ResourceUtils.getString(R.string.goods_details_inte), ResourceUtils.getString(R.string.goods_details_remain_stock) +
                GdNetRequestController.singleInstance().getGdDescribeBean().getStock() + ResourceUtils.getString(R.string.goods_details_single_num));
    }

    private void loadBannerData() {
        List<GdBannerBean> gdBannerBeen = GdNetRequestController.singleInstance().getGdBannerBeen();//商品图片
        // A null or empty list leaves the banner showing its previous images. The banner beans get
        // empty title and url, so they carry only the image and id.
        if (gdBannerBeen != null && gdBannerBeen.size() > 0) {
            maketBannerBeens = new ArrayList<>();
            for (GdBannerBean g : GdNetRequestController.singleInstance().getGdBannerBeen()) {
                MaketBannerBean m = new MaketBannerBean();
                m.setImage(g.getImage());
                m.setMy_id(g.getMy_id());
                m.setTitle("");
                m.setUrl("");
                maketBannerBeens.add(m);
            }
            bannerView.setView(maketBannerBeens);
        }
    }


    public void updateInfor() {
        // Null-checked so a call that comes before findView does no harm.
        if (pullToRefreshScrollView != null) {
            pullToRefreshScrollView.onRefreshComplete();
        }
    }

    public String getGoodsId() {
        return GdNetRequestController.singleInstance().getGoodsId();
    }

    private boolean resumeRequest = false;

    public void setResumeRequest(boolean resumeRequest) {
        this.resumeRequest = resumeRequest;
    }

    public class GDViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: the title at index i belongs to the fragment at index i, and addFragment
         * keeps them aligned.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentsTitles = new ArrayList<>();

        public GDViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String fragmentTitle) {
            mFragments.add(fragment);
            mFragmentsTitles.add(fragmentTitle);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentsTitles.get(position);
        }
    }
}
