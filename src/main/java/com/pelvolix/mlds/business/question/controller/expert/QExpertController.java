/*
 * Feeds the expert screens: the topic tabs of the expert fragment and, for each item fragment, a
 * paged expert list filtered by category. Both are shown from a LitePal cache first and then
 * refreshed from the server. Cache rows are keyed by cateType ("question"), loadLocalCacheTag, the
 * current user id and the login organization, so each list, user and organization keeps its own
 * rows. As a LocalDateInterface it lets the list view fill from the cache in findLocalData. As an
 * UpdateBeanInterface it receives loaded rows in save and writes them, tagged with the cache keys,
 * in updateSaveData when saveCacheData runs.
 */
package com.pelvolix.mlds.business.question.controller.expert;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.view.expert.QExpertFragment;
import com.pelvolix.mlds.business.question.view.expert.QExpertItemFragment;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class QExpertController implements LocalDateInterface,UpdateBeanInterface{
	private Fragment fragment;
	private BasePullToRefreshListView baseListView;
	/**
	 * Fixed first cache key for every row this controller reads, writes or deletes.
	 */
	private String cateType = "question";
	/**
	 * Latest rows handed over by the list loader through save; saveCacheData writes them out.
	 */
	private List<Object> saveList  = new ArrayList<>();
	private String loadLocalCacheTag;
	private SimpleFragmentDao dao;
	
	/**
	 * dao stays null here, so this form suits only requestExpertTopic and the expert detail
	 * methods.
	 */
	public QExpertController(Fragment fragment){
		super();
		this.fragment = fragment;
		loadLocalCacheTag = "expert";
	}
	
	/**
	 * Sets up the first page of experts for category_id; loadLocalCacheTag becomes the
	 * indicate_status key that keeps this list's cache apart from other lists.
	 */
	public QExpertController(Fragment fragment,String loadLocalCacheTag,String category_id){
		super();
		this.fragment = fragment;
		this.loadLocalCacheTag = loadLocalCacheTag;
		dao = new SimpleFragmentDao();
		dao.setJsonBean(QExpertBean.class);
		dao.setRequestUrl(RequestTask.getUrl("question/expertsByCategory"));
		dao.setParams(QuestionRequestParams.getExpertsByCategory(1, category_id));
		
	}
	
	public void setUIDao(List<Object> list,BaseAdapter adapter,View baseView){
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
	}
	
	/**
	 * 请求加载底部列表数据，专家精华推荐列表
	 * @param dao
	 */
	public void requestListData(SimpleFragmentDao dao){
		if (!StringUtils.isEmpty(dao.getRequestUrl())) {
			// Passing this twice gives the list view both the save callbacks and the local-cache
			// source.
			baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao,this),PullToRefreshBase.Mode.BOTH,this);
			// The fragment must be a RefreshCarchFragment; the assignment stores the cache type on
			// the fragment and also passes it as the argument.
			baseListView.fristLoadRequest(((RefreshCarchFragment) fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment));
		}
	}

	
	/**
	 * 请求话题
	 */
	public void requestExpertTopic() {
		try {
			//首先请求本地缓存的话题分类列表数据
			List<QTopicBean> topicBeanList = DataSupport.where("cate_type = ? and indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?",cateType,loadLocalCacheTag,ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org()).find(QTopicBean.class);
			if(!ListUtils.isEmpty(topicBeanList)){
				((QExpertFragment)fragment).getCategoryLayout().setVisibility(View.VISIBLE);
				((QExpertFragment)fragment).getTopicList().clear();
				((QExpertFragment)fragment).getTopicList().addAll(topicBeanList);
				((QExpertFragment)fragment).getEtPagerAdapter().notifyDataSetChanged();
				((QExpertFragment)fragment).getTabStrip().notifyDataSetChanged();
			}
			// The server request is sent whether or not the cache had rows, so a successful reply
			// always replaces the cached tabs.
			RequestTask.task(RequestTask.getUrl("question/topicCategorys"), QuestionRequestParams.getTopicCategorys(), topicHandler);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, including a failed cast, the network request is still sent.
			RequestTask.task(RequestTask.getUrl("question/topicCategorys"), QuestionRequestParams.getTopicCategorys(), topicHandler);
		}
		
	}
	private Handler topicHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					final List<QTopicBean> topicBeanList = JsonUtils.parseToObjectList((String) msg.obj,	QTopicBean.class);
					// An empty server list hides the tab bar but leaves the cached rows in place.
					if(ListUtils.isEmpty(topicBeanList)){
						((QExpertFragment)fragment).getCategoryLayout().setVisibility(View.GONE);
					}else{
						((QExpertFragment)fragment).getCategoryLayout().setVisibility(View.VISIBLE);
						((QExpertFragment)fragment).getTopicList().clear();
						// The synthetic "All" tab has an empty id, starts selected and is inserted
						// at index 0; for example 3 topics from the server become 4 tabs with
						// "All" first.
						QTopicBean topicBean = new QTopicBean();
						//在列表首位插入“全部”项
						topicBean.setMy_id("");
						topicBean.setCurrentSelect(true);
						topicBean.setName(fragment.getActivity().getString(R.string.question_expert_topic_all_lab));
						topicBeanList.add(0,topicBean);
						((QExpertFragment)fragment).getTopicList().addAll(topicBeanList);
						((QExpertFragment)fragment).getEtPagerAdapter().notifyDataSetChanged();
						((QExpertFragment)fragment).getTabStrip().notifyDataSetChanged();
						
						//缓存多标签的数据
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Runs off the main thread, tagging each bean, the "All" entry
								// included, with the four cache keys.
								for (QTopicBean topicBean : topicBeanList) {
									topicBean.setCate_type(cateType);
									topicBean.setIndicate_status(loadLocalCacheTag);
									topicBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
									topicBean.setSave_cache_org(ZXYApplication.getLogin_Org());
								}
								// Old rows for the same key set are deleted before the new list is
								// saved, so the cache holds only the latest tabs.
								DataSupport.deleteAll(QTopicBean.class,"cate_type = ? and indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?",cateType,loadLocalCacheTag,ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org());
								DataSupport.saveAll(topicBeanList);
							}
						}).start();
					}
				} catch (Exception e) {
					ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 7:
				ToastUtils.show(fragment.getActivity(), ((BaseJson) msg.obj).getMsg());
				break;
			case 8:
				ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 4:
				ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			return true;
		}
	});
	
	@Override
	public void findLocalData() {
		// Only an item fragment has a list to fill; for the topic fragment nothing is loaded.
		if(getQExpertItemFragment() != null){
			//获取当前登录用户在该模块下的网络数据缓存
			ListCacheUtils.refreshData(getQExpertItemFragment().getList(), ListCacheUtils.loadLocalCache(QExpertBean.class, cateType, loadLocalCacheTag),baseListView);
		}
	}
	
	public QExpertItemFragment getQExpertItemFragment(){
		// Any fragment that is not an item fragment yields null, which turns findLocalData and
		// saveCacheData into no-ops.
		if(fragment != null && fragment instanceof QExpertItemFragment){
			return (QExpertItemFragment)fragment;
		}else{
			return null;
		}
	}
	
	@Override
	public boolean isNeedSave() {
		// Always tells the loader to keep rows for caching.
		return true;
	}
	
	@Override
	public void save(List<Object> savelist) {
		// Replaces rather than appends, so saveList holds only the latest list passed in.
		saveList.clear();
		saveList.addAll(savelist);
		
	}
	
	@Override
	public void updateSaveData(List<?> list, int size) {
		List<DataSupport> saveBeans = new ArrayList<DataSupport>();
		QExpertBean saveBean;
		int count = 1;
		for (Object object : list) {
			saveBean = (QExpertBean) object;
			//缓存所需的标识字段
			saveBean.setCate_type(cateType);//cate_type设置
			saveBean.setIndicate_status(loadLocalCacheTag);//indicate_status数据
			saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());//保存缓存用户ID
			saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());//保存缓存组织ID
			
			//已保存过的对象重置id，以便作为新记录保存
			if(saveBean.isSaved()){
				saveBean.resetBaseObjId();
			}
			// count starts at 1 and is checked before adding, so at most size beans are saved;
			// with size 20 and 30 items only the first 20 are kept. The first bean past the limit
			// is still tagged before the break.
			if(count > size){
				break;
			}
			count++;
			saveBeans.add((DataSupport) saveBean);
		}
		DataSupport.saveAll(saveBeans);
		
	}
	
	public SimpleFragmentDao getDao() {
		return dao;
	}
	
	/**
	 * 滑动到底部加载更多时缓存
	 */
	public void saveCacheData(){
		// Writes only for item fragments and only after save has supplied rows; existing rows for
		// this key are removed first so the cache mirrors saveList.
		if(getQExpertItemFragment() != null && !ListUtils.isEmpty(saveList)){
			ListCacheUtils.delete(QExpertBean.class, cateType, loadLocalCacheTag);
			ListCacheUtils.saveCache(saveList, this);
		}
	}
	
	/**
	 * 请求专家详情
	 */
	public void requestExpertDetail(BaseLoadRequestHandler requestHandle,String expert_id) {
		requestHandle.sendRequest(RequestTask.getUrl("question/expertDetail"),
				QuestionRequestParams.getExpertDetail(expert_id));
	}
	
	/**
	 * 解析专家详情
	 * @param jsonStr
	 * @return
	 */
	public QExpertDetailBean parseExpertDetail(String jsonStr){
		// Returns null when parsing throws, so callers must check.
		QExpertDetailBean expertDetail = null;
		try {
			expertDetail = JsonUtils.parseToObjectBean(jsonStr, QExpertDetailBean.class);
		} catch (Exception e) {}
		return expertDetail;
	}
	
}
