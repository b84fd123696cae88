/*
 * Feeds the document list screens. The constructor matches the cache tag against four string
 * resources to pick the endpoint, and requestData then wires the one shared dao into a
 * pull-to-refresh list through a SimpleFragmentController. The controller is passed to that list
 * view and its controller as the cache callback. findLocalData fills the fragment's list from the
 * local cache, save copies fresh rows into saveList, and saveCacheData later writes them through
 * updateSaveData. It also requests and parses one document's detail, and looks up the current
 * user's offline copy of a document.
 */
package com.pelvolix.mlds.business.doc.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.doc.bean.DocBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.view.DocBFragment;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.business.person.view.PersonDocFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DocListController implements LocalDateInterface,UpdateBeanInterface {

	/**
	 * The one dao for this controller: the constructor sets its bean, URL and params, updateDao
	 * resets its params, and setUIDao attaches its list, adapter and view.
	 */
	private SimpleFragmentDao dao;
	private BasePullToRefreshListView baseListView;
	/**
	 * The cache methods act only when this is a DocBFragment or a PersonDocFragment, and
	 * requestData casts it to RefreshCarchFragment.
	 */
	private Fragment fragment;
	/**
	 * 加载缓存的标志
	 */
	private String loadLocalCacheTag;
	/**
	 * Together with loadLocalCacheTag this is the key for loading and deleting cached rows, and it
	 * is stamped on every bean that is saved.
	 */
	private String cateType = "doc";
	/**
	 * Holds a copy of the rows last passed to save, until saveCacheData writes them.
	 */
	private List<Object> saveList = new ArrayList<Object>();
	
	
	/**
	 * Starts true and is recomputed only in updateDao, so it goes false while a directory rule_id
	 * is selected.
	 */
	private boolean isNeedSave = true;
	
	public DocListController(Fragment mView,String loadLocalCacheTag){
		fragment = mView;
		dao = new SimpleFragmentDao();
		this.loadLocalCacheTag = loadLocalCacheTag;
		// If the tag matches none of the four resources, the dao gets no bean class, URL or
		// params.
		if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_all_new))){
			setNewDocDao();
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_all_hot))){
			setHotDocDao();
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_collect))){
			setCollectDocDao();
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.doc_fragment_tag_publish))){
			setPublishDocDao();
		}
		
	}
	/**
	 * 每次更新fragment时更新dao
	 */
	public void updateDao(){
		// An empty rule_id gives true, so the rows are cached; any non-empty id, such as "5",
		// gives false.
		isNeedSave = StringUtils.isEmpty(DocDirController.rule_id);
		// Resets paging to page 1 with the directory rule_id as it is now.
		dao.setParams(RequestParams.get_ALL_DOC(1,DocDirController.rule_id));
	}
	
	private void setNewDocDao(){
		dao.setJsonBean(DocBean.class);
		dao.setRequestUrl(RequestTask.getUrl("doc/newestList"));	
		dao.setParams(RequestParams.get_ALL_DOC(1,DocDirController.rule_id));	
	}
	private void setHotDocDao(){
		dao.setJsonBean(DocBean.class);
		dao.setRequestUrl(RequestTask.getUrl("doc/hotestList"));
		dao.setParams(RequestParams.get_ALL_DOC(1,DocDirController.rule_id));	
	}
	private void setCollectDocDao(){
		dao.setJsonBean(DocBean.class);
		dao.setRequestUrl(RequestTask.getUrl("user/myDocFavorite"));
		// The favourite and own-publish lists pass an empty rule id, so they ignore the selected
		// directory.
		dao.setParams(RequestParams.get_ALL_DOC(1,""));
	}
	private void setPublishDocDao(){
		dao.setJsonBean(DocBean.class);
		dao.setRequestUrl(RequestTask.getUrl("doc/myPublish"));
		dao.setParams(RequestParams.get_ALL_DOC(1,""));
	}
	public void setUIDao(List<Object> list,ListAdapter mAdapter,View mView){
		dao.setList(list);
		dao.setAdapter(mAdapter);
		dao.setBaseView(mView);
	}
	
	public SimpleFragmentDao getDao(){
		return dao;
	}
	
	public void requestData(SimpleFragmentDao dao){
		// The controller is passed both to the SimpleFragmentController and to the list view,
		// which take it as the cache callback.
		baseListView = new BasePullToRefreshListView(fragment.getActivity(),new SimpleFragmentController(dao,this),PullToRefreshBase.Mode.BOTH,this);
		((RefreshCarchFragment)fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
		baseListView.fristLoadRequest(((RefreshCarchFragment)fragment).refreshCarchData);
	}
	
	public BasePullToRefreshListView getBaseListView(){
		return baseListView;
	}
	
	/**
	 * 请求文档详情接口
	 * @param requestHandle 请求handle
	 * @param doc_id 文档id
	 */
	public void requestDocDetail(BaseLoadRequestHandler requestHandle,String doc_id){
		// The reply goes to the handler passed in, not to this controller.
		requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"), RequestParams.get_Doc_Detail(doc_id));
	}
	/**
	 * 解析文档详情的json为mbean
	 * @param json
	 */
	public DocDetailBean parseDetailBean(String json){
		// Stays null when parsing throws, so callers must check for null.
		DocDetailBean docDetailBean = null;
		try {
			docDetailBean = JsonUtils.parseToObjectBean(json, DocDetailBean.class);
		} catch (Exception e) {}
		
		return docDetailBean;
	}
	
	@Override
	public void findLocalData() {
		// Any other fragment type leaves the list untouched.
		if(getDocFragment() != null){
			ListCacheUtils.refreshData(getDocFragment().getList(), ListCacheUtils.loadLocalCache(DocBean.class, cateType, loadLocalCacheTag), baseListView);
		}else if(getPersonDocFragment() != null) {
			ListCacheUtils.refreshData(getPersonDocFragment().getList(), ListCacheUtils.loadLocalCache(DocBean.class, cateType, loadLocalCacheTag), baseListView);
		}
	}
	
	public DocBFragment getDocFragment(){
		return (fragment != null && fragment instanceof DocBFragment) ? (DocBFragment)fragment : null;
	}
	public PersonDocFragment getPersonDocFragment(){
		return (fragment != null && fragment instanceof PersonDocFragment) ? (PersonDocFragment)fragment : null;
	}
	
	public void saveCacheData(){
		if(getDocFragment() != null){
			// For DocBFragment an empty saveList skips the write, so the old cache is kept. The
			// PersonDocFragment branch below replaces the cache even when saveList is empty.
			if(!ListUtils.isEmpty(saveList)){
				// Old rows under the same key are deleted first, so they do not pile up with the
				// new ones.
				ListCacheUtils.delete(DocBean.class, cateType, loadLocalCacheTag);
				ListCacheUtils.saveCache(saveList, this);
			}
		}else if(getPersonDocFragment() != null) {
			ListCacheUtils.delete(DocBean.class, cateType, loadLocalCacheTag);
			ListCacheUtils.saveCache(saveList, this);
		}
	}
	
	@Override
	public void updateSaveData(List<?> list,int limit) {
		List<DataSupport> saveBeans = new ArrayList<DataSupport>();
		// Counts the beans added so far, starting at 1, and caps them at limit.
		int i = 1;
		for(Object object : list){
			DocBean docBean = (DocBean)object;
			docBean.setCate_type(cateType);
			docBean.setIndicate_status(loadLocalCacheTag);
			docBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			docBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// Clears the stored id of a bean that was saved before, so it is written again as a
			// new record.
			if(docBean.isSaved()){
				docBean.resetBaseObjId();
			}
			// With limit 2 and three beans, i reaches 3 on the third bean and the loop stops, so
			// two are saved. The third bean is still stamped before the check.
			if(i > limit)
				break;
			i++;
			saveBeans.add(docBean);
		}
		// All kept beans are written in one batch call.
		DataSupport.saveAll(saveBeans);
	}
	
	/**
	 * 判断是否需要保存列表数据<br>
	 * 当在分类目录里面不保存离线数据
	 * @return
	 */
	@Override
	public boolean isNeedSave() {
		return isNeedSave;
	}
	@Override
	public void save(List<Object> savelist) {
		// Copies the elements, so later changes to the caller's list do not reach saveList.
		saveList.clear();
		saveList.addAll(savelist);
	}

	public OfflineDocInfoBean searchOfflineDoc(String doc_id){
		try {
			// Matches on login org, user id and doc id together. A failed query is printed and
			// ends in null.
			List<OfflineDocInfoBean> docInfoBeans = DataSupport.where("orgName = ? and user_id = ? and doc_id = ?", ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),doc_id).find(OfflineDocInfoBean.class);
			if(!ListUtils.isEmpty(docInfoBeans)){
				// If several rows match, the first one is used.
				return docInfoBeans.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
