/*
 * Drives the topic detail screen: each tab's list request, following or unfollowing the topic, and
 * fetching detail records for discussions, questions, experts and topics. The tag constructor
 * picks the endpoint, bean class and first-page parameters for one tab. All of them are keyed by
 * the topic id in the static QTopicDetailActivity.detailBean, which must be set first.
 * requestListData then wraps that dao in a pull-to-refresh scroll view and starts loading. A
 * follow request remembers its type until attentionHandler applies it to the activity's content
 * view on success.
 */
package com.pelvolix.mlds.business.question.controller.topic;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QHomeAllBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshScrollView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

public class QTopicDetailController {
	
	/**
	 * Set by requestListData; stays null until then, or when the dao has no URL.
	 */
	private BasePullToRefreshScrollView disListView;
	private QTopicDetailActivity activity ;
	
	private SimpleFragmentDao         dao;
	
	private String                    fragTag ;	//fragment标记
	/**
	 * Type of the latest follow request, read by attentionHandler when a reply arrives; a newer
	 * call overwrites it.
	 */
	private String                    attentType ;	//关注/取消关注标志
	
	/**
	 * Builds no dao; the follow and detail methods do not use one.
	 */
	public QTopicDetailController(QTopicDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * fragTag is compared in turn with four tag resources, and each match chooses an endpoint, a
	 * bean class and page-1 params. A tag that matches none leaves the dao without URL or params,
	 * so requestListData loads nothing.
	 */
	public QTopicDetailController(QTopicDetailActivity activity,String fragTag) {
		dao = new SimpleFragmentDao();
		this.activity = activity;
		if(fragTag.equals(ResourceUtils.getString(R.string.question_detail_topic_tag_dis_new))){
			dao.setJsonBean(QHomeAllBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/topicNewtrends"));
			dao.setParams(QuestionRequestParams.getTopicNewtrendsParmas(1, QTopicDetailActivity.detailBean.getMy_id()));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_detail_topic_tag_dis_hot))){
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/topicHotquestions"));
			// The hot and share tabs start with an empty order column and order type "1" until
			// setParamsDao replaces them.
			dao.setParams(QuestionRequestParams.getTopicHotquestParams(1, QTopicDetailActivity.detailBean.getMy_id(), "",
					"1"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_detail_topic_tag_dis_share))){
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/topicExpertshare"));
			dao.setParams(QuestionRequestParams.getTopicHotquestParams(1, QTopicDetailActivity.detailBean.getMy_id(), "",
					"1"));
		}else if(fragTag.equals(ResourceUtils.getString(R.string.question_detail_topic_tag_dis_wait))){
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/topicHoldquestions"));
			dao.setParams(QuestionRequestParams.getTopicWaitParmas(1, QTopicDetailActivity.detailBean.getMy_id()));
		}
	}

	/**
	 * The hosting activity must be a QTopicDetailActivity, or the cast throws ClassCastException.
	 */
	public QTopicDetailController(Fragment fragment,String fragTag) {
		this((QTopicDetailActivity)fragment.getActivity(),fragTag);
	}

	public void setUIDao(List<Object> list,BaseAdapter adapter,View emptyView){
		this.dao.setList(list);
		this.dao.setAdapter(adapter);
		this.dao.setBaseView(emptyView);
	}
	
	/**
	 * Replaces the dao params with page 1 of the given topic and ordering; the endpoint chosen by
	 * the constructor stays the same.
	 */
	public void setParamsDao(String topic_id,String order_column,String order_type){
		dao.setParams(QuestionRequestParams.getTopicHotquestParams(1, topic_id, 
				order_column, order_type));
	}
	
	/**
	 * Skips everything when the URL is empty. Otherwise the given empty-state view is handed to
	 * the scroll view, and otherLoadRequest starts the load.
	 */
	public void requestListData(SimpleFragmentDao dao,View questionTopicDetailDescEmptyImage){
		if(!StringUtils.isEmpty(dao.getRequestUrl())){
			 SimpleFragmentController simpleFragmentController = new SimpleFragmentController(dao);
			disListView = new BasePullToRefreshScrollView(activity, 
					simpleFragmentController, 
                    PullToRefreshBase.Mode.BOTH,questionTopicDetailDescEmptyImage);
			disListView.otherLoadRequest();
		}
	}
	
	public BasePullToRefreshScrollView getDisListView() {
		return disListView;
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}
	
	/**
	 * 关注与取消关注方法
	 */
	public void requestionAttentQuestion(String type){
		// Stored before the request so the handler knows which state to show once the server
		// confirms.
		this.attentType = type;
		// The target id comes from the static detailBean, not from a parameter.
		RequestTask.task(RequestTask.getUrl("question/operateFollow"), QuestionRequestParams.getOperateFollow("2", QTopicDetailActivity.detailBean.getMy_id(), type), attentionHandler);
	}
	
	private  Handler     attentionHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:  //成功也需判断是否关注与取消关注失败
				try {
					// A delivered reply can still be a refused operation. Only code "success"
					// updates the follow state through controllAttention; otherwise the server's
					// msg is shown, or the generic error when msg is empty.
					String result = JsonUtils.getKeyResult((String)msg.obj, "code");
					if("success".equals(result)){
						activity.getContentView().controllAttention(attentType);
					}else{
						String tag = JsonUtils.getKeyResult((String)msg.obj, "msg");
						if(StringUtils.isEmpty(tag)){
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
						}else{
							ToastUtils.show(activity, tag);
						}
					}
				} catch (Exception e) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				
				break;
				
			// what 7 shows the BaseJson message; 4 and 8 fall back to the generic error.
			case 7:
				ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
				break;
				
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
				
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
				
			default:
				break;
			}
			return true;
		}
	});
	
	/**
	 * Each request method sends through the caller's handler. The matching parse method below
	 * turns the reply into a bean.
	 */
	public void requestDiscussDetail(BaseLoadRequestHandler requestHandle , String talk_id){
		requestHandle.sendRequest(RequestTask.getUrl("question/talkDetail"), 
				QuestionRequestParams.getDiscussDetail(talk_id));
	}
	
	/**
	 * A null result means the text could not be parsed, so callers must check for it.
	 */
	public QDiscussDetailBean parseDiscussDetail(String result){
		try {
			return JsonUtils.parseToObjectBean(result, QDiscussDetailBean.class);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Same pattern for a single question, keyed by qus_id.
	 */
	public void requestQuestionDetail(BaseLoadRequestHandler requestHandle , String qus_id){
		requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"), 
				QuestionRequestParams.getQuestionDetail(qus_id));
	}
	
	/**
	 * Returns null instead of throwing on text that cannot be parsed.
	 */
	public QQuestionDetailBean parseQuestionDetail(String result){
		try {
			return JsonUtils.parseToObjectBean(result, QQuestionDetailBean.class);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Same pattern for an expert, keyed by expert_id.
	 */
	public void requestExpertDetail(BaseLoadRequestHandler requestHandle , String expert_id){
		requestHandle.sendRequest(RequestTask.getUrl("question/expertDetail"), 
				QuestionRequestParams.getExpertDetail(expert_id));
	}
	
	/**
	 * Returns null on any parse failure.
	 */
	public QExpertDetailBean parseExpertDetail(String result){
		try {
			return JsonUtils.parseToObjectBean(result, QExpertDetailBean.class);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Same request as QTopicController.requestTopicDetail, for callers that hold this controller.
	 */
	public void requestTopicDetail(BaseLoadRequestHandler requestHandle ,String topic_id){
		requestHandle.sendRequest(RequestTask.getUrl("question/topicDetail"), 
				QuestionRequestParams.getTopicDetail(topic_id));
	}
	
	/**
	 * Returns null on any parse failure, so callers must check the result before use.
	 */
	public QTopicDetaiBean parseTopicDetail(String result){
		try {
			return JsonUtils.parseToObjectBean(result, QTopicDetaiBean.class);
		} catch (Exception e) {
		}
		return null;
	}
}
