/*
 * Home-page section that lists mixed activities: training, surveys, written exams, live sessions
 * and mock exams. The model type picks its layout and adapter. A tap records the item's type and
 * requests its detail, through HomeCarchController or, for live sessions, straight through the
 * request handler. onSuccess reads the recorded type to parse the reply into the matching bean and
 * open the right screen, so the type field is the state shared between the click and its reply.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.home.adapter.ActHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.ActListAdapter;
import com.pelvolix.mlds.business.home.adapter.ActTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeActBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.HashMap;
import java.util.Map;

public class HomeActLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack {
	private HomeCarchController carchController;
	protected BaseLoadRequestHandler requestHandle;
	/**
	 * Holds the type of the last tapped item, and replies are routed by this value, so a second
	 * tap before the first reply arrives changes how that reply is handled.
	 */
	private String type = "";
	public static final int NUM_OPEN = 0;
	public static final int NUM_CLOSE = 1;
	public static int NUM_SHOW = NUM_OPEN;
	private HomeActBean currentBean;
	
	public HomeActLayout(Context context, HomeCarchController carchController,String titleName) {
		super(context);
		this.carchController = carchController;
		// mContext is cast to Activity here and in onSuccess, so this layout must be built with an
		// Activity context.
		requestHandle = new BaseLoadRequestHandler((Activity)mContext, this);
		modelBean.setTitleName(titleName);
	}
	
	@Override
	protected void setModelOther(int modelType) {
		// Only model 1 also swaps in the horizontal-list layout; 3 and 4 share ActTwoAdapter, and
		// any other value gets the horizontal adapter without the layout change.
		switch (modelType) {
		case 1:
			modelBean.setLayout(R.layout.home_model_horizontal_listview_act_layout);//初始化布局
			modelBean.setAdapterClass(ActHoriAdapter.class); // 设置适配器
			break;
		case 2:
			modelBean.setAdapterClass(ActListAdapter.class); // 设置适配器
			break;
		case 3:
			modelBean.setAdapterClass(ActTwoAdapter.class); // 设置适配器
			break;
		case 4:
			modelBean.setAdapterClass(ActTwoAdapter.class); // 设置适配器
			break;
		default:
			modelBean.setAdapterClass(ActHoriAdapter.class); // 设置适配器
			break;
		}
		modelBean.setNeedIndicator(false);
	}
	
	@Override
	public void setItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		// Without network a toast is shown and the method returns before type or currentBean
		// change.
		if(!PhoneUtils.isNetworkOk(mContext)){
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// position indexes dataLists directly, which must hold HomeActBean items for this cast.
		HomeActBean bean = (HomeActBean) this.dataLists.get(position);
		type = bean.getType();
		currentBean = bean;
		if (type.equals("1")) {// 培训
			carchController.requestTrain(requestHandle, bean.getMy_id());
		} else if (type.equals("2")) {// 调研
			carchController.requestIsCanSurvey(requestHandle, bean.getMy_id());
		} else if (type.equals("3")) {// 笔试考试
			carchController.requestExamDetail(requestHandle, bean.getMy_id());
		} else if (type.equals("4")){//直播
		    // Live sessions bypass the controller: the id goes both into the request parameters
		    // and into the extra map under train_class.
		    Map<String, Object> map = new HashMap<String, Object>();
		    map.put("train_class", bean.getMy_id());
		    requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),
                    TrianRequestParams.liveDetail(bean.getMy_id()), map);
		}else if(type.equals("5")){ //模拟考试
			carchController.requestSimExamDetail(requestHandle, bean.getMy_id());
		}
	}
	
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// Each branch parses the raw JSON with the parser that matches the request sent for that
		// type; the res map is not read here.
		if (this.type.equals("1")) {//培训
			CurrentUserRoleManage.intoDetail((Activity)mContext, TrainParseJsonHandler.parseJson(result));
		} else if (this.type.equals("2")) {//调研
			SurveyDetailBean surveyDetailBean = JSON.parseObject(result, SurveyDetailBean.class);
			ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, surveyDetailBean);
		} else if (this.type.equals("3")) {//笔试
			ExamDetailBean detailBean = JsonUtils.parseToObjectBean(result, ExamDetailBean.class);
			ActivityUtils.startExamActivity(mContext, detailBean, ExamDetailActivity.class);
		}else if(this.type.equals("4")) {//直播
		    LiveBean liveBean = JsonUtils.parseToObjectBean(result, LiveBean.class);
            IntoLiveDetail.intoDetail((Activity)mContext, liveBean,"live");
        }else if(this.type.equals("5")){ //模拟考试
            SimuExamDetailBean detailBean = JsonUtils.parseToObjectBean(result, SimuExamDetailBean.class);
            ActivityUtils.startExamActivity(mContext, detailBean, SimuExamDetailActivity.class);
        }
	}
}
