/*
 * Drives one tab of the message list (unread, read or all), chosen by the tag string passed to the
 * constructor. The constructor sets up a SimpleFragmentDao with the list endpoint, the bean type
 * and a status filter, and setUIDao attaches the list, adapter and view to it. requestData builds
 * the pull-to-refresh list view around the dao it is given; baseListView stays null until it runs,
 * and findLocalData and getBaseListView depend on it. The class also reloads and rewrites a local
 * list cache through ListCacheUtils, fetches and parses message details, and sends delete requests
 * whose result updates the hosting MessageBFragment's adapter.
 */
package com.pelvolix.mlds.business.message.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.message.bean.MessageDetailBean;
import com.pelvolix.mlds.business.message.bean.MessageListBean;
import com.pelvolix.mlds.business.message.view.MessageBFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MessageController implements SimpleActivity.SimpleControllerImpl, LocalDateInterface, UpdateBeanInterface{
	private SimpleFragmentDao dao;
	private Fragment fragment;
	/**
	 * Category key used by findLocalData when loading cached beans back.
	 */
	private String cateType = "message";
	private String loadLocalCacheTag;

	public MessageController(Fragment fragment, String string) {
		this.fragment = fragment;
		this.loadLocalCacheTag = string;
		dao = new SimpleFragmentDao();
		dao.setJsonBean(MessageListBean.class);
		dao.setRequestUrl(RequestTask.getUrl("user/messageList"));
		// Tags are compared with localized resource strings, and a tag matching none of the three
		// leaves the dao without params. Every branch asks for page 1; the second argument is the
		// status filter, "1" for unread, "2" for read and empty for all.
		if(string.equals(ResourceUtils.getString(R.string.message_fragment_tag_unread))){
			//未读
			dao.setParams(RequestParams.getMessageList(1, "1"));
		}else if(string.equals(ResourceUtils.getString(R.string.message_fragment_tag_read))){
			//已读
			dao.setParams(RequestParams.getMessageList(1, "2"));
		}else if(string.equals(ResourceUtils.getString(R.string.message_fragment_tag_all))){
			//所有
			dao.setParams(RequestParams.getMessageList(1, ""));
		}
	}

	public void setUIDao(List<Object> list, ListAdapter adapter,
			View baseView) {
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
	}
	
	private BasePullToRefreshListView baseListView;
	public void requestData(SimpleFragmentDao dao) {
		 baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao, this), PullToRefreshBase.Mode.BOTH, this);
		 // Only the unread tab passes true to fristLoadRequest; the read and all tabs pass false.
		 baseListView.fristLoadRequest(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.message_fragment_tag_unread)));
	}
	
	/**
	 * 加载本地缓存
	 */
	@Override
	public void findLocalData() {
		// Only a MessageBFragment host gets its list refilled from the cache; with any other
		// fragment nothing happens.
		if(fragment instanceof MessageBFragment){
			ListCacheUtils.refreshData(((MessageBFragment)fragment).getList(), ListCacheUtils.loadLocalCache(MessageListBean.class, cateType, loadLocalCacheTag), baseListView);
		}
	}
	
	public void saveCacheData() {
		if(fragment instanceof MessageBFragment){
			List<Object> saveList = ((MessageBFragment)fragment).getList();
			// An empty list skips the save, so the existing cache is kept rather than wiped.
			if(!ListUtils.isEmpty(saveList)){
				ListCacheUtils.delete(MessageListBean.class, "", ""); //保存之前清掉所有的记录
				ListCacheUtils.saveCache(((MessageBFragment)fragment).getList(), this);
			}	
		}		
	}
	
	//详情
	public void requestMessageDetail(BaseLoadRequestHandler requestHandle, String my_id){
		requestHandle.sendRequest(RequestTask.getUrl("user/messageDetail"), RequestParams.getMsgDetailRequest(my_id));
	}
	
	/**
	 * Any exception from parsing is swallowed and null is returned, so callers must check for
	 * null.
	 */
	public MessageDetailBean parseDetailBean(String jsonStr){
		MessageDetailBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(jsonStr, MessageDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	
	@Override
	public boolean isNeedSave() {
		return false;
	}

	@Override
	public void save(List<Object> saveList) {
	}

	@Override
	public void updateSaveData(List<?> saveList, int savePageSize) {
		// Blanks the category and indicated-id fields and stamps each bean with the current user
		// id and org before one batch save. Beans already stored get their base id reset before
		// saving.
		List<DataSupport> saveBeans = new ArrayList<DataSupport>();
		int saveCount = 1;
		for (Object object : saveList) {
			MessageListBean saveBean = (MessageListBean) object;
			saveBean.setCate_type("");
			saveBean.setIndicate_status("");
			saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			if(saveBean.isSaved()){
				saveBean.resetBaseObjId();
			}
			// saveCount starts at 1 and is checked before the add, so at most savePageSize beans
			// are saved. With savePageSize 2, beans one and two are added and the loop breaks on
			// the third, which has still been stamped but is not added.
			if(saveCount > savePageSize){
				break;
			}
			saveCount++;
			saveBeans.add(saveBean);
		}
		DataSupport.saveAll(saveBeans);
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}
	
	@SuppressLint("HandlerLeak")
	public void sendDeleteRequest(final MessageListBean messageListBean) {
		// Without a network, a toast is shown and no request is sent.
		if (!PhoneUtils.isNetworkOk(fragment.getActivity())) {
			ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		RequestTask.task(RequestTask.getUrl("user/deleteMsg"),
				RequestParams.getMsgDeleteRequest(messageListBean.getMy_id()), new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The reply can arrive after the fragment has detached; a null activity skips all
				// dialog and adapter work.
				if (fragment.getActivity() == null) {
					return;
				}
				// A what of 1 shows the loading dialog. A what of 3 dismisses it and passes this
				// bean with true to the adapter's notifyDataSetChanged. Any other value only
				// dismisses the dialog.
				switch (msg.what) {
				case 1:
					((SimpleActivity)fragment.getActivity()).loadDialog.loadDialogShow();
					break;
				case 3:
					((SimpleActivity)fragment.getActivity()).loadDialog.loadDialogDismiss();
					((MessageBFragment)fragment).getAdapter().notifyDataSetChanged(messageListBean, true);
					break;
				default:
					((SimpleActivity)fragment.getActivity()).loadDialog.loadDialogDismiss();
					break;
				}
			}});
	}

	public BasePullToRefreshListView getBaseListView() {
		return baseListView;
	}
}
