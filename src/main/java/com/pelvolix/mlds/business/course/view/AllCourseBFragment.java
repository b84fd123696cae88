/*
 * Shows a pull-to-refresh list of courses and opens the one tapped. initEvent builds one list and
 * adapter and hands both to CourseListController, then asks it for the first page. A tap while
 * online asks the controller for the course's category data through requestHandle, and the reply
 * arrives in onSuccess. A tap while offline looks for a downloaded copy and opens the offline list
 * instead. reshListView restarts paging from the top when the parent fragment picks another
 * directory, and onDestroy asks the controller to save its cache.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.course.adapter.AllCourseAdapter;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.CourseListController;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: AllCourseBFragment 
 * @Description: 全部课程模块二级Fragment
 */
public class AllCourseBFragment extends SimpleFragment implements
		AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private PullToRefreshListView rListView;
	private ListView mListView;

	/**
	 * The single list given to both the adapter and the controller. onItemClick reads CourseBean
	 * rows back from it, so its indices must match the rows the list view shows.
	 */
	private List<Object> list;
	private AllCourseAdapter adapter;
	private CourseListController controller;
	private BaseLoadRequestHandler requestHandle;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView
				.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	/**
	 * The order matters: list and adapter exist before setUIDao receives them, and setUIDao runs
	 * before requestListData so loaded rows have somewhere to go.
	 */
	protected void initEvent() {
		list = new ArrayList<Object>();
		adapter = new AllCourseAdapter(getActivity(), list);
		controller = new CourseListController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		controller.requestListData(controller.getDao());
		mListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}
	 
	/**
	 * Resets the controller's data source and paging start, switches to pull-from-start, and
	 * enters the refreshing state without the scroll animation. It then jumps back to the first
	 * row.
	 */
	public void reshListView() {
		controller.updateDao();
		controller.getBaseListView().setStartParams();
		rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		rListView.setRefreshing(false);
		mListView.setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Adapter positions here are one ahead of list indices: tapping the first course gives
		// position 1, which is read as list.get(0).
		if (PhoneUtils.isNetworkOk(getActivity())) {
			controller.requestScormDir(requestHandle,
					((CourseBean) list.get(position - 1)).getMy_id());
		}else {
			// Started through the host activity, so the result with request code 50009 is
			// delivered to that activity's onActivityResult.
			OfflineCourseInfoBean courseInfoBean = controller.searchOfflineCourse(((CourseBean) list.get(position - 1)).getMy_id());
			if (courseInfoBean != null) {
				Intent intent = new Intent(getActivity(), OfflineCourseListActivity.class);
				intent.putExtra("course_id", courseInfoBean.getCourse_id());
				intent.putExtra("course_name", courseInfoBean.getName());
				getActivity().startActivityForResult(intent, 50009);
			}else {
				ToastUtils.show(getActivity(),preStr(R.string.common_network_wrong));
			}
		}
	}

	/**
	 * A null parse result shows the request-exception toast. Only a client type of "2" opens the
	 * course screen at index 0; any other type shows the can-view-detail hint.
	 */
	@Override
	public void onSuccess(Map<String, Object> params, String jsonText) {
		ScormCategoryBean scromCategory = controller
				.parseScormDir(jsonText);
		if (scromCategory != null) {
				if (scromCategory.getClient_type().equals("2")) {
					ActivityUtils.startCourseActivity(getActivity(),
							scromCategory, 0);
				}else{
					ToastUtils.show(
							getActivity(),
							ResourceUtils
									.getString(R.string.can_view_course_detail));
				}
		}else {
			ToastUtils.show(getActivity(),
					R.string.common_request_exception);
		}
	}

	public List<Object> getList() {
		return list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The inherited refreshCarchData flag makes this run at most once, and only when the list view
	 * reports cached data. The flag is set before the refresh call.
	 */
	@Override
	public void refreshCarchData() {
		if (!refreshCarchData
				&& controller.getBaseListView().isHasCarchData()) {
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}

	/**
	 * The cache is saved before the base class tears the fragment down.
	 */
	@Override
	public void onDestroy() {
		controller.saveCacheData();
		super.onDestroy();
	}
}
