/*
 * Home-page section of courses whose adapter, and for model 1 its layout, depend on the model
 * type. A tap, when the network is up, requests that course's SCORM directory through
 * HomeCarchController. onSuccess parses the reply with the same controller and opens the course
 * screen, or shows a request-error toast when parsing gives null.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.home.adapter.CourseHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.CourseListAdapter;
import com.pelvolix.mlds.business.home.adapter.CourseTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

public class HomeCourseLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack{
	private HomeCarchController carchController;
	protected BaseLoadRequestHandler requestHandle;
	public HomeCourseLayout(Context context, HomeCarchController carchController,String titleName) {
		super(context);
		this.carchController = carchController;
		// The context is cast to Activity here and in onSuccess, so this layout needs an Activity
		// context.
		requestHandle = new BaseLoadRequestHandler((Activity)mContext, this);
		modelBean.setTitleName(titleName);
	}

	@Override
	protected void setModelOther(int modelType) {
		// Only model 1 changes the layout; 3 and 4 share CourseTwoAdapter, and unknown values fall
		// back to the horizontal adapter.
		switch (modelType) {
		case 1:
			modelBean.setLayout(R.layout.home_model_horizontal_listview_course_layout);//初始化布局
			modelBean.setAdapterClass(CourseHoriAdapter.class); // 设置适配器
			break;
		case 2:
			modelBean.setAdapterClass(CourseListAdapter.class); // 设置适配器
			break;
		case 3:
			modelBean.setAdapterClass(CourseTwoAdapter.class); // 设置适配器
			break;
		case 4:
			modelBean.setAdapterClass(CourseTwoAdapter.class); // 设置适配器
			break;
		default:
			modelBean.setAdapterClass(CourseHoriAdapter.class); // 设置适配器
			break;
		}
		modelBean.setNeedIndicator(false);
	}
	
	@Override
	public void setItemClickListener(AdapterView<?> parent, View view,int position, long id) {
	   // With no network a toast is shown and no request is sent.
	   if(!PhoneUtils.isNetworkOk(mContext)){
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// The tapped position indexes dataLists, which must hold HomeCourseBean items for the
		// cast.
		HomeCourseBean bean = (HomeCourseBean) this.dataLists.get(position);
		carchController.requestScormDir(requestHandle, bean.getMy_id());
	}
	
	
	@Override
	public void onSuccess(Map<String, Object> res, String json) {
		// A null result from parseScormDir is treated as a bad response and only reported with a
		// toast.
		ScormCategoryBean scromCategory = carchController.parseScormDir(json);
		if(scromCategory!=null){
			ActivityUtils.startCourseActivity((Activity)mContext, scromCategory, 0);
		}else{
			ToastUtils.show((Activity)mContext, R.string.common_request_exception);
		}
	}
}
