/*
 * Shows activity banners as an auto-scrolling, looping pager and opens an activity's detail when a
 * banner is tapped. initData either shows the empty image or builds one view per banner and binds
 * the views to the pager. With two or more banners, the page list is padded with a copy of the
 * last banner in front and a copy of the first banner at the end. The page listener then jumps
 * from a copy to the matching real page once scrolling settles, which gives endless looping, while
 * the indicator stays on the real index, one less than the pager position. Touches pause
 * auto-scroll and lifting resumes it; taps go to an ActiveController bound to the hosting
 * MainActivity.
 */
package com.pelvolix.mlds.business.active.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.active.adapter.ActiveBannerAdapter;
import com.pelvolix.mlds.business.active.bean.ActiveBannerBean;
import com.pelvolix.mlds.business.active.controller.ActiveController;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.myview.imageview.RoundAngleImageView;
import com.pelvolix.mlds.common.myview.viewpager.AutoScrollViewPager;
import com.pelvolix.mlds.common.myview.viewpager.CirclePageIndicator;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ActiveBannerView extends RelativeLayout {

    /**
     * banner
     */
    private AutoScrollViewPager activePager;
    /**
     * pagerindicator
     */
    private CirclePageIndicator mIndicator;
    /**
     * 是否第一次加载
     */
    private boolean isfirst;
    /**
     * viewpager适配器
     */
    private ActiveBannerAdapter pagerAdapter;
    /**
     * banner Views
     */
    private List<View> bannerViews;

    /**
     * 当前选中
     */
    private int currentPosition;
    /**
     * 上次的选中
     */
    private int prePosition;

    /**
     * The last non-empty list passed to initData.
     */
    private List<ActiveBannerBean> banners;
    /**
     * Kept so that showBanner can remove the previous listener before adding a new one; without
     * this, each call would stack another listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ActiveController activeController;
    /**
     * These header views are looked up in initView. getBannerView uses its own locals with the
     * same names for each page.
     */
    private TextView tvInfo, tvTitle;


    private FrameLayout frameLayout;
    private ImageView ivEmpty;
    private Context mContext;

    public ActiveBannerView(Context context) {
        super(context);
        mContext = context;
        // Inflation must come before initView, because findViewById searches the children inflated
        // into this view.
        LayoutInflater.from(context).inflate(R.layout.active_banner_view, this, true);
        initView();
        initEvent();
    }

    public ActiveBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Same order as the single-argument constructor: inflate first, then look up the children
        // and create the controller.
        LayoutInflater.from(context).inflate(R.layout.active_banner_view, this, true);
        initView();
        initEvent();
    }

    /**
     * On an empty list, the pages built by an earlier call are left in the pager and only the
     * empty image is shown over them. Its no-op click listener makes it clickable, so taps on it
     * do nothing.
     */
    public void initData(List<ActiveBannerBean> list) {
        if (ListUtils.isEmpty(list)) {
            mIndicator.setCircleStatus(false, 0);
            ivEmpty.setVisibility(VISIBLE);
            ivEmpty.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            ivEmpty.setVisibility(GONE);
            banners = list;
            initPagerView(banners);
            showBanner(banners);
        }
    }


    private void initEvent() {
        bannerViews = new ArrayList<>();
        // The view's context must be a MainActivity; any other context throws ClassCastException
        // here during construction.
        activeController = new ActiveController((MainActivity) mContext);

    }

    private void initView() {
        activePager = (AutoScrollViewPager) findViewById(R.id.activePager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        tvInfo = (TextView) findViewById(R.id.txtInfo);
        tvTitle = (TextView) findViewById(R.id.txtTitle);
        frameLayout = (FrameLayout) findViewById(R.id.flbanner);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
    }


    /**
     * Example with banners A, B, C: the loop runs size + 2 = 5 times and builds C, A, B, C, A, so
     * positions 1 to 3 hold the real banners. A single banner gets no padding and yields one page.
     */
    private void initPagerView(List<ActiveBannerBean> banners) {
        // 清空banner视图
        bannerViews.clear();
        currentPosition = 0;
        if (banners.size() == 1) {
            bannerViews.add(getBannerView(banners.get(0)));
        } else {
            for (int i = 0; i < (banners.size() + 2); i++) {
                if (i == 0) {
                    bannerViews.add(getBannerView(banners.get(banners.size() - 1)));
                } else if (i == (banners.size() + 1)) {
                    bannerViews.add(getBannerView(banners.get(0)));
                } else {
                    bannerViews.add(getBannerView(banners.get(i - 1)));
                }
            }
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    private void showBanner(final List<ActiveBannerBean> banners) {
        // Circles are shown only for more than one banner, and their count is the real banner
        // count, not the padded page count.
        mIndicator.setCircleStatus(banners.size() != 1, banners.size());
        // The adapter is created on the first call only; later calls just notify the adapter and
        // indicator after initPagerView has refilled bannerViews.
        if (pagerAdapter == null) {
            pagerAdapter = new ActiveBannerAdapter(bannerViews, mContext);
            activePager.setAdapter(pagerAdapter);
            mIndicator.setViewPager(activePager);
            activePager.setOffscreenPageLimit(11);
            // Position 1 is the first real banner when the list is padded.
            activePager.setCurrentItem(1, false);
        } else {
            pagerAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();
            activePager.setCurrentItem(1, false);
        }
        // The first auto-scroll starts after 1000 ms; the touch handler later restarts it with a
        // 5000 ms delay.
        startViewPagerScroll(1000);

//        单个滑动速率
        activePager.setScrollDurationFactor(10);
//页面之间的间距
        activePager.setPageMargin(10);
        activePager
                .setPageTransformer(true, new ScaleInTransformer());
        if (pageChangeListener != null) {
            activePager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // With one banner nothing here changes, so currentPosition stays 0.
                if (banners.size() > 1) {
                    if (position == 0) {


                        // Position 0 is the copy of the last banner, so the real target is index
                        // size. For example, with 3 banners, position 0 gives currentPosition 3
                        // and indicator 2.
                        currentPosition = banners.size();
                        mIndicator.setCurrentItem(banners.size() - 1);
                    } else if (position == (banners.size() + 1)) {

                        // Position size + 1 is the copy of the first banner. For example, with 3
                        // banners, position 4 gives currentPosition 1 and indicator 0.
                        currentPosition = 1;
                        mIndicator.setCurrentItem(0);
                    } else {


                        currentPosition = position;
                        mIndicator.setCurrentItem(position - 1);
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
//                if 切换完毕
                if (state == 0) {
                    // State 0 is the pager's idle state. Jumping without animation keeps the swap
                    // from a copy to the real page out of sight.
                    activePager.setCurrentItem(currentPosition, false);
                }

            }


        };
        activePager.addOnPageChangeListener(pageChangeListener);
        // 添加viewPager触摸事件
        activePager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下
                        stopViewPagerScroll();

                        break;


                    case MotionEvent.ACTION_UP:
                        // 抬起
                        startViewPagerScroll(5000);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopViewPagerScroll();

                        break;
                }
                // Returning false lets the pager still handle the touch, so swiping and banner
                // clicks keep working.
                return false;
            }
        });

    }

    /**
     * Each call also sets a 5000 ms interval and turns on border animation, so both apply however
     * scrolling is restarted.
     */
    public void startViewPagerScroll(int delayTimeInMills) {
        activePager.startAutoScroll(delayTimeInMills);
        // 设置滚动时间间隔（毫秒）
        activePager.setInterval(5000);
        activePager.setBorderAnimation(true);
    }

    public void stopViewPagerScroll() {
        activePager.stopAutoScroll();
    }

    /**
     * 设置图片
     *
     * @param url
     * @param imageView
     */
    private void setImage(String url, ImageView imageView, int resources) {


        // The same drawable resource is passed for all three arguments of configDisplay.
        ZXYApplication.imageLoader.displayImage(url, imageView,
                ImageLoaderHelper.configDisplay(
                        resources, resources, resources));
    }

    private View getBannerView(final ActiveBannerBean activeBannerBean) {
        // Inflated with no parent; the adapter is given the finished view in bannerViews.
        View view = LayoutInflater.from(mContext).inflate(R.layout.active_banner_pager_item, null);
        RoundAngleImageView imageView = (RoundAngleImageView) view.findViewById(R.id.active_banner);
        TextView tvTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView tvInfo = (TextView) view.findViewById(R.id.txtInfo);
        TextView startTimeView = (TextView) view.findViewById(R.id.startTime);
        ImageView typeImage = (ImageView) view.findViewById(R.id.active_banner_type);
        tvTitle.setText(activeBannerBean.getName());
        // Types "1", "2", "3" and "5" show a begin ~ end date range, while "4" (live) shows only
        // the begin time through TimeUtils.getTimeHour. Types "3" and "5" share the same images.
        // Any other type keeps the layout's defaults except for the title.
        switch (activeBannerBean.getType()) {
            case "1":
                tvInfo.setText(TimeUtil.strToDate(activeBannerBean.getBegin_time()) + " ~ " + TimeUtil.strToDate(activeBannerBean.getEnd_time()));
                setImage(activeBannerBean.getCover(), imageView, R.drawable.default_banner_class);
                typeImage.setImageResource(R.drawable.new_active_type_train);
                break;
            case "2":
                tvInfo.setText(TimeUtil.strToDate(activeBannerBean.getBegin_time()) + " ~ " + TimeUtil.strToDate(activeBannerBean.getEnd_time()));
                setImage(activeBannerBean.getCover(), imageView, R.drawable.default_banner_survey);
                typeImage.setImageResource(R.drawable.new_active_type_survey);
                break;
            case "3":
                tvInfo.setText(TimeUtil.strToDate(activeBannerBean.getBegin_time()) + " ~ " + TimeUtil.strToDate(activeBannerBean.getEnd_time()));
                setImage(activeBannerBean.getCover(), imageView, R.drawable.default_banner_exam);
                typeImage.setImageResource(R.drawable.new_active_type_test);
                break;
            case "4":
                tvInfo.setText(TimeUtils.getTimeHour(activeBannerBean.getBegin_time()));
                setImage(activeBannerBean.getCover(), imageView, R.drawable.default_banner_live);
                typeImage.setImageResource(R.drawable.new_active_type_live);
                break;
            case "5":
                tvInfo.setText(TimeUtil.strToDate(activeBannerBean.getBegin_time()) + " ~ " + TimeUtil.strToDate(activeBannerBean.getEnd_time()));
                setImage(activeBannerBean.getCover(), imageView, R.drawable.default_banner_exam);
                typeImage.setImageResource(R.drawable.new_active_type_test);
                break;

        }


        // A tap stops auto-scroll and asks the controller for the detail, which opens the screen
        // when the response arrives. Auto-scroll is not restarted in this handler.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopViewPagerScroll();
                activeController.requestDetail(activeBannerBean.getMy_id(), activeBannerBean.getType());

            }
        });
        return view;
    }
}
