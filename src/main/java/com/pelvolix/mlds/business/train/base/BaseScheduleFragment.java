/*
 * Base for the schedule-tab fragments. The entrance extra tells whether the host is
 * TrainDetailTabActivity or ScheduleActivity, and the class detail is fetched from that host. List
 * clicks pass class-status and role checks, then go to a request chosen by the item's type. Each
 * response returns to onSuccess with an integer tag (1 schedule detail, 2 course resources, 3
 * survey permission, 4 sign-in), and the clicked ScheduleBean where one was attached. Sign-in
 * scans a QR code: sgined starts the scan and onActivityResult checks it. Subclasses supply the
 * root view and the reload.
 */
package com.pelvolix.mlds.business.train.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.train.adapter.ScheduleAdapter;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.IsCanQuestionnaire;
import com.pelvolix.mlds.business.train.controller.SginedCallBackInterf;
import com.pelvolix.mlds.business.train.controller.TrainClassRoleManage;
import com.pelvolix.mlds.business.train.controller.TrianClassStatesManage;
import com.pelvolix.mlds.business.train.view.ScheduleActivity;
import com.pelvolix.mlds.business.train.view.ScheduleDetailActivity;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.qr.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * <strong>标题：</strong>BaseScheduleFragment.java
 * </p>
 * <p>
 * <strong>描述：</strong>课表Fragment的基类
 * </p>
 */

@SuppressLint({ "InflateParams", "HandlerLeak" })
public abstract class BaseScheduleFragment extends BaseFragment implements LoadRequesHandlerCallBack,AdapterView.OnItemClickListener,SginedCallBackInterf {
	// Looked up under R.id.list in the view returned by getFatherView.
	protected ListView scheduleLv;
	// Raw list shared with ScheduleAdapter; clicked items are cast to ScheduleBean.
	protected List list;
	protected ScheduleAdapter adapter;
	private BaseLoadRequestHandler requestHandler;
	// Empty, null or "1" means the host is TrainDetailTabActivity; any other value means
	// ScheduleActivity. The host casts below depend on this.
	private String entrance = "";// 区分入口（为空或"1"时从班级详情页进入）

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// entrance must be read before initBaseView, which uses it to decide on hiding the
		// action-bar items. Both run before super.onCreateView, so getFatherView must already
		// return a built view here.
		getIntentData();
		initBaseView();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initBaseView() {
		requestHandler = new BaseLoadRequestHandler(getActivity(), this);
		list = new ArrayList();
		scheduleLv = (ListView) getFatherView().findViewById(R.id.list);
		scheduleLv.setOnItemClickListener(this);
		// Under the tab host, the send, edit and friend buttons are hidden.
		if (StringUtils.isEmpty(entrance) || StringUtils.isEquals(entrance, "1")) {
			hideActionBarMune();
		}
	}

	/** 获取父容器view */
	public abstract View getFatherView();

	/** 获取取传递的数据 */
	private void getIntentData() {
		// A missing extra gives null, which counts as the tab-host case.
		entrance = getActivity().getIntent().getStringExtra("entrance");
	}

	/** 获取父容器传递的classBean */
	protected TrainClassDetail getTrainClassDetailBean() {
		TrainClassDetail classbean;
		// Same entrance rule as above. A host of the other type would make the cast throw
		// ClassCastException.
		if (!StringUtils.isEmpty(entrance) && !StringUtils.isEquals(entrance, "1")) {
			classbean = ((ScheduleActivity) getActivity()).getClassDetailBean();
		} else {
			classbean = ((TrainDetailTabActivity) getActivity()).getClassDetailBean();
		}
		return classbean;

	}

	/** 重新获取请求 */
	public abstract void reStartRequest();

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs only when the fragment becomes visible under the tab host: it hides the buttons
		// again and reloads. Under ScheduleActivity nothing happens here.
		if (!hidden) {
			if (StringUtils.isEmpty(entrance) || StringUtils.isEquals(entrance, "1")) {
				hideActionBarMune();
				// 请求地址
				reStartRequest();
			}
		}
	}

	/** 隐藏actionBar信息 */
	private void hideActionBarMune() {
		((TrainDetailTabActivity) getActivity()).getSendBtn().setVisibility(View.GONE);
		((TrainDetailTabActivity) getActivity()).getEdit().setVisibility(View.GONE);
		((TrainDetailTabActivity) getActivity()).getFriend().setVisibility(View.GONE);
	}

	/** 设置adapter */
	protected void setAdapter() {
		// The fragment is passed as the SginedCallBackInterf, so sign-in taps in the list come
		// back to sgined.
		adapter = new ScheduleAdapter(getActivity(), list,this,getTrainClassDetailBean());
		scheduleLv.setAdapter(adapter);
	}

	public String setMobclickAgentName() {
		return "MainScreen";
	}

	/** 课表详情回调 */
	private void scheduleDetailCallBack(String result,ScheduleBean mScheduleBean) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The detail screen gets the class detail under "serializeEntity" and the parsed schedule
		// under "scheduleBean".
		map.put("serializeEntity", getTrainClassDetailBean());
		ScheduleBean scheduleBean = JsonUtils.parseToObjectBean(result, ScheduleBean.class);
		// The clicked item's type ("1" or "2" on this path) replaces the parsed bean's type.
		scheduleBean.setType(mScheduleBean.getType());// 设置当前对象类型
		map.put("scheduleBean", scheduleBean);
		ActivityUtils.startActivity(getActivity(), ScheduleDetailActivity.class, map);
	}

	/**
	 * ListView onItem的点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//移动平台判断班级状态控制权限
		if (TrianClassStatesManage.isSignUp(getTrainClassDetailBean().getClass_status())) {
			// A class still in its sign-up state blocks every user before any role check.
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_not_can_activity));
			return;
		}
		
		// Users who are not students skip the personal checks and go straight to the type
		// dispatch.
		if (!CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {
			setType((ScheduleBean) list.get(position));
		} else if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {
			// A student needs a passing user status. A started or ended class with is_signed "2"
			// shows a toast; otherwise the item opens.
			if (TrainClassRoleManage.isPass(getTrainClassDetailBean().getUser_status())) {
				if (TrianClassStatesManage.isSignUp(getTrainClassDetailBean().getClass_status())) {
					ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_not_can_activity));
				} else if (TrianClassStatesManage.isStart(getTrainClassDetailBean().getClass_status()) && StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "2")) {
					ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.no_sgin));
				} else if (TrianClassStatesManage.isEnd(getTrainClassDetailBean().getClass_status()) && StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "2")){
					ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_end_not_can_activity));		
				}else {
					setType((ScheduleBean) list.get(position));
				}
			} else {
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_can_not_view_shedule_detail));
			}
		}
	}

	/**
	 * 课程表Item类型设置
	 * @param scheduleBean
	 */
	private void setType(ScheduleBean scheduleBean) {
		try {
			// Types "1" and "2" request schedule detail (tag 1), "3" requests course resources
			// (tag 2), and "4" asks for survey permission (tag 3). Any other type shows a no-data
			// toast.
			if (StringUtils.isEquals(scheduleBean.getType(), "1") || StringUtils.isEquals(scheduleBean.getType(), "2")) {
				requestScheduleDetail(scheduleBean);
			} else if (StringUtils.isEquals(scheduleBean.getType(), "3")) {// 课程
				requestCourseDetail(scheduleBean);
			}else if (StringUtils.isEquals(scheduleBean.getType(), "4")) { // 调研
				IsCanQuestionnaire.requestCanSurvey(requestHandler, scheduleBean.getSurvey_id(),3, scheduleBean);
			}else {
				ToastUtils.show(getActivity(), R.string.trian_not_data);
			}
		} catch (Exception e) {
			// Any exception from the item fields or request building is printed, and the click has
			// no further effect.
			e.printStackTrace();
		}
	}

	/** 课程表详情 */
	private void requestScheduleDetail(ScheduleBean item) {
		// The clicked item travels with tag 1, so the callback can copy its type.
		requestHandler.sendRequest(RequestTask.getUrl("train/schedule/scheduleDetail"), TrianRequestParams.scheduleDetail(item.getMy_id()), MapParamsUtils.callbackTag(1, item));
	}

	/** 请求课程详情链接 */
	private void requestCourseDetail(ScheduleBean item) {
		// Tag 2 response is handled by sourceParasJson.
		requestHandler.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(item.getCourse_id()), MapParamsUtils.callbackTag(2, item));
	}

	/** 数据请求回调 */
	public void onSuccess(Map<String, Object> attr, String result) {
		// An empty attr map is ignored; each request here is sent with a tag map.
		if (!MapUtils.isEmpty(attr)) {
			switch (MapParamsUtils.getTag(attr)) {
			case 1:// 课表详情
				scheduleDetailCallBack(result,(ScheduleBean)attr.get("obj"));
				break;
			case 2:// 课程
				sourceParasJson(result);
				break;
			case 3:// 调研权限回调
				// Permission granted opens the survey page in BaseHTMLActivity; otherwise a prompt
				// explains why not.
				if (IsCanQuestionnaire.isCanQuestionnaire(IsCanQuestionnaire.parseResultJson(result))) {
					ActivityUtils.startActivity(getActivity(), BaseHTMLActivity.class, setHTMLParams(attr));
				} else {//不能参与调研时提示
					IsCanQuestionnaire.requestPrompt(getActivity(),IsCanQuestionnaire.parseResultJson(result),3);
				}
				break;
			case 4://扫码签到
				// A null result counts as a failed sign-in and shows the popup.
				if (result==null) {
					//签到失败
					showSignFailure();
				}else {
					ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.sign_success));
					// Marking the class as signed ("1") lets later clicks pass the is_signed "2"
					// checks; the list is then reloaded.
					getTrainClassDetailBean().setIs_signed("1");
					reStartRequest();	
				}
				break;
			default:
				break;
			}
		}
	}

	/** 资源地址解析 */
	private void sourceParasJson(String result) {
		ScormCategoryBean scromeCateBean = JsonUtils.parseToObjectBean(result, ScormCategoryBean.class);
		// client_type "1" or empty shows a toast. "2" opens the course screen and sets
		// isRefreshData. Any other value does nothing.
		if (StringUtils.isEquals(scromeCateBean.getClient_type(), "1") || StringUtils.isEmpty(scromeCateBean.getClient_type())) {
			ToastUtils.show(getActivity(), R.string.can_view_course_detail);
		} else if (StringUtils.isEquals(scromeCateBean.getClient_type(), "2")) {
			ActivityUtils.startCourseActivity(getActivity(), scromeCateBean, 1);
			isRefreshData = true;
		}
	}

	// Set true after a course screen is opened; protected so subclasses can read it.
	protected boolean isRefreshData;

	/**
	 * 
	 * @描述：设置html界面需要传递的参数
	 * 
	 * @return
	 */
	private HTMLParamsBean setHTMLParams(Map<String, Object> attr) {
		// The URL and title come from the ScheduleBean stored in the callback map's "obj" entry.
		return new HTMLParamsBean(getScheduleBean(attr).getUrl(), getScheduleBean(attr).getName());
	}

	/** 获取回调中的课表bean */
	private ScheduleBean getScheduleBean(Map<String, Object> attr) {
		return (ScheduleBean) attr.get("obj");
	}


	// Holds the tapped item between sgined and onActivityResult, because the scan result brings
	// back only the scanned text.
	private ScheduleBean listItemOnlicikBean;// ListView的item点击实体对象

	/**
	 * 列表项签到点击回调
	 * @param pos
	 * @param mObject
	 */
	public void sgined(int pos, Object mObject) {
		listItemOnlicikBean = (ScheduleBean) mObject;
		Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 1 is the code onActivityResult checks.
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan, or any request code other than 1, is ignored. For code 1, the scanned
		// "result" must equal the stored item's my_id. A match sends the sign request tagged 4; a
		// mismatch only shows a toast.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		} else if (requestCode == 1) {
			//扫码成功
			if (listItemOnlicikBean.getMy_id().equals(data.getExtras().getString("result"))) {
				//签到
				requestHandler.sendRequest(RequestTask.getUrl("train/class/sign"), TrianRequestParams.sign(listItemOnlicikBean.getMy_id(), "1"), MapParamsUtils.callbackTag(4));
			}else {
		     //签到失败	
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.registration_failure));
				
			}
		}
	}

	/** 签到失败 */
	private void showSignFailure() {
		// Popup with a title, a rescan message and a confirm button that only dismisses it.
		final CenterPopupWindow pw = new CenterPopupWindow(getActivity(), true,true);
		pw.showPopup(pw.getContentView());
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt)); // 标题
		pw.getContent().setText(ResourceUtils.getString(R.string.sign_failed_please_re_scan)); // 内容
		pw.getRightBtn().setText(ResourceUtils.getString(R.string.confirm)); // 右边按钮
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		}); // 右边按钮事件
	}
}
