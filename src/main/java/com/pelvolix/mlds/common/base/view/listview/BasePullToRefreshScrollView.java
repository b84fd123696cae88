/*
 * Drives a paged list inside a pull-to-refresh scroll view: pulling down resets to page 1 and
 * replaces the list, and pulling up asks for the next page unless the last page was reached.
 * Requests go through RequestTask, which is handed the handler below; the handler switches on
 * msg.what for the failure, success, start, cache-loaded and refresh codes. A successful response
 * is parsed either here (page info plus a "list" array) or by the callback's own parse methods,
 * chosen by defaultParse and isStartRefresh. The ListCallBack owns the list and adapter, and this
 * class only fills the list and notifies the adapter. isStartRefresh, isLastPage, hasCarchData and
 * pageMgrBean are shared between the listeners, the handler and the public methods.
 */
package com.pelvolix.mlds.common.base.view.listview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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

/** 基础套件：带分页的下拉刷新ScrollListView
 * 
 * 功能描述：(分页数据是常用的列表模式)<br>
 */
public class BasePullToRefreshScrollView implements PromptOnclickCallBack 
{
	/** 内容视图layout背景色 */
	private int customLayoutColor = 0;
    /** 自定义提示视图layout文件标识 */
    private String customLayoutTag = "";// 默认
    /**
     * Optional hook, called after every startRequest right after the request is queued.
     */
    public OtherRefreshInface otherRefreshInface;
    
	// ------------------------------------------------------------------------
	// ListView控件
	// ------------------------------------------------------------------------
	private PullToRefreshScrollView mPullRefreshScrollView;
	/** 列表视图 */
	private ListView mListView;
	/** 提示视图 */
	private BasePromptView promptView;
	// ------------------------------------------------------------------------
	// 页面属性
	// ------------------------------------------------------------------------
	protected PageMgrBean pageMgrBean;						// 分页对象
	/**
	 * True means the next success replaces the list starting from page 1; false means it appends
	 * the next page.
	 */
	private boolean isStartRefresh;									// 是否首次拉取数据
	/**
	 * Set by setEndParams once the loaded page reaches totalPage; while it is set, pull-up only
	 * closes the header.
	 */
	private boolean isLastPage;										// 判断是否达到最大页数
	
	// ------------------------------------------------------------------------
	// 其他
	// ------------------------------------------------------------------------
	protected Context context;
	/**
	 * 使用数据回调类，因为库内没有引用数据相关类 所以使用回调类完成数据ListView的加载
	 */
	protected ListCallBack callBack;
	//本地缓存保存
	private LocalDateInterface localDateInterface;
    //上一次请求结束后执行处理
	private RefrshAfterControll afterControll;
	
	
	//默认下直接下拉刷新判断  api接口返回包含>TotalCount >PageMgr 属于此模式 <进入第一次刷新
	private boolean defaultParse = true;
	//有本地缓存（是本地缓存下直接刷新）
	private boolean hasCarchData = false;
	//是否刷新本地缓存
	private boolean refreshCarchData ;
    
    /** 传empty view */
	private View emptyLayoutView;
	
	/**
	 * Uses built-in parsing with both pull directions enabled.
	 */
	public BasePullToRefreshScrollView(Context contexts , ListCallBack callBack)
	{
		defaultParse = true;
		create(contexts, callBack , Mode.BOTH);
	}
	
	public BasePullToRefreshScrollView(Context contexts , ListCallBack callBack ,Mode pullMode , int customLayoutColor, String customLayoutTag)
	{
		defaultParse = true;
		this.customLayoutColor = customLayoutColor;
		this.customLayoutTag = customLayoutTag;
		create(contexts, callBack , pullMode);
    }
	
	public BasePullToRefreshScrollView(Context contexts , ListCallBack callBack ,Mode pullMode)
	{
		defaultParse = true;
		create(contexts, callBack , pullMode);
	}
	
	/**
	 * Passing false sends success JSON to callBack.startParseJson or endParseJson instead of the
	 * built-in page and "list" parsing.
	 */
	public BasePullToRefreshScrollView(Context contexts , ListCallBack callBack ,Mode pullMode , boolean defaultParse)
	{
		this.defaultParse = defaultParse;
		create(contexts, callBack , pullMode);
	}
	
	/**
	 * After each built-in parse, the whole list is saved through localDateInterface when its
	 * isNeedSave returns true.
	 */
	public BasePullToRefreshScrollView(Context contexts , ListCallBack callBack ,Mode pullMode , LocalDateInterface localDateInterface)
	{
		this.localDateInterface = localDateInterface;
		defaultParse = true;
		create(contexts, callBack , pullMode);
	}
	
	public BasePullToRefreshScrollView(Context contexts , ListCallBack callBack ,Mode pullMode , RefrshAfterControll afterControll)
	{
		this.afterControll = afterControll;
		defaultParse = true;
		create(contexts, callBack , pullMode);
	}
	
	public BasePullToRefreshScrollView(Context contexts , ListCallBack callBack ,Mode pullMode , RefrshAfterControll afterControll ,OtherRefreshInface otherRefreshInface)
	{
		this.afterControll = afterControll;
		this.otherRefreshInface = otherRefreshInface;
		defaultParse = true;
		create(contexts, callBack , pullMode);
	}
	
	/** 说明：新加了 一个view 给到传入的列表，列表空的时候view显示 /否隐藏
	 * @param contexts
	 * @param callBack
	 * @param pullMode
	 * @param emptyLayoutView
	 */
	public BasePullToRefreshScrollView(Context contexts,	ListCallBack callBack, Mode pullMode,
														View emptyLayoutView) {
		defaultParse = true;
		this.emptyLayoutView = emptyLayoutView;
		create(contexts, callBack, pullMode);
	}
	
	public BasePullToRefreshScrollView(Context contexts,	ListCallBack callBack, Mode pullMode,
														View emptyLayoutView, OtherRefreshInface otherRefreshInface) {
		defaultParse = true;
		this.emptyLayoutView = emptyLayoutView;
		this.otherRefreshInface = otherRefreshInface;
		create(contexts, callBack, pullMode);
	}
	
	public void setAdapter(ListAdapter listAdapter) {
		if( mListView!=null && listAdapter!=null)
			mListView.setAdapter(listAdapter);
	}
	
	/**
	 * callBack and context must be set before init, which looks up views through both;
	 * initProperty needs the views that init found.
	 */
	private void create(Context contexts , ListCallBack callBack , Mode pullMode)
	{
		this.callBack = callBack;
		context = contexts;
		init();
		initProperty(pullMode);
	}
	
	/**
	 * 初始化控件
	 */
	private void init()
	{
		// context is cast to Activity, so any other Context type throws ClassCastException; the
		// scroll view comes from the activity, while the ListView comes from
		// callBack.getBaseView().
		mPullRefreshScrollView = (PullToRefreshScrollView) ((Activity) context).findViewById(R.id.pullRefreshScrollView);;
		
		mListView = (ListView) callBack.getBaseView().findViewById(R.id.pullRefreshScrollListView);

	}
	
	/**
	 * 设置初始化属性
	 */
	private void initProperty(Mode pullMode)
	{
		isLastPage = false;
		mPullRefreshScrollView.setMode(pullMode);
		isStartRefresh = true;
		setPageDefaultParams();						// 设置分页默认的参数

		// The callback's adapter is attached here; setAdapter can replace it later.
		mListView.setAdapter(callBack.getAdapter());
		// 创建提示视图
		promptView = new BasePromptView(context, this);
		
		if(customLayoutColor != 0) {
			promptView.getLayoutPrompt().setBackgroundColor(customLayoutColor);
		}
		
		// 设置ListView提示视图
		mListView.setEmptyView(promptView.getPromptView());
	}
	
	/**
	 * 设置分页对象标准参数
	 */
	private void setPageDefaultParams()
	{
		// totalPage 100 is only the bound setEndParams uses until a built-in start parse replaces
		// pageMgrBean with the server's values.
		pageMgrBean = new PageMgrBean();
		pageMgrBean.setPageNumber(1);
		pageMgrBean.setTotalPage(100);
	}
	
	
	
	public OnRefreshListener2 getRefreshListener2()
	{
		return refreshListener2;
	};
	
	/**
	 * Not attached here; callers get it through getRefreshListener2 and register it on the scroll
	 * view.
	 */
	private OnRefreshListener2 refreshListener2 = new OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase refreshView) 
		{
			LogUtils.getLogger().i(pageMgrBean.toString());
			
			if(!PhoneUtils.isNetworkOk(context)) 
			{
				promptView.displayNetworkError();
				// An empty message has what 0, which falls to the handler's default branch and
				// closes the refresh header.
				handler.obtainMessage().sendToTarget();
			}
			else 
			{
				
				
				// Back to page 1 with isStartRefresh set, so the response replaces the list
				// instead of appending.
				setStartParams();
				
				otherLoadRequest();
			}
			
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase refreshView) {
			LogUtils.getLogger().i(pageMgrBean.toString());
			
			if(!PhoneUtils.isNetworkOk(context)) 
			{
				promptView.displayNetworkError();
				handler.obtainMessage().sendToTarget();
			}
			else 
			{
				
				// Example: after pages 1 to 3 are loaded, pageNumber is 4; with totalPage 3, 4 - 1
				// >= 3 marks the last page and shows a toast.
				setEndParams();
				if(isLastPage) {
					handler.obtainMessage().sendToTarget();
				}
				else {
					otherLoadRequest();
				}
				
			}
			
		}
	};

	/**
	 * When offline, also switches the prompt view to the network error state.
	 */
	public boolean isNetworkOk() 
	{
		boolean isOk = true;
		if(!PhoneUtils.isNetworkOk(context)) 
		{
			isOk = false;
			promptView.displayNetworkError();
		}
		return isOk;
	}
	
	/** 初次调用 有本地缓存 
	 * 
	 */
	public void fristLoadRequest(boolean isCarch)
	{
		// Read by the cache-loaded branch (what 9) to decide whether to refresh from the network
		// after the cached rows are shown.
		refreshCarchData = isCarch;
		promptView.displayLoad();
		// The cache is read off the calling thread; message 9 brings the follow-up UI work back
		// onto the handler's thread.
		new Thread(new Runnable() {
			public void run() {
				callBack.loadLocalCache();
				handler.sendEmptyMessage(9);
			}
		}).start();
	}
	
	/**
	 * 初次调用 判断有网，无网 
	 */
	public void fristLoadRequest()
	{
		if(isNetworkOk())  {
			startRequest();
		} else {
			// Offline path: loads the cache on the caller's thread and does not notify the adapter
			// here.
			callBack.loadLocalCache();
		}
	}
	
	public void otherLoadRequest() {
		if(isNetworkOk())
			startRequest();
	}

	/**
	 * 开启后台数据请求
	 */
	public void startRequest() 
	{
		// The page number in pageMgrBean is turned into paging params by
		// BaseRequestParams.pageParams, then passed to the callback to complete the request
		// params.
		RequestTask.task(callBack.requestTaskUrl(), 
				callBack.requestTaskParams(BaseRequestParams.pageParams(pageMgrBean.getPageNumber())),
				handler);
		if( otherRefreshInface!=null)
			otherRefreshInface.otherRefresh();
	}
	/**刷新本地缓存数据
	 * 
	 */
	public void refreshCarchData() {
		// Online: message 16 resets to page 1, puts the header into the refreshing state and
		// scrolls to the top.
		if( PhoneUtils.isNetworkOk(context))
			handler.sendEmptyMessage(16);
		else {
			// Offline: the cached rows count as page 1, so the next pull-up appends page 2.
			pageMgrBean.setPageNumber(2);
			pageMgrBean.setTotalPage(100);
			isStartRefresh = false;
			isLastPage = false;
		}
		
	}
	
	/**接口请求消息处理
	 * 
	 */
	protected Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 4:
			case 7:
			case 8:		// 请求失败
				// While cached rows are shown, a failure only closes the header and keeps the
				// cache on screen; the flag is cleared so later failures show the server-error
				// prompt.
				if( hasCarchData ) {
					hasCarchData = false;
					mPullRefreshScrollView.onRefreshComplete();
				} else {
					doServiceError();
				}
				break;
			case 3:		// 请求成功
				if( hasCarchData )
					hasCarchData = false;
				doSuccess(msg);
				break;
			case 1:		// 请求开始
				// The first request start after a cache load does not cover the cached rows with
				// the loading prompt.
				if( hasCarchData ) {
					hasCarchData = false;
					break;
				}
				promptView.displayLoad();
				break;
			case 9:		// 本地缓存加载完成
				// A cache counts as present only if the callback's list is non-empty after
				// loadLocalCache.
				hasCarchData = !ListUtils.isEmpty(callBack.getList());
				if(hasCarchData) {
					callBack.getAdapter().notifyDataSetChanged();
					promptView.displayLayout(View.GONE);
					if( refreshCarchData )
						refreshCarchData();
				}else if(PhoneUtils.isNetworkOk(context))
				 		startRequest();
				 else promptView.displayNetworkError();
				break;
			case 16:	// 刷新列表
				setStartParams();
				mPullRefreshScrollView.setRefreshing(false);
				mListView.setSelection(0);
				break;
			// Reached by what 0 from the refresh listeners and by any code not listed above.
			default:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			}
			return true;
		}
	});
	
	/**接口访问出现错误，相应处理
	 * 
	 */
	private void doServiceError()
	{
		// ------------------------------------------------------------------------
		// 服务器错误
		// ------------------------------------------------------------------------
		promptView.displayServiceError();
		mPullRefreshScrollView.onRefreshComplete();
	}
	
	/**接口访问记录，数据处理
	 * 
	 */
	private void doSuccess(Message msg)
	{
		LogUtils.getLogger().i((String)msg.obj);
		// Start with built-in parsing clears the list and rereads page info; a later page with
		// built-in parsing appends; either case with defaultParse false goes to the callback.
		if(isStartRefresh && defaultParse)
			parseJsonFormStart((String)msg.obj);
		else if(isStartRefresh && !defaultParse) {
			callBack.startParseJson((String)msg.obj);
		}
		else if(!isStartRefresh && defaultParse)
			parseJsonFormEnd((String)msg.obj);
		else if(!isStartRefresh && !defaultParse) {
			callBack.endParseJson((String)msg.obj);
		}
		
	}
	
	/**拉起模式接口处理数据
	 * 
	 */
	private void parseJsonFormStart(String content)
	{
		callBack.getList().clear();
		// totalPage now comes from the response rather than the default of 100.
		pageMgrBean = JsonUtils.parseToObjectBean(content, PageMgrBean.class);
		parseJsonFormEnd(content);						// 根据更新过的页码对象请求记录集合对象
	}
	
	/** 数据正常记录集请求
	 * 
	 */
	private void parseJsonFormEnd(String content)
	{
		parse(content);
		// Example: after page 2 is parsed the number becomes 3, which is the page the next pull-up
		// requests.
		pageMgrBean.setPageNumber(pageMgrBean.getPageNumber() + 1);
	}
	
	// ------------------------------------------------------------------------
	// Json解析方法
	// ------------------------------------------------------------------------
	private void parse(String content) 
	{
		// Records under the "list" key are parsed as callBack.parseClass() and appended to the
		// callback's list.
		callBack.getList().addAll(JsonUtils.parseToObjectList(JsonUtils.getKeyResult(content,"list"), callBack.parseClass()));
		callBack.getAdapter().notifyDataSetChanged();
		// For an empty list the order is: emptyLayoutView, then the custom tag layout, then the
		// default empty prompt.
		if(ListUtils.isEmpty(callBack.getList())) {
			if(emptyLayoutView != null) {			// 用户自定义模板功能
				emptyLayoutView.setVisibility(View.VISIBLE);
			} else {
				if(!StringUtils.isEmpty(customLayoutTag)) {					
					promptView.displayCustomEmpty(customLayoutTag);
				} else {									// 默认
					promptView.displayEmpty();
				}
			}
		} else {
			if(emptyLayoutView != null) {
				emptyLayoutView.setVisibility(View.GONE); 
			}
		}
		mPullRefreshScrollView.onRefreshComplete();
		//处理刷新后要执行的方法
		if( localDateInterface!=null && localDateInterface.isNeedSave() )
			localDateInterface.save(callBack.getList());
		if( afterControll!=null)
			afterControll.refrshAfterContrl();
	};
	
	public void setStartParams()
	{
		pageMgrBean.setPageNumber(1);
		// Both directions are enabled again, even if the object was built with another Mode.
		mPullRefreshScrollView.setMode(Mode.BOTH);
		isStartRefresh = true;
		isLastPage = false;
	}
	
	public void setEndParams()
	{
		isStartRefresh = false;
		// pageNumber - 1 is the last page loaded, because each parse moves pageNumber one past it.
		if((pageMgrBean.getPageNumber()-1) >= pageMgrBean.getTotalPage()) 
		{
			ToastUtils.show(context,ResourceUtils.getString(R.string.pull_to_refresh_listview_prompt));
			isLastPage = true;
		}
	}
	
	//----------------------------------------------------------------------
	// getter && setter
	//----------------------------------------------------------------------
	public PageMgrBean getPageMgrBean() {
		return pageMgrBean;
	}

	public void setPageMgrBean(PageMgrBean pageMgrBean) {
		this.pageMgrBean = pageMgrBean;
	}
	
	public void refreshComplete() {
		mPullRefreshScrollView.onRefreshComplete();
	}

	public ListView getListView() {
		return mListView;
	}
	/**提示视图点击后重新加载第一页
	 * @see com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack#refresh(int)
	 */
	@Override
	public void refresh(int viewType) {
		// Like setStartParams, but keeps the current Mode and requests at once when the network is
		// up.
		isLastPage = false;
		isStartRefresh = true;
		pageMgrBean.setPageNumber(1);
		otherLoadRequest();
	}

	/**获取view 提示view
	 * 
	 */
	public BasePromptView getPromptView() {
		return promptView;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	/**
	 * For callers with custom parsing: shows the empty prompt and closes the header.
	 */
	public void setNoData() {
		promptView.displayEmpty();
		mPullRefreshScrollView.onRefreshComplete();
	}

	public PullToRefreshScrollView getmPullRefreshScrollView() {
		return mPullRefreshScrollView;
	}

	/**
	 * True only between a non-empty cache load and the next request start, success or failure
	 * message.
	 */
	public boolean isHasCarchData() {
		return hasCarchData;
	}
	//刷新后执行的操作
	public interface RefrshAfterControll
	{
		public void refrshAfterContrl();
	}
	//else 其他操作
    public  interface OtherRefreshInface {
		public void otherRefresh() ;
    }
}
