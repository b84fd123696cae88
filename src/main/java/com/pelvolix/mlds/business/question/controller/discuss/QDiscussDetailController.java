/*
 * Drives the data side of the discussion detail screen: the bottom list of replies or likes, the
 * like action, and the requests and parsing of question and discussion details. The two-argument
 * constructor picks the list endpoint, bean type and first-page parameters from the fragment tag.
 * It reads the discussion id from the static QDiscussDetailActivity.detailBean, which must already
 * be set. Callers then pass list, adapter and view to setUIDao and hand the DAO to
 * requestListData, which builds the pull-to-refresh scroll view and starts its load. Detail
 * requests go through a caller-supplied handler, and both parse methods return null on any parse
 * failure.
 */
package com.pelvolix.mlds.business.question.controller.discuss;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.bean.QAttentionBean;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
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

public class QDiscussDetailController {
	private SimpleFragmentDao dao;
	private QDiscussDetailActivity activity;
	private String attentType;
	
	private BasePullToRefreshScrollView disListView;

	private String fragTag;
	
	/**
	 * Creates no DAO, so only requestZanDis and the detail request and parse methods fit this
	 * form; setUIDao dereferences dao.
	 */
	public QDiscussDetailController(QDiscussDetailActivity activity){
		this.activity = activity;
	}
	public QDiscussDetailController(QDiscussDetailActivity activity,String fragTag){
		dao = new SimpleFragmentDao();
		this.activity = activity;
		// The tag is matched against localized strings; a tag matching neither leaves the DAO
		// without a URL, so requestListData then does nothing. A null fragTag throws here.
		if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_replay_tag_replay))) {
			dao.setJsonBean(QDiscussBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/talkReplys"));
			dao.setParams(QuestionRequestParams.getTalkReplysParams(1,QDiscussDetailActivity.detailBean.getMy_id()));
		}else if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_replay_tag_zan))) {
			dao.setJsonBean(QAttentionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/toolsPersons"));
			dao.setParams(QuestionRequestParams.getZanListParams(1,2,QDiscussDetailActivity.detailBean.getMy_id()));
		}
	}
	
	public QDiscussDetailController(Fragment fragment,String fragTag) {
		// The host activity must be a QDiscussDetailActivity or the cast throws.
		this((QDiscussDetailActivity)fragment.getActivity(),fragTag);
	}

	
	/**
	 * Must run before requestListData so the list controller has a list, adapter and view to fill;
	 * it writes into this controller's own DAO.
	 */
	public void setUIDao(List<Object> list,ListAdapter adapter,View baseView){
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
	}
	
	/**
	 * 请求加载底部列表数据，讨论回复或点赞列表
	 * @param dao
	 */
	public void requestListData(SimpleFragmentDao dao){
		// An empty URL, as after an unmatched tag, skips building the view, and getDisListView
		// then keeps returning null.
		if (!StringUtils.isEmpty(dao.getRequestUrl())) {
			disListView = new BasePullToRefreshScrollView(activity, new SimpleFragmentController(dao),PullToRefreshBase.Mode.BOTH);
			
			// Triggers the view's load right after construction, with no user gesture needed.
			disListView.otherLoadRequest();
		}
	}
	public SimpleFragmentDao getDao() {
		return dao;
	}
	public BasePullToRefreshScrollView getDisListView() {
		return disListView;
	}
	
	
	
	/**
	 * 点赞讨论请求
	 * 
	 * @param attentType
	 */
	public void requestZanDis(String attentType) {
		// Kept in a field because the handler runs later, on the reply, and must pass the same
		// type to controllAttention.
		this.attentType = attentType;
		RequestTask.task(RequestTask.getUrl("question/operatePraise"),
				QuestionRequestParams.getOperatePraise("1", QDiscussDetailActivity.detailBean.getMy_id(), attentType),
				zanHandler);
	}
	
	// 点赞讨论
	private Handler zanHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// what 3 carries the response body as a String, 7 carries a BaseJson whose msg is
			// shown, and 4 and 8 both show the generic error.
			switch (msg.what) {
			case 3:
				try {
					String code = JsonUtils.getKeyResult((String) msg.obj, "code");
					// Only a code of "success" updates the like state on screen; otherwise the
					// server's msg is shown, or the generic error when that msg is empty.
					if ("success".equals(code)) {
						activity.getContentView().controllAttention(attentType);
					} else {
						String restulApi = JsonUtils.getKeyResult((String) msg.obj, "msg");
						if (StringUtils.isEmpty(restulApi)) {
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
						} else {
							ToastUtils.show(activity, restulApi);
						}
					}
				} catch (Exception e) {
					// Any failure reading the reply, including an obj that is not a String, falls
					// back to the generic error.
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			// Returning true marks every message, handled or not, as consumed by this callback.
			return true;
		}
	});
	
	
	/**
	 * 请求问题详情
	 */
	public void requestQuestionDetail(BaseLoadRequestHandler requestHandle,String qus_id) {
		requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"),
				QuestionRequestParams.getQuestionDetail(qus_id));
	}
	
	/**
	 * 解析问题详情
	 * @param jsonStr
	 * @return
	 */
	public QQuestionDetailBean parseQuestionDetail(String jsonStr){
		QQuestionDetailBean questionDetail = null;
		try {
			// Any parse exception is swallowed, so a null result covers both bad JSON and other
			// failures; callers must check for null.
			questionDetail = JsonUtils.parseToObjectBean(jsonStr, QQuestionDetailBean.class);
		} catch (Exception e) {}
		return questionDetail;
	}
	
	/**
	 * 请求讨论详情
	 */
	public void requestDiscussDetail(BaseLoadRequestHandler requestHandle,String talk_id) {
		requestHandle.sendRequest(RequestTask.getUrl("question/talkDetail"),
				QuestionRequestParams.getDiscussDetail(talk_id));
	}
	
	/**
	 * 解析讨论详情
	 * @param jsonStr
	 * @return
	 */
	public QDiscussDetailBean parseDiscussDetail(String jsonStr){
		QDiscussDetailBean discussDetail = null;
		try {
			// As with the question detail, null is returned when parsing throws.
			discussDetail = JsonUtils.parseToObjectBean(jsonStr, QDiscussDetailBean.class);
		} catch (Exception e) {}
		return discussDetail;
	}
}
