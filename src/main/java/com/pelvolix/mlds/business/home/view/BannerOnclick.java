/*
 * Turns a banner link into an in-app screen. verifyUrlId finds which module the URL belongs to and
 * cuts out the business id. details then either opens the screen directly or sends a detail
 * request, and onSuccess parses the reply and opens the matching screen. The module name, id and
 * banner title stay in fields between request and reply, so a second details call before the first
 * reply arrives changes how that reply is read. The Context passed in must be an Activity, because
 * the request handler and several screen launches cast it.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.message.controller.MessageDetailController;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BannerOnclick implements 
	LoadRequesHandlerCallBack{
	
	private Context mContext;
	private MessageDetailController controller;
	private BaseLoadRequestHandler requestHandle;
	private String modules_name = "";
	private String business_id = "";
	private String business_title = "";
	/**
	 * Module keyword to path keyword table, built lazily by setMapTag from the paired constants
	 * below.
	 */
	Map<String,String> mapTag;
	/**
	 * Each module name pairs with the branch name of the same number; details and onSuccess
	 * compare modules_name against these same strings.
	 */
	String modules_Tag_Name_1="course";
	String modules_Tag_Name_2="study-path";
	String modules_Tag_Name_3="subject";
	String modules_Tag_Name_4="library";
	String modules_Tag_Name_5="bar";
	String modules_Tag_Name_6="exam";
	String modules_Tag_Name_7="class";
	String modules_Tag_Name_8="gensee";
	String modules_Tag_Name_9="survey";
	
	/**
	 * Some path keywords repeat: view-nf serves both course and subject, and detail-nf serves both
	 * library and exam.
	 */
	String branch_Tag_Name_1="view-nf";
	String branch_Tag_Name_2="study-view-nf";
	String branch_Tag_Name_3="view-nf";
	String branch_Tag_Name_4="detail-nf";
	String branch_Tag_Name_5="topic-detail";
	String branch_Tag_Name_6="detail-nf";
	String branch_Tag_Name_7="classdetail-nf";
	String branch_Tag_Name_8="gensee-nt";
	String branch_Tag_Name_9="survey-assess-nf";
	
	/**
	 * The handler is created with this object as its callback, so replies to every request sent
	 * through it arrive at onSuccess.
	 */
	public BannerOnclick(Context mContext){
		this.mContext=mContext;
		controller = new MessageDetailController(mContext);
		requestHandle = new BaseLoadRequestHandler((Activity) mContext,this);
	}

	/**
	 * Returns the extracted id, or "" when url is empty or no entry matches; on a match details
	 * has already been started with that id.
	 */
	public String verifyUrlId(String name,String url){
		business_title = name;
		String urlId="";
		if(!StringUtils.isEmpty(url)){
			setMapTag();
			// HashMap iteration order is unspecified, so when a URL contains several module
			// keywords the entry tried first is not fixed.
			Iterator<Map.Entry<String, String>> entries = mapTag.entrySet().iterator();
			while(entries.hasNext()){
				Map.Entry<String, String> entry = entries.next();
				// An entry matches when the URL holds both its module keyword and its path keyword
				// anywhere.
				if(url.contains(entry.getKey())&&url.contains(entry.getValue())){
					// The id is the segment after "<path keyword>/": for
					// ".../course/view-nf/123/abc" the rest is "123/abc" and the id becomes "123";
					// with no later slash the whole rest is the id.
					int index = url.indexOf(entry.getValue()+"/");
					String urlIdStr = url.substring(index+entry.getValue().length()+1);
					if(urlIdStr.contains("/")){
						urlId=urlIdStr.substring(0,urlIdStr.indexOf("/"));
					}
					else{
						urlId=urlIdStr;
					}
					// details runs even when the id is empty, as for a URL ending in "view-nf/".
					details(entry.getKey(),urlId);
					return urlId;
				}
			}
			Log.d("-------test-------", urlId);
		}
		return urlId;
	}

	public Map<String,String> setMapTag(){
		// The table is filled only while empty, so repeated verifyUrlId calls reuse it.
		if(MapUtils.isEmpty(mapTag)){
			mapTag = new HashMap<String, String>();
			mapTag.put(modules_Tag_Name_1, branch_Tag_Name_1);
			mapTag.put(modules_Tag_Name_2, branch_Tag_Name_2);
			mapTag.put(modules_Tag_Name_3, branch_Tag_Name_3);
			mapTag.put(modules_Tag_Name_4, branch_Tag_Name_4);
			mapTag.put(modules_Tag_Name_5, branch_Tag_Name_5);
			mapTag.put(modules_Tag_Name_6, branch_Tag_Name_6);
			mapTag.put(modules_Tag_Name_7, branch_Tag_Name_7);
			mapTag.put(modules_Tag_Name_8, branch_Tag_Name_8);
			mapTag.put(modules_Tag_Name_9, branch_Tag_Name_9);
		}
		return mapTag;
	}
	
	public void details(String modules_name,String business_id){
		// Without network only a toast is shown, and the stored module and id keep their previous
		// values.
		if(PhoneUtils.isNetworkOk(mContext)){
			// Stored before sending so onSuccess, which gets only the raw JSON, knows which parser
			// and screen to use.
			this.modules_name=modules_name;
			this.business_id=business_id;
			// Module names outside the nine constants fall through every branch, so nothing is
			// sent.
			if(StringUtils.isEquals(modules_name, modules_Tag_Name_1)){//课程
				controller.requestCourse(requestHandle,business_id);
			}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_2)){//学习路径
				controller.requestPath(requestHandle,business_id);
			}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_3)){//知识专题
				// Subject needs no request and its screen opens straight from the id, which is why
				// onSuccess has no subject branch.
				TopicBean bean = new TopicBean();
				bean.setMy_id(business_id);
				bean.setTitle(modules_name);
				ActivityUtils.startActivity(mContext, TopicDetailsActivity.class,bean);
			}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_4)){//资料库
				requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),
						RequestParams.get_Doc_Detail(business_id));
			}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_5)){//讨论组
				requestHandle.sendRequest(RequestTask.getUrl("question/topicDetail"), 
						QuestionRequestParams.getTopicDetail(business_id));
			}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_6)){//考试
				controller.requestExam(requestHandle,business_id);
			}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_7)){//班级
				controller.requestTrain(requestHandle,business_id);
			}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_8)){//直播
				Map<String, Object> parent = new HashMap<String, Object>();
				parent.put("train_class", new LiveBean());
				
				requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"), 
						TrianRequestParams.liveDetail(business_id), parent);
			}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_9)){//调查
				controller.requestIsCanSurvey(requestHandle,business_id);
			}
		}else{
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.
				common_network_wrong));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> map, String json) {
		// Branches on the module stored by the last details call, not on anything in the reply.
		ScormCategoryBean courseTemp = null;
		if(StringUtils.isEquals(modules_name, modules_Tag_Name_1)){//课程
			courseTemp = controller.parseCourse(json);
			if(courseTemp!=null){
				// Only a course whose client_type is "2" is opened; any other value shows the
				// can_view_course_detail message.
				if(courseTemp.getClient_type().equals("2")){
					ActivityUtils.startCourseActivity(mContext, courseTemp, 0);
				}else{
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.
							can_view_course_detail));
				}
			}else{
				ToastUtils.show(mContext, R.string.
					common_request_exception);
			}
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_2)){//学习路径
			PathDetailBean detail = controller.parsePathDir(json);
			if(detail!=null){
				ActivityUtils.startPathDetailActivity(mContext,detail);
			}else{
				ToastUtils.show(mContext, R.string.
					common_request_exception);
			}
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_4)){//资料库
			DocDetailBean bean = JsonUtils.parseToObjectBean(json,DocDetailBean.class);
			if(bean!=null){
				ActivityUtils.startDocActivity(mContext, bean);
			}else{
				ToastUtils.show(mContext, R.string.
					common_request_exception);
			}
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_5)){//讨论组
			QTopicDetaiBean bean=JsonUtils.parseToObjectBean(json, QTopicDetaiBean.class);
			// The parsed bean is handed over through a static field on the target activity rather
			// than in the Intent, and it is set before the activity starts.
			QTopicDetailActivity.detailBean = bean;
			ActivityUtils.startActivity(mContext, QTopicDetailActivity.class);
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_6)){//考试
			ExamDetailBean examBean = controller.parseExam(json);
			if(examBean ==null){
				ToastUtils.show(mContext, R.string.
					common_request_exception);
			}else{
				ActivityUtils.startExamActivity(mContext, examBean,ExamDetailActivity.class);
			}
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_7)){//班级
			CurrentUserRoleManage.intoDetail((Activity)mContext,TrainParseJsonHandler.parseJson(json));
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_8)){//直播
			IntoLiveDetail.intoDetail((Activity) mContext, 
				JsonUtils.parseToObjectBean((json), LiveBean.class), "live");
		}else if(StringUtils.isEquals(modules_name, modules_Tag_Name_9)){//调查
			// All three values come from the same reply; isCanSurvey selects the outcome, and the
			// URL and juanShouStr are used only when it is "1".
			String isCanSurvey = controller.parseIsCanSurvey(json);
			String juanShouStr = controller.parseSurveyJuanShouStr(json);
			String url = controller.parseSurveyUrl(json);
			if(!StringUtils.isEmpty(isCanSurvey)){
				if(isCanSurvey.equals("0")){
					//消息提示未到调查时间
					showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_cannot_survey));
				}else if(isCanSurvey.equals("1")){
					//跳转到调查
					startSurveyActivity(business_id,url,business_title,juanShouStr);
				}else if(isCanSurvey.equals("2")){
					//消息提示超过调查时间
					showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_over_survery_hint));
				}else if(isCanSurvey.equals("3")){
					//消息提示已经完成调查
					showCannotSurvey(ResourceUtils.getString(R.string.survey_fragment_finish_survery_hint));
					
				}else{
					// A non-empty status other than 0 to 3 counts as a failed request; an empty
					// one counts as a request exception.
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_fail_error));}
			}else{
				ToastUtils.show(mContext, R.string.
					common_request_exception);
			}
		}
	}
	
	/**跳转到调查页面**/
	private  void  startSurveyActivity(String survey_id, String url,String titleName,String juanShouStr){
		// The survey screen receives the id and the banner title that details and verifyUrlId
		// stored, plus the parsed URL, with the survey_fragment_tag_wait type.
		Intent dataIntent = new Intent(mContext,SurveyDetailActivity.class);
		dataIntent.putExtra("surveyType", ResourceUtils.getString(R.string.survey_fragment_tag_wait));
		dataIntent.putExtra("url", url);
		dataIntent.putExtra("survey_id", survey_id);
		dataIntent.putExtra("titleName", titleName);
		dataIntent.putExtra("juanShouStr", juanShouStr);
		// Started for result with request code 50010, so the result returns to the host Activity's
		// onActivityResult, not to this class.
		ActivityUtils.startActivityForResult((Activity) mContext, 
				dataIntent, 50010);
	}
	
	/**调查不能开始的提示**/
	private void showCannotSurvey(String contentStr) {
		// The popup is shown before its texts are set; its right button only dismisses it.
		final  CenterPopupWindow popupWindow = new CenterPopupWindow(mContext, true, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(contentStr);
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.survey_fragment_close_survey_hint));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
}
