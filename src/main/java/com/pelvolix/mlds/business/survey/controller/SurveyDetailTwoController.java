/*
 * Fetches a survey's brief from surveyBrief and then opens or refreshes the detail screen, all
 * through one shared instance from singleInstance. startRequest records the survey id and calling
 * context, shows a loading dialog and sends the request. surveyHandler parses the reply into
 * surveyDetailBean and, depending on the kind of context, either starts SurveyDetailTwoActivity or
 * passes a clone to the adapter set by setAdapter. Because the instance is shared, each
 * startRequest replaces the id and context that the next response uses.
 */
package com.pelvolix.mlds.business.survey.controller;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.survey.view.SurveyMyActivity;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.SurveyRequestParams;

import java.util.Map;

public class SurveyDetailTwoController {

	/**
	 * Replaced by a new dialog on every startRequest that has network, bound to that call's
	 * activity.
	 */
	private BaseLoadDialog loadDialog=new BaseLoadDialog();
	
	private static SurveyDetailTwoController controller;
	
	private SurveyDetailBean surveyDetailBean;
	
	private IadapteData adapter;
	
	//用于判断是打开的哪个activity问卷调查
	private Context context;
	
	private String surveyId="";
	
	public void setAdapter(IadapteData adaper) {
		this.adapter=adaper;
	}
	
	public SurveyDetailBean getSurveyDetailBean(){
		return surveyDetailBean;
	}
	public static SurveyDetailTwoController singleInstance(){
		// Double-checked creation, so the lock is taken only while no instance exists yet.
		if(controller==null){
			synchronized (SurveyDetailTwoController.class) {
				if(controller==null){
					controller=new SurveyDetailTwoController();
				}
			}
		}
		return controller;
	}
	
	private SurveyDetailTwoController(){};
	
	public void startRequest(Context context,String surveyid){
		this.surveyId=surveyid;
		this.context=context;
		// Without network only a toast is shown, but the id and context have already been
		// overwritten.
		if(PhoneUtils.isNetworkOk(context)){
			loadDialog=new BaseLoadDialog();
			// The context must be an Activity, or this cast throws ClassCastException.
			loadDialog.createLoadDialog((Activity)context);
			loadDialog.loadHint(ResourceUtils.getString(R.string.common_dialog_load_txt));
			loadDialog.loadDialogShow();
			surveyRequestt();
		}else{
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
		}
	}
	
	public void  surveyRequestt(){
		String surveyUrl=null; 
		Map<String,Object> surveyParams=null;
		if(surveyParams !=null){
			surveyParams.clear();
		}
		surveyUrl = RequestTask.getUrl("survey/surveyBrief");
		surveyParams=SurveyRequestParams.surveyDetail(surveyId);
		RequestTask.task(surveyUrl, surveyParams, surveyHandler);
	}
	
	public MallHandler surveyHandler= new MallHandler() {

		@Override
		protected void handlerStart() {
			
		}

		@Override
		public void handlerSuc(String result) {
			loadDialog.loadDialogDismiss();
			parseJsonForSurvey(result);
			// If parsing yields null, nothing is opened or refreshed.
			if(surveyDetailBean !=null){
				// From either list screen the stored bean is passed while starting the detail
				// activity. From the detail activity itself, the adapter receives a clone rather
				// than the stored bean.
				if(context instanceof SurveyActivity){
					ActivityUtils.startActivity(context, SurveyDetailTwoActivity.class, surveyDetailBean);
				}else if(context instanceof SurveyMyActivity){
					ActivityUtils.startActivity(context, SurveyDetailTwoActivity.class, surveyDetailBean);
				}else if(context instanceof SurveyDetailTwoActivity){
					//传递问卷的副本
					SurveyDetailBean copyBean=(SurveyDetailBean)surveyDetailBean.clone();
					if(adapter !=null){
						adapter.adapteData(copyBean);
					}
				}
			}
		}

		@Override
		protected void handlerError() {
			// On error only the dialog is dismissed, and surveyDetailBean keeps whatever the
			// previous successful reply set.
			loadDialog.loadDialogDismiss();
		}

		@Override
		protected void handlerCache() {
			
		}

		@Override
		protected void handlerNewData() {
			
		}
		
	};
	
	private void parseJsonForSurvey(String json){
		// fastjson throws on malformed JSON, and nothing here catches it.
		surveyDetailBean=JSON.parseObject(json, SurveyDetailBean.class);
	}
	
	/**
	 *方法  介绍 :  是否可以填写问卷调查 接口
	 **/
	public void requestIsCanSurvey(BaseLoadRequestHandler requestHandle,String survey_id) {
		String  url = RequestTask.getUrl("survey/canSurvey");

		requestHandle.sendRequest(url, RequestParams.get_IsCan_SURVEY(survey_id));
	}

	public String parseIsCanSurvey(String jsonStr){
		String result=null;
		// Any exception is swallowed, so null covers both a missing key and a bad reply.
		try{result=JsonUtils.getKeyResult(jsonStr, "result");}catch (Exception e){ }
		return result;
	}
}
