/*
 * Builds the main screen's side menu: a list of entries from the string and icon resource arrays,
 * the user's head image and name from the last stored UserBean, and message and settings rows.
 * Tapping a list entry either opens the message screen or asks FragmentController to switch the
 * host to the fragment at the same index in the class-name and tag arrays. Tapping the head
 * requests personal info over HTTP, and mHandler turns the reply into a stored PersonBean and
 * opens PersonActivity. The host activity is cast to both MainActivity and
 * FragmentController.SwitchFragmentImpl, so it must be both.
 */
package com.pelvolix.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.adapter.MenuListAdapter;
import com.pelvolix.mlds.business.main.bean.MenuBean;
import com.pelvolix.mlds.business.main.controller.FragmentController;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.person.view.PersonActivity;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.imageview.PersonHeadView;
import com.pelvolix.mlds.common.myview.popupwindow.OpenOfflinePopWindow;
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

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MenuFragment extends BaseFragment implements View.OnClickListener, NetWorkReceiverImpl, AdapterView.OnItemClickListener {
	private ListView menuList;
	private PersonHeadView person_head;
	private TextView person_text_name;
	private List<MenuBean> menuBeans;
	/**
	 * Icon array whose indices line up with menuTitles; filled in setMenuData.
	 */
	private TypedArray typeArray;
	private MenuListAdapter menuAdapter;
	private RelativeLayout messageLayout, settingLayout;
	private Context mContext;

	private View baseView;

	/**
	 * Parallel arrays indexed by menu position, so their order must match the menu_item array that
	 * builds menuBeans.
	 */
	private String fragmentTag[];
	private String fragmentTitle[];
	private String fragClassNames[];
	private String[] menuTitles;
	private int modelCount;

	/**
	 * Created in initEvent and shown or dismissed by mHandler while the personal-info request
	 * runs.
	 */
	public BaseLoadDialog loadDialog;
	private ImageView message_icon;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before initView and initEvent, since the adapter, toasts and network checks all use
		// it.
		mContext = getActivity();
		baseView = inflater.inflate(R.layout.main_fragment_menu, null);
		// initView must run first because initEvent uses the views it looks up.
		initView();
		initEvent();
		return baseView;
	}

	private void initView() {
		menuList = (ListView) baseView.findViewById(R.id.left_menu);
		person_head = (PersonHeadView) baseView.findViewById(R.id.main_menu_head);
		person_text_name = (TextView) baseView.findViewById(R.id.person_text_name);
		messageLayout = (RelativeLayout) baseView.findViewById(R.id.messageLayout);
		settingLayout = (RelativeLayout) baseView.findViewById(R.id.settingLayout);
		message_icon = (ImageView) baseView.findViewById(R.id.message_icon);
	}

	private void initEvent() {
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(getActivity());
		// 防止出现虚化效果
		if (Integer.parseInt(Build.VERSION.SDK) >= 9)
			menuList.setOverScrollMode(View.OVER_SCROLL_NEVER);

		fragClassNames = ResourceUtils.getStringArray(R.array.menu_fragment_ClassName);
		fragmentTag = ResourceUtils.getStringArray(R.array.main_menu_fragment_tag);
		fragmentTitle = ResourceUtils.getStringArray(R.array.menu_item);
		// Must run before the adapter is built, since the adapter is given menuBeans.
		setMenuData();
		menuAdapter = new MenuListAdapter(mContext, menuBeans, this);
		// The first entry starts highlighted.
		menuAdapter.setSelectItem(0);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
		// Expects at least one stored UserBean; findLast gives null on an empty table, and the
		// next line would then throw.
		UserBean userSession = DataSupport.findLast(UserBean.class);
		person_head.showHead(userSession.getHead_photo(), true);
		person_head.setPersonOnClick(this);

		UserBean userBean = DataSupport.findLast(UserBean.class);
		person_text_name.setText(userBean.getName());

		messageLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
	}

	@SuppressLint("Recycle")
	private void setMenuData() {
		menuTitles = ResourceUtils.getStringArray(R.array.menu_item);
		modelCount = menuTitles.length;
		menuBeans = new ArrayList<MenuBean>();
		typeArray = getResources().obtainTypedArray(R.array.menu_item_icons);
		for (int i = 0; i < modelCount; i++) {
			// getResourceId yields -1 when the icon entry at i holds no resource.
			menuBeans.add(new MenuBean(menuTitles[i], typeArray.getResourceId(i, -1)));
		}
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
	public String setMobclickAgentName() {
		return "MainScreen";
	}

	/**
	 * 设置Menu 选中效果
	 */
	public void setItemSelect(String tag) {
		for (int i = 0; i < fragmentTag.length; i++) {
			if (tag.equals(fragmentTag[i])) {
				setItemSelect(i);
				break;
			}
		}
	}

	private void setItemSelect(int position) {
		// The adapter only exists after onCreateView, so calls made earlier do nothing.
		if (menuAdapter != null) {
			try {
				menuAdapter.setSelectItem(position);
				// Invalidating rather than only notifying makes the list rebuild every row, so the
				// old highlight is cleared.
				menuAdapter.notifyDataSetInvalidated();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Offline, only the course and document entries are blocked; they are matched by title
		// text, not position, so reordering the arrays keeps this working. The popup's callback is
		// empty, so the tap ends there.
		if (!PhoneUtils.isNetworkOk(mContext)) {
			if (menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_course))) {
				// 课程
				new OpenOfflinePopWindow(mContext, ResourceUtils.getString(R.string.offline_frament_course_goto),
						new OpenOfflinePopWindow.OpenOfflineImpl() {

							@Override
							public void continueControl() {

							}
						});
				return;
			} else if (menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_doc))) {
				// 文档
				new OpenOfflinePopWindow(mContext, ResourceUtils.getString(R.string.offline_frament_doc_goto),
						new OpenOfflinePopWindow.OpenOfflineImpl() {

							@Override
							public void continueControl() {

							}
						});

				return;
			}
		}
		// The message entry opens an activity and leaves the highlight where it was.
		if (menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_message))) {
			ActivityUtils.startActivity(mContext, MessageActivity.class);
			((MainActivity) getActivity()).setHitImageGone(View.INVISIBLE);
		} else {
			createFragment(position);
		}
	}

	/**
	 * 切换Fragment
	 */
	private void createFragment(int position) {
		setItemSelect(position);
		// The home entry gets an empty title; others take fragmentTitle, which comes from the same
		// array as the menu titles.
		String title = "";
		if (!menuBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_home)))
			title = fragmentTitle[position];

		FragmentController.getInstance(getActivity(), (FragmentController.SwitchFragmentImpl) getActivity()).selectModel(
				fragClassNames[position], fragmentTag[position], title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_menu_head:
			// Online, fresh data is fetched; offline, a cached PersonBean is enough to open the
			// person screen; with neither, a network-error toast is shown.
			if (PhoneUtils.isNetworkOk(mContext)) {
				requestCentrality();
			} else if (getCarchPersonBean() != null) {
				startPersonActivity();
			} else {
				ToastUtils.show(mContext, R.string.common_network_wrong);
			}
			break;
		case R.id.messageLayout:
			ActivityUtils.startActivity(mContext, MessageActivity.class);
			((MainActivity) getActivity()).setHitImageGone(View.INVISIBLE);
			break;
		case R.id.settingLayout:
			// Settings is not a list entry, so -1 clears every highlight before the settings
			// fragment is selected.
			menuAdapter.setSelectItem(-1);
			menuAdapter.notifyDataSetChanged();
			FragmentController
					.getInstance(getActivity(), (FragmentController.SwitchFragmentImpl) getActivity())
					.selectModel(ResourceUtils.getString(R.string.main_fragment_class_setting),
							ResourceUtils.getString(R.string.main_menu_fragment_tag_setting),
							ResourceUtils.getString(R.string.main_menu_setting));
			break;
		default:
			break;
		}

	}

	/**
	 * Created on the thread that builds the fragment. Code 1 shows the dialog, 3 carries the JSON
	 * string, 4 is a failed request and 7 carries a BaseJson; each of the last three falls back or
	 * reports an error. Other codes are consumed without action.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3: {
				loadDialog.loadDialogDismiss();
				String json = (String) msg.obj;
				// 解析json并保存PersonBean
				if (StringUtils.isEmpty(json)) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				} else {
					parsePersonBean(json);
					startPersonActivity();
				}
			}
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				if (getCarchPersonBean() != null) {
					startPersonActivity();
				} else {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_request_exception));
				}
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				if (getCarchPersonBean() != null) {
					startPersonActivity();
				} else {
					// The server's own message from the BaseJson is shown when no cached person
					// exists.
					ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				}
				break;
			}
			return true;
		}
	});

	/**
	 * 获取信息
	 */
	public void requestCentrality() {
		// Answers arrive as messages to mHandler, so this returns before any data is available.
		RequestTask.task(RequestTask.getUrl("user/personalInfo"), RequestParams.get_USER_TOTALROWINFO(), mHandler);
	}

	/**
	 * 启动个人中心
	 */
	private void startPersonActivity() {
		Intent startPersonIntent = new Intent(mContext, PersonActivity.class);
		// The request code is what onActivityResult below matches.
		ActivityUtils.startActivityForResult((Activity) mContext, startPersonIntent, PersonActivity.REQUESTCODE);
	}

	/**
	 * Replaces every stored PersonBean row with the parsed one, so the cache holds at most one
	 * person. Returns null when parsing gives nothing or any step throws.
	 */
	public PersonBean parsePersonBean(String json) {
		PersonBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(json, PersonBean.class);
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
	 * Returns the first stored PersonBean, or null when none exists or the query throws.
	 */
	public PersonBean getCarchPersonBean() {
		PersonBean bean = null;
		try {
			bean = DataSupport.findFirst(PersonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The head image is updated only for a successful PersonActivity result that carries
		// extras; the new picture comes from the "imageUrl" extra.
		if (requestCode == PersonActivity.REQUESTCODE && resultCode == Activity.RESULT_OK && data != null
				&& data.getExtras() != null) {
			person_head.showHead(data.getExtras().getString("imageUrl"), true);
		}
	}

	/**
	 * Exceptions are printed and swallowed, including calls made before message_icon is looked up.
	 */
	public void setMsgIcon(int drawable) {
		try {
			message_icon.setImageResource(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImageHead() {
		// Skips the refresh until the views exist, then reloads the picture from the latest stored
		// UserBean.
		if (person_head != null) {
			UserBean userSession = DataSupport.findLast(UserBean.class);
			person_head.showHead(userSession.getHead_photo(), true);
		}
	}

	/**
	 * Lets the host reach the message and settings rows directly.
	 */
	public RelativeLayout getMessageLayout() {
		return messageLayout;
	}

	public RelativeLayout getSettingLayout() {
		return settingLayout;
	}

}
