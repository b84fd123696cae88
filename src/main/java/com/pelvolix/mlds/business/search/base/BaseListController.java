/*
 * Drives one section of the search results screen for a single result type, with subclasses
 * supplying the view ids, type code, placeholder drawable and detail request. The constructor
 * binds the section's title, list and "more" views, then fills the list or hides the section when
 * there are no results. The "more" button opens the full-list activity for the type and passes
 * along the current category and search text from SearchActivity. Item clicks send a detail
 * request through BaseLoadRequestHandler, which calls back into this object.
 */
package com.pelvolix.mlds.business.search.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.search.adapter.SearchResultAdapter;
import com.pelvolix.mlds.business.search.bean.NewSearchTypeBean;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.business.search.view.MoreAskActivity;
import com.pelvolix.mlds.business.search.view.MoreCommunityActivity;
import com.pelvolix.mlds.business.search.view.MoreCourseActivity;
import com.pelvolix.mlds.business.search.view.MoreDocActivity;
import com.pelvolix.mlds.business.search.view.MoreTrainActivity;
import com.pelvolix.mlds.business.search.view.SearchActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The context given to this class must be a SearchActivity, because its fields and methods are
 * reached by casting.
 */
public abstract class BaseListController implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack{
	protected Context context;
	protected View baseView;
	protected SearchListBean bean;
	protected BaseLoadDialog loadDialog;
	
	protected RelativeLayout titleLayout;
	protected ListView lv;
	protected TextView more;
	protected SearchResultAdapter adapter;
	protected BaseLoadRequestHandler requestHandler;
	/**
	 * init must run before display because display uses lv, titleLayout and more. Both run inside
	 * this constructor, so the abstract hooks are called before any subclass constructor body or
	 * field initializer has run.
	 */
	public BaseListController(Context context , View baseView , SearchListBean bean){
		this.context = context;
		this.bean = bean;
		this.baseView = baseView;
		this.loadDialog = ((SearchActivity) context).loadDialog;
		init();
		display();
	}
	public void init(){
		// Request results come back to this controller as the LoadRequesHandlerCallBack.
		requestHandler = new BaseLoadRequestHandler((Activity) context, this);
		titleLayout = (RelativeLayout) baseView.findViewById(setTitleLayoutResId());
		lv = (ListView) baseView.findViewById(setLvResId());
		more = (TextView) baseView.findViewById(setMoreResId());
		lv.setOnItemClickListener(this);
		
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a network, a toast is shown and no activity is started.
				if (!PhoneUtils.isNetworkOk(context)) {
					ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
				}else {
					Intent intent = new Intent();
					// getIntentClassName returns null for a type outside "1" to "5".
					intent.setClass(context, getIntentClassName(setSearchType()));
					intent.putExtra("type",setSearchType() );//判断是那类型的更多activity
					// Takes the category label and the trimmed search text from the activity's
					// current widgets at click time.
					intent.putExtra("category",((SearchActivity)context).categoryTv.getText());
					intent.putExtra("content",((SearchActivity)context).searchKey.getText().toString().trim());
					intent.putExtra("searchType",setSearchType() );
					context.startActivity(intent);
				}
			}
		});
	}
	// Maps a search type code to the activity that shows its full result list
	public Class getIntentClassName(String type) {
		// For example, "3" gives MoreDocActivity. Because equals is called on type, a null type
		// throws NullPointerException.
		return (type.equals("1") ? MoreCourseActivity.class : (
				type.equals("2") ? MoreTrainActivity.class : (
						type.equals("3") ? MoreDocActivity.class :(
								type.equals("4") ? MoreAskActivity.class : (
										type.equals("5") ? MoreCommunityActivity.class :null)))));
	}
	
	public void display(){
		// A null bean or an empty result list hides the whole section.
		if (null == bean || ListUtils.isEmpty(bean.getList())){
			dimiss();
		}else {
			adapter = new SearchResultAdapter(context, bean.getList(), setAdapterDufultDrawable());
			adapter.setSearchType(setSearchType());
			lv.setAdapter(adapter);
			if (!ListUtils.isEmpty(bean.getList()))
				ScrollNestingListUtils.displayListViewHeight(lv);
			show();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// For type "2", the clicked list element is also handed to the request under
		// "train_class", so it reaches the callback.
		if (setSearchType().equals("2")) {
			Map<String, Object> map = new HashMap<>();
			map.put("train_class", bean.getList().get(position));
			requestHandler.sendRequest(RequestTask.getUrl(setRequetDetailUrl()), setRequetDetailParam(position),map);
		}else if(setSearchType().equals("5")){
			CommunityBean communityBean = new CommunityBean();
			communityBean.setMy_id(((NewSearchTypeBean)bean.getList().get(position)).getMy_id());
			communityBean.setName(((NewSearchTypeBean)bean.getList().get(position)).getName());
			requestHandler.sendRequest(RequestTask.getUrl(setRequetDetailUrl()), setRequetDetailParam(position),MapParamsUtils.callbackObj(communityBean));
		}else {
			// All other types send only the URL and parameters.
			requestHandler.sendRequest(RequestTask.getUrl(setRequetDetailUrl()), setRequetDetailParam(position));
		}
	}
	
	/**
	 * These hooks run during construction, so they must not depend on subclass fields.
	 */
	protected abstract int setTitleLayoutResId();
	protected abstract int setLvResId();
	protected abstract int setMoreResId();
	protected abstract int setAdapterDufultDrawable();
	
	protected abstract String setSearchType();
	protected abstract String setRequetDetailUrl();
	protected abstract Map<String , Object> setRequetDetailParam(int position);

	
	public void show(){
		((SearchActivity)context).dispalyAllQueryResultLayout();
		titleLayout.setVisibility(View.VISIBLE);
		lv.setVisibility(View.VISIBLE);
		// The section lists at most a few rows, so "more" appears only when totalRow exceeds 5: a
		// total of 5 hides it, and 6 shows it.
		more.setVisibility(bean.getTotalRow() > 5 ? View.VISIBLE : View.GONE);
	}
	/**
	 * Hides the title, list and "more" button together, leaving nothing of this section visible.
	 */
	public void dimiss(){
		titleLayout.setVisibility(View.GONE);
		lv.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
	}

}
