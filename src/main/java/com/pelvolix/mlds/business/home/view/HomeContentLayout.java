/*
 * Shows a pull-to-refresh home screen: a banner followed by content sections stacked in one
 * vertical LinearLayout. On construction it rebuilds the section order from the region list cached
 * by the controller, so content shows before any network call. A pull requests the index layout,
 * and its handler updates the banner and saves the new region list. If the controller reports that
 * the layout changed, all sections are cleared and re-added in the new order; then each section's
 * title is updated and the controller is asked to load that section's data. The public setters
 * hand per-section lists to the matching section view, and the class also restyles the action bar
 * on skin changes.
 */
package com.pelvolix.mlds.business.home.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.home.bean.HomeActBean;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeDocBean;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.pelvolix.mlds.business.home.bean.HomeLoadLayoutBean;
import com.pelvolix.mlds.business.home.bean.HomeNavBean;
import com.pelvolix.mlds.business.home.bean.HomeObliBean;
import com.pelvolix.mlds.business.home.bean.HomeRegionBean;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.home.bean.HomeTrainBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Each section view is created lazily, at most once, and the same instance is reused across
 * refreshes. A content code should therefore appear at most once per region list, because
 * re-adding a view that already has a parent is rejected by Android.
 */
public class HomeContentLayout extends PullToRefreshScrollView implements ChangeSkinObserver {

    /**
     * The only child this view adds directly. The banner is always its first child and the region
     * sections follow in list order.
     */
    private LinearLayout homeLayout;
    private HomeBannerLayout bannerLayout;
    private HomeModelLayout modelLayout;
    private HomeCourseLayout courseLayout;
    private HomeTopicLayout topicLayout;
    private HomeDocLayout docLayout;
    private HomeTrainLayout trainLayout;
    private HomeObliLayout obliLayout;
    private HomeLecturerLayout lecturerLayout;
    private HomeActLayout actLayout;
    private Context mContext;
    private HomeCarchController carchController;
    /**
     * The region list from the most recent successful refresh. It is overwritten even when the
     * server returns an empty list.
     */
    private List<HomeRegionBean> thisRegionBeanList;
    /**
     * The cached region list read once at construction and used only by initView to rebuild the
     * first screen.
     */
    private List<HomeRegionBean> lastRegionBeanList;
    /**
     * Set on every refresh that has regions. When true, sections are re-added in the new order;
     * when false, the existing children stay and only their titles and data are updated.
     */
    private boolean isChangeLayout;
    /**
     * The index of each code is also the type number passed to loadEveryModelData: 1 for courses
     * through 7 for activities. Index 0, the navigation module, is built locally instead of
     * loaded.
     */
    private String[] content_codes = {"navigation_module", "recommended_courses", "hot_subject", "hot_knowledge", "hot_activity", "my_required", "lecturers_list","recommended_activity"};
    /**
     * Known navigation entry codes. Each one is matched to its own title, icon string and target
     * class string when the navigation items are built.
     */
    private String[] menuCode = {"news", "course", "subject", "train", "live", "knowledge", "exam", "path", "survey", "mall", "ask_bar"};

    public HomeContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers for skin-change callbacks before any child views exist, so viewSkinChange may
        // run for this view at any later time.
        ChangeSkinObservedSubject.getInstance().attach(context,this);
        this.mContext = context;
        // The controller gets this layout as well as the activity, which lets it push section data
        // back through the public setters. The cast means this view can only be inflated inside
        // MainActivity; any other context throws ClassCastException.
        carchController = new HomeCarchController((MainActivity) mContext, this);
        homeLayout = new LinearLayout(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        homeLayout.setLayoutParams(layoutParams);
        homeLayout.setOrientation(LinearLayout.VERTICAL);
        // Sections are added to homeLayout, never to this view, so this view keeps a single
        // scrolling child.
        this.addView(homeLayout);
        // Must run before initView, which iterates lastRegionBeanList. Called the other way round,
        // the cached sections would not be shown.
        loadLastLayoutData();
        initView();
        setOnRefreshListener(new OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // When offline, the spinner is stopped at once and the user sees a toast instead
                // of a request.
                if (PhoneUtils.isNetworkOk(mContext)) {
                    // The response arrives as a Message on recommendHandler, which decides between
                    // success and failure by msg.what.
                    RequestTask.task(RequestTask.getUrl("sys/loadIndexLayout"),
                            RequestParams.get_SYS_INDEXINFO(), recommendHandler);
                } else {
                    onRefreshComplete();
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                }

            }
        });
        initHideTitle();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void initHideTitle() {
        // setOnScrollChangeListener on View exists only from API 23 (M), matching the TargetApi
        // annotation. On older devices the action bar stays visible.
        if (Build.VERSION.SDK_INT > 22) {
            this.setOnScrollChangeListener(new OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    View actionBar = HomeContentLayout.this.getActionBar();
                    // scrollY goes below zero while the view is pulled down past its top. Beyond
                    // 10 pixels the action bar is hidden, so -30 hides it and -5 shows it again.
                    if (HomeContentLayout.this.getScrollY() < -10) {
                        if(actionBar!=null){
                            actionBar.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if(actionBar!=null){
                            actionBar.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });
        }

    }

    /**
     * The cached list may be empty. In that case initView shows only the banner until the first
     * successful refresh.
     */
    private void loadLastLayoutData() {
        lastRegionBeanList = carchController.getLastRegionBeanList();
    }

    /**
     * Builds the first screen from cached data only, with no network call. The banner comes first,
     * then one section per cached region in the cached order. Regions with an unrecognized content
     * code are skipped, and a region whose content code is null throws at equals.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {
        /***********************************banner广告*********************************************/
        if (bannerLayout == null) {
            bannerLayout = new HomeBannerLayout(mContext, carchController);
        }
        // Fills the banner from the controller's cached banners. setHomeLoadLayoutBean later
        // replaces these with the server's list.
        bannerLayout.setView(carchController.getBanners());
        homeLayout.addView(bannerLayout);
        /***********************************banner广告*********************************************/
		/*************************************加载主页面（依据上次加载的区域）*******************************************/
        if (!ListUtils.isEmpty(lastRegionBeanList)) {
            for (HomeRegionBean regionBean : lastRegionBeanList) {
                String contentCode = regionBean.getContent_code();
                // 加载导航区
                if (contentCode.equals(content_codes[0])) {
                    if (modelLayout == null) {
                        modelLayout = new HomeModelLayout(mContext);
                    }
                    // Display mode picks the pair passed to setPageItemSizeAndColNum: "1" gives
                    // (4,4), "2" gives (5,5), "3" gives (8,4) and "4" gives (10,5). Any other
                    // value falls back to (4,4), for example "7" gives (4,4).
                    if (regionBean.getDisplay_mode_code().equals("1")) {
                        modelLayout.setPageItemSizeAndColNum(4, 4);
                    } else if (regionBean.getDisplay_mode_code().equals("2")) {
                        modelLayout.setPageItemSizeAndColNum(5, 5);
                    } else if (regionBean.getDisplay_mode_code().equals("3")) {
                        modelLayout.setPageItemSizeAndColNum(8, 4);
                    } else if (regionBean.getDisplay_mode_code().equals("4")) {
                        modelLayout.setPageItemSizeAndColNum(10, 5);
                    } else {
                        modelLayout.setPageItemSizeAndColNum(4, 4);
                    }
                    // Navigation items come from the list saved by saveHomeShowBeanList on an
                    // earlier refresh, not from the region itself.
                    modelLayout.setView(carchController.getHomeShowBeanList(), 0);
                    homeLayout.addView(modelLayout);
                } else if (contentCode.equals(content_codes[1])) {//加载推荐课程区
                    if (courseLayout == null) {
                        // The region name passed here is used only when the section is created.
                        // After a refresh, the title changes only through updateTitleName.
                        courseLayout = new HomeCourseLayout(mContext, carchController, regionBean.getRegion_name());
                    }
                    // Shows cached course data at once, with the item type derived from the
                    // region's display mode.
                    courseLayout.setView(carchController.getRecommendCourse(), OtherModelItemType(regionBean));
                    homeLayout.addView(courseLayout);
                    courseLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(), "course");
                } else if (contentCode.equals(content_codes[2])) { //加载热门专题区
                    if (topicLayout == null) {
                        topicLayout = new HomeTopicLayout(mContext, carchController, regionBean.getRegion_name());
                    }
                    topicLayout.setView(carchController.getRecommendTopic(), OtherModelItemType(regionBean));
                    homeLayout.addView(topicLayout);
                    topicLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(), "topic");
                } else if (contentCode.equals(content_codes[3])) {//加载热门知识区
                    if (docLayout == null) {
                        docLayout = new HomeDocLayout(mContext, carchController, regionBean.getRegion_name());
                    }
                    docLayout.setView(carchController.getRecommendDoc(), OtherModelItemType(regionBean));
                    homeLayout.addView(docLayout);
                    // Unlike the course, topic, required, lecturer and activity sections, the doc
                    // and train sections take their "more" title from fixed string resources and
                    // pass an empty third argument, so the region name is not used there.
                    docLayout.setMoreClassName(ResourceUtils.getString(R.string.main_fragment_class_doc), ResourceUtils.getString(R.string.more_title_doc), "");
                } else if (contentCode.equals(content_codes[4])) {//加载热门培训、培训班区
                    if (trainLayout == null) {
                        trainLayout = new HomeTrainLayout(mContext, carchController, regionBean.getRegion_name());
                    }
                    trainLayout.setView(carchController.getRecommendTrain(), OtherModelItemType(regionBean));
                    homeLayout.addView(trainLayout);
                    trainLayout.setMoreClassName(ResourceUtils.getString(R.string.main_fragment_class_train), ResourceUtils.getString(R.string.more_title_train), "");
                } else if (contentCode.equals(content_codes[5])) {//加载推荐必修区
                    if (obliLayout == null) {
                        obliLayout = new HomeObliLayout(mContext, carchController, regionBean.getRegion_name());
                    }
                    obliLayout.setView(carchController.getRecommendObli(), OtherModelItemType(regionBean));
                    homeLayout.addView(obliLayout);
                    obliLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(), "obli");
                } else if (contentCode.equals(content_codes[6])) {//加载讲师风采列表
                    if (lecturerLayout == null) {
                        lecturerLayout = new HomeLecturerLayout(mContext, carchController, regionBean.getRegion_name());
                    }
                    lecturerLayout.setView(carchController.getRecommendLecture(), OtherModelItemType(regionBean));
                    homeLayout.addView(lecturerLayout);
                    lecturerLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(),"lecture");
                } else if (contentCode.equals(content_codes[7])) {//加载热门活动区
                    if (actLayout == null) {
                        actLayout = new HomeActLayout(mContext, carchController, regionBean.getRegion_name());
                    }
                    actLayout.setView(carchController.getRecommendAct(), OtherModelItemType(regionBean));
                    homeLayout.addView(actLayout);
                    actLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(), "activity");
                }
            }
        }
        /*************************************加载主页面（依据上次加载的区域）*******************************************/
    }

    /**
     * Maps display mode to item type: "1" gives 1, "2" gives 3, "3" gives 2 and "4" gives 4. Modes
     * 2 and 3 swap their numbers, so display mode "3" yields item type 2. Any other code yields
     * the default 1, and a null display code throws NullPointerException.
     */
    private int OtherModelItemType(HomeRegionBean regionBean) {
        int item_type = 1;
        if (regionBean.getDisplay_mode_code().equals("1")) {
            item_type = 1;
        } else if (regionBean.getDisplay_mode_code().equals("2")) {
            item_type = 3;
        } else if (regionBean.getDisplay_mode_code().equals("3")) {
            item_type = 2;
        } else if (regionBean.getDisplay_mode_code().equals("4")) {
            item_type = 4;
        }
        return item_type;
    }

    /**
     * Sends the user back to login and ends the process. Auto-login is switched off first so the
     * login screen does not sign in again by itself. Any exception is only printed, so a failure
     * before System.exit leaves the app running.
     */
    private void relog() {
        try {
            PreferencesDB.getInstance().setIsAutoLogin(false);
            Intent turnIntent = new Intent(mContext,
                    LoginActivity.class);
            // Required because the activity is started from the application context rather than
            // from an Activity.
            turnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            turnIntent.putExtra("isReLogin", true);
            ZXYApplication.getContext().startActivity(turnIntent);

            // Finishes every activity tracked by BaseActivity, then MainActivity, before exit(0)
            // stops the process.
            if (!ListUtils.isEmpty(BaseActivity.activities)) {
                for (Activity activity : BaseActivity.activities) {
                    ActivityUtils.finishActivity(activity);
                }
            }
            ActivityUtils.finishActivity(MainActivity.mContext);
            System.exit(0);// 退出程序
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the view, so it runs its callback on the thread that constructed the view.
     * Codes other than 3, 4 and 7 are ignored and leave the refresh spinner running. Returning
     * true marks each message as handled.
     */
    private Handler recommendHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:// 成功
                    try {
                        // A parse failure or an exception thrown in setHomeLoadLayoutBean is only
                        // printed. The spinner is still stopped on the next step, and the old
                        // content stays on screen.
                        HomeLoadLayoutBean layoutBean = JsonUtils.parseToObjectBean(
                                (String) msg.obj, HomeLoadLayoutBean.class);
                        setHomeLoadLayoutBean(layoutBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onRefreshComplete();
                    break;
                case 4:
                case 7:// 失败
                    ToastUtils.show(mContext,
                            ResourceUtils.getString(R.string.request_unknown_error));
                    // Any failed load of the index layout sends the user back to login and exits
                    // the process. onRefreshComplete runs only if relog returns, which happens
                    // when relog throws.
                    relog();
                    onRefreshComplete();
                    break;
            }
            return true;
        }
    });

    /**
     * The banner is replaced first, even when the region list turns out to be empty; a null
     * layoutBean throws here. With no regions, the MainActivity load dialog is dismissed and the
     * method returns, keeping the current sections and the cached region list. Otherwise the list
     * is saved before the controller decides whether the order changed.
     */
    public void setHomeLoadLayoutBean(HomeLoadLayoutBean layoutBean) {
        List<BannerBean> bannerBeanList = layoutBean.getBanner_list();
        bannerLayout.setView(bannerBeanList);
        List<HomeRegionBean> regionBeanList = layoutBean.getRegion_list();
        thisRegionBeanList = regionBeanList;
        if (ListUtils.isEmpty(regionBeanList)) {
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).loadDialog.loadDialogDismiss();
            }
            return;
        }
        /**********************************更新数据栏目布局*************************************/
        carchController.saveHomeRegionList(regionBeanList);
        /**************************判断布局是否发生改变，是则重新布局****************************/
        isChangeLayout = judgeLayoutChange(regionBeanList);
        if (isChangeLayout) {
            // Clearing removes the banner too, so it is re-added at once to stay first. Each
            // branch below then re-adds its section in the new list order.
            homeLayout.removeAllViews();
            homeLayout.addView(bannerLayout);
        }
        /**************************判断布局是否发生改变，是则重新布局****************************/
        for (HomeRegionBean regionBean : regionBeanList) {
            String contentCode = regionBean.getContent_code();
            /***************************************加载导航区**********************************************/
            if (contentCode.equals(content_codes[0])) {
                // The four arrays run in step with index, one slot per nav bean. A bean with an
                // unknown code leaves its title, image and class slots null, yet still gets a
                // background and becomes an item. For [course, xyz], item 0 is the course entry
                // and item 1 has null title, image and class.
                List<HomeShowBean> showBeanList = new ArrayList<HomeShowBean>();
                List<HomeNavBean> navBeanList = regionBean.getNav_list();
                String[] modelTitles = new String[navBeanList.size()];
                String[] modelImageNames = new String[navBeanList.size()];
                String[] modelImageBgs = new String[navBeanList.size()];
                String[] modelClassNames = new String[navBeanList.size()];
                int index = 0;
                for (HomeNavBean navBean : navBeanList) {
                    if (navBean.getCode().equals(menuCode[0])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_news);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_news);
                    } else if (navBean.getCode().equals(menuCode[1])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_course);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_course);
                    } else if (navBean.getCode().equals(menuCode[2])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_special);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_topic);
                    } else if (navBean.getCode().equals(menuCode[3])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_train);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_train);
                    } else if (navBean.getCode().equals(menuCode[4])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_live);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_live);
                    } else if (navBean.getCode().equals(menuCode[5])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_knowledge);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_doc);
                    } else if (navBean.getCode().equals(menuCode[6])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_test);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_exam);
                    } else if (navBean.getCode().equals(menuCode[7])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_route);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_path);
                    } else if (navBean.getCode().equals(menuCode[8])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_research);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_survey);
                    } else if (navBean.getCode().equals(menuCode[9])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_malls);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_maket);
                    } else if (navBean.getCode().equals(menuCode[10])) {
                        modelTitles[index] = navBean.getName();
                        modelImageNames[index] = ResourceUtils.getString(R.string.new_menu_ask);
                        modelClassNames[index] = ResourceUtils.getString(R.string.main_fragment_class_question);
                    }
                    modelImageBgs[index] = ResourceUtils.getString(R.string.main_home_btn_common_bg);
                    HomeShowBean showBean = new HomeShowBean(modelTitles[index], modelImageNames[index], modelImageBgs[index], modelClassNames[index]);
                    showBeanList.add(showBean);
                    index++;
                }
                // When the layout is unchanged, homeLayout is left as is, so this view is only
                // refreshed in place and not added.
                if (modelLayout == null) {
                    modelLayout = new HomeModelLayout(mContext);
                }
                if (isChangeLayout) {
                    homeLayout.addView(modelLayout);
                }
                // Same display-mode mapping as in initView, so a cold start and a refresh lay out
                // the grid the same way.
                if (regionBean.getDisplay_mode_code().equals("1")) {
                    modelLayout.setPageItemSizeAndColNum(4, 4);
                } else if (regionBean.getDisplay_mode_code().equals("2")) {
                    modelLayout.setPageItemSizeAndColNum(5, 5);
                } else if (regionBean.getDisplay_mode_code().equals("3")) {
                    modelLayout.setPageItemSizeAndColNum(8, 4);
                } else if (regionBean.getDisplay_mode_code().equals("4")) {
                    modelLayout.setPageItemSizeAndColNum(10, 5);
                } else {
                    modelLayout.setPageItemSizeAndColNum(4, 4);
                }
                // The second argument 0 matches the one used in initView.
                modelLayout.setView(showBeanList, 0);
                // Saves the built items so that the next cold start can show navigation through
                // getHomeShowBeanList before any request.
                carchController.saveHomeShowBeanList(showBeanList);
            } else if (contentCode.equals(content_codes[1])) {//加载推荐课程区
                if (courseLayout == null) {
                    courseLayout = new HomeCourseLayout(mContext, carchController, regionBean.getRegion_name());
                }
                if (isChangeLayout) {
                    homeLayout.addView(courseLayout);
                }
                courseLayout.updateTitleName(regionBean.getRegion_name());
                // The title is updated from the server, then the controller loads this region's
                // URL with type number 1 and the derived item type. The other branches differ only
                // in their type number (2 to 7) and their section view.
                carchController.loadEveryModelData(regionBean.getUrl(), 1, OtherModelItemType(regionBean));
                courseLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(), "course");
            } else if (contentCode.equals(content_codes[2])) { //加载热门专题区
                if (topicLayout == null) {
                    topicLayout = new HomeTopicLayout(mContext, carchController, regionBean.getRegion_name());
                }
                if (isChangeLayout) {
                    homeLayout.addView(topicLayout);
                }
                topicLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(), 2, OtherModelItemType(regionBean));
                topicLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(), "topic");
            } else if (contentCode.equals(content_codes[3])) {//加载热门知识区
                if (docLayout == null) {
                    docLayout = new HomeDocLayout(mContext, carchController, regionBean.getRegion_name());
                }
                if (isChangeLayout) {
                    homeLayout.addView(docLayout);
                }
                docLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(), 3, OtherModelItemType(regionBean));
                // As in initView, the doc and train "more" titles come from fixed string resources
                // instead of the region name.
                docLayout.setMoreClassName(ResourceUtils.getString(R.string.main_fragment_class_doc), ResourceUtils.getString(R.string.more_title_doc), "");
            } else if (contentCode.equals(content_codes[4])) {//加载热门培训、培训班区
                if (trainLayout == null) {
                    trainLayout = new HomeTrainLayout(mContext, carchController, regionBean.getRegion_name());
                }
                if (isChangeLayout) {
                    homeLayout.addView(trainLayout);
                }
                trainLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(), 4, OtherModelItemType(regionBean));
                trainLayout.setMoreClassName(ResourceUtils.getString(R.string.main_fragment_class_train), ResourceUtils.getString(R.string.more_title_train), "");
            } else if (contentCode.equals(content_codes[5])) {//加载推荐必修区
                if (obliLayout == null) {
                    obliLayout = new HomeObliLayout(mContext, carchController, regionBean.getRegion_name());
                }
                if (isChangeLayout) {
                    homeLayout.addView(obliLayout);
                }
                obliLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(), 5, OtherModelItemType(regionBean));
                obliLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(), "obli");
            } else if (contentCode.equals(content_codes[6])) {//加载讲师风采列表
                if (lecturerLayout == null) {
                    lecturerLayout = new HomeLecturerLayout(mContext, carchController, regionBean.getRegion_name());
                }
                if (isChangeLayout) {
                    homeLayout.addView(lecturerLayout);
                }
                lecturerLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(), 6, OtherModelItemType(regionBean));
                lecturerLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(),"lecture");
            } else if (contentCode.equals(content_codes[7])) {//加载热门活动区
                if (actLayout == null) {
                    actLayout = new HomeActLayout(mContext, carchController, regionBean.getRegion_name());
                }
                if (isChangeLayout) {
                    homeLayout.addView(actLayout);
                }
                actLayout.updateTitleName(regionBean.getRegion_name());
                carchController.loadEveryModelData(regionBean.getUrl(), 7, OtherModelItemType(regionBean));
                actLayout.setMoreClassName(ResourceUtils.getString(R.string.main_more_class), regionBean.getRegion_name(), "activity");
            }
        }
    }

    /**************************判断布局是否发生改变，是则重新布局****************************/
    private boolean judgeLayoutChange(List<HomeRegionBean> regionBeanList) {
        // The comparison itself is made by the controller. This method only passes its answer on.
        boolean flag = carchController.judgeLayoutChange(regionBeanList);
        return flag;
    }

    /**
     * The target section is created only after its content code has appeared in a cached or
     * fetched region list. Calling a setter before that throws NullPointerException; the same
     * holds for the six setters below.
     */
    public void setCourseLayout(List<HomeCourseBean> courseBeanList, int item_type) {
        courseLayout.setView(courseBeanList, item_type);
    }

    public void setTopicLayout(List<HomeTopicBean> topBeanList, int item_type) {
        topicLayout.setView(topBeanList, item_type);
    }

    public void setDocLayout(List<HomeDocBean> docBeanList, int item_type) {
        docLayout.setView(docBeanList, item_type);
    }

    public void setTrainLayout(List<HomeTrainBean> trainBeanList, int item_type) {
        trainLayout.setView(trainBeanList, item_type);
    }

    public void setObliLayout(List<HomeObliBean> obliBeanList, int item_type) {
        obliLayout.setView(obliBeanList, item_type);
    }

    public void setLectureLayout(List<HomeLecturerBean> lectureBeanList, int item_type) {
        lecturerLayout.setView(lectureBeanList, item_type);
    }

    public void setActLayout(List<HomeActBean> actBeanList, int item_type) {
        actLayout.setView(actBeanList, item_type);
    }

    /**
     * Looks up the action bar background by name in the skin resources first. If that throws, the
     * app's own drawable with the same name is used instead. An error while applying the drawable
     * is only printed.
     */
    @Override
    public void viewSkinChange() {
        Drawable drawable = null;
        try {
            drawable = ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("common_actionbar_bg"));
        } catch (Exception e) {
            drawable = getResources().getDrawable(
                    getResources().getIdentifier("common_actionbar_bg",
                            "drawable", getContext().getPackageName()));
        }
        try {
            setActionBarBgDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
