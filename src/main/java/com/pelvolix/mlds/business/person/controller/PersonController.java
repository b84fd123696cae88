/*
 * Serves the person screens. It configures a SimpleFragmentDao for either the topic list or the
 * live list, chosen by matching the constructor's indicateStatus against two string resources. It
 * then drives a pull-to-refresh list view from that dao. The same object sends profile requests
 * (user detail, live detail, email, phone and brief edits, verification code) and keeps local
 * copies in LitePal and preferences. It also serves as the list-cache callback: findLocalData
 * fills the host activity's list from cache, save records the latest list, and saveCacheData
 * replaces the cached rows with that list through updateSaveData.
 */
package com.pelvolix.mlds.business.person.controller;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveMyActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicMyActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Implementing both cache interfaces lets this object be handed to the list view and to
 * ListCacheUtils.saveCache as the callback for reading and writing cached list rows.
 */
public class PersonController implements LocalDateInterface,UpdateBeanInterface {

	private Context mContext;// 上下文
	private SimpleFragmentDao dao; // 数据accessor
	/**
	 * Holds the constructor's indicateStatus. It is stamped on cached beans as indicate_status
	 * and, together with cateType, selects which cached rows are loaded or deleted.
	 */
	private String loadLocalCacheTag; 
	
	/**
	 * Created only by requestListData; findLocalData passes it to refreshData, so it is null until
	 * requestListData has created a list view.
	 */
	private BasePullToRefreshListView baseListView; // 列表控件
	private boolean isNeedSave = true; // 是否需要保存缓存
	/**
	 * Holds the latest list handed to save; saveCacheData writes it out.
	 */
	private List<Object> saveList = new ArrayList<Object>();
	/**
	 * Tag written as cate_type on every cached bean and used to filter loads and deletes, so these
	 * rows stay apart from other screens' caches.
	 */
	private String cateType = "person";
	
	/**
	 * Leaves mContext, dao and loadLocalCacheTag unset, so only the request and local-storage
	 * methods that don't use them fit this instance.
	 */
	public PersonController(){}
	
	public PersonController(String indicateStatus,Context context){
		this.mContext = context;
		this.loadLocalCacheTag = indicateStatus;
		dao = new SimpleFragmentDao();
		// If indicateStatus matches neither resource, the dao gets no URL, so a later
		// requestListData on it does nothing.
		if(indicateStatus.equals(ResourceUtils.getString(R.string.new_my_info_my_topic))){
			setMyTopicDao();
		}else if(indicateStatus.equals(ResourceUtils.getString(R.string.new_my_info_my_live))){
			setMyLiveDao();
		}
	}
	
	public SimpleFragmentDao getDao() {
		return dao;
	}
	
	public void setMyLiveDao(){
		dao.setJsonBean(LiveBean.class);
		dao.setRequestUrl(RequestTask.getUrl("gensee/getGenseeList"));
		dao.setParams(RequestParams.getMyLive(1));
	}
	
	// 我的话题
	public void setMyTopicDao(){
		dao.setJsonBean(TopicBean.class);
		dao.setRequestUrl(RequestTask.getUrl("subject/newestList"));
		dao.setParams(RequestParams.getMyTopic(1));
	}
	
	/**
	 * 请求列表数据
	 * @param dao
	 */
	public void requestListData(SimpleFragmentDao dao) {
		
		// Skips when the dao has no request URL, for example when indicateStatus matched neither
		// list.
		if (!StringUtils.isEmpty(dao.getRequestUrl())) {
			// Uses the dao argument, not the field. Mode.BOTH allows pulling at both ends, and
			// passing this gives the controller and list view the cache callbacks.
			baseListView = new BasePullToRefreshListView(mContext,
					new SimpleFragmentController(dao, this), PullToRefreshBase.Mode.BOTH,this);
			baseListView.fristLoadRequest();
		}
		
	}
	
	/**
	 * 直播详情
	 * 
	 */
	public void requestLiveDetail(BaseLoadRequestHandler requestHandle, String id) {
		requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),
				TrianRequestParams.liveDetail(id));
	}
	
	
	/**
	 * 数据和ui关联
	 * */
	public void setUIDao(List<Object> allBeanList, ListAdapter adapter, View baseView){
		
		// Writes into the dao built by the two-argument constructor, so an instance made with the
		// no-argument constructor has no dao to bind.
		dao.setList(allBeanList);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
		
	}
	
	/**
	 * 查询用户详细
	 * 
	 */
	public void RequestUserInfo(String id, BaseLoadRequestHandler requestHandle) {

		requestHandle.sendRequest(RequestTask.getUrl("user/personalInfoDetail"),
				CommunityRequestParams.userInfo(id));
		
	}
	
	/**
	 * 修改个人信息,邮箱
	 */
	public void requestSaveEditEmail(String newEmail, Handler handler) {
		
		// Email, phone and brief edits all post to user/modifyPersonalInfo and differ only in
		// params. Nothing here updates the local copy; callers do that with updatePersonEmail,
		// updatePersonhone or updatePersonBrief.
		RequestTask.task(RequestTask.getUrl("user/modifyPersonalInfo"), 
				RequestParams.updateEmail(newEmail), handler);
		
	}

	/**
	 * 修改个人信息,电话
	 */
	public void requestSaveEditPhone(String newPhone, Handler handler, String vcode) {
		
		RequestTask.task(RequestTask.getUrl("user/modifyPersonalInfo"), 
				RequestParams.updatePhone(newPhone, vcode), handler);

	}
	
	/**
	 * 修改个人信息
	 */
	public void requestSaveEditBrief(String newTitle, Handler handler) {
		
		RequestTask.task(RequestTask.getUrl("user/modifyPersonalInfo"),
				RequestParams.get_MODIFY_PERSONALINFO(newTitle), handler);
		
	}
	
	/**
	 * 获取验证码
	 * @param newPhone
	 * @param handler
	 */
	public void getVersioncode(String codeType, String newPhone,
			Handler handler, String simcard) {
		
		// Sends codeType, the phone number and simcard together; the reply goes to the given
		// handler through RequestTask.task.
		RequestTask.task(RequestTask.getUrl("user/getSIMVcode"), 
				RequestParams.getUpdatePhonCode(codeType, newPhone, simcard), handler);
		
	}
	
	/**
	 * updateAll with no condition writes description into every stored UserBean row. Failures are
	 * only printed, so the caller is not told.
	 */
	public void updatePersonBrief(String description){
		try{
			ContentValues values = new ContentValues();
			values.put("description", description);
			DataSupport.updateAll(UserBean.class, values);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 更改邮箱缓存
	 * @param email
	 */
	public void updatePersonEmail(String email){
		
		// Readers must use the same "email" key; updatePersonhone likewise uses "phone".
		PreferencesUtils.putString("email", email);
		
	}

	/**
	 * 更改手机号缓存
	 * @param phoneNum
	 */
	public void updatePersonhone(String phoneNum){
		
		PreferencesUtils.putString("phone", phoneNum);
		
	}
	
	/**
	 * 保存个人信息
	 * @param json
	 */
	public PersonBean parsePersonBean(String json) {
		// Deleting every stored PersonBean before saving keeps at most one row, which
		// getCarchPersonBean reads with findFirst. If save throws after deleteAll, the old row is
		// already gone and null is returned.
		PersonBean pb = null;
		try {
			pb = JsonUtils.parseToObjectBean(json, PersonBean.class);
			if (pb != null) {
				DataSupport.deleteAll(PersonBean.class);
				pb.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			pb = null;
		}

		return pb;
	}
	
	/**
	 * 查找个人信息
	 * 
	 * @return
	 */
	public PersonBean getCarchPersonBean() {
		PersonBean pb = null;
		try {
			// Returns null when no row is stored or the query throws.
			pb = DataSupport.findFirst(PersonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pb;
	}
	
	public String parseResult(String result) {
		// Returns "" when result is not valid JSON or lacks a "result" key. The exception is
		// swallowed, so "" also signals failure.
		String resultstr = "";
		JSONObject jo;
		try {
			jo = new JSONObject(result);
			resultstr = jo.getString("result");
		} catch (Exception e) {
		}
		return resultstr;
	}

	
	@Override
	public void findLocalData(){
		// The host activity's type picks the bean class. Cached rows matching cateType and
		// loadLocalCacheTag are merged into that activity's list; any other context does nothing.
		if(mContext != null && mContext instanceof TopicMyActivity){
			ListCacheUtils.refreshData(((TopicMyActivity)mContext).getList(), 
					ListCacheUtils.loadLocalCache(TopicBean.class,cateType,loadLocalCacheTag), baseListView);
		}else if(mContext != null && mContext instanceof LiveMyActivity){
			ListCacheUtils.refreshData(((LiveMyActivity)mContext).getList(), 
					ListCacheUtils.loadLocalCache(LiveBean.class,cateType,loadLocalCacheTag), baseListView);
		}
	}

	@Override
	public boolean isNeedSave() {
		// Nothing in this class changes isNeedSave, so it stays true.
		return isNeedSave;
	}

	@Override
	public void save(List<Object> savelist) {
		// Copies the elements rather than keeping the caller's list, so the caller can clear or
		// reuse its own list afterwards.
		saveList.clear();
		saveList.addAll(savelist);
	}

	@Override
	public void updateSaveData(List<?> list, int findLocalCount) {
		
		if(mContext != null && mContext instanceof TopicMyActivity){
			List<DataSupport> saveBeans = new ArrayList<DataSupport>();
			// index counts beans, starting at 1. With findLocalCount 2 and five beans, beans one
			// and two are added, and bean three reaches the break with index 3 > 2. At most
			// findLocalCount beans are saved, and none when it is 0.
			int index = 1;
			for (Object bean : list) {
				// The list must hold only TopicBean; any other element throws ClassCastException.
				TopicBean pBean = (TopicBean) bean;
				pBean.setCate_type(cateType);
				pBean.setIndicate_status(loadLocalCacheTag);
				pBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
				pBean.setSave_cache_org(ZXYApplication.getLogin_Org());
				// A bean that already has a row keeps its id; resetting it makes saveAll insert a
				// new row instead of updating the old one.
				if(pBean.isSaved()){
					pBean.resetBaseObjId();
				}
				if (index > findLocalCount) {
					break;
				}
				index++;
				saveBeans.add(pBean);
			}
			// Writes the collected beans in one saveAll call; any bean after the break was tagged
			// but is not stored.
			DataSupport.saveAll(saveBeans);
		}else if(mContext != null && mContext instanceof LiveMyActivity){
			List<DataSupport> saveBeans = new ArrayList<DataSupport>();
			int index = 1;
			for (Object bean : list) {
				// Same steps as the topic branch, with LiveBean; any other element type throws
				// ClassCastException.
				LiveBean pBean = (LiveBean) bean;
				pBean.setCate_type(cateType);
				pBean.setIndicate_status(loadLocalCacheTag);
				pBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
				pBean.setSave_cache_org(ZXYApplication.getLogin_Org());
				if(pBean.isSaved()){
					pBean.resetBaseObjId();
				}
				if (index > findLocalCount) {
					break;
				}
				index++;
				saveBeans.add(pBean);
			}
			DataSupport.saveAll(saveBeans);
		}
	}
	
	public void saveCacheData(){
		if(mContext != null && mContext instanceof TopicMyActivity){
			// The topic cache is replaced only when saveList has entries, so an empty result keeps
			// the old cached rows.
			if(!ListUtils.isEmpty(saveList)){
				ListCacheUtils.delete(TopicBean.class,cateType,loadLocalCacheTag);
				ListCacheUtils.saveCache(saveList, this);	
			}
		}else if(mContext != null && mContext instanceof LiveMyActivity){
			// Unlike the topic branch, this deletes and saves without checking whether saveList is
			// empty.
			ListCacheUtils.delete(LiveBean.class,cateType,loadLocalCacheTag);
			ListCacheUtils.saveCache(saveList, this);	
		}
	}
}
