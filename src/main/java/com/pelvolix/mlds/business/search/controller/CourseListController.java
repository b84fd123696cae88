/*
 * Configures the course block of the combined search page. It supplies the view ids, the
 * default_course image and the search type code "1". Tapping a row requests the SCORM category
 * list of that course, keyed by the row's my_id. The reply then either opens the course screen,
 * shows a toast when the course cannot be viewed here, or shows a request-error toast when the
 * reply cannot be parsed.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.NewSearchTypeBean;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;

import java.util.Map;

public class CourseListController  extends BaseListController{
	
	public CourseListController (Context context, View baseView ,SearchListBean  bean) {
		super(context, baseView,bean);
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_course;
	}

	@Override
	protected int setLvResId() {
		return R.id.lv_sourse;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_course;
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_course;
	}

	@Override
	protected String setSearchType() {
		return "1";
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// A null parse result is routed to the request-exception toast in the else branch below.
		ScormCategoryBean detailBean = JsonUtils.parseToObjectBean(result, ScormCategoryBean.class);
		if(detailBean != null){
		    // A client_type of exactly "1" blocks opening the course and shows the
		    // can_view_course_detail message instead. Null and any other value fall through to
		    // startCourseActivity.
		    if ("1".equals(detailBean.getClient_type())) {
	            ToastUtils.show(context, ResourceUtils.getString(R.string.can_view_course_detail));
            }else {
                // The course bean is passed on together with the fixed argument 0.
                ActivityUtils.startCourseActivity((Activity)context,detailBean,0);
            }
		}else{
			ToastUtils.show((Activity)context, R.string.common_request_exception);
		}
	}

	@Override
	protected String setRequetDetailUrl() {
		return "course/scorm/scormCategoryList";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		 // Each list entry must be a NewSearchTypeBean for this cast to succeed, and the position
		 // must lie within the list's range.
		 return RequestParams.getCourseScormCategory(((NewSearchTypeBean) bean.getList().get(position)).getMy_id());
	}
}
