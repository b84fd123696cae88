/*
 * Searches in the course category: a tapped row fetches its scorm category data and, unless the
 * user is barred, opens the course screen.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;

import java.util.Map;

public class MoreCourseActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		ScormCategoryBean detailBean = JsonUtils.parseToObjectBean(result,
				ScormCategoryBean.class);
		// A response that parses to null shows the generic request-exception toast instead of
		// opening anything.
		if (detailBean != null) {
			// "1".equals also treats a null client_type as allowed, so only the exact value "1" is
			// refused.
			if ("1".equals(detailBean.getClient_type())) {// 特殊用户，不允许查看课程详情
				ToastUtils.show(MoreCourseActivity.this,
						ResourceUtils.getString(R.string.can_view_course_detail));
			} else {
				ActivityUtils.startCourseActivity(MoreCourseActivity.this,
						detailBean, 0);
			}
		} else {
			ToastUtils.show(MoreCourseActivity.this,
					R.string.common_request_exception);
		}
	}


	@Override
	protected String setRequetDetailUrl() {
		return "course/scorm/scormCategoryList";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Position minus one gives the data index, as in the other search lists: position 1 reads
		// element 0.
		return RequestParams.getCourseScormCategory(((SearchTypeBean) list
				.get(position - 1)).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_course;
	}

	@Override
	protected String setParseJsonName() {
		return "list";
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.main_menu_course);
	}
}
