/*
 * Asks the server whether a survey, an assessment or an exam may be taken, then turns the reply's
 * "result" code into a yes/no or a toast. Each request helper sends to its own train/paper
 * endpoint with the two callback tags packed by MapParamsUtils, so the handler's response callback
 * can tell the replies apart. The caller then passes the reply body to parseResultJson, and the
 * code to isCanQuestionnaire or requestPrompt.
 */
package com.pelvolix.mlds.business.train.controller;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.QuestionnaireBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

public class IsCanQuestionnaire {
	/**通过网络请求查询问卷是否可以填写**/
	public static void requestCanSurvey(BaseLoadRequestHandler requestHandler,
			String my_id, int taskCallbackTag, Object otherCallbackTag) {
		// A null handler makes the call a silent no-op: nothing is sent and no callback follows.
		if(requestHandler == null){
			return;
		}
		requestHandler.sendRequest(RequestTask
				.getUrl("train/paper/canSurvey"), TrianRequestParams
				.canSurvey(my_id), MapParamsUtils.callbackTag(
				taskCallbackTag, otherCallbackTag));
	}

	/**通过网络请求查询 填写评估是否可以填写**/
	public static void requestCanAssessment(
			BaseLoadRequestHandler requestHandler,
			String class_id,QuestionnaireBean questionnaireBean,
			int taskCallbackTag, Object otherCallbackTag) {
		if(requestHandler == null){
			return;
		}
		// questionnaireBean must be non-null, because its id, type, business id and course id are
		// all read here.
		requestHandler.sendRequest(RequestTask
				.getUrl("train/paper/canAssessment"), TrianRequestParams
				.canAssessment(questionnaireBean.getMy_id(), class_id,questionnaireBean.getType(),
						questionnaireBean.getBusiness_id(), questionnaireBean.getCourse_id()),
						MapParamsUtils.callbackTag(taskCallbackTag, otherCallbackTag));
	}

	/**通过网络请求查询考试是否可以考试**/
	public static void requestCanExam(BaseLoadRequestHandler requestHandler,
			String exam_id, String examType, int taskCallbackTag,
			Object otherCallbackTag) {
		if(requestHandler == null){
			return;
		}
		requestHandler.sendRequest(RequestTask.getUrl("train/paper/canExam"),
				TrianRequestParams.canExam(exam_id, examType),
				MapParamsUtils.callbackTag(taskCallbackTag, otherCallbackTag));
	}
	
	/**
	 * An empty result shows the error text, "0" shows a not-started text chosen by style, "2"
	 * shows overdue and "3" shows ended; any other code, such as "1", shows nothing.
	 */
	public static void requestPrompt(Context context , String result ,int style){
		if(StringUtils.isEmpty(result)){
			ToastUtils.show(context, ResourceUtils
					.getString(R.string.train_questionnaire_prompt_error));
		}else if(StringUtils.isEquals(result, "0")){
			ToastUtils.show(context,show(style));
		}else if(StringUtils.isEquals(result, "2")){
			ToastUtils.show(context, ResourceUtils
					.getString(R.string.train_questionnaire_prompt_overdue));
		}else if(StringUtils.isEquals(result, "3")){
			ToastUtils.show(context, ResourceUtils
					.getString(R.string.train_questionnaire_prompt_end));
		}
	}
	
	/**
	 * Styles 1 to 3 pick one of three not-started strings; any other style returns the empty
	 * string.
	 */
	private static String show(int style){
		String msg="";
		if(style == 1){
			msg = ResourceUtils.getString(R.string.train_questionnaire_prompt_not_start);
		}else if(style == 2){
			msg = ResourceUtils.getString(R.string.train_questionnaire_prompt_not_start2);
		}else if(style == 3){
			msg = ResourceUtils.getString(R.string.train_questionnaire_prompt_not_start3);
		}
		return msg;
	}
	
	/**
	 * Only "1" and "3" count as fillable, so an empty result from parseResultJson gives false.
	 */
	public static boolean isCanQuestionnaire(String result){
		return StringUtils.isEquals(result, "1") || StringUtils.isEquals(result, "3");
	}
	
	public static String parseResultJson(String json){
		String result = "";
		if (!StringUtils.isEmpty(json)) {
			result = JsonUtils.getKeyResult(json,"result");
		}
		return result;
	}
}
