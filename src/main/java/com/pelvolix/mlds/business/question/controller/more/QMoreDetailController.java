/*
 * Sets up a SimpleFragmentDao for one of the "more" list pages and sends detail requests for
 * questions, experts, topics and discussions. The constructor maps the fragment tag to a bean
 * class and an endpoint, and always sets the request params. setUIDao then attaches the list, the
 * adapter and the view, and requestListData builds a pull-to-refresh list driven by a
 * SimpleFragmentController. Detail requests go through a caller's BaseLoadRequestHandler, and the
 * matching parse methods return beans, or null on bad JSON. As the AfterRefreshUI callback,
 * refrshUI adjusts the collect screen's list.
 */
package com.pelvolix.mlds.business.question.controller.more;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.more.QMoreCollectActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

public class QMoreDetailController implements BaseLoadRequestHandler.AfterRefreshUI{

	private Activity activity;
	/**
	 * Each controller builds its own dao, and callers reach it through getDao to pass it on to
	 * requestListData.
	 */
	private SimpleFragmentDao dao = new SimpleFragmentDao();
	private String fragTag;
	/**
	 * This holds the list built by the most recent requestListData call, replacing any earlier
	 * one.
	 */
	private BasePullToRefreshListView disListView;
	
	public QMoreDetailController(Activity activity, String fragTag){
		this.activity = activity;
		// The tag is compared with string resources in order, and the first equal one wins. The
		// two message tags and the collect tag all use QDiscussBean but different endpoints. A tag
		// that matches none leaves the dao's bean class and URL as they were.
		if(fragTag.equals(ResourceUtils.getString(R.string.question_model_more_content_tag))){
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/myContents"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_model_more_topic_tag))){
			dao.setJsonBean(QTopicBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/myTopics"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_model_more_expert_tag))){
			dao.setJsonBean(QExpertBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/myExperts"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_model_more_message_atme_tag))){
			dao.setJsonBean(QDiscussBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/myBereplys"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_model_more_message_meat_tag))){
			dao.setJsonBean(QDiscussBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/myReplys"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_model_more_ask_tag))){
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/myQuestions"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_model_more_collect_tag))){
			dao.setJsonBean(QDiscussBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/myCollects"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_tab_more_admin_topic_tag))){
			dao.setJsonBean(QTopicBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/adminTopics"));
		}
		// These params are set for every tag, including one that matched none, always with the
		// argument 1.
		dao.setParams(QuestionRequestParams.getMoreAttentParams(1));
	}
	
	public QMoreDetailController(Fragment fragment,String fragTag){
		// The fragment's activity is read once here, so a detached fragment leaves a null activity
		// in this controller.
		this(fragment.getActivity(),fragTag);
	}
	
	/**
	 * This must be called before loading so that the dao the list uses holds the list, the adapter
	 * and the base view.
	 */
	public void setUIDao(List<Object> list, ListAdapter adapter, View baseView){
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
	}

	//加载列表
	public void requestListData(SimpleFragmentDao questionFragmentDao, View questionEmptyView) {
		// With an empty request URL no list view is built and no request is sent.
		if (!StringUtils.isEmpty(questionFragmentDao.getRequestUrl())){
			// Mode.BOTH allows pulling from both ends of the list, and otherLoadRequest starts the
			// first load at once.
			disListView = new BasePullToRefreshListView(activity, new SimpleFragmentController(questionFragmentDao), PullToRefreshBase.Mode.BOTH, questionEmptyView);
			disListView.otherLoadRequest();
		}
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}
	
	//详情请求
	public void requestQuestionDetail(BaseLoadRequestHandler requestHandle, String qus_id){
		// This only sends the request; the handler's own logic receives the reply and can pass it
		// to parseQuestionDetail.
		requestHandle.sendRequest(RequestTask
						.getUrl("question/questionDetail"), QuestionRequestParams
						.getQuestionDetail(qus_id));
	}
	
	//详情请求解析
	public QQuestionDetailBean parseQuestionDetail(String jsonStr){
		// The result is null when parsing fails, and any exception is swallowed.
		QQuestionDetailBean questionDetialBean = null;
		try {
			questionDetialBean = JsonUtils.parseToObjectBean(jsonStr,
					QQuestionDetailBean.class);
		} catch (Exception e) { }
		return questionDetialBean;
	}
	
	//专家请求
	public void requestExpertDetail(BaseLoadRequestHandler requestHandle, String expert_id){
		requestHandle.sendRequest(RequestTask
						.getUrl("question/expertDetail"), QuestionRequestParams
						.getExpertDetail(expert_id));
	}
	
	//专家解析
	public QExpertDetailBean parseExpertDetail(String jsonStr){
		// The result is null when parsing fails, the same as in QMoreController.parseExpertDetail.
		QExpertDetailBean expertDetailBean = null;
		try {
			expertDetailBean = JsonUtils.parseToObjectBean(jsonStr,
					QExpertDetailBean.class);
		} catch (Exception e) { }
		return expertDetailBean;
	}
	
	//话题请求
	public void requestTopicDetail(BaseLoadRequestHandler requestHandle, String topic_id){
		requestHandle.sendRequest(RequestTask
						.getUrl("question/topicDetail"), QuestionRequestParams
						.getTopicDetail(topic_id));
	}
	
	//话题解析
	public QTopicDetaiBean parseTopicDetail(String jsonStr){
		// The result is null when parsing fails.
		QTopicDetaiBean topicDetaiBean = null;
		try {
			topicDetaiBean = JsonUtils.parseToObjectBean(jsonStr,
					QTopicDetaiBean.class);
		} catch (Exception e) { }
		return topicDetaiBean;
	}
	
	
	//讨论请求
	public void requestDiscussDetail(BaseLoadRequestHandler requestHandle, String talk_id){
		// This overload does not register refrshUI, so no after-refresh step runs.
		requestHandle.sendRequest(RequestTask
						.getUrl("question/talkDetail"), QuestionRequestParams
						.getDiscussDetail(talk_id));
	}
	public void requestDiscussDetail(BaseLoadRequestHandler requestHandle, String talk_id, String type){
		// The callback is set before sending, so refrshUI runs when this handler refreshes.
		requestHandle.setAfterRefreshUI(this);
		requestHandle.sendRequest(RequestTask
						.getUrl("question/talkDetail"), QuestionRequestParams
						.getDiscussDetail(talk_id,type));
	}
	
	
	//讨论解析
	public QDiscussDetailBean parseDiscussDetail(String jsonStr){
		// The result is null when parsing fails.
		QDiscussDetailBean discussDetailBean = null;
		try {
			discussDetailBean = JsonUtils.parseToObjectBean(jsonStr,
					QDiscussDetailBean.class);
		} catch (Exception e) { }
		return discussDetailBean;
	}


	@Override
	public void refrshUI(Object... params) {
		// It acts only when the activity is QMoreCollectActivity. Then params must hold a non-null
		// String first, or the cast or equals throws. For "6042" or "6043" the list is limited to
		// pull-from-start and its refreshing state is ended.
		if(activity instanceof QMoreCollectActivity){
			String isCollect = (String) params[0];
			if(isCollect.equals("6042")
					||isCollect.equals("6043")	){
				((QMoreCollectActivity)activity).getrListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				((QMoreCollectActivity)activity).getrListView().setRefreshing(false);
				
			}
		}
	}
}
