/*
 * Shows the mall's first page: a points and order header, a banner, a row of class tabs, a
 * sortable goods grid inside a pull-to-refresh scroll view, and a filter drawer. Each user action
 * (tab click, sort toggle, drawer confirm, pull down or up) writes criteria into the request bean
 * held by the FirstNetRequestController singleton and starts a request. When data is ready, the
 * controller calls adapteData with a flag naming which set arrived, and the activity reads that
 * set back from the controller and redraws. Tab and drawer selections are kept as child indexes,
 * because each generated TextView gets its loop index as its id. The load-more footer and the pull
 * mode are switched together in loadMoreLayout, based on how many goods have arrived.
 */
package com.pelvolix.mlds.business.maket.view.firstpage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.maket.adapter.MaketGridAdapter;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.FilterBean;
import com.pelvolix.mlds.business.maket.bean.FirstClassBean;
import com.pelvolix.mlds.business.maket.bean.FirstPageGoodsBean;
import com.pelvolix.mlds.business.maket.bean.FirstPageNormalBean;
import com.pelvolix.mlds.business.maket.bean.MaketBannerBean;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.maket.controller.GdNetRequestController;
import com.pelvolix.mlds.business.maket.view.MaketBannerView;
import com.pelvolix.mlds.business.maket.view.myorder.MyOrderActivity;
import com.pelvolix.mlds.common.myview.layout.FlowLayout;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.myview.listview.NoScrollGridView;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the controller as the IadapteData receiver, and receives scroll callbacks
 * from the inner ToTopScrollView so the sort bar can stay pinned.
 */
public class MaketActivity extends MaketBaseActivity
		implements ToTopScrollView.Callbacks,IadapteData {
	/**
	 * maketPlaceLayout marks where the sticky sort bar sits in the page, and maketStickyLayout is
	 * the bar that is translated to follow it.
	 */
	private LinearLayout maketFirstpageHeader, maketPlaceLayout, maketStickyLayout
			,maketFpNoloadLayout;
	private LinearLayout maketChoiceGallery;
	private MaketBannerView maketBanner;
	private NoScrollGridView maketGoodsGridview;
	private ToTopPtrScrollView maketPtrScrollview;
	private FlowLayout maketFirstpageDrawerFlow;
	private RelativeLayout maketFirstpageDrawer;
	private DrawerLayout maketFirstpageDrawerlayout;
	private TextView maketMyInteTv,filterTv,noMore,maketMyOrderTv;
	private MaketGridAdapter adapter;
	private ImageView inteImg,timeImg;
	/**
	 * A single shared listener serves every class tab; it tells tabs apart by their view id, which
	 * equals their index in firstClassBeens.
	 */
	private MaketFirstItemOnClickListner maketFirstItemOnClickListner = new MaketFirstItemOnClickListner();
	private View baseView;
	private EditText mallMinEt,mallMaxEt;
	private FirstPageNormalBean firstPageNormalBean = new FirstPageNormalBean();
	private List<FirstClassBean> firstClassBeens = new ArrayList<>();
	/**
	 * Replaced by the controller's list on each load, and also read by the grid click handler, so
	 * positions in the grid map straight to entries here.
	 */
	private List<FirstPageGoodsBean> firstPageGoodsBeen = new ArrayList<>();
	private List<FilterBean> filterBeen;
	private List<MaketBannerBean> maketBannerBeens;
	/**
	 * Goods count before the latest load; comparing it with the new count shows how many items a
	 * load-more page added.
	 */
	private int goodsSize;
	private String firstClassStr;
	private boolean toTop = false;
	private ToTopScrollView refreshableView;
	/**
	 * lastIdForFlow uses filterBeen.size() as a "nothing selected" sentinel; lastIdForHorizontal
	 * is the index of the highlighted class tab and starts at the first tab.
	 */
	private int lastScrollY,lastIdForFlow = 0,lastIdForHorizontal = 0;
	/**
	 * Guards initBannerView so the banner is sized only once.
	 */
	private boolean first = true;
	private int moreType = 0;
	private final int NO_MORE = 1;
	private final int NO_MORE_CLASS = 2;
	private final int NO_MORE_FILTER = 3;

	public ToTopPtrScrollView getMaketPtrScrollview() {
		return maketPtrScrollview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseView is only assigned in getLayout, so getLayout must already have run; otherwise
		// setContentView would receive null.
		setContentView(baseView);
		initView();
		initController();
	}

	private void initController() {
		// Makes this activity the target of adapteData calls, so requests started later report
		// back here.
		FirstNetRequestController.singleInstance().setFistPageAdapter(this);
	}

	@Override
	public View getLayout() {
		baseView = InflaterUtils.inflater(this, R.layout.maket_firstpage);
		return baseView;
	}

	@Override
	protected void onResume() {
        super.onResume();
    }

	//刷新请求
	private void refreshRequest() {
		loadMoreLayout(true);
		FirstNetRequestController.singleInstance().startRequest(this,null);
	}

	private void initView() {
		// Builds the page in dependency order: views are found first, the header starts at zero
		// until real data arrives, and the adapter must exist before loadData fills it.
		baseView.setHorizontalFadingEdgeEnabled(false);
		findView();
		initTitleView();
		initHeaderView(0,0);
		initBannerView();
		initToTopView();
		initRefreshListener();
		initGridView();
		initDrawer();
		initFirstShow();
		initLoadLayout();
		loadData();
	}

	/**
	 * Fills the page from data the controller already holds, so the screen shows something before
	 * any new request returns; a failure here is only logged, leaving the defaults in place.
	 */
	private void loadData() {
		try {
			//设置首页积分和订单数据
			firstPageNormalBean.setOrder_count(FirstNetRequestController.singleInstance().
					getOrderCount());
			firstPageNormalBean.setPoint(FirstNetRequestController.singleInstance().
					getPoint());
			initHeaderView(firstPageNormalBean.getPoint(),firstPageNormalBean.getOrder_count());
			loadBannerData();
			loadFirstClassData();
			firstPageGoodsBeen = FirstNetRequestController.singleInstance().getFirstPageGoodsBeen();
			// The starting count becomes the baseline that the next load-more result is compared
			// against.
			goodsSize = firstPageGoodsBeen.size();
			adapter.setData(firstPageGoodsBeen);
			adapter.notifyDataSetChanged();
			//初始设置可刷新状态
			loadMoreLayout(true);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//初始隐藏加载不到数据时的布局
	private void initLoadLayout() {
		maketFpNoloadLayout.setVisibility(View.GONE);
	}

    //刷新监听
    private void initRefreshListener() {
        // The listener's two callbacks map to a full reload (pull down) and a next-page load (pull
        // up); both stop the spinner at once when there is no network, so the view does not stay
        // stuck refreshing.
        maketPtrScrollview.setOnRefreshListener(new FirstPageRefreshListener(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
                if(!PhoneUtils.isNetworkOk(MaketActivity.this)){
                    ToastUtils.show(MaketActivity.this,ResourceUtils.getString(R.string.common_network_wrong));
                    maketPtrScrollview.onRefreshComplete();
                    return;
                }
				// Clearing ifFirstChoice lets loadFirstClassData rebuild the class tabs when the
				// reply arrives, and clearing the point range drops any range chosen earlier in
				// the drawer.
				ifFirstChoice = false;
				loadMoreLayout(true);
				FirstNetRequestController.singleInstance().getFirstPageRequestBean().setMaxPoint("");
				FirstNetRequestController.singleInstance().getFirstPageRequestBean().setMinPoint("");
                //加载首页类别和推荐商品
                FirstNetRequestController.singleInstance().startRequest(MaketActivity.this,null);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ToTopScrollView> refreshView) {
                if(!PhoneUtils.isNetworkOk(MaketActivity.this)){
                    ToastUtils.show(MaketActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
                    maketPtrScrollview.onRefreshComplete();
                    return;
                }
                // The controller appends the next page; adapteData then receives flag 2 with
                // isPullDown false.
                FirstNetRequestController.singleInstance().loadMore(MaketActivity.this);
            }
        });
    }

    //首页头部获取焦点
	private void initFirstShow() {
		// Putting focus on the header keeps it away from the point EditTexts in the drawer when
		// the page first shows.
		maketFirstpageHeader.setFocusable(true);
		maketFirstpageHeader.setFocusableInTouchMode(true);
		maketFirstpageHeader.requestFocus();
	}

    private void findView() {
        maketFirstpageHeader = (LinearLayout)findViewById(R.id.maket_firstpage_header);
		maketBanner = (MaketBannerView)findViewById(R.id.maket_banner);
        maketPlaceLayout = (LinearLayout)findViewById(R.id.maket_placeLayout);
        maketGoodsGridview = (NoScrollGridView)findViewById(R.id.maket_goods_gridview);
        maketChoiceGallery = (LinearLayout)findViewById(R.id.maket_choice_gallery);
        maketPtrScrollview = (ToTopPtrScrollView)findViewById(R.id.maket_ptr_scrollview);
        maketFirstpageDrawerFlow = (FlowLayout)findViewById(R.id.maket_firstpage_drawer_flow);
        maketFirstpageDrawer = (RelativeLayout)findViewById(R.id.maket_firstpage_drawer);
        maketFirstpageDrawerlayout = (DrawerLayout)findViewById(R.id.maket_firstpage_drawerlayout);
        maketStickyLayout = (LinearLayout)findViewById(R.id.maket_sticky_layout);
        maketMyInteTv = (TextView)findViewById(R.id.maket_my_inte_tv);
        maketMyOrderTv = (TextView)findViewById(R.id.maket_my_order_tv);
        maketFpNoloadLayout = (LinearLayout)findViewById(R.id.maket_fp_noload_layout);
        inteImg = (ImageView)findViewById(R.id.maket_firstpage_choice_inte_img);
        timeImg = (ImageView)findViewById(R.id.maket_firstpage_choice_time_img);
        mallMinEt = (EditText)findViewById(R.id.mall_fp_minpoint_et);
        mallMaxEt = (EditText)findViewById(R.id.mall_fp_maxpoint_et);
        filterTv = (TextView)findViewById(R.id.maket_firstpage_drawer_no_filter_tv);
        noMore = (TextView)findViewById(R.id.no_more);
    }

    //初始化gridView
    private void initGridView() {
        // Looks the grid up again through baseView; the adapter starts with the same list object
        // that the click handler reads.
        maketGoodsGridview = (NoScrollGridView) baseView.findViewById(R.id.maket_goods_gridview);
        adapter = new MaketGridAdapter(this,firstPageGoodsBeen);
        maketGoodsGridview.setAdapter(adapter);
        maketGoodsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped goods id in the detail controller, then lets that controller
                // start its own request for the detail page.
                GdNetRequestController.singleInstance().setGoodsId(firstPageGoodsBeen.get(position).
						getMy_id());
				GdNetRequestController.singleInstance().refreshNetRequest(MaketActivity.this);
            }
        });
        // The scroll callback is overridden empty, so grid scrolling does nothing here; the outer
        // scroll view handles scrolling.
        maketGoodsGridview.setOnScrollListener(new FirstPageGVOnScollListener(){
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

	//初始化Banner View
	private void initBannerView() {
		if(first){
			first = false;
			ViewGroup.LayoutParams layoutParams = maketBanner.getLayoutParams();
			// Sets the banner height to a quarter of the screen height, for example 1920 px gives
			// a 480 px banner.
			layoutParams.height = (int) (PhoneUtils.getScreenHeight(this) * 0.25);
			maketBanner.setLayoutParams(layoutParams);
			maketBanner.showType(true);
		}
	}

	//初始化积分view
	private void initHeaderView(float inte,int order) {
		// Appending "" turns the numbers into text; points are floats, so 12 shows as "12.0".
		maketMyInteTv.setText(inte+"");
		maketMyOrderTv.setText(order+"");
	}

	private void initTitleView() {
		// Uses the title set elsewhere when there is one, and otherwise falls back to the mall
		// string.
		if(!StringUtils.isEmpty(titleShowName)){
			maketTitleNameTv.setText(titleShowName);
		}else{
			maketTitleNameTv.setText(ResourceUtils.getString(R.string.mall));
		}
	}

	//初始化回到顶部Scrollview
	private void initToTopView(){
		refreshableView = maketPtrScrollview.getRefreshableView();
		refreshableView.setCallbacks(this);
		// BOTH enables pull-down refresh and pull-up load more; loadMoreLayout narrows this to
		// start-only once no more goods remain.
		maketPtrScrollview.setMode(PullToRefreshBase.Mode.BOTH);
		refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Re-runs the sticky-bar placement after each layout pass, so the bar moves to its
				// place once sizes are known or content changes.
				onScrollChanged(refreshableView.getScrollY());
			}
		});
		initScrollListener();
	}

	@TargetApi(23)
	private void initScrollListener() {
		// View.setOnScrollChangeListener exists only from API 23, hence the version check; on
		// older devices the bar is placed only by onScrollChanged.
		if(Build.VERSION.SDK_INT > 22 ){
			maketPtrScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					if(maketPtrScrollview.getScrollY() >0){
						// Adds the outer scroll offset to the inner offset saved at outer scroll
						// zero, and never lets the bar rise above its place holder, e.g. saved 100
						// plus 50 with holder top 600 gives 600.
						int tranY = lastScrollY
								+ maketPtrScrollview.getScrollY();
						maketStickyLayout.setTranslationY(Math.max(tranY, maketPlaceLayout.
								getTop()));
					}
				}
			});
		}
	}

	private void refreshFirstTitle(){
		// Rebuilds the class tab row from scratch, so calling it again never leaves duplicate
		// tabs.
		maketChoiceGallery.removeAllViews();
		try {
			for(int i=0;i<firstClassBeens.size();i++){
				TextView itemTv = new TextView(this);
				// The dimension comes back in pixels and is turned into sp, because setTextSize is
				// called with COMPLEX_UNIT_SP.
				float dimens = ResourceUtils.getDimens(R.dimen.txt_size_14);
				itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.px2sp(this, dimens));
				itemTv.setText(firstClassBeens.get(i).getName());
				itemTv.setTextColor(Color.argb(0xff, 0x33, 0x33, 0x33));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(40, 0, 10, 0);
				// The id is the list index, which the tab click listener uses to index
				// firstClassBeens and the gallery children.
				itemTv.setId(i);
				itemTv.setLayoutParams(layoutParams);
				itemTv.setOnClickListener(maketFirstItemOnClickListner);
				maketChoiceGallery.addView(itemTv);
			}
			// Re-highlights the previously chosen tab so a rebuild keeps the user's selection
			// visible.
			TextView itemTv = (TextView)(maketChoiceGallery.getChildAt(lastIdForHorizontal));
			itemTv.setTextColor(Color.argb(0xff, 0xfa, 0x60, 0x00));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void initDrawer(){
		// LOCKED_CLOSED stops the drawer opening by swipe; it opens only through choice().
		maketFirstpageDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		maketFirstpageDrawerlayout.setDrawerListener(new FirstPageDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				maketFirstpageDrawer.setClickable(true);
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				// Hides the soft keyboard when the drawer closes, since the drawer's point fields
				// may have had focus.
				View view=getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});
	}

	private void initDrawerTextView(){
		// Rebuilds the filter chips from filterBeen; each chip's id is its index, and the chips
		// share one click listener.
		maketFirstpageDrawerFlow.removeAllViews();
		MaketDrawerItemOnClickListener maketDrawerItemOnClickListener = new MaketDrawerItemOnClickListener();
		float dimens = ResourceUtils.getDimens(R.dimen.txt_size_14);
		// space_size_3 is read as a dimension and passed through dip2px to give the chip padding
		// in pixels.
		int padding = DisplayUtils.dip2px(this, ResourceUtils.getDimens(R.dimen.space_size_3));
		for(int i=0;i<filterBeen.size();i++){
			TextView textView = new TextView(this);
			textView.setText(filterBeen.get(i).getName());
			textView.setTextColor(Color.argb(0xff, 0x33, 0x33, 0x33));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.px2sp(this, dimens));
			textView.setBackgroundResource(R.drawable.maket_firstpage_choice_view_shape);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(maketDrawerItemOnClickListener);
			textView.setId(i);
			textView.setSingleLine();
			textView.setPadding(padding, padding, padding, padding);
			maketFirstpageDrawerFlow.addView(textView);
		}
		// With an empty filter list, the "no filter" text is shown in place of chips.
		if(filterBeen.size() > 0){
			filterTv.setVisibility(View.GONE);
		}else{
			filterTv.setVisibility(View.VISIBLE);
		}
		// Resets the selection to the sentinel, so a freshly built drawer starts with no chip
		// chosen.
		lastIdForFlow = filterBeen.size();
	}

	@Override
	public void onScrollChanged(int t) {
		// Records the inner scroll only while the outer pull view is at rest, then pins the bar at
		// whichever is lower: its holder's top or the scroll position, e.g. holder 600 with scroll
		// 800 gives 800.
		if(maketPtrScrollview.getScrollY() == 0){
			lastScrollY = t;
			maketStickyLayout.setTranslationY(Math.max(maketPlaceLayout.getTop(), lastScrollY));
		}else if(maketPtrScrollview.getScrollY() > 0){
		}
	}

	//点击筛选
	public void choice(View view){
		maketFirstpageDrawerlayout.openDrawer(maketFirstpageDrawer);
		// The drawer opens at once, and its chips arrive later through adapteData flag 1.
		FirstNetRequestController.singleInstance().filterNetRequest();
	}

	//关闭筛选栏
	public void closeDrawer(View view){
		maketFirstpageDrawerlayout.closeDrawer(maketFirstpageDrawer);
		// Clears the point range fields so the next opening starts empty.
		mallMaxEt.setText("");
		mallMinEt.setText("");
	}

	//点击确定筛选类别请求
	public void sureChoice(View view){
		maketFirstpageDrawerlayout.closeDrawer(maketFirstpageDrawer);
		//设置筛选类别
		if(filterBeen != null && filterBeen.size() > 0 )
			if(lastIdForFlow < filterBeen.size())
				FirstNetRequestController.singleInstance().getFirstPageRequestBean().setType_id(
					filterBeen.get(lastIdForFlow).getMy_id());
		//设置最小积分
		String minPoint = String.valueOf(mallMinEt.getText());
		// Empty fields are sent as an empty string, so the range is cleared rather than kept from
		// an earlier choice.
		if(!TextUtils.isEmpty(minPoint)){
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setMinPoint(minPoint);
		}else {
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setMinPoint("");
		}
		//设置最大积分
		String maxPoint = String.valueOf(mallMaxEt.getText());
		if(!TextUtils.isEmpty(maxPoint)){
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setMaxPoint(maxPoint);
		}else {
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setMaxPoint("");
		}
		//加载首页类别和推荐商品
		FirstNetRequestController.singleInstance().startRequest(this,null);
		// After the request starts, the bean's type is set back to the highlighted class tab's id,
		// so the drawer type is not kept in the bean afterwards.
		FirstNetRequestController.singleInstance().getFirstPageRequestBean().
				setType_id(firstClassBeens.get(lastIdForHorizontal).getMy_id());
		mallMaxEt.setText("");
		mallMinEt.setText("");
		moreType = NO_MORE_FILTER;
	}

	/**
	 * True after a tab or sort choice; it stops loadFirstClassData from rebuilding the tabs. Only
	 * a pull-down resets it.
	 */
	private boolean ifFirstChoice = false;
	/**
	 * Both flags start true, so the first tap on either sort button sorts descending, and each
	 * later tap alternates.
	 */
	private boolean ifInteAsc = true;
	private boolean ifTimeAsc = true;

	//积分排序，升降切换
	public void inteSort(View view){
		if(ifInteAsc){
			ifInteAsc = false;
			inteImg.setImageResource(R.drawable.new_sort_down);
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setPointSort("desc");
		}else{
			ifInteAsc = true;
			inteImg.setImageResource(R.drawable.new_sort_up);
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setPointSort("asc");
		}
		// Only one sort is active at a time: choosing the points sort resets the time icon and
		// clears the time sort in the bean.
		timeImg.setImageResource(R.drawable.new_sort);
		FirstNetRequestController.singleInstance().getFirstPageRequestBean().setTimeSort("");
		ifFirstChoice = true;
		refreshRequest();
	}
	//时间排序，升降切换
	public void timeSort(View view){
		if(ifTimeAsc){
			ifTimeAsc = false;
			timeImg.setImageResource(R.drawable.new_sort_down);
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setTimeSort("desc");
		}else{
			ifTimeAsc = true;
			timeImg.setImageResource(R.drawable.new_sort_up);
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setTimeSort("asc");
		}
		// Mirror of inteSort: choosing the time sort resets the points icon and clears the points
		// sort.
		inteImg.setImageResource(R.drawable.new_sort);
		FirstNetRequestController.singleInstance().getFirstPageRequestBean().setPointSort("");
		ifFirstChoice = true;
		refreshRequest();
	}

	public void toMyOrder(View view){
		Intent intent = new Intent(this,MyOrderActivity.class);
		startActivity(intent);
	}

	/**
	 * object[0] is the data-set flag (0 for header, banner and classes, 1 for drawer filters, 2
	 * for goods); object[1] tells whether the goods came from a page-one reload. Both are unboxed,
	 * so both must be present with these types.
	 */
	@Override
	public void adapteData(Object...object) {
		//判断是否更新GridView
		int flag = (int) object[0];
		boolean isPullDown = (boolean)object[1];
		switch(flag){
			case 0:
				//加载banner view
				loadBannerData();
				loadFirstClassData();
				//设置首页积分和订单数据
				firstPageNormalBean.setOrder_count(FirstNetRequestController.singleInstance().
						getOrderCount());
				firstPageNormalBean.setPoint(FirstNetRequestController.singleInstance().
						getPoint());
				initHeaderView(firstPageNormalBean.getPoint(),firstPageNormalBean.getOrder_count());
				break;
			case 1:
				//加载商品类别 TextView
				filterBeen = FirstNetRequestController.singleInstance().getFilterBeen();
				initDrawerTextView();
				break;
			case 2:
				firstPageGoodsBeen = FirstNetRequestController.singleInstance().getFirstPageGoodsBeen();
				adapter.setData(firstPageGoodsBeen);
				adapter.notifyDataSetChanged();
				if(!isPullDown){
					// A load-more page is taken as full when it added exactly 10 items; for
					// example 20 to 27 adds 7, so the footer switches to "no more" and pull-up is
					// turned off.
					if(firstPageGoodsBeen.size()-goodsSize != 10){
						loadMoreLayout(false);
					}
					goodsSize = firstPageGoodsBeen.size();
				}else{
					// On a reload, fewer than 10 goods in total means page one is also the last
					// page.
					goodsSize = firstPageGoodsBeen.size();
					if(goodsSize<10){
						loadMoreLayout(false);
					}
				}
				break;
		}
		// Runs for every flag, including unknown ones, so the pull spinner always stops.
		maketPtrScrollview.onRefreshComplete();
	}
	//加载首页类别
	private void loadFirstClassData(){
		// Tabs are fetched and drawn only while the gallery is empty, so they are never rebuilt
		// once drawn.
		if(maketChoiceGallery.getChildCount() == 0) {
			firstClassBeens = FirstNetRequestController.singleInstance().getFirstClassBeens();
			if (!ifFirstChoice) refreshFirstTitle();//首次加载及下拉刷新
		}
	}

	//加载首页banner
	private void loadBannerData(){
		maketBannerBeens =FirstNetRequestController.singleInstance().getMaketBannerBeen();
		// A null banner list leaves the banner showing its previous content.
		if(maketBannerBeens != null)maketBanner.setView(maketBannerBeens);
	}

	//切换加载更多布局及刷新模式
	private void loadMoreLayout(boolean show) {
		//是否显示加载更多布局
		if(show){
			// show resets to the "more available" state by hiding the footer and allowing pull-up
			// again.
			maketFpNoloadLayout.setVisibility(View.GONE);
			maketPtrScrollview.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			maketFpNoloadLayout.setVisibility(View.VISIBLE);
			// The footer text depends on the total: 0 gives the "no goods in class" message, 1 to
			// 10 hides it but keeps its space, and above 10 gives "no more content".
			if(goodsSize == 0){
				noMore.setVisibility(View.VISIBLE);
				noMore.setText(ResourceUtils.getString(R.string.no_class_goods));
			}else if(goodsSize > 0 && goodsSize <= 10){
				noMore.setVisibility(View.INVISIBLE);
			}else if(goodsSize > 10){
				noMore.setVisibility(View.VISIBLE);
				noMore.setText(ResourceUtils.getString(R.string.no_more_content));
			}
			// PULL_FROM_START keeps pull-down refresh but turns off pull-up loading.
			maketPtrScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	//标题click监听器
	class MaketFirstItemOnClickListner implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The view id is the tab index set in refreshFirstTitle, so it indexes both the
			// gallery and firstClassBeens.
			int id = v.getId();
			((TextView) (maketChoiceGallery.getChildAt(lastIdForHorizontal))).
					setTextColor(Color.argb(0xff, 0x33, 0x33, 0x33));
			TextView firstChoose = (TextView) v;
			firstChoose.setTextColor(Color.argb(0xff, 0xfa, 0x60, 0x00));
			lastIdForHorizontal = id;
			firstClassStr = (String)((TextView) (maketChoiceGallery.getChildAt(lastIdForHorizontal))).
					getText();
			ifFirstChoice = true;
			// A tab choice starts a fresh query: the type becomes the tab's id, and the sort and
			// point range are cleared before reloading.
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setType_id(
					firstClassBeens.get(lastIdForHorizontal).getMy_id());
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setPointSort("");
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setTimeSort("");
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setMinPoint("");
			FirstNetRequestController.singleInstance().getFirstPageRequestBean().setMaxPoint("");
			refreshRequest();
		}
	}
	//点击弹出框筛选栏
	class MaketDrawerItemOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Three cases: tapping the selected chip clears it back to the sentinel, tapping
			// another chip moves the highlight to it, and tapping with nothing selected highlights
			// the tapped chip.
			if(lastIdForFlow == id) {
				TextView childAt = (TextView) (maketFirstpageDrawerFlow.getChildAt(lastIdForFlow));
				childAt.setBackgroundResource(R.drawable.maket_firstpage_choice_view_shape);
				childAt.setTextColor(Color.argb(0xff, 0x33, 0x33, 0x33));
				if (filterBeen != null && filterBeen.size() > 0) lastIdForFlow = filterBeen.size();
			}else if(lastIdForFlow < filterBeen.size()){
				TextView childAt = (TextView) (maketFirstpageDrawerFlow.getChildAt(lastIdForFlow));
				childAt.setBackgroundResource(R.drawable.maket_firstpage_choice_view_shape);
				childAt.setTextColor(Color.argb(0xff, 0x33, 0x33, 0x33));
				childAt = (TextView) (maketFirstpageDrawerFlow.getChildAt(id));
				childAt.setBackgroundResource(R.drawable.maket_firstpage_choice_view_sel_shape);
				childAt.setTextColor(Color.argb(0xff, 0xff, 0x60, 0x00));
				lastIdForFlow = id;
			}else if(lastIdForFlow == filterBeen.size()){
				lastIdForFlow = id;
				TextView childAt = (TextView) (maketFirstpageDrawerFlow.getChildAt(id));
				childAt.setBackgroundResource(R.drawable.maket_firstpage_choice_view_sel_shape);
				childAt.setTextColor(Color.argb(0xff, 0xff, 0x60, 0x00));
			}
		}
	}

}
