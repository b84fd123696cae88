/*
 * Shows a home-page module of mixed required-learning items and turns a tap into a type-specific
 * detail request whose reply opens the matching detail screen. A tap stores the item's type string
 * in the type field. It then sends a request through the shared HomeCarchController, or, for the
 * gensee type, straight through the request handler. The reply comes back to onSuccess, which
 * reads the same field to choose the parser and the screen to open. Because type is shared state,
 * each reply is interpreted by the type of the most recent tap.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.home.adapter.ObliHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.ObliListAdapter;
import com.pelvolix.mlds.business.home.adapter.ObliTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeObliBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.HashMap;
import java.util.Map;

public class HomeObliLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack {
	/**
	 * type starts as the empty string, so a reply arriving before any tap matches no branch in
	 * onSuccess.
	 */
	private String type = "", pathUrl;
	private HomeCarchController carchController;

	/**
	 * Created with this layout as its callback, which routes each reply sent through it to
	 * onSuccess. The constructor's cast requires an Activity context.
	 */
	protected BaseLoadRequestHandler requestHandle;
	private HomeObliBean currentBean;

	public HomeObliLayout(Context context,
			HomeCarchController carchController, String titleName) {
		super(context);
		modelBean.setTitleName(titleName);
		this.carchController = carchController;
		requestHandle = new BaseLoadRequestHandler((Activity) mContext, this);
	}

	@Override
	protected void setModelOther(int type) {
		// Type 1 alone sets the horizontal layout. The default falls back to the horizontal
		// adapter over the base layout, and types 3 and 4 share one adapter.
		switch (type) {
		case 1:
			modelBean
					.setLayout(R.layout.home_model_horizontal_listview_doc_layout);
			modelBean.setAdapterClass(ObliHoriAdapter.class);
			break;
		case 2:
			modelBean.setAdapterClass(ObliListAdapter.class);
			break;
		case 3:
			modelBean.setAdapterClass(ObliTwoAdapter.class);
			break;
		case 4:
			modelBean.setAdapterClass(ObliTwoAdapter.class);
			break;
		default:
			modelBean.setAdapterClass(ObliHoriAdapter.class);
			break;
		}
		modelBean.setNeedIndicator(false);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		// With no network only a toast is shown, and type keeps the value from the previous tap.
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			HomeObliBean bean = (HomeObliBean) dataLists.get(position);
			// A type outside the six handled values is still stored here but sends no request, so
			// onSuccess is never reached for it.
			type = bean.getType();
			currentBean = bean;
			if (type.equals("course")) {
				carchController.requestScormDir(requestHandle, bean.getMy_id());
			} else if (type.equals("train")) {
				carchController.requestTrainDetail(requestHandle, bean.getMy_id());
			} else if (type.equals("path")) {
				carchController.requestPathDetail(requestHandle, bean.getMy_id());
			} else if (type.equals("survey")) {
				// 是否填写问卷
				carchController.requestIsCanSurvey(requestHandle, bean.getMy_id());
			} else if (type.equals("exam")) {
				carchController.requestExamDetail(requestHandle, bean.getMy_id());
			}  else if (bean.getType().equals("gensee")) {
				// The request tag carries the item id under train_class alongside the gensee
				// detail request built from the same id.
				Map<String, Object> requestTag = new HashMap<String, Object>();
				requestTag.put("train_class", bean.getMy_id());
				requestHandle.sendRequest(
						RequestTask.getUrl("gensee/getGenseeDetail"),
						TrianRequestParams.liveDetail(bean.getMy_id()),
						requestTag);
			}
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		if (type.equals("course")) {
			ScormCategoryBean bean = carchController.parseScormDir(result);
			// A null result means the reply could not be used. The course and path branches then
			// show a request-exception toast instead of opening a screen.
			if (bean != null) {
				ActivityUtils.startCourseActivity((Activity) mContext, bean, 0);
			} else {
				ToastUtils.show((Activity) mContext,
						R.string.common_request_exception);
			}
		} else if (type.equals("train")) {
			// Train replies are parsed by TrainParseJsonHandler, and the result is handed with the
			// activity to CurrentUserRoleManage.intoDetail.
			CurrentUserRoleManage.intoDetail((Activity)mContext,
					TrainParseJsonHandler.parseJson(result));
		} else if (type.equals("path")) {
			PathDetailBean detailBean = carchController.parsePathDir(result);
			if (detailBean != null) {
				ActivityUtils.startPathDetailActivity(mContext, detailBean);
			} else {
				ToastUtils.show((Activity) mContext,
						R.string.common_request_exception);
			}
		} else if (type.equals("survey")) {
			// The reply to the can-survey request is parsed here with fastjson directly into a
			// SurveyDetailBean, which is passed to SurveyDetailTwoActivity.
			SurveyDetailBean bean = JSON.parseObject(result, SurveyDetailBean.class);
			ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, bean);
		} else if (type.equals("exam")) {
			ExamDetailBean detailBean = carchController.parseExamDetailBean(result);
			ActivityUtils.startExamActivity(mContext, detailBean, ExamDetailActivity.class);
		} else if (type.equals("gensee")) {
			// Live replies are mapped onto a LiveBean and opened through IntoLiveDetail with the
			// mode string live.
			LiveBean liveBean = JsonUtils.parseToObjectBean(result,
					LiveBean.class);
			IntoLiveDetail.intoDetail((Activity)mContext, liveBean, "live");
		}
	}

	/**
	 * 跳转问卷详情
	 * 
	 * @param survey_id
	 * @param url
	 * @param titleName
	 * @param juanShouStr
	 */
	private void startSurveyActivity(String survey_id, String url,
									 String titleName, String juanShouStr) {
		Intent intent = new Intent(mContext, SurveyDetailActivity.class);
		// 问卷的发送方：当前是接收者tag
		intent.putExtra("surveyType",
				ResourceUtils.getString(R.string.survey_fragment_tag_wait));
		intent.putExtra("url", url);
		intent.putExtra("survey_id", survey_id);
		intent.putExtra("titleName", titleName);
		intent.putExtra("juanShouStr", juanShouStr);
		ActivityUtils.startActivityForResult(
				(Activity) mContext, intent, 50010);
	}

	/**
	 * 封装问卷过后的提示
	 */
	private void showCannotSurvey(String contentStr) {
		final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext,
				true, true) ;
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(contentStr);
		popupWindow.getRightBtn().setText(
				ResourceUtils.getString(R.string.survey_fragment_close_survey_hint));
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});	}
}
