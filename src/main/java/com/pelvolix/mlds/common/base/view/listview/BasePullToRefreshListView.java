/*
 * Drives a paged pull-to-refresh list: it finds the list widget in the callback's view, sends page
 * requests through RequestTask, and reacts to the numeric message codes that reach its Handler.
 * Pull-down resets paging to page one. Pull-up moves to the next page unless the page counters
 * show the last page was reached. Successful responses are parsed into the callback's list, either
 * here or by the callback depending on defaultParse. A cache path loads local data on a background
 * thread and then returns to the Handler with code 9, after which it may refresh from the network.
 */
package com.pelvolix.mlds.common.base.view.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.PageMgrBean;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

import java.util.List;

/**
 * Also serves as the prompt view's click callback, so tapping the prompt calls refresh(int) and
 * reloads from page one.
 */
public class BasePullToRefreshListView implements PromptOnclickCallBack {

    protected Context context;
    protected ListCallBack callBack;
    protected PageMgrBean pageMgrBean;
    protected PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    protected boolean isStartRefresh;//是否从第一页开始加载
    protected boolean isLastPage;//判断是否是最后一页
    protected View emptyLayoutView;//没数据显示时布局
    protected BasePromptView promptView;
    /**
     * When true, setEndParams marks the list finished only if totalPage is 0, without comparing
     * page numbers.
     */
    private boolean isfasrtRefresh;//是否第一次刷新
    /**
     * Zero means keep the prompt's own background; any other value is applied as the prompt
     * background colour in initProperty.
     */
    protected int customLayoutColor = 0;
    private String customLayoutTag = "";
    /**
     * Read when message 9 arrives: if cached rows were found and this is true, a network refresh
     * follows the cache display.
     */
    private boolean refreshCarchData;//是否刷新缓存数据
    /**
     * While true, loading and error states leave the cached rows on screen instead of showing the
     * full-screen prompt; the next start, success or error message clears it.
     */
    private boolean hasCarchData = false;//是否有缓存数据
    private LocalDateInterface localDateInterface;
    /**
     * Chooses in doSuccess whether JSON is parsed here (true) or handed to the callback's
     * startParseJson/endParseJson (false).
     */
    private boolean defaultParse = true;//默认系统自己解析

    public BasePullToRefreshListView(Context context, ListCallBack callBack) {
        create(context, callBack, PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Fields are assigned before create() because initProperty reads customLayoutColor while
     * building the view.
     */
    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, int customLayoutColor, String customLayoutTag) {
        this.customLayoutColor = customLayoutColor;
        this.customLayoutTag = customLayoutTag;
        create(context, callBack, mode);
    }

    /**
     * @Title: BasePullToRefreshListView
     * @Description: 构造函数
     */
    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode) {
        create(context, callBack, mode);
    }

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, View emptyLayoutView) {
        this.emptyLayoutView = emptyLayoutView;
        create(context, callBack, mode);
    }

    /**
     * Receives the callback's whole list after each built-in parse, once the refresh animation has
     * been stopped.
     */
    public interface AfterRefreshInter {
        public void afterRefresh(List<?> list);
    }

    public AfterRefreshInter afterRefreshInter;

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, LocalDateInterface localDateInterface) {
        this.localDateInterface = localDateInterface;
        create(context, callBack, mode);
    }

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, LocalDateInterface localDateInterface, View emptyLayoutView) {
        this.emptyLayoutView = emptyLayoutView;
        this.localDateInterface = localDateInterface;
        create(context, callBack, mode);
    }

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, LocalDateInterface localDateInterface, AfterRefreshInter afterRefreshInter) {
        this.localDateInterface = localDateInterface;
        this.afterRefreshInter = afterRefreshInter;
        create(context, callBack, mode);
    }

    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, LocalDateInterface localDateInterface, AfterRefreshInter afterRefreshInter, View emptyLayoutView) {
        this.emptyLayoutView = emptyLayoutView;
        this.localDateInterface = localDateInterface;
        this.afterRefreshInter = afterRefreshInter;
        create(context, callBack, mode);
    }


    /**
     * defaultParse为false时由列表自己解析数据
     * @param context
     * @param callBack
     * @param mode
     * @param defaultParse
     */
    public BasePullToRefreshListView(Context context, ListCallBack callBack, Mode mode, boolean defaultParse) {
        this.defaultParse = defaultParse;
        create(context, callBack, mode);
    }

    public void setDefaultParse(boolean isDefaultParse) {
        this.defaultParse = isDefaultParse;
    }

    /**
     * All constructors finish here; callBack must be set first, because init() finds the widget
     * through callBack.getBaseView().
     */
    private void create(Context context, ListCallBack callBack, Mode mode) {
        this.callBack = callBack;
        this.context = context;
        this.init();
        this.initProperty(mode);
    }

    /**
     * Decides which last-page rule setEndParams applies.
     */
    public void setIsfasrtRefresh(boolean isFirst) {
        isfasrtRefresh = isFirst;
    }


    public void setAdapter(ListAdapter adapter) {
        if (mPullRefreshListView != null && adapter != null) {
            mPullRefreshListView.setAdapter(adapter);
        }
    }

    /**
     * The callback's base view must contain the pull_refresh_list widget; otherwise the cast
     * yields null and getRefreshableView fails.
     */
    protected void init() {
        mPullRefreshListView = (PullToRefreshListView) callBack.getBaseView()
                .findViewById(R.id.pull_refresh_list);
        mListView = mPullRefreshListView.getRefreshableView();
    }

    /**
     * 初始化数据
     */
    protected void initProperty(Mode mode) {
        // The prompt view is stored in the widget's tag, so a second instance built on the same
        // widget reuses that prompt instead of adding another empty view.
        isLastPage = false;
        mPullRefreshListView.setMode(mode);
        isStartRefresh = true;
        setPageDefaultParams();
        mPullRefreshListView.setAdapter(this.callBack.getAdapter());
        if (mPullRefreshListView.getTag() == null) {
            promptView = new BasePromptView(context, this);
            mPullRefreshListView.setEmptyView(promptView.getPromptView());
            mPullRefreshListView.setTag(promptView);
        } else {
            promptView = (BasePromptView) mPullRefreshListView.getTag();
        }


        if (customLayoutColor != 0) {
            promptView.getLayoutPrompt().setBackgroundColor(customLayoutColor);
        }
        this.refreshListener2();
    }

    /**
     * totalPage starts high so that a pull-up before any response passes the check in
     * setEndParams: with page 1, (1 - 1) >= 100 is false.
     */
    protected void setPageDefaultParams() {
        pageMgrBean = new PageMgrBean();
        pageMgrBean.setPageNumber(1);
        pageMgrBean.setTotalPage(100);
    }

    /**
     * A message from obtainMessage() has what 0, which lands in the Handler's default branch and
     * only ends the refresh animation; both pulls use this to stop the spinner without loading.
     */
    public void refreshListener2() {

        mPullRefreshListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 下拉刷新业务代码
                        LogUtils.getLogger().i(pageMgrBean.toString());

                        if (!PhoneUtils.isNetworkOk(context)) {
                            promptView.displayNetworkError();
                            handler.obtainMessage().sendToTarget();
                        } else {
                            // Online pull-down resets to page one and re-enables both pull
                            // directions before requesting.
                            setStartParams();
                            otherLoadRequest();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 上拉加载更多
                        LogUtils.getLogger().i(pageMgrBean.toString());

                        if (!PhoneUtils.isNetworkOk(context)) {
                            promptView.displayNetworkError();
                            handler.obtainMessage().sendToTarget();
                        } else {
                            // setEndParams may set isLastPage, in which case no request is sent
                            // and only the animation is stopped.
                            setEndParams();
                            if (isLastPage) {
                                handler.obtainMessage().sendToTarget();
                            } else {
                                otherLoadRequest();
                            }
                        }
                    }
                });
    }

    /**
     * 判断网络是否正常
     *
     * @return
     */
    public boolean isNetworkOk() {
        // Besides returning the state, this shows the network-error prompt when offline.
        boolean isNetOk = true;
        if (!PhoneUtils.isNetworkOk(context)) {
            promptView.displayNetworkError();
            isNetOk = false;
        }
        return isNetOk;
    }

    /**
     * Offline, the cache is loaded on the calling thread and no message 9 is sent, so the adapter
     * is not notified from here.
     */
    public void fristLoadRequest() {
        if (isNetworkOk()) {
            startRequest();
        } else {
            //加载本地缓存
            callBack.loadLocalCache();
        }
    }

    /**
     * 第一次进入加载缓存数据
     *
     * @param refreshCarchData 加载缓存后是否刷新最新数据
     */
    public void fristLoadRequest(boolean refreshCarchData) {
        // Cache loading runs on a new thread; the Handler's code 9 brings the follow-up work back
        // to the Handler's thread, where the adapter and prompt are updated.
        this.refreshCarchData = refreshCarchData;
        promptView.displayLoad();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //加载本地缓存
                callBack.loadLocalCache();
                handler.sendEmptyMessage(9);
            }
        }).start();
    }

    public void otherLoadRequest() {
        if (isNetworkOk()) {
            startRequest();
        }
    }

    public void startRequest() {
        // The page number is taken from pageMgrBean at call time; results arrive on handler.
        RequestTask.task(callBack.requestTaskUrl(),
                callBack.requestTaskParams(BaseRequestParams.pageParams(pageMgrBean.getPageNumber())),
                handler);
    }

    /**
     * 刷新本地缓存数据
     *
     * @return void
     */
    public void refreshCarchData() {
        // Online, code 16 restarts from page one. Offline, the cached rows are treated as page
        // one, so the next pull-up asks for page 2.
        if (PhoneUtils.isNetworkOk(context)) {
            //刷新最新数据
            handler.sendEmptyMessage(16);
        } else {
            //离线时保留缓存数据，上拉时从第二页加载
            pageMgrBean.setPageNumber(2);
            pageMgrBean.setTotalPage(100);
            isStartRefresh = false;
            isLastPage = false;
        }
    }

    /**
     * Built with the Looper of the thread that constructs this object; that thread therefore needs
     * a Looper.
     */
    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://开始请求数据
                    // With cached rows showing, the loading mask is skipped once.
                    if (hasCarchData) {//有缓存数据，不显示遮罩层
                        hasCarchData = false;
                    } else {
                        promptView.displayLoad();
                    }
                    break;

                case 3://成功
                    if (hasCarchData) {
                        hasCarchData = false;
                    }
                    doSuccess(msg);
                    break;

                case 4://请求失败
                case 7://服务器错误
                // Codes 4, 7 and 8 share one path: with a cache on screen only the animation
                // stops, otherwise the service-error prompt is shown.
                case 8:
                    if (hasCarchData) {//不用全部清空缓存，显示页面，用户不用遮罩层刷新
                        hasCarchData = false;
                        mPullRefreshListView.onRefreshComplete();
                    } else {
                        doServiceError();
                    }
                    break;

                case 9://加载本地缓存
                    // Checked after the background cache load. Rows present: show them, hide the
                    // prompt, and maybe refresh. None: request online, or show the network error.
                    hasCarchData = !ListUtils.isEmpty(callBack.getList());
                    if (hasCarchData) {//加载完后，有缓存数据，刷新界面，走下一步
                        callBack.getAdapter().notifyDataSetChanged();
                        promptView.displayLayout(View.GONE);
                        if (refreshCarchData) {
                            refreshCarchData();
                        }
                    } else {//没有缓存数据，网络正常则请求最新数据
                        if (PhoneUtils.isNetworkOk(context)) {
                            startRequest();
                        } else {
                            promptView.displayNetworkError();
                        }
                    }

                    break;

                case 16://刷新缓存模块
                    // Resets paging, then puts the widget into its refreshing state and scrolls to
                    // the top row.
                    setStartParams();
                    mPullRefreshListView.setRefreshing(false);
                    mListView.setSelection(0);
                    break;

                default:
                    // Every code not listed, including 0 from obtainMessage(), just stops the
                    // refresh animation.
                    mPullRefreshListView.onRefreshComplete();
                    break;
            }
            return true;
        }
    });

    private void doServiceError() {
        promptView.displayServiceError();
        mPullRefreshListView.onRefreshComplete();
    }

    private void doSuccess(Message msg) {
        LogUtils.getLogger().i((String) msg.obj);
        // The four branches cover every combination of isStartRefresh and defaultParse. With
        // callback parsing, page counting and stopping the animation are left to the callback.
        if (this.isStartRefresh && defaultParse) {
            this.parseJsonFormStart((String) msg.obj);
        } else if (this.isStartRefresh && !defaultParse) {
            callBack.startParseJson((String) msg.obj);
        } else if (!this.isStartRefresh && defaultParse) {
            this.parseJsonFormEnd((String) msg.obj);
        } else if (!this.isStartRefresh && !defaultParse) {
            callBack.endParseJson((String) msg.obj);
        }
    }

    private void parseJsonFormStart(String result) {
        // A first-page response replaces the list and the whole paging bean. The page number
        // therefore comes from the response, or from a fresh bean if parsing fails, before
        // parseJsonFormEnd adds one.
        callBack.getList().clear();
        pageMgrBean = JsonUtils.parseToObjectBean(result, PageMgrBean.class);
        if (pageMgrBean == null) {
            pageMgrBean = new PageMgrBean();
        }
        this.parseJsonFormEnd(result);
    }

    private void parseJsonFormEnd(String result) {
        this.parse(result);
        // After a page is appended, pageNumber points at the next page to request. For example,
        // after page 3 it becomes 4, and with totalPage 3, setEndParams computes 4 - 1 >= 3 and
        // stops paging.
        pageMgrBean.setPageNumber(pageMgrBean.getPageNumber() + 1);
        // The response is parsed a second time so that only totalRow and totalPage are copied,
        // keeping the local page number.
        PageMgrBean pageMgrBean1 = JsonUtils.parseToObjectBean(result, PageMgrBean.class);
        if (pageMgrBean1 == null) {
            pageMgrBean1 = new PageMgrBean();
        }
        pageMgrBean.setTotalRow(pageMgrBean1.getTotalRow());
        pageMgrBean.setTotalPage(pageMgrBean1.getTotalPage());
    }

    private void parse(String result) {

        // Rows come from the response's "list" key and are appended, not replaced; clearing
        // happens only in parseJsonFormStart.
        this.callBack
                .getList()
                .addAll(JsonUtils.parseToObjectList(JsonUtils
                                .getKeyResult(result, "list"),
                        callBack.parseClass()));

        callBack.getAdapter().notifyDataSetChanged();
        // For an empty result, an empty view passed in takes priority, then a custom tag on the
        // prompt, then the default empty prompt.
        if (ListUtils.isEmpty(callBack.getList())) {
            if (emptyLayoutView != null) {
                emptyLayoutView.setVisibility(View.VISIBLE);
            } else {
                if (!StringUtils.isEmpty(customLayoutTag)) {
                    promptView.displayCustomEmpty(customLayoutTag);
                } else {
                    promptView.displayEmpty();
                }
            }
        } else {
            if (emptyLayoutView != null) {
                emptyLayoutView.setVisibility(View.GONE);
            }
        }

        mPullRefreshListView.onRefreshComplete();

        if (afterRefreshInter != null) {
            afterRefreshInter.afterRefresh(callBack.getList());
        }

        // Saving happens after every built-in parse, with the full accumulated list, when the
        // cache interface asks for it.
        if (localDateInterface != null && localDateInterface.isNeedSave()) {
            localDateInterface.save(callBack.getList());
        }
    }


    /**
     * @Title: setStartParams
     * @Description:下拉刷新或重新加载时，重置为从第一页开始
     */
    public void setStartParams() {
        pageMgrBean.setPageNumber(1);
        // Mode is set to BOTH here whatever mode was passed to the constructor.
        this.mPullRefreshListView.setMode(Mode.BOTH);
        this.isStartRefresh = true;
        isLastPage = false;
    }

    /**
     * @Title: setEndParams
     * @Description:上拉加载更多时执行，判断是否已是最后一页
     */
    public void setEndParams() {
        this.isStartRefresh = false;
        // Called before every pull-up request; it always marks the next response as an append.
        if (isfasrtRefresh) {//第一次刷新
            if (pageMgrBean.getTotalPage() == 0) {
                ToastUtils.show(context, ResourceUtils
                        .getString(R.string.pull_to_refresh_listview_prompt));
                this.isLastPage = true;
            }
        } else {
            // pageNumber holds the next page, so pageNumber - 1 is the last page loaded; reaching
            // totalPage shows a toast and sets isLastPage.
            if ((pageMgrBean.getPageNumber() - 1) >= pageMgrBean
                    .getTotalPage()) {
                ToastUtils.show(context, ResourceUtils
                        .getString(R.string.pull_to_refresh_listview_prompt));
                this.isLastPage = true;
            }
        }
    }

    public PageMgrBean getPageMgrBean() {
        return pageMgrBean;
    }

    public void setPageMgrBean(PageMgrBean pageMgrBean) {
        this.pageMgrBean = pageMgrBean;
    }

    /**
     * @Title: refreshComplete
     * @Description:取消下拉刷新和上拉加载的动画
     */
    public void refreshComplete() {
        this.mPullRefreshListView.onRefreshComplete();
    }

    /**
     * @return ListView
     * @Description:获取ListView
     */
    public ListView getListView() {
        return this.mPullRefreshListView.getRefreshableView();
    }

    /**
     * The state argument is not used; paging resets to page one and the request runs only if the
     * network check passes.
     */
    @Override
    public void refresh(int state) {
        isLastPage = false;
        isStartRefresh = true;
        pageMgrBean.setPageNumber(1);
        this.otherLoadRequest();
    }

    public BasePromptView getPromptView() {
        return promptView;
    }


    // ----------------setter and getter -----------------------
    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    /**
     * 设置无显示数据
     *
     * @return void
     */
    public void setNoData() {
        // Shows the default empty prompt and stops any running refresh animation.
        this.promptView.displayEmpty();
        this.mPullRefreshListView.onRefreshComplete();
    }

    public PullToRefreshListView getmPullRefreshListView() {
        return mPullRefreshListView;
    }

    /**
     * 是否有缓存数据
     *
     * @return boolean
     */
    public boolean isHasCarchData() {
        // Stays true only from a non-empty cache load until the next start, success or error
        // message.
        return hasCarchData;
    }
}
