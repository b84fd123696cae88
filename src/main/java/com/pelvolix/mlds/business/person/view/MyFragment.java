/*
 * Builds the personal center tab hosted by MainActivity. It shows the stored user's name,
 * department and head photo, the study totals and the per-module counters, and opens module
 * screens on tap. initEvent uses the views bound in initView, so it must run after initView. It
 * fills the header from the last UserBean row and renders any cached PersonBean from
 * PersonController. When online, it posts the user/personalInfo request, whose progress and JSON
 * result reach mHandler; a good reply is parsed, stored and shown by setData. Tapping the head
 * asks the controller for user info through baseLoadRequestHandler, which has this fragment as its
 * callback, and onSuccess then opens MyInfoActivity.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.live.view.LiveMyActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.offline.view.OfflineActivity;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.business.question.view.more.QMoreActivity;
import com.pelvolix.mlds.business.setting.view.SettingActivity;
import com.pelvolix.mlds.business.survey.view.SurveyMyActivity;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.imageview.PersonHeadView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;

import java.text.DecimalFormat;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MyFragment extends SimpleFragment implements NetWorkReceiverImpl, View.OnClickListener, LoadRequesHandlerCallBack {
	private PersonController controller; // 个人中心控制器

	/**
	 * Set in initEvent by casting the host. Toasts, the load dialog and refreshMenu all go through
	 * it, so the fragment must live in a MainActivity.
	 */
	private MainActivity activity;
	private TextView userName; // 姓名
	private TextView departMent; // 部门
	private TextView courseHour; // 课时
	private TextView courseXueScore; // 学分
	private TextView courseJiScore; // 积分
	private PersonHeadView headView; // 用户头像控件
	private View settingView; // 设置
	private View collectLayout; // 我的收藏
	private View offlineLayout; // 我的离线包
	private View messageLayout; // 我的消息箱
	private RelativeLayout courseLayout; // 我的课程
	private RelativeLayout questionLayout; // 我的提问
	private RelativeLayout examLayout; // 我的考试
	private RelativeLayout docLayout; // 我的文档
	private RelativeLayout liveLayout; // 我的直播
	private RelativeLayout surveyLayout;// 我的问卷

	private RelativeLayout trainLayout; // 我的面授
	private RelativeLayout pathLayout; // 我的学习路径
	private RelativeLayout mallLayout; // 积分商城

	private TextView courseInfo;// 我的课程信息
	private TextView examInfo;// 我的考试信息
	private TextView docInfo;// 我的文档信息
	private TextView liveInfo;// 我的直播信息

	private TextView trainInfo;// 我的面授信息
	private TextView surveryInfo;// 我的问卷信息
	private TextView pathInfo;// 我的学习路径信息

	/**
	 * Its background drawable, not its visibility, is switched by setHitImageGone.
	 */
	private ImageView messageImage;// 首页消息小红点的

	/**
	 * Built in initEvent with this fragment as the LoadRequesHandlerCallBack, so head-tap requests
	 * end in onSuccess.
	 */
	private BaseLoadRequestHandler baseLoadRequestHandler;

	/**
	 * Sized by initStatusHeight: the status bar height on API 21 and above, and 0 below.
	 */
	private SkinRelativeLayout statusLayout; // 虚拟状态栏布局(5.0)

	@Override
	protected void initView() {
		headView = (PersonHeadView) baseView.findViewById(R.id.headView);
		userName = (TextView) baseView.findViewById(R.id.userName);
		departMent = (TextView) baseView.findViewById(R.id.departMent);
		courseHour = (TextView) baseView.findViewById(R.id.courseHour);
		courseXueScore = (TextView) baseView.findViewById(R.id.courseXueScore);
		courseJiScore = (TextView) baseView.findViewById(R.id.courseJiScore);

		settingView = baseView.findViewById(R.id.settingView);
		collectLayout = baseView.findViewById(R.id.collectLayout);
		offlineLayout = baseView.findViewById(R.id.offlineLayout);
		messageLayout = baseView.findViewById(R.id.messageLayout);
		courseInfo = (TextView) baseView.findViewById(R.id.courseInfo);// 我的课程信息
		pathInfo = (TextView) baseView.findViewById(R.id.pathInfo);// 学习路径信息
		trainInfo = (TextView) baseView.findViewById(R.id.trainInfo);// 面授信息
		examInfo = (TextView) baseView.findViewById(R.id.examInfo);// 我的考试信息
		surveryInfo = (TextView) baseView.findViewById(R.id.surveryInfo);// 问卷信息
		docInfo = (TextView) baseView.findViewById(R.id.docInfo);// 我的文档信息
		liveInfo = (TextView) baseView.findViewById(R.id.liveInfo);// 我的直播信息

		courseLayout = (RelativeLayout) baseView.findViewById(R.id.courseLayout);
		questionLayout = (RelativeLayout) baseView.findViewById(R.id.questionLayout);
		examLayout = (RelativeLayout) baseView.findViewById(R.id.examLayout);
		docLayout = (RelativeLayout) baseView.findViewById(R.id.docLayout);
		liveLayout = (RelativeLayout) baseView.findViewById(R.id.liveLayout);
		surveyLayout = (RelativeLayout) baseView.findViewById(R.id.surveyLayout);
		trainLayout = (RelativeLayout) baseView.findViewById(R.id.trainLayout);
		pathLayout = (RelativeLayout) baseView.findViewById(R.id.pathLayout);
		messageImage = (ImageView) baseView.findViewById(R.id.messageImg);
		mallLayout = (RelativeLayout) baseView.findViewById(R.id.scoreMarket);

		statusLayout = (SkinRelativeLayout) baseView.findViewById(R.id.my_fragment_status_layout);
	}

	@Override
	public int getLayout() {
		return R.layout.main_fragment_my;
	}

	@Override
	protected void initEvent() {
		// Must come first, because every later step and every handler message uses activity.
		activity = (MainActivity) getActivity();
		baseLoadRequestHandler = new BaseLoadRequestHandler(activity, this);
		headView.setPersonOnClick(this);
		settingView.setOnClickListener(this);
		// 用户信息更新
		UserBean userBean = DataSupport.findLast(UserBean.class);
		// Assumes a stored UserBean row exists. An empty name or org name falls back to the
		// person_centrality_none text.
		userName.setText(!StringUtils.isEmpty(userBean.getName()) ? userBean.getName() : ResourceUtils.getString(R.string.person_centrality_none));
		departMent.setText(!StringUtils.isEmpty(userBean.getOrg_name()) ? userBean.getOrg_name() : ResourceUtils.getString(R.string.person_centrality_none));
		// updateImage repeats this call with true as the second argument.
		if (headView != null)
			headView.showHead(DataSupport.findLast(UserBean.class).getHead_photo(), false);

		// 获取课时信息
		controller = new PersonController();
		// A cached PersonBean is rendered at once, so totals appear before or without a network
		// reply.
		if (controller.getCarchPersonBean() != null)
			setData(controller.getCarchPersonBean());
		// When offline, only a toast is shown and any cached figures stay on screen. When online,
		// the reply arrives on mHandler as messages 1, 3, 4 or 7.
		if (PhoneUtils.isNetworkOk(activity))
			RequestTask.task(RequestTask.getUrl("user/personalInfo"), RequestParams.get_USER_TOTALROWINFO(), mHandler);
		else
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));

		collectLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);

		courseLayout.setOnClickListener(this); // 我的课程
		questionLayout.setOnClickListener(this); // 我的提问
		examLayout.setOnClickListener(this); // 我的考试
		liveLayout.setOnClickListener(this); // 我的直播
		trainLayout.setOnClickListener(this); // 我的面授
		surveyLayout.setOnClickListener(this); // 我的问卷
		pathLayout.setOnClickListener(this); // 我的课程路径
		docLayout.setOnClickListener(this); // 我的文档
		mallLayout.setOnClickListener(this); // 积分商城
		// Run last, after statusLayout has been bound in initView.
		initStatusHeight();
	}

	/**
	 * 初始化虚拟状态栏的高(5.0)
	 */
	private void initStatusHeight() {
		// 获取当前系统版本
		int version = Build.VERSION.SDK_INT;
		// 5.0及以上版本
		if (version >= 21) {
			// 获取控件布局
			ViewGroup.LayoutParams linearParams = statusLayout.getLayoutParams();
			// 高度获取状态栏高度
			linearParams.height = PhoneUtils.getStatusBarHeight(getActivity());
			// 重新设置布局的高
			statusLayout.setLayoutParams(linearParams);
		} else {
			// 获取控件布局
			ViewGroup.LayoutParams linearParams = statusLayout.getLayoutParams();
			// 高度置为0
			linearParams.height = 0;
			// 重新设置布局的高
			statusLayout.setLayoutParams(linearParams);
		}
	}

	// 个人统计数据加载
	private void setData(PersonBean personBean) {
		// The pattern always gives two decimals and at least one integer digit. A trailing ".00"
		// is then cut off, so 3.0 becomes "3.00" and then "3", while 12.5 stays "12.50" and 0.004
		// becomes "0".
		DecimalFormat df = new DecimalFormat("######0.00");

		String xue = df.format(personBean.getCredit());
		if (xue.endsWith(".00")) {
			xue = xue.substring(0, xue.length() - 3);
		}

		String hour = df.format(personBean.getCourse_hour());
		if (hour.endsWith(".00")) {
			hour = hour.substring(0, hour.length() - 3);
		}
		String ji = df.format(personBean.getIntegral());
		if (ji.endsWith(".00")) {
			ji = ji.substring(0, ji.length() - 3);
		}

		// Each resource string holds a literal %s that is replaced by the formatted figure, not
		// filled through String.format.
		courseHour.setText(ResourceUtils.getString(R.string.new_my_course_hour).replace("%s", hour));
		courseXueScore.setText(ResourceUtils.getString(R.string.new_my_xue_score).replace("%s", xue));
		courseJiScore.setText(ResourceUtils.getString(R.string.new_my_ji_score).replace("%s", ji));
		// showPartCharColor gets the full sentence, the number substring and the
		// new_my_model_info_num color. Each counter below follows the same three steps.
		String strCourseUnoverNum = str(personBean.getUnfinished_course_count());
		String strCourseUnover = ResourceUtils.getString(R.string.new_my_info_hint_study).replace("%s", strCourseUnoverNum);
		StringUtils.showPartCharColor(courseInfo, strCourseUnover, strCourseUnoverNum, R.color.new_my_model_info_num);

		String strPathUnoverNum = str(personBean.getUnfinished_path_count());
		String strPathUnover = ResourceUtils.getString(R.string.new_my_info_hint_path_study).replace("%s", strPathUnoverNum);
		StringUtils.showPartCharColor(pathInfo, strPathUnover, strPathUnoverNum, R.color.new_my_model_info_num);

		String strTrainUnoverNum = str(personBean.getGoing_train_count());
		String strTrainUnover = ResourceUtils.getString(R.string.new_my_info_hint_open).replace("%s", strTrainUnoverNum);
		StringUtils.showPartCharColor(trainInfo, strTrainUnover, strTrainUnoverNum, R.color.new_my_model_info_num);

		// The exam and survey counters share the new_my_info_hint_unfinish text and differ only in
		// their number.
		String strExamUnoverNum = str(personBean.getUnbegin_exam_count());
		String strExamUnover = ResourceUtils.getString(R.string.new_my_info_hint_unfinish).replace("%s", strExamUnoverNum);
		StringUtils.showPartCharColor(examInfo, strExamUnover, strExamUnoverNum, R.color.new_my_model_info_num);

		String strSurveyUnoverNum = str(personBean.getSurvey_count());
		String strSurveyUnover = ResourceUtils.getString(R.string.new_my_info_hint_unfinish).replace("%s", strSurveyUnoverNum);
		StringUtils.showPartCharColor(surveryInfo, strSurveyUnover, strSurveyUnoverNum, R.color.new_my_model_info_num);

		String strDocUnoverNum = str(personBean.getPublish_doc_count());
		String strDocUnover = ResourceUtils.getString(R.string.new_my_info_hint_share).replace("%s", strDocUnoverNum);
		StringUtils.showPartCharColor(docInfo, strDocUnover, strDocUnoverNum, R.color.new_my_model_info_num);

		String strLiveUnoverNum = str(personBean.getJoin_gensee_count());
		String strLiveUnover = ResourceUtils.getString(R.string.new_my_info_hint_continu).replace("%s", strLiveUnoverNum);
		StringUtils.showPartCharColor(liveInfo, strLiveUnover, strLiveUnoverNum, R.color.new_my_model_info_num);
		// Called after every render, whether the data came from the cache or from the network.
		activity.refreshMenu(true);
	}

	/**
	 * Turns an int counter into its decimal text, e.g. 0 becomes "0".
	 */
	private String str(int num) {
		return String.valueOf(num);
	}

	/**
	 * <p>
	 * Description:处理线程消息.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// 1 shows the load dialog, and 3 carries the reply JSON as a String. Both 4 and 7
			// dismiss the dialog and show the request-exception toast. Any other value is ignored.
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				activity.loadDialog.loadDialogDismiss();
				String json = (String) msg.obj;
				PersonBean personBean = null;
				// An empty body shows a toast and leaves the displayed figures unchanged.
				if (StringUtils.isEmpty(json)) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
					return true;
				}
				// Parsing also replaces the stored PersonBean, so the new figures are cached
				// before they are drawn.
				personBean = parsePersonBean(json);
				if (personBean == null) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
					return true;
				}
				setData(personBean);
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
				break;
			}
			// Returning true from a Handler.Callback marks the message as handled, so the
			// Handler's own handleMessage is not called.
			return true;
		}
	});

	/**
	 * 解析个人统计信息并缓存到数据库
	 * 
	 * @param json
	 */
	public PersonBean parsePersonBean(String json) {
		PersonBean personBean = null;
		try {
			// A null result is passed through without touching the database.
			personBean = JsonUtils.parseToObjectBean(json, PersonBean.class);
			if (personBean != null) {
				// Every stored PersonBean row is deleted before the new one is saved, so this path
				// leaves only the latest result in the table.
				DataSupport.deleteAll(PersonBean.class);
				personBean.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			personBean = null;
		}
		return personBean;
	}

	/**
	 * 网络已经连接的处理(imple接口)
	 */
	@Override
	public void netWorkConnected() {
		// Only logs. A reconnect does not re-request the figures.
		LogUtils.getLogger().i(ResourceUtils.getString(R.string.commmon_networking));

	}

	/**
	 * 网络已经断开的处理(imple接口)
	 */
	@Override
	public void netWorkDisConnected() {
		LogUtils.getLogger().i(ResourceUtils.getString(R.string.common_Off_the_net));
	}

	@Override
	public void onClick(View v) {
		// Most entries check the network first and show common_network_wrong when offline.
		// settingView and offlineLayout launch without that check.
		switch (v.getId()) {
		case R.id.headView:
			if (PhoneUtils.isNetworkOk(activity)) {
				// The request uses my_id from the last UserBean row. Its reply comes back through
				// baseLoadRequestHandler to onSuccess.
				controller.RequestUserInfo(DataSupport.findLast(UserBean.class).getMy_id(), baseLoadRequestHandler);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.messageLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, MessageActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.settingView:
			// Started on the host activity with request code 60003, which the returning settings
			// screen result carries.
			ActivityUtils.startActivityForResult(activity, new Intent(activity, SettingActivity.class), 60003);
			break;
		case R.id.collectLayout:
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, PersonCollectActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.offlineLayout:
			ActivityUtils.startActivity(activity, OfflineActivity.class);
			break;
		case R.id.scoreMarket:// 积分商城
			if (PhoneUtils.isNetworkOk(activity)) {
				Bundle scoreBundle = new Bundle();
				// Passes an empty Bundle to the shared FirstNetRequestController instance.
				FirstNetRequestController.singleInstance().startRequest(getActivity(), scoreBundle);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.courseLayout: // 我的课程
			if (PhoneUtils.isNetworkOk(activity)) {
				// fragmentPosition is a static field written just before each launch: 1 here and
				// for path and train, 2 for exam and doc. Because it is static, the value stays
				// set for any later launch of that activity.
				CourseActivity.fragmentPosition = 1;
				ActivityUtils.startActivity(activity, CourseActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.pathLayout: // 学习路径
			if (PhoneUtils.isNetworkOk(activity)) {
				PathActivity.fragmentPosition = 1;
				ActivityUtils.startActivity(activity, PathActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.trainLayout: // 我的面授
			if (PhoneUtils.isNetworkOk(activity)) {
				TrainTabActivity.fragmentPosition = 1;
				ActivityUtils.startActivity(activity, TrainTabActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.examLayout: // 我的考试
			if (PhoneUtils.isNetworkOk(activity)) {
				ExamActivity.fragmentPosition = 2;
				ActivityUtils.startActivity(activity, ExamActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.docLayout: // 我的文档
			if (PhoneUtils.isNetworkOk(activity)) {
				DocActivity.fragmentPosition = 2;
				ActivityUtils.startActivity(activity, DocActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.liveLayout: // 我的直播
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, LiveMyActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.surveyLayout: // 我的问卷
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, SurveyMyActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case R.id.questionLayout: // 我的提问
			if (PhoneUtils.isNetworkOk(activity)) {
				ActivityUtils.startActivity(activity, QMoreActivity.class);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only View.VISIBLE and View.INVISIBLE swap the background drawable. View.GONE or any other
	 * value leaves it unchanged, and the view's visibility is never changed.
	 */
	public void setHitImageGone(int type) {
		switch (type) {
		case View.VISIBLE:
			messageImage.setBackgroundResource(R.drawable.new_my_icon_message_pre);
			break;
		case View.INVISIBLE:
			messageImage.setBackgroundResource(R.drawable.new_my_icon_message);
			break;
		}
	}

	/**
	 * The null check allows a call before initView has bound headView. The head photo is reread
	 * from the last UserBean row.
	 */
	public void updateImage() {
		if (headView != null)
			headView.showHead(DataSupport.findLast(UserBean.class).getHead_photo(), true);
	}

	/**
	 * params is not used. jsonStr is parsed into a UserInfo and passed as a Serializable extra
	 * under "serializeEntity", and a null parse result is passed as well.
	 */
	@Override
	public void onSuccess(Map<String, Object> params, String jsonStr) {
		Intent intent = new Intent(activity, MyInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serializeEntity", JsonUtils.parseToObjectBean(jsonStr, UserInfo.class));
		intent.putExtras(bundle);
		ActivityUtils.startActivity(activity, intent);
	}

}
