/*
 * Sends a detail request for a question or a discussion through a shared load handler, and on
 * success parses the JSON reply into a bean and opens the matching detail screen. The bean is not
 * put in the intent. It is handed over by assigning a static field on the target activity before
 * starting it, so each later success overwrites what the previous one left there. Parsing discards
 * every exception and yields null instead.
 */
package com.pelvolix.mlds.business.question.base;

import android.content.Context;

import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.Map;

/**
 * 提问adapter中控制类
 */
public class BaseAdapterController {

	/**
	 * 请求详情 采纳提问
	 * 
	 * @param requestHandle
	 * @param qus_id
	 */
	public static void requestQuestionDetail(BaseLoadRequestHandler requestHandle, String qus_id) {
		// Returns nothing; the reply reaches the caller through requestHandle, whose handling is
		// expected to pass the result string to onSuccessQuestion.
		requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"),
				QuestionRequestParams.getQuestionDetail(qus_id));
	}

	/**
	 * Any parse exception is swallowed and null returned, so a caller cannot tell malformed JSON
	 * from an empty reply.
	 */
	public static QQuestionDetailBean parseQuestionDetail(String jsonStr) {
		QQuestionDetailBean questionDetailBean = null;
		try {
			questionDetailBean = JsonUtils.parseToObjectBean(jsonStr, QQuestionDetailBean.class);
		} catch (Exception e) {
		}
		return questionDetailBean;
	}

	/**
	 * 请求详情成功
	 *
	 * @param context
	 * @param res
	 * @param result
	 */
	public static void onSuccessQuestion(Context context, Map<String, Object> res, String result) {
		QQuestionDetailBean detailBean = parseQuestionDetail(result);
		// The static field must be set before startActivity so the new screen finds it; here it is
		// assigned and the screen started even when parsing gave null.
		QQuestionDetailActivity.detailBean = detailBean;
		ActivityUtils.startActivity(context, QQuestionDetailActivity.class);
	}

	/**
	 * 请求详情 
	 * 
	 * @param requestHandle
	 * @param talk_id
	 */
	public static void requestDiscussDetail(BaseLoadRequestHandler requestHandle, String talk_id) {
		requestHandle.sendRequest(RequestTask.getUrl("question/talkDetail"),
				QuestionRequestParams.getDiscussDetail(talk_id));
	}

	public static QDiscussDetailBean parseDiscussDetail(String jsonStr) {
		QDiscussDetailBean questionDetailBean = null;
		try {
			questionDetailBean = JsonUtils.parseToObjectBean(jsonStr, QDiscussDetailBean.class);
		} catch (Exception e) {
		}
		return questionDetailBean;
	}

	/**
	 * 请求详情成功
	 *
	 * @param context
	 * @param res
	 * @param result
	 */
	public static void onSuccessDiscuss(Context context, Map<String, Object> res, String result, String title) {
		QDiscussDetailBean detailBean = parseDiscussDetail(result);
		QDiscussDetailActivity.detailBean = detailBean;
		// A failed parse stops here with no screen opened, but the static field has already been
		// set to null.
		if (detailBean == null) {
			return;
		}
		// The title comes from the caller, not from the reply, and overwrites whatever title the
		// parsed bean held.
		QDiscussDetailActivity.detailBean.setTitle(title);
		ActivityUtils.startActivity(context, QDiscussDetailActivity.class);
	}
}
