/*
 * Loads question topic categories and a topic list for a fragment, and caches both in the LitePal
 * database. requestTopicTopic first fills the QTopicFragment's tabs from rows stored under the
 * same category, cache tag, user and organisation, then always asks the server. topicHandler
 * replaces the tabs with the reply, puts an all-topics entry in front, and rewrites that cache on
 * a background thread. For item fragments, requestListData hands this class to the list and its
 * controller as LocalDateInterface and UpdateBeanInterface: findLocalData shows cached rows, save
 * keeps the latest list, and saveCacheData later writes it through updateSaveData.
 */
package com.pelvolix.mlds.business.question.controller.topic;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.topic.QTopicFragment;
import com.pelvolix.mlds.business.question.view.topic.QTopicItemFragment;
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

public class QTopicController implements LocalDateInterface, UpdateBeanInterface{

	private Fragment                   fragment ;
	private SimpleFragmentDao          dao;
	/**
	 * Cache tag written to each bean's indicate_status. Together with cateType, the user id and
	 * the login organisation, it keys every cached row this class reads or deletes.
	 */
	private String                     loadLocalCacheTag ;
	private String                     cateType = "question" ;
	private BasePullToRefreshListView  baseListView;
	/**
	 * Snapshot of the latest list given to save; saveCacheData persists it only when it is not
	 * empty.
	 */
	private List<Object>               saveList = new ArrayList<Object>();
	
	
	
	
	/**
	 * Fixes the cache tag to "topic" and creates no dao; requestTopicTopic needs only the
	 * fragment, this tag and cateType.
	 */
	public QTopicController(Fragment fragment) {
		super();
		this.fragment = fragment;
		this.loadLocalCacheTag = "topic" ;
	}

	/**
	 * The dao fetches page 1 of topics for category_id and parses each item as a QTopicBean;
	 * cacheTag keeps this list's cached rows apart from those of other lists.
	 */
	public QTopicController(Fragment fragment, String cacheTag,String category_id) {
		super();
		this.fragment = fragment;
		this.loadLocalCacheTag = cacheTag ;
		this.dao = new SimpleFragmentDao();
		this.dao.setJsonBean(QTopicBean.class);
		this.dao.setRequestUrl(RequestTask.getUrl("question/topicsByCategory"));
		this.dao.setParams(QuestionRequestParams.getExpertsByCategory(1, category_id));
	}

	/**
	 * Binds the list, adapter and empty view that the dao fills, so that loaded rows reach the
	 * screen.
	 */
	public void setUIDao(List<Object> list,BaseAdapter adapter,View emptyView){
		this.dao.setList(list);
		this.dao.setAdapter(adapter);
		this.dao.setBaseView(emptyView);
	}
	
	/**
	 * Does nothing when the dao has no URL, which leaves baseListView null. Otherwise the fragment
	 * must be a RefreshCarchFragment: its cache type is computed, stored on the fragment and
	 * passed to fristLoadRequest.
	 */
	public void requestListData(SimpleFragmentDao dao){
		if(!StringUtils.isEmpty(dao.getRequestUrl())){
			 SimpleFragmentController simpleFragmentController = new SimpleFragmentController(dao,this);
			
			 baseListView = new BasePullToRefreshListView(fragment.getActivity(), 
					simpleFragmentController, 
                    PullToRefreshBase.Mode.BOTH,this);
			  
			 ((RefreshCarchFragment)fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
			 baseListView.fristLoadRequest(((RefreshCarchFragment)fragment).refreshCarchData);
		}
		
	}
	
	/**
	 * Shows cached categories at once when any exist, then always refreshes from the server. The
	 * catch repeats the request, so a failing database query still leads to a network load. The
	 * fragment must be a QTopicFragment.
	 */
	public void requestTopicTopic(){
		try {
			List<QTopicBean> expertBeanList = DataSupport.where("cate_type = ? and indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?",
					cateType,loadLocalCacheTag,ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org()).find(QTopicBean.class);
			if(!ListUtils.isEmpty(expertBeanList)){
				((QTopicFragment)fragment).getCategoryLayout().setVisibility(View.VISIBLE);
				((QTopicFragment)fragment).getTopicList().clear();
				((QTopicFragment)fragment).getTopicList().addAll(expertBeanList);
				((QTopicFragment)fragment).getEtPagerAdapter().notifyDataSetChanged();
				((QTopicFragment)fragment).getTabStrip().notifyDataSetChanged();
			}
			RequestTask.task(RequestTask.getUrl("question/topicCategorys"), QuestionRequestParams.getTopicCategorys(), topicHandler);
		
		} catch (Exception e) {
			e.printStackTrace();
			RequestTask.task(RequestTask.getUrl("question/topicCategorys"), QuestionRequestParams.getTopicCategorys(), topicHandler);
		}
		
	}
	
	//缓存数据加载相关
	@Override
	public void findLocalData() {
		// Only item fragments show cached rows: rows stored under cateType and loadLocalCacheTag
		// are pushed into the fragment's list through baseListView.
		if(null != getQTopicFragment()){
			ListCacheUtils.refreshData(getQTopicFragment().getList(),
					ListCacheUtils.<QTopicBean>loadLocalCache(QTopicBean.class,cateType, loadLocalCacheTag), baseListView);
		}
	}

	/**
	 * Returns null for any fragment that is not a QTopicItemFragment, which turns findLocalData
	 * and saveCacheData into no-ops there.
	 */
	public QTopicItemFragment getQTopicFragment(){
		if(null != fragment && fragment instanceof QTopicItemFragment){
			return (QTopicItemFragment) fragment;
		}
		return null ;
	}

	@Override
	public boolean isNeedSave() {
		return true;
	}
	
	@Override
	public void save(List<Object> t) {
		// Clearing before adding replaces the previous snapshot instead of appending to it.
		this.saveList.clear();
		this.saveList.addAll(t);
	}
	
	@Override
	public void updateSaveData(List<?> objectList, int saveNumber) {
		// number limits the saved beans to saveNumber. With saveNumber 2, beans one and two are
		// added, and the third breaks the loop because 3 > 2; with 0, nothing is saved. Each bean
		// is tagged before the check, so the bean that breaks the loop is tagged but not saved.
		int number = 1 ;
		List<DataSupport> list = new ArrayList<DataSupport>();
		for (Object obj : objectList) {
			final QTopicBean bean = (QTopicBean)obj;
			bean.setCate_type(cateType);
			bean.setIndicate_status(loadLocalCacheTag);
			bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			bean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// LitePal treats a saved bean as an existing row. Resetting its id makes saveAll
			// insert it again after saveCacheData has deleted the old rows.
			if(bean.isSaved()){
				bean.resetBaseObjId();//开启保存操作
			}
			if(number > saveNumber)break;
			else number ++ ;
			list.add(bean);
		}
		DataSupport.saveAll(list);
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}

	public void saveCacheData(){
		// Deleting first leaves the cache holding only this snapshot. This controller is passed as
		// the UpdateBeanInterface that tags and stores the beans.
		if(null != getQTopicFragment() && !ListUtils.isEmpty(saveList)){
			ListCacheUtils.delete(QTopicBean.class, cateType, loadLocalCacheTag);
			ListCacheUtils.saveCache(saveList, this);
		}
	}
	
	/**
	 * Built in a field initialiser, the Handler binds to the looper of the thread that creates the
	 * controller, so its callbacks run there and may touch views.
	 */
	private  Handler                 topicHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					// what 3 carries the reply JSON; a parse error or any exception in this branch
					// ends in the unknown-error toast.
					final List<QTopicBean> expertBeanList = JsonUtils.parseToObjectList((String)msg.obj, QTopicBean.class);
					if(!ListUtils.isEmpty(expertBeanList)){
						((QTopicFragment)fragment).getCategoryLayout().setVisibility(View.VISIBLE);
						((QTopicFragment)fragment).getTopicList().clear();
						
						// Inserted at index 0 as the all-topics tab with an empty id. It is saved
						// along with the server rows, so the cached tabs that requestTopicTopic
						// shows already include it.
						QTopicBean topicBean = new QTopicBean();
						topicBean.setMy_id("");
						topicBean.setName(fragment.getActivity().
									getString(R.string.question_expert_topic_all_lab));
						expertBeanList.add(0, topicBean);
						
						((QTopicFragment)fragment).getTopicList().addAll(expertBeanList);
						((QTopicFragment)fragment).getEtPagerAdapter().notifyDataSetChanged();
						((QTopicFragment)fragment).getTabStrip().notifyDataSetChanged();
						
						//save cache
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Runs off the main thread: tags each bean with the four cache
								// keys, then deleteAll clears the old rows for those keys before
								// saveAll, so the cache matches this reply.
								for (QTopicBean bean : expertBeanList) {
									bean.setCate_type(cateType);
									bean.setIndicate_status(loadLocalCacheTag);
									bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
									bean.setSave_cache_org(ZXYApplication.getLogin_Org());
								}
								DataSupport.deleteAll(QTopicBean.class, 
										"cate_type = ? and indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?",
										cateType,loadLocalCacheTag,ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org());
								DataSupport.saveAll(expertBeanList);
							}
						}).start();
						
					}else{
						((QTopicFragment)fragment).getCategoryLayout().setVisibility(View.GONE);
					}
				} catch (Exception e) {
					ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				}
				
				break;
				
			// what 7 carries a BaseJson whose message is shown as is; 4 and 8 get the generic
			// error.
			case 7:
				ToastUtils.show(fragment.getActivity(), ((BaseJson)msg.obj).getMsg());
				break;
				
			case 4:
				ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				break;
				
			case 8:
				ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				break;
				
			default:
				break;
			}
			return true;
		}
	});

	
	/**
	 * Sends through the caller's handler, which receives the reply; parseTopicDetail then turns
	 * that reply into a bean.
	 */
	public void requestTopicDetail(BaseLoadRequestHandler requestHandle ,String topic_id){
		requestHandle.sendRequest(RequestTask.getUrl("question/topicDetail"), 
				QuestionRequestParams.getTopicDetail(topic_id));
	}
	
	/**
	 * Returns null instead of throwing when the text cannot be parsed.
	 */
	public QTopicDetaiBean parseTopicDetail(String result){
		try {
			return JsonUtils.parseToObjectBean(result, QTopicDetaiBean.class);
		} catch (Exception e) {
		}
		return null;
	}
}
