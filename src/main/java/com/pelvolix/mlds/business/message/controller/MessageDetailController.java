/*
 * Sends detail requests for courses, learning paths, exams, training classes, questions, surveys,
 * community roles, topics, experts and discussions. Each request is built from an endpoint URL and
 * id-based parameters and sent through the caller's BaseLoadRequestHandler. The caller receives
 * the response there and hands its JSON back to the matching parse method. Every parse method
 * swallows exceptions: the object parsers and the survey result and url readers return null on
 * failure, while the survey description reader returns an empty string. The class keeps no fields.
 */
package com.pelvolix.mlds.business.message.controller;

import android.content.Context;

import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.maket.view.myorder.MyOrderActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

public class MessageDetailController {
	public MessageDetailController(Context activity){
	}
	
	//课程目录
	public void requestCourse(BaseLoadRequestHandler requestHandle, String message_id){
		// The message_id argument is handed to getCourseScormCategory as the id whose scorm
		// catalogue is requested.
		requestHandle.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(message_id));
	}
	
	
	//学习路径
	public void requestPath(BaseLoadRequestHandler requestHandle, String path_id){
		requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"), RequestParams.getPathScormCategory(path_id));
	}
	
	//考试
	public void requestExam(BaseLoadRequestHandler requestHandle, String exam_id){
		requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(exam_id));
	}
	
	//培训
	public void requestTrain(BaseLoadRequestHandler requestHandle, String trian_id){
		requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"), TrianRequestParams.trianDetail(trian_id));
	}
	
	//问题
	public void requestAsk(BaseLoadRequestHandler requestHandle, String question_id){
		// Uses the ask/questionDetail endpoint with AskRequestParams. This is separate from
		// requestQuestionDetail below, which uses question/questionDetail with
		// QuestionRequestParams.
		requestHandle.sendRequest(RequestTask.getUrl("ask/questionDetail"), AskRequestParams.askItemOnClick(question_id));
	}
	
	//调查
	public void requestIsCanSurvey(BaseLoadRequestHandler requestHandle, String survey_id){
		// The reply is read with parseIsCanSurvey, parseSurveyJuanShouStr and parseSurveyUrl, each
		// pulling one key from the same JSON.
		requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"), RequestParams.get_IsCan_SURVEY(survey_id));
	}
	
	//数据解析
	public ScormCategoryBean parseCourse(String jsonStr){
		ScormCategoryBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(jsonStr, ScormCategoryBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	
	public PathDetailBean parsePathDir(String jsonStr){
		PathDetailBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(jsonStr, PathDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}
	
	public ExamDetailBean parseExam(String jsonStr){
		ExamDetailBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(jsonStr, ExamDetailBean.class);
		} catch (Exception e) {
		}
		return bean;
	}	
	
	public String parseIsCanSurvey(String jsonStr){
		String str = null;
		try {
			// Returns the value under the result key, or null when reading throws.
			str = JsonUtils.getKeyResult(jsonStr, "result");
		} catch (Exception e) {
		}
		return str;
	}	
	
	public String parseSurveyJuanShouStr(String jsonStr){
		// Starts as an empty string rather than null, so a failed read of the description key
		// yields "" instead of null.
		String str = "";
		try {
			str = JsonUtils.getKeyResult(jsonStr, "description");
		} catch (Exception e) {
		}
		return str;
	}
	
	public String parseSurveyUrl(String jsonStr){
		String str = null;
		try {
			str = JsonUtils.getKeyResult(jsonStr, "url");
		} catch (Exception e) {
		}
		return str;
	}
	
	// 判断是什么角色
	public void requestCommunity(BaseLoadRequestHandler requestHandler,
			String communityId) {
		// Sends the community id to the judgeIdentity endpoint; this class has no parser for its
		// reply.
		requestHandler.sendRequest(
				RequestTask.getUrl("community/judgeIdentity"),
				CommunityRequestParams.judgeIdentity(communityId));
	}
	
	//问题详情
	public void requestQuestionDetail(BaseLoadRequestHandler requestHandle, String question_id){
		requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"), QuestionRequestParams.getQuestionDetail(question_id));
	}
	
	//话题详情
	public void requestTopicDetail(BaseLoadRequestHandler requestHandle, String topic_id){
		requestHandle.sendRequest(RequestTask.getUrl("question/topicDetail"), QuestionRequestParams.getTopicDetail(topic_id));
	}
	
	//专家详情
	public void requestExpertDetail(BaseLoadRequestHandler requestHandle, String experts_id){
		requestHandle.sendRequest(RequestTask.getUrl("question/expertDetail"), QuestionRequestParams.getExpertDetail(experts_id));
	}
	
	//讨论详情
	public void requestDiscussDetail(BaseLoadRequestHandler requestHandle, String expert_id){
		// The expert_id argument goes to getDiscussDetail for the talkDetail endpoint.
		requestHandle.sendRequest(RequestTask.getUrl("question/talkDetail"), QuestionRequestParams.getDiscussDetail(expert_id));
	}

	/**
	 * 进入商品购买列表页面
	 */
	public void intoMallList(Context activity) {
		// Opens MyOrderActivity with the Context passed here; no request is sent.
		ActivityUtils.startActivity(activity, MyOrderActivity.class);
	}
	
}
