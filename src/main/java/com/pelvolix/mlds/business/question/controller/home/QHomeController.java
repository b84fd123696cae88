/*
 * Sets up and feeds the question module's home lists and detail screens. The constructor picks a
 * bean class, endpoint and first-page parameters for the dao from the cache tag. requestListData
 * then puts that dao inside a pull-to-refresh list, and the list calls back here to load, stage
 * and write a LitePal cache. Cached rows are keyed by category, tag, user and org. The attention
 * screen also fills an expert strip and a topic strip, showing cached rows first and replacing
 * them when the Handler callbacks deliver network results. The detail screens use the request and
 * parse pairs, where each parse method returns null when parsing fails.
 */
package com.pelvolix.mlds.business.question.controller.home;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QHomeAllBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.home.QAllQuestionBaseFragment;
import com.pelvolix.mlds.business.question.view.home.QHomeAttentionFragment;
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

/**
 * This class is the list's local-data source, its cache-writing hook and its after-refresh hook,
 * so the list view calls back into it at each of those points.
 */
public class QHomeController implements LocalDateInterface,UpdateBeanInterface,BasePullToRefreshListView.AfterRefreshInter {

	/**
	 * Holds the request setup chosen in the constructor, plus the list, adapter and base view that
	 * only reach it through setUIDao.
	 */
	private SimpleFragmentDao dao;
	/**
	 * Every cast in this class depends on this fragment's runtime type: requestListData casts it
	 * to RefreshCarchFragment, and the expert and topic code casts it to QHomeAttentionFragment.
	 */
	private Fragment fragment;
	//存储本地缓存标示
	private String loadLocalCacheTag;
	//存储类型标示:问答
	private String cateType="question";
	
	/**
	 * Null until requestListData builds it, so findLocalData hands null to refreshData if it runs
	 * any earlier.
	 */
	private BasePullToRefreshListView baseListView;
	
	/**
	 * Staging copy of the rows the list last handed to save; saveCacheData writes it out later.
	 */
	private List<Object> saveList=new ArrayList<Object>();
	
	/**
	 * The tag is matched against three string resources. For the share tag the dao gets
	 * QQuestionBean, the indexAllQuestions endpoint and parameters (1, 2). A tag that matches none
	 * of them leaves the dao without a URL, which requestListData checks for. A null tag throws
	 * here.
	 */
	public QHomeController(Fragment fragment, String loadLocalCacheTag) {
		super();
		this.fragment = fragment;
		this.loadLocalCacheTag=loadLocalCacheTag;
		dao=new SimpleFragmentDao();
		if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.question_model_home_attention_tag))){
			dao.setJsonBean(QHomeAllBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/indexFollowTrends"));
			dao.setParams(QuestionRequestParams.getIndexFollowTrends(1));
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.question_model_home_allquestion_question_tag))){
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/indexAllQuestions"));
			dao.setParams(QuestionRequestParams.getIndexAllQuestions(1, 1));
		}else if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.question_model_home_allquestion_share_tag))){
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/indexAllQuestions"));
			dao.setParams(QuestionRequestParams.getIndexAllQuestions(1, 2));
		}
	}

	/**
	 * Passes the caller's list, adapter and base view through to the dao that the list controller
	 * will fill.
	 */
	public void setUIDao(List<Object> list, BaseAdapter adapter,View baseView) {
		this.dao.setList(list);
		this.dao.setAdapter(adapter);
		this.dao.setBaseView(baseView);
	}

	/**
	 * Returns without building anything when the dao has no URL. Otherwise it wraps the dao in a
	 * SimpleFragmentController inside a list that can be pulled from both ends, passing this
	 * controller in as the callback target.
	 */
	public void requestListData(SimpleFragmentDao simpleDao,View emptyVie){
		if(StringUtils.isEmpty(simpleDao.getRequestUrl())){
			return ;
		}
		this.baseListView=new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(simpleDao,this), PullToRefreshBase.Mode.BOTH, this,this,emptyVie);
		// Fast first refresh is turned on for the two all-question tags only; the attention tag
		// gets false.
		if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.question_model_home_allquestion_question_tag))
				|| loadLocalCacheTag.equals(ResourceUtils.getString(R.string.question_model_home_allquestion_share_tag))){
			baseListView.setIsfasrtRefresh(true);
		}else{
			baseListView.setIsfasrtRefresh(false);
		}
		((RefreshCarchFragment)fragment).refreshCarchData=RefreshCarchFragment.getFragmentCarchType(fragment);
		baseListView.fristLoadRequest(((RefreshCarchFragment)fragment).refreshCarchData);
		
		
	}
	
	
	public SimpleFragmentDao getDao() {
		return dao;
	}

	@Override
	public void findLocalData() {
		if(getQHomeAttentionFragment()!=null){
			ListCacheUtils.refreshData(getQHomeAttentionFragment().getList(), ListCacheUtils.loadLocalCache(QHomeAllBean.class,cateType,loadLocalCacheTag), baseListView);
		}
		if(getQAllQuestionBaseFragment()!=null){
			ListCacheUtils.refreshData(getQAllQuestionBaseFragment().getList(), ListCacheUtils.loadLocalCache(QQuestionBean.class,cateType,loadLocalCacheTag), baseListView);
		}
	}

	@Override
	public boolean isNeedSave() {
		// Returning true makes the list always stage its rows through save.
		return true;
	}

	@Override
	public void save(List<Object> savelist) {
		saveList.clear();
		saveList.addAll(savelist);
	}
	
	@Override
	public void updateSaveData(List<?> list,int number) {
		List<DataSupport> saveBeans=new ArrayList<DataSupport>();
		int saveI=1;
		for (Object object : list) {
			if(loadLocalCacheTag.equals(ResourceUtils.getString(R.string.question_model_home_attention_tag))){
				QHomeAllBean saveBean=(QHomeAllBean)object;
				saveBean.setCate_type(cateType);
				saveBean.setIndicate_status(loadLocalCacheTag);
				saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
				saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
				// Resetting the id of a row LitePal already saved makes saveAll insert it as a new
				// row instead of updating the old one.
				if(saveBean.isSaved()){     //进行判断该对象是否有数据，有的话就清除数据。
					saveBean.resetBaseObjId();
				}
				if(saveI<=number){                  //进行剔除多余的数据。
					saveI+=1;
					saveBeans.add(saveBean);
				}else{
					break;
				}
			}else{
				QQuestionBean saveBean=(QQuestionBean)object;
				saveBean.setCate_type(cateType);
				saveBean.setIndicate_status(loadLocalCacheTag);
				saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
				saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
				if(saveBean.isSaved()){
					saveBean.resetBaseObjId();
				}
				if(saveI<=number){
					saveI+=1;
					saveBeans.add(saveBean);
				}else{
					break;
				}
			}
		}
		// Runs even when no row was kept, for example when number is 0, which saves an empty list.
		DataSupport.saveAll(saveBeans);
    }
	
	public BasePullToRefreshListView getBaseListView() {
		return baseListView;
	}
	
	/**
	 * Old rows for this category and tag are deleted only when there is something new to write, so
	 * an empty refresh keeps the previous cache. Passing this to saveCache routes the rows back
	 * through updateSaveData for stamping.
	 */
	public void saveCacheData(){
		if(getQHomeAttentionFragment()!=null){
			if(!ListUtils.isEmpty(saveList)){
				ListCacheUtils.delete(QHomeAllBean.class,cateType, loadLocalCacheTag);
				ListCacheUtils.saveCache(saveList, this);
			}
			} else if (getQAllQuestionBaseFragment() != null) {
				if (!ListUtils.isEmpty(saveList)) {
					ListCacheUtils.delete(QQuestionBean.class,cateType, loadLocalCacheTag);
					ListCacheUtils.saveCache(saveList, this);
				}
			}
	}
	
	
	
	/**
	 * Returns null for any other fragment type; findLocalData and saveCacheData test this to
	 * choose a branch.
	 */
	public QHomeAttentionFragment getQHomeAttentionFragment(){
		return (fragment!=null && fragment instanceof QHomeAttentionFragment)?(QHomeAttentionFragment)fragment:null;
	}
	
	public QAllQuestionBaseFragment getQAllQuestionBaseFragment(){
		return (fragment!=null && fragment instanceof QAllQuestionBaseFragment)?(QAllQuestionBaseFragment)fragment:null;
	}
	
	/**
	 * 请注意获取话题和专家是属于首页关注的时候
	 */
	
	//本地和网络
	public void requestExpetData() {
		try {
			List<QExpertBean> expertList = DataSupport
					.where("cate_type = ? and indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?",
							cateType, loadLocalCacheTag,
							ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org())
					.find(QExpertBean.class);
			if (!ListUtils.isEmpty(expertList)) {
				((QHomeAttentionFragment) fragment).getExpertListView()
						.setVisibility(View.VISIBLE);
				((QHomeAttentionFragment) fragment).getExpertList().clear();
				((QHomeAttentionFragment) fragment).getExpertList().addAll(expertList);
				((QHomeAttentionFragment) fragment).getExpertAdapter().notifyDataSetChanged();
			}
			RequestTask.task(
					RequestTask.getUrl("question/indexFollowExperts"),
					QuestionRequestParams.getIndexFollowExperts(), expertHandler);
		} catch (Exception e) {
			e.printStackTrace();
			RequestTask.task(
					RequestTask.getUrl("question/indexFollowExperts"),
					QuestionRequestParams.getIndexFollowExperts(), expertHandler);
		}
	}

	/**
	 * Created when the field is initialised, so it runs on the looper of the thread that builds
	 * this controller. What 3 carries the JSON string, 7 carries a BaseJson message, and 4 and 8
	 * show a generic error. Any other code is consumed without doing anything.
	 */
	private Handler expertHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3: //请求成功，msg.obj为返回的json字符串
				try {
					List<QExpertBean> beanList = JsonUtils.parseToObjectList(
							(String) msg.obj, QExpertBean.class);
					// An empty server list hides the expert strip and takes it out of the main
					// list's headers, even if cached experts were just shown.
					if (ListUtils.isEmpty(beanList)) {
						((QHomeAttentionFragment)fragment).getExpertListView().setVisibility(
								View.GONE);
						((QHomeAttentionFragment) fragment).getmAllListView().removeHeaderView(
								((QHomeAttentionFragment)fragment).getExpertListView());
					} else {
						((QHomeAttentionFragment)fragment).getExpertListView().setVisibility(
								View.VISIBLE);
						((QHomeAttentionFragment)fragment).getExpertList().clear();
						((QHomeAttentionFragment)fragment).getExpertList().addAll(beanList);
						((QHomeAttentionFragment)fragment).getExpertAdapter().notifyDataSetChanged();
					}
				} catch (Exception e) {
					// A parse failure only shows a toast, so whatever experts are already shown
					// stay on screen.
					ToastUtils.show(fragment.getActivity(),
							ResourceUtils
									.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7: //msg.obj为带提示信息的BaseJson
				BaseJson json = (BaseJson) msg.obj;
				ToastUtils.show(fragment.getActivity(), json.getMsg());
				break;
			case 8:
				ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			return true;
		}
	});
	
	/**
	 * Same cache-then-network order as requestExpetData, but with topics for the topic strip.
	 */
	public void requestTopicData() {
		try {
			List<QTopicBean> topicList = DataSupport
					.where("cate_type = ? and indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?",
							cateType, loadLocalCacheTag,
							ZXYApplication.getUserId_2(), ZXYApplication.getLogin_Org())
					.find(QTopicBean.class);
			if (!ListUtils.isEmpty(topicList)) {
				((QHomeAttentionFragment)fragment).getTopicBaseView().setVisibility(
						View.VISIBLE);
				((QHomeAttentionFragment)fragment).getTopicList().clear();
				((QHomeAttentionFragment)fragment).getTopicList().addAll(topicList);
				((QHomeAttentionFragment)fragment).getTopicAdapter().notifyDataSetChanged();
			}
			RequestTask.task(
					RequestTask.getUrl("question/indexNotfollowTopics"),
					QuestionRequestParams.getIndexNotfollowTopics(), topicHandler);
		} catch (Exception e) {
			e.printStackTrace();
			RequestTask.task(
					RequestTask.getUrl("question/indexNotfollowTopics"),
					QuestionRequestParams.getIndexNotfollowTopics(), topicHandler);
		}
	}

	/**
	 * Uses the same message codes as expertHandler. On an empty result it only hides the topic
	 * view and does not touch the list headers.
	 */
	private Handler topicHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3: //请求成功，msg.obj为返回的json字符串
				try {
					List<QTopicBean> beanList = JsonUtils.parseToObjectList(
							(String) msg.obj, QTopicBean.class);
					if (ListUtils.isEmpty(beanList)) {
						((QHomeAttentionFragment)fragment).getTopicBaseView().setVisibility(
								View.GONE);
					} else {
						((QHomeAttentionFragment)fragment).getTopicBaseView().setVisibility(
								View.VISIBLE);
						((QHomeAttentionFragment)fragment).getTopicList().clear();
						// Caps the strip at five topics: with eight results, topicNum reaches 5
						// and the sixth one breaks the loop.
						int topicNum = 0;
						for (QTopicBean topicBean : beanList) {
							if (topicNum < 5) {
								topicNum = topicNum + 1;
								((QHomeAttentionFragment)fragment).getTopicList().add(topicBean);
							} else {
								break;
							}
						}
						((QHomeAttentionFragment)fragment).getTopicAdapter().notifyDataSetChanged();
					}
				} catch (Exception e) {
					ToastUtils.show(fragment.getActivity(),
							ResourceUtils
									.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7: //msg.obj为带提示信息的BaseJson
				BaseJson json = (BaseJson) msg.obj;
				ToastUtils.show(fragment.getActivity(), json.getMsg());
				break;
			case 8:
				ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			return true;
		}
	});

	/**
	 * 问题详情部分
	 */
	public void requestQuestionDetail(BaseLoadRequestHandler handle,String qus_id){
		// The caller's handler sends the request and receives the response; this method only
		// supplies the endpoint and parameters.
		handle.sendRequest(RequestTask.getUrl("question/questionDetail"), QuestionRequestParams.getQuestionDetail(qus_id));
	}
	
	/**
	 * Any parse exception is swallowed and null is returned, so callers must check for null before
	 * using the bean.
	 */
	public QQuestionDetailBean parseQuestionDetail(String json){
		QQuestionDetailBean quesDetailBean = null;
		try {
			quesDetailBean = JsonUtils.parseToObjectBean(json, QQuestionDetailBean.class);
		} catch (Exception e) {
		}
		return quesDetailBean;
	}
	
	/**
	 * 讨论和讨论详情部分
	 */
	public void requestDiscussDetail(BaseLoadRequestHandler handle,String talk_id){
		// Same pattern as requestQuestionDetail, with the talk id as the parameter.
		handle.sendRequest(RequestTask.getUrl("question/talkDetail"), QuestionRequestParams.getDiscussDetail(talk_id));
	}
	
	/**
	 * Returns null on any parse failure, just like parseQuestionDetail.
	 */
	public QDiscussDetailBean parseDiscussDetail(String json){
		QDiscussDetailBean discussDetailBean = null;
		try {
			discussDetailBean = JsonUtils.parseToObjectBean(json, QDiscussDetailBean.class);
		} catch (Exception e) {
		}
		return discussDetailBean;
	}
	
	/**
	 * 专家和专家详情部分
	 */
	public void requestExpertDetail(BaseLoadRequestHandler handle,String expert_id){
		// Same pattern, with the expert id as the parameter.
		handle.sendRequest(RequestTask.getUrl("question/expertDetail"), QuestionRequestParams.getExpertDetail(expert_id));
	}
	
	/**
	 * Returns null when the JSON cannot be parsed into QExpertDetailBean.
	 */
	public QExpertDetailBean parseExpertDetail(String json){
		QExpertDetailBean expertDetailBean = null;
		try {
			expertDetailBean = JsonUtils.parseToObjectBean(json, QExpertDetailBean.class);
		} catch (Exception e) {
		}
		return expertDetailBean;
	}
	
	/**
	 * 话题和话题详情部分
	 */
	public void requestTopicDetail(BaseLoadRequestHandler handle,String topic_id){
		// Same pattern, with the topic id as the parameter.
		handle.sendRequest(RequestTask.getUrl("question/topicDetail"), QuestionRequestParams.getTopicDetail(topic_id));
	}
	
	/**
	 * Returns null when the JSON cannot be parsed into QTopicDetaiBean.
	 */
	public QTopicDetaiBean parseTopicDetail(String json){
		QTopicDetaiBean topicDetailBean = null;
		try {
			topicDetailBean = JsonUtils.parseToObjectBean(json, QTopicDetaiBean.class);
		} catch (Exception e) {
		}
		return topicDetailBean;
	}

	@Override
	public void afterRefresh(List<?> requestList) {
		// Only the attention fragment moves its expert strip around; the all-question fragments do
		// nothing here.
		if(fragment instanceof QHomeAttentionFragment){
			// With no refreshed rows, the expert view is taken out of the list headers and shown
			// inside the recommend layout instead. With rows, the layout is hidden and the view
			// goes back into the headers only if it had been moved out and the expert list is not
			// empty.
			if(ListUtils.isEmpty(requestList)){
				((QHomeAttentionFragment) fragment).getRecomdExpertLayout().removeAllViews();
				((QHomeAttentionFragment) fragment).getmAllListView().removeHeaderView(
						((QHomeAttentionFragment)fragment).getExpertListView());
				
				((QHomeAttentionFragment) fragment).getRecomdExpertLayout().setVisibility(View.VISIBLE);
				
				((QHomeAttentionFragment) fragment).getRecomdExpertLayout().addView(((QHomeAttentionFragment)fragment).getExpertListView());
			}else{
				
				((QHomeAttentionFragment) fragment).getRecomdExpertLayout().setVisibility(View.GONE);
				
				//专家列表上次放进了推荐布局（列表的载入提示行也是头部，头部数不会为0）：移回列表头部
				if(((QHomeAttentionFragment) fragment).getRecomdExpertLayout().getChildCount() > 0
						&& !ListUtils.isEmpty(((QHomeAttentionFragment) fragment).getExpertList())){
					((QHomeAttentionFragment) fragment).getRecomdExpertLayout().removeAllViews();
					((QHomeAttentionFragment) fragment).getmAllListView().addHeaderView(
							((QHomeAttentionFragment) fragment).getExpertListView());
				}
			}
		}
	}
	
	
	
}
