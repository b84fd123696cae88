/*
 * Drives the network loading for the market home page through one shared instance: startRequest
 * issues the fixed-info request and then the goods request, loadMore asks for the next goods page,
 * and filterNetRequest fetches filter options. Each reply reaches a MallHandler callback that
 * parses the JSON into this instance's lists, count and points. The callback then either opens
 * MaketActivity, when the caller was MainActivity and all data is present, or tells the registered
 * IadapteData which part changed. The context, bundle, isPullDown flag and request bean are state
 * shared across calls, so a new call replaces the context that pending replies will test.
 * setFistPageAdapter must be called before a filter reply, or any reply for MaketActivity,
 * arrives.
 */
package com.pelvolix.mlds.business.maket.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.bean.FilterBean;
import com.pelvolix.mlds.business.maket.bean.FirstClassBean;
import com.pelvolix.mlds.business.maket.bean.FirstPageGoodsBean;
import com.pelvolix.mlds.business.maket.bean.FirstPageRequestBean;
import com.pelvolix.mlds.business.maket.bean.MaketBannerBean;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.MallRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页的网络请求的控制
 */
public class FirstNetRequestController {

	/**
	 * Receives one of the three MALL_FIRSTPAGE codes together with isPullDown whenever a reply for
	 * MaketActivity or a filter reply is parsed.
	 */
	private IadapteData fistPageAdapter;
	
	/**
	 * Codes passed to the adapter to say which data changed: fixed page info (0), the filter list
	 * (1) or the goods list (2).
	 */
	public static final int MALL_FIRSTPAGE_NOMAL = 0x0;
	public static final int MALL_FIRSTPAGE_FILTER = 0x1;
	public static final int MALL_FIRSTPAGE_GOODS = 0x2;
	
	/**
	 * Static, so the lists and request state below persist across calls made from different
	 * screens.
	 */
	private static FirstNetRequestController firstRequestController;
	
	/**
	 * True when the next goods reply should replace the goods list, as on a fresh load; false when
	 * it should be appended, as for a next page.
	 */
	private boolean isPullDown = true; 
	
	/** 首页图表的列表 */
	private List<FirstClassBean> firstClassBeens;
	
	/** 首页推荐的列表 */
	private List<FirstPageGoodsBean> firstPageGoodsBeen;
	
	/** 首页Banner的列表 */
	private List<MaketBannerBean> maketBannerBeen;
	
	/** 用户能够使用的积分 */
	private float point;
	
	/** 未支付提交的订单数量 */
	private int orderCount;
	
	/** 加载框 */
	private BaseLoadDialog loadDialog;
	
	private BaseLoadDialog myFragmentDialog;
	/**  筛选列表 */
	private List<FilterBean> filterBeen;
	
	private  BaseLoadDialog mallFpDialog;
	public List<FilterBean> getFilterBeen() {
		return filterBeen;
	}

	/**
	 * Shared query state for goods requests: type id, point range, paging and sort. startRequest
	 * resets the page to 1 and loadMore raises it.
	 */
	private FirstPageRequestBean firstPageRequestBean = new FirstPageRequestBean();
	
	public FirstPageRequestBean getFirstPageRequestBean() {
		return firstPageRequestBean;
	}

	public void setFirstPageRequestBean(FirstPageRequestBean firstPageRequestBean) {
		this.firstPageRequestBean = firstPageRequestBean;
	}

	/**
	 * Extras forwarded to MaketActivity when it is opened from MainActivity.
	 */
	private Bundle bundle;
	
	/**
	 * Last context given to startRequest or loadMore; the handlers test its type when replies
	 * arrive to choose between opening MaketActivity and updating the adapter.
	 */
	private Context context;
	
	public void setFistPageAdapter(
			IadapteData fistPageAdapter) {
		this.fistPageAdapter = fistPageAdapter;
	}
	
	public List<MaketBannerBean> getMaketBannerBeen() {
		return maketBannerBeen;
	}

	public List<FirstClassBean> getFirstClassBeens() {
		return firstClassBeens;
	}

	public List<FirstPageGoodsBean> getFirstPageGoodsBeen() {
		return firstPageGoodsBeen;
	}

	
	public int getOrderCount() {
		return orderCount;
	}

	public float getPoint() {
		return point;
	}

	/**
	 * Creates the instance on the first call; a second null check inside the class lock means two
	 * threads racing past the first check still build only one.
	 */
	public static FirstNetRequestController singleInstance	(){
		if(firstRequestController == null){
			synchronized (FirstNetRequestController.class) {
				if(firstRequestController == null){
					firstRequestController = new FirstNetRequestController();
				}
			}
		}
		
		return firstRequestController;
	}
	
	
	public void  startRequest(Context context,Bundle bundle){
		
		this.context = context;
		this.bundle = bundle;
		if(PhoneUtils.isNetworkOk(context)){
			
			loadDialog=new BaseLoadDialog();
			// The cast requires the context to be an Activity; any other Context throws
			// ClassCastException here.
			loadDialog.createLoadDialog((Activity) context);
			loadDialog.loadHint(ResourceUtils.getString(R.string.common_dialog_load_txt));
			loadDialog.loadDialogShow();
			
			// Marks this round as a fresh load and restarts paging at page 1, so the goods reply
			// replaces the list instead of adding to it.
			isPullDown = true;
			firstPageRequestBean.setPageNumber(1);
			
			// From MainActivity, clears the type filter and the three lists so that the readiness
			// check in the handlers only passes once both new replies have refilled them; for
			// example, if the goods reply comes first, banners and classes are still null and
			// nothing opens.
			if(context instanceof MainActivity){
				
				firstPageRequestBean.setType_id("");
				firstPageGoodsBeen = null;
				maketBannerBeen = null;
				firstClassBeens = null;
			}
			
			// Each success handler repeats the readiness check, so the screen opens from whichever
			// reply finds all three lists filled.
			normalDataNetRequest();
			
			goodsDataNetRequest();
			
		}else{
			ToastUtils.show(context,ResourceUtils.getString(R.string.common_network_wrong));
		}
	}
	
	
	
	/** 加载更多 */
	public void loadMore(Context context) {
		// Requests only goods, one page past the current one, with isPullDown false so the reply
		// is appended; page 1 becomes page 2. The page is raised before any reply, so it stays
		// raised if the request fails.
		this.context = context;
		if(PhoneUtils.isNetworkOk(context)){
			
			loadDialog=new BaseLoadDialog();
			loadDialog.createLoadDialog((Activity) context);
			loadDialog.loadHint(ResourceUtils.getString(R.string.common_dialog_load_txt));
			loadDialog.loadDialogShow();
			isPullDown = false;
			firstPageRequestBean.setPageNumber(firstPageRequestBean.getPageNumber()+1);
			goodsDataNetRequest();
			
		}else{
			ToastUtils.show(context,ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	/** 商品数据的请求 */
	private void goodsDataNetRequest(){
		/**商品请求地址*/
		String url = RequestTask.getUrl("mall/findGoodsByType");
		// Sends every query field of the shared request bean, so a type, point range or sort set
		// earlier applies to fresh loads and next pages alike.
		Map<String, Object> params = MallRequestParams.firstPageGoodsData(
											  firstPageRequestBean.getType_id(),
												firstPageRequestBean.getMinPoint(),
												firstPageRequestBean.getMaxPoint(),
												firstPageRequestBean.getPageSize(),
												firstPageRequestBean.getPageNumber(),
												firstPageRequestBean.getTimeSort(),
												firstPageRequestBean.getPointSort());
		
		RequestTask.task(url, params, goodslHandler);
	}
	
	/** 请求首页不变的参数  */
	private void normalDataNetRequest(){
		Map<String, Object> params = null;
		if(params!=null){
			params.clear();
		}
		/**首页一些信息请求地址**/
		String url = RequestTask.getUrl("mall/indexInfo");
		// The fixed-info request takes no values from the shared request bean.
		params = MallRequestParams.firstPageNormalData();
		
		RequestTask.task(url, params, normalHandler);
	}
	
	/**  请求筛选条件 */
	public void filterNetRequest(){
		// Asks for filter options under the current type id; the reply replaces filterBeen and
		// notifies the adapter with the filter code.
		String url=RequestTask.getUrl("mall/findGoodsType");
		Map<String, Object> params = MallRequestParams.firstPageFilterData(firstPageRequestBean.getType_id());
		RequestTask.task(url, params, filterHandler);
	}
	
	
	/**
	 * Only success acts; start, new data, error and cache do nothing, so a failed filter request
	 * leaves the previous list and gives no notice.
	 */
	private MallHandler filterHandler = new MallHandler() {

		@Override
		protected void handlerStart() {}

		@Override
		public void handlerSuc(String data) {

			filterBeen = JsonUtils.parseToObjectList(data, FilterBean.class);
			
			fistPageAdapter.adapteData(MALL_FIRSTPAGE_FILTER,isPullDown);
			
		}

		@Override
		protected void handlerNewData() {}

		@Override
		protected void handlerError() {}

		@Override
		protected void handlerCache() {}
	};
	
	/** 首页的请求 */
	private MallHandler normalHandler = new MallHandler() {

		@Override
		protected void handlerStart() {}

		@Override
		public void handlerSuc(String data) {
			
			// Parses before the type check, so the banner, class, count and point fields are
			// updated for either caller.
			parseJsonForNormalData(data);
			
			if(context instanceof MainActivity){
				
				if(firstPageGoodsBeen !=null && maketBannerBeen !=null && firstClassBeens !=null ){
					
					int goodsCount = firstPageGoodsBeen.size();
					
				
					// On this path zero goods opens nothing and shows no toast; the not-open
					// message comes only from the goods handler.
					if(goodsCount > 0 ){
						
						ActivityUtils.startActivity((MainActivity)context, MaketActivity.class, bundle);
						
						
					} 
				}
				
				// Dismisses the dialog only on the MainActivity path; for MaketActivity it is the
				// goods reply that dismisses it.
				if(loadDialog !=null){
					loadDialog.loadDialogDismiss();
				}
				
			}else if(context instanceof MaketActivity){
				
				fistPageAdapter.adapteData(MALL_FIRSTPAGE_NOMAL,isPullDown); 
			}
			
		}

		@Override
		protected void handlerNewData() {}

		@Override
		protected void handlerError() {
			// On failure, closes the dialog and, for MaketActivity, ends the pull-to-refresh state
			// so the scroll view stops showing it.
			if(loadDialog !=null){
				loadDialog.loadDialogDismiss();
			}
			if(context instanceof MaketActivity ){
				((MaketActivity) context).getMaketPtrScrollview().onRefreshComplete();
			}
		}

		@Override
		protected void handlerCache() {}
	};
	
	
	
	
	private MallHandler goodslHandler = new MallHandler() {

		@Override
		protected void handlerStart() {}

		@Override
		public void handlerSuc(String data) {
				
			// Replaces or appends according to isPullDown as set by the call that issued this
			// request.
			parseJsonForGoods(data);
			
			if(context instanceof MainActivity){
				
				if(firstPageGoodsBeen !=null && maketBannerBeen !=null && firstClassBeens !=null ){
					
					int goodsCount = firstPageGoodsBeen.size();
					
					if(goodsCount > 0 ){
						
						ActivityUtils.startActivity((MainActivity)context, MaketActivity.class, bundle);
					} else{
						ToastUtils.show(context, ResourceUtils.getString(R.string.not_open));
					}
				}
				
			}else if(context instanceof MaketActivity ){
				fistPageAdapter.adapteData(MALL_FIRSTPAGE_GOODS,isPullDown);
			}
			
			// Runs for both caller types, closing the dialog opened by startRequest or loadMore.
			if(loadDialog !=null){
				loadDialog.loadDialogDismiss();
			}
		}

		@Override
		protected void handlerNewData() {}

		@Override
		protected void handlerError() {
			if(loadDialog !=null){
				loadDialog.loadDialogDismiss();
			}
			if(context instanceof MaketActivity){
				((MaketActivity) context).getMaketPtrScrollview().onRefreshComplete();
			}
		}

		@Override
		protected void handlerCache() {}
	};
	
	
	/** 解析不变的数据  */
	private void parseJsonForNormalData(String json){
		
		// Expects banner_list, first_class, order_count and point; getInteger and getFloat return
		// boxed values unboxed into primitive fields, so a missing count or point throws
		// NullPointerException, as does a missing list when toString is called on it.
		JSONObject jb = JSON.parseObject(json);
		 
		JSONArray bannerList = jb.getJSONArray("banner_list");
		JSONArray firstClassList = jb.getJSONArray("first_class");
		orderCount = jb.getInteger("order_count");
		point = jb.getFloat("point");
		maketBannerBeen = JsonUtils.parseToObjectList(bannerList.toString(), MaketBannerBean.class);
		
		
		//构造一个一级分类的bean
		firstClassBeens = new ArrayList<>();
		// An "all" entry with an empty id is put first and the server's classes follow it; three
		// classes from the server give four entries.
		FirstClassBean firstClassBean = new FirstClassBean();
		firstClassBean.setName(ResourceUtils.getString(R.string.all_first));
		firstClassBean.setMy_id("");
		firstClassBeens.add(firstClassBean);
		
		firstClassBeens.addAll( JsonUtils.parseToObjectList(firstClassList.toString(), FirstClassBean.class));
		
		
	}
	
	/** 解析商品数据 */
	private void parseJsonForGoods(String json){
		
		JSONObject jb = JSON.parseObject(json);
		JSONArray goodsList = jb.getJSONArray("list");
		// On a fresh load the parsed page replaces the list; on a next page it is appended, so
		// loadMore relies on an earlier fresh load having filled the list.
		if(isPullDown){
			 firstPageGoodsBeen = JsonUtils.parseToObjectList(goodsList.toString(), FirstPageGoodsBean.class);
		}else{
			firstPageGoodsBeen.addAll( JsonUtils.parseToObjectList(goodsList.toString(), FirstPageGoodsBean.class));
		}
	}
	
}
