/*
 * Shows the signed-in user's personal center: name, department, avatar, credit, class hours,
 * points, level and a horizontal row of study modules. initEvent binds every view first and then
 * runs setUI and setListView. setUI reads the last stored UserBean for the name, department and
 * avatar. It then either shows the PersonBean the controller returns or, if that is null, requests
 * personal info over HTTP. The reply reaches mHandler as message 3, is parsed and stored by
 * parsePersonBean, and is shown by setData. Clicking a module sets a static fragmentPosition on
 * the target activity before that activity is started by class name.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.ask.view.AskTabActivity;
import com.pelvolix.mlds.business.community.view.CommunityTabActivity;
import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.adapter.PersonStudyAdapter;
import com.pelvolix.mlds.business.main.bean.PersonStudyBean;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.offline.view.OfflineActivity;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.business.person.view.PersonCollectActivity;
import com.pelvolix.mlds.business.person.view.PersonEditActivity;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.myview.imageview.PersonHeadView;
import com.pelvolix.mlds.common.myview.listview.HorizontalListView;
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
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 个人中心fragment
 */
public class PersonFragment extends SimpleFragment implements
		NetWorkReceiverImpl, AdapterView.OnItemClickListener,
		View.OnClickListener {
	/** 头像 */
	private PersonHeadView head_img;

	/** 名字 */
	private TextView person_text_name;

	/** 用户部门 */
	private TextView partMentName;

	private TextView levelName;

	/** 学习模块列表 */
	private HorizontalListView hozl_list;

	/** 集合数组 */
	private List<PersonStudyBean> list;

	/** 字符串数组 */
	private String[] titles;

	/**
	 * Parallel to titles: index i of titles, images and activitys describes the same study module.
	 */
	private String[] images;
	private String[] activitys;
	private LinearLayout collectLayout;

	private LinearLayout offlineLayout;

	private PersonStudyAdapter adapter;

	private TextView studyScore;// 学分

	private TextView courseHour;// 课时

	private TextView levelScore;// 积分

	/**
	 * Created in setUI on every call, so it is null until initEvent has run.
	 */
	private PersonController controller;

	@Override
	protected void initEvent() {
		head_img = (PersonHeadView) baseView.findViewById(R.id.head_img);
		person_text_name = (TextView) baseView
				.findViewById(R.id.person_text_name);
		levelName = (TextView) baseView.findViewById(R.id.levelName);
		partMentName = (TextView) baseView.findViewById(R.id.partMentName);
		studyScore = (TextView) baseView.findViewById(R.id.studyScore);
		courseHour = (TextView) baseView.findViewById(R.id.courseHour);
		levelScore = (TextView) baseView.findViewById(R.id.levelScore);
		collectLayout = (LinearLayout) baseView
				.findViewById(R.id.collectLayout);
		offlineLayout = (LinearLayout) baseView
				.findViewById(R.id.offlineLayout);
		hozl_list = (HorizontalListView) baseView
				.findViewById(R.id.hozl_list);
		head_img.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		hozl_list.setOnItemClickListener(this);

		// 市场
		baseView.findViewById(R.id.toMaket).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								MaketActivity.class);
						getActivity().startActivity(intent);
					}
				});
		// Both calls need the views found above. setUI may start a request whose reply writes to
		// studyScore, courseHour and levelScore.
		setUI();
		setListView();

	}

	/**
	 * 初始化学习模块列表
	 */
	private void setListView() {
		titles = ResourceUtils.getStringArray(R.array.my_study_item_title);
		images = ResourceUtils.getStringArray(R.array.my_study_item_icon);
		activitys = ResourceUtils.getStringArray(R.array.my_study_item_class);

		// The module list is built only once per fragment instance. When the view is recreated,
		// the existing list is reused and the freshly loaded arrays are ignored.
		if (list == null) {
			list = new ArrayList<PersonStudyBean>();
			// The loop runs over titles.length, so the icon and class arrays need at least as many
			// entries or indexing throws.
			for (int i = 0; i < titles.length; i++) {
				list.add(new PersonStudyBean(titles[i], activitys[i], images[i]));
			}
		}
		adapter = new PersonStudyAdapter(getActivity(), list);
		hozl_list.setAdapter(adapter);
	}

	/**
	 * 初始化ui
	 */
	private void setUI() {
		controller = new PersonController();
		// Needs at least one stored UserBean row; findLast returns the most recently stored one,
		// and a null result would fail on the next line.
		UserBean userBean = DataSupport.findLast(UserBean.class);
		String userName = userBean.getName();
		String org_name = userBean.getOrg_name();
		if (StringUtils.isEmpty(userName)) {
			person_text_name.setText(ResourceUtils
					.getString(R.string.person_centrality_none));
		} else {
			person_text_name.setText(userName);
			person_text_name.setText(userName);
			// A department equal to the common_pause_no resource string is shown as blank. The
			// department is only set when the user name is non-empty, and then org_name must be
			// non-null.
			if (org_name.equals(ResourceUtils
					.getString(R.string.common_pause_no))) {
				partMentName.setText("");
			} else {
				partMentName.setText(org_name);
			}
		}
		// Reads the last UserBean again rather than reusing userBean.
		if (head_img != null) {
			head_img.showHead(
					DataSupport.findLast(UserBean.class).getHead_photo(), true);
		}
		// A non-null PersonBean from the controller is shown directly and skips the network
		// request.
		if (controller.getCarchPersonBean() != null) {
			setData(controller.getCarchPersonBean());
		} else {
			// The response is posted to mHandler, which only acts on message what 3.
			RequestTask.task(RequestTask.getUrl("user/personalInfo"),// 请求人员信息
					RequestParams.get_USER_TOTALROWINFO(), mHandler);
		}

	}

	@Override
	public int getLayout() {
		return R.layout.main_fragment_person;
	}

	@Override
	public void netWorkConnected() {
		LogUtils.getLogger().i("联网");
	}

	@Override
	public void netWorkDisConnected() {
		LogUtils.getLogger().i("断网");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**
		 * 跳转前设置目标模块要显示的fragment
		 */
		switch (position) {
		case 0:
			CourseActivity.fragmentPosition = 1;
			break;
		case 1:
			DocActivity.fragmentPosition = 2;
			break;
		case 2:
			TrainTabActivity.fragmentPosition = 1;
			break;
		case 3:
			ExamActivity.fragmentPosition = 2;
			break;
		case 4:
			AskTabActivity.fragmentPosition = 3;
			break;
		case 5:
			CommunityTabActivity.fragmentPosition = 1;
			break;
		case 6:
			PathActivity.fragmentPosition = 1;
			break;
		default:
			break;
		}
		// The class name comes from the my_study_item_class entry at the same index, so the click
		// order and the array order must match.
		ActivityUtils.startActivityByClassName(getActivity(), list
				.get(position).getClassName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collectLayout:
			// Opening favourites needs a network connection; offline content opens without one.
			if (!PhoneUtils.isNetworkOk(getActivity())) {
				ToastUtils.show(getActivity(),
						ResourceUtils.getString(R.string.common_network_wrong));
				return;
			}
			ActivityUtils.startActivity(getActivity(),
					PersonCollectActivity.class);
			break;
		case R.id.offlineLayout:
			ActivityUtils.startActivity(getActivity(), OfflineActivity.class);
			break;
		case R.id.head_img:
			// 跳转到个人信息编辑界面
			Intent intent = new Intent(getActivity(), PersonEditActivity.class);
			// The edit screen receives the last stored UserBean under the key serializeEntity.
			Bundle bundle = new Bundle();
			// 序列化serializeEntity
			bundle.putSerializable("serializeEntity",
					DataSupport.findLast(UserBean.class));
			intent.putExtras(bundle);
			// Started on the host activity with request code 50011, so the result goes to the
			// activity's onActivityResult rather than this fragment's.
			getActivity().startActivityForResult(intent, 50011);
			break;
		default:
			break;
		}
	}

	/**
	 *
	 * 获取头像
	 *
	 * @return
	 */
	public PersonHeadView getHead_img() {
		return head_img;
	}

	/**
	 * Returns true for every message, marking it handled. Both an empty reply and a failed parse
	 * show the same request-exception toast.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				String obj = (String) msg.obj;
				if (StringUtils.isEmpty(obj)) {
					ToastUtils
							.show(getActivity(),
									ResourceUtils
											.getString(R.string.common_request_exception));
				} else {
					PersonBean bean = parsePersonBean(obj);
					if (bean != null) {
						setData(bean);
					} else {
						ToastUtils
								.show(getActivity(),
										ResourceUtils
												.getString(R.string.common_request_exception));
					}
				}
				break;

			default:
				break;
			}
			return true;
		}
	});

	/**
	 * 解析json
	 */
	public PersonBean parsePersonBean(String result) {
		// On a successful parse, every stored PersonBean row is deleted before the new bean is
		// saved, so only the latest one remains. Any exception from parsing or from the database
		// returns null. If saving throws after the delete, the old rows are already gone.
		PersonBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(result, PersonBean.class);
			if (bean != null) {
				DataSupport.deleteAll(PersonBean.class);
				bean.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Runs after initEvent has bound the views, either directly from setUI or from the network
	 * reply.
	 */
	private void setData(PersonBean bean) {
		// Formats with two decimals and at least one integer digit, then drops a trailing .00. For
		// example, 12.0 becomes 12.00 and then 12, while 12.5 stays 12.50.
		DecimalFormat df = new DecimalFormat("######0.00");
		String num = df.format(bean.getCredit());

		if (num.endsWith(".00")) {
			num = num.substring(0, num.length() - 3);
		}
		String num1 = df.format(bean.getCourse_hour());
		if (num1.endsWith(".00")) {
			num1 = num1.substring(0, num1.length() - 3);
		}
		String num2 = df.format(bean.getIntegral());
		if (num2.endsWith(".00")) {
			num2 = num2.substring(0, num2.length() - 3);
		}
		studyScore.setText(num);
		courseHour.setText(num1);
		levelScore.setText(num2);
		// The level is put into the resource string with a plain String.replace, so every %s is
		// replaced and no other format specifiers are processed.
		levelName.setText(getString(R.string.person_centrality_levelName)
				.replace("%s", bean.getLevel()));
	}
}
