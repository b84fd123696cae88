/*
 * Runs the requests behind an expert detail screen and applies their results. There are three
 * kinds of work: paged lists, one per fragment tab; detail requests that go through a
 * BaseLoadRequestHandler and are parsed into beans; and follow and share-permission operations
 * that are answered by their own Handlers. For a list, the tag constructor fills a
 * SimpleFragmentDao, setUIDao attaches the list, adapter and view, and requestListData wraps the
 * dao in a pull-to-refresh scroll view and starts loading. A refresh calls back into otherRefresh,
 * which re-requests the expert detail. Many paths read the static
 * QExpertDetailActivity.detailBean, so it must be set before they run.
 */
package com.pelvolix.mlds.business.question.controller.expert;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.bean.QAttentionBean;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.search.QAskActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshScrollView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

/**
 * 
 * @ClassName: QExpertDetailController
 * @Description: 专家Controller
 */
public class QExpertDetailController implements BasePullToRefreshScrollView.OtherRefreshInface {

	/**
	 * Host screen; used for toasts, the load dialog, the content view and the shared request
	 * handler.
	 */
	private QExpertDetailActivity activity;

	/**
	 * Holds the bean class, URL and params for one tab's list; set only by the tag constructor.
	 */
	private SimpleFragmentDao dao;

	/**
	 * Leaves dao null, so an instance built this way suits only the request, parse and operation
	 * methods, not setUIDao.
	 */
	public QExpertDetailController(QExpertDetailActivity activity) {
		this.activity = activity;
	}

	public QExpertDetailController(QExpertDetailActivity activity, String fragTag) {
		dao = new SimpleFragmentDao();
		this.activity = activity;
		// The tag is matched against string resources in order. A tag that matches none leaves the
		// dao without a URL, so requestListData later does nothing. fragTag must not be null,
		// because equals is called on it.
		if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_discuss))) {
			// 话题讨论
			dao.setJsonBean(QDiscussBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/expertAnswers"));
			// Every list starts at page 1 and is keyed by the viewed expert's user_id.
			dao.setParams(QuestionRequestParams.getExpertAnswers(1, QExpertDetailActivity.detailBean.getUser_id()));
		} else if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_share))) {
			// 资料共享
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/expertShares"));
			dao.setParams(QuestionRequestParams.getExpertAnswers(1, QExpertDetailActivity.detailBean.getUser_id()));
		} else if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_attention))) {
			// 我关注的人
			dao.setJsonBean(QAttentionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/toolsPersons"));
			// Unlike the other tabs, the attention list uses getZanListParams and the viewer's
			// my_id instead of the expert's user_id.
			dao.setParams(QuestionRequestParams.getZanListParams(1, 1,
					QExpertDetailActivity.detailBean.getMy_id()));
		} else if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_discuss_my_wait))) {
			// 待回答的问题
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/expertHoldquestions"));
			dao.setParams(QuestionRequestParams.getExpertAnswers(1, QExpertDetailActivity.detailBean.getUser_id()));
		} else if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_discuss_my_finish))) {
			// 已回答的问题
			dao.setJsonBean(QDiscussBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/expertAnswereds"));
			dao.setParams(QuestionRequestParams.getExpertAnswers(1, QExpertDetailActivity.detailBean.getUser_id()));
		} else if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_share_my))) {
			// 我分享的资料
			dao.setJsonBean(QQuestionBean.class);
			dao.setRequestUrl(RequestTask.getUrl("question/expertAdminShares"));
			dao.setParams(QuestionRequestParams.getExpertAnswers(1, QExpertDetailActivity.detailBean.getUser_id()));
		}
	}

	public QExpertDetailController(Fragment fragment, String fragTag) {
		// The fragment's activity is cast to QExpertDetailActivity; any other host throws
		// ClassCastException.
		this((QExpertDetailActivity) fragment.getActivity(), fragTag);
	}

	/**
	 * Must come after the tag constructor, because dao is null otherwise.
	 */
	public void setUIDao(List<Object> list, ListAdapter adapter, View baseView) {
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
	}

	/**
	 * Works on the dao passed in, not the field. If that dao has no URL, no view is built and
	 * getDisListView keeps returning null. Mode.BOTH lets the user pull from either end, and
	 * passing this routes refreshes to otherRefresh.
	 */
	public void requestListData(SimpleFragmentDao dao, View questionEmptyView) {
		if (!StringUtils.isEmpty(dao.getRequestUrl())) {
			disListView = new BasePullToRefreshScrollView(activity, new SimpleFragmentController(dao),
					PullToRefreshBase.Mode.BOTH, questionEmptyView, this);
			disListView.otherLoadRequest();
		}
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}

	/**
	 * Stores the requested follow state so the handler can apply it once the server confirms. A
	 * second call before the first reply overwrites it.
	 */
	private String attentType;

	public void requestionAttentQuestion(String isAttentV) {
		attentType = isAttentV;
		RequestTask.task(RequestTask.getUrl("question/operateFollow"),
				QuestionRequestParams.getOperateFollow("1", QExpertDetailActivity.detailBean.getMy_id(), isAttentV),
				attentionHandler);
	}

	/**
	 * Runs on the thread whose Looper created it when this object was constructed. Message 3
	 * carries the raw response string, 7 carries a BaseJson whose message is shown, and 4 and 8
	 * show the generic error.
	 */
	private Handler attentionHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					String result = JsonUtils.getKeyResult((String) msg.obj, "code");
					// The change is applied only when the code key equals success. Otherwise the
					// server's msg is shown, or the generic error if msg is empty. A parse failure
					// also ends in the generic error.
					if ("success".equals(result)) {
						activity.getContentView().controllAttention(attentType);
					} else {
						String msgError = JsonUtils.getKeyResult((String) msg.obj, "msg");
						if (StringUtils.isEmpty(msgError)) {
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
						} else {
							ToastUtils.show(activity, msgError);
						}
					}
				} catch (Exception e) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			return true;
		}
	});

	/**
	 * 
	 * @Title: requestDiscussDetail
	 * @Description: 请求讨论话题
	 */
	public void requestDiscussDetail(BaseLoadRequestHandler requestHandle, String talk_id) {
		requestHandle.sendRequest(RequestTask.getUrl("question/talkDetail"),
				QuestionRequestParams.getDiscussDetail(talk_id));
	}

	/**
	 * 
	 * @Title: parseDiscussDetail
	 * @Description: 解析讨论话题
	 */
	public QDiscussDetailBean parseDiscussDetail(String jsonStr) {
		// Each parse method returns null when parsing throws, so callers must check for null.
		QDiscussDetailBean discussDetailBean = null;
		try {
			discussDetailBean = JsonUtils.parseToObjectBean(jsonStr, QDiscussDetailBean.class);
		} catch (Exception e) {

		}
		return discussDetailBean;
	}

	/**
	 * 
	 * @Title: requestQuestionDetail
	 * @Description: 请求问答详细
	 */
	public void requestQuestionDetail(BaseLoadRequestHandler requestHandle, String qus_id) {
		requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"),
				QuestionRequestParams.getQuestionDetail(qus_id));
	}

	/**
	 * 
	 * @Title: parseQuestionDetail
	 * @Description: 解析问答详细
	 */
	public QQuestionDetailBean parseQuestionDetail(String jsonStr) {
		QQuestionDetailBean questionBean = null;
		try {
			questionBean = JsonUtils.parseToObjectBean(jsonStr, QQuestionDetailBean.class);
		} catch (Exception e) {

		}
		return questionBean;
	}

	/**
	 * 
	 * @Title: requestTopicDetail
	 * @Description: 请求详细
	 */
	public void requestTopicDetail(BaseLoadRequestHandler requestHandle, String topic_id) {
		requestHandle.sendRequest(RequestTask.getUrl("question/topicDetail"),
				QuestionRequestParams.getTopicDetail(topic_id));
	}

	/**
	 * 
	 * @Title: parseTopicDetail
	 * @Description: 解析详细
	 */
	public QTopicDetaiBean parseTopicDetail(String jsonStr) {
		QTopicDetaiBean topicBean = null;
		try {
			topicBean = JsonUtils.parseToObjectBean(jsonStr, QTopicDetaiBean.class);
		} catch (Exception e) {

		}
		return topicBean;
	}

	/**
	 * 
	 * @Title: requestExpertDetail
	 * @Description: 请求专家详细
	 */
	public void requestExpertDetail(BaseLoadRequestHandler requestHandle, String expert_id) {
		// The handler's own loading indicator is turned off; the pull-to-refresh view shows
		// progress instead.
		requestHandle.setNoNeedLoading(true);// 关闭加载动画,使用PTR加载动画
		requestHandle.sendRequest(RequestTask.getUrl("question/expertDetail"),
				QuestionRequestParams.getExpertDetail(expert_id));
	}

	/**
	 * 
	 * @Title: parseExpertDetail
	 * @Description: 解析专家详细
	 */
	public QExpertDetailBean parseExpertDetail(String jsonStr) {
		QExpertDetailBean expertBean = null;
		try {
			expertBean = JsonUtils.parseToObjectBean(jsonStr, QExpertDetailBean.class);
		} catch (Exception e) {

		}
		return expertBean;
	}

	private BasePullToRefreshScrollView disListView;

	public BasePullToRefreshScrollView getDisListView() {
		return disListView;
	}

	@Override
	public void otherRefresh() {
		// Refresh reloads the detail for detailBean's my_id, not for an id the caller passes in.
		requestExpertDetail(activity.getRequestHandle(), QExpertDetailActivity.detailBean.getMy_id());
	}

	public void requestOperatePro(String qusId) {
		RequestTask.task(RequestTask.getUrl("question/operatePro"),
				QuestionRequestParams.getOperatePro("1", qusId), operateProHandler);
	}

	/**
	 * Message 1 opens the load dialog. Every other handled code closes it first, so the dialog
	 * never stays open after a reply or failure.
	 */
	private Handler operateProHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				try {
					String success = JsonUtils.getKeyResult((String) msg.obj, "result");
					// Only a result value of "1" opens QAskActivity with isExpertShare set to
					// true. Any other value shows the generic error.
					if ("1".equals(success)) {
						Intent intent = new Intent(activity, QAskActivity.class);
						intent.putExtra("isExpertShare", true);
						ActivityUtils.startActivity(activity, intent);
					} else {
						ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					}
				} catch (Exception e) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			case 8:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			return true;
		}
	});

	/**
	 * Reads the operatePro response as a QTopicDetaiBean and returns null on failure, like the
	 * other parse methods.
	 */
	public QTopicDetaiBean parseOperatePro(String jsonStr) {
		QTopicDetaiBean topicBean = null;
		try {
			topicBean = JsonUtils.parseToObjectBean(jsonStr, QTopicDetaiBean.class);
		} catch (Exception e) {

		}
		return topicBean;
	}
}
