/*
 * Shows the detail page of one community passed in through the intent: its cover, name, creation
 * time, description and member count, plus a horizontal list of users fetched from the server.
 * onCreate reads the intent beans first, inflates the layout, wires the widgets, fills the header,
 * binds the adapter to the shared list, shows the loading prompt and starts the list request. The
 * list request answers through the Handler by message code. The apply and user-info requests
 * answer through onSuccess, routed by callback tag 2 or 1. The action button switches between a
 * clickable apply state and a disabled pending state.
 */
package com.pelvolix.mlds.business.community.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.adapter.CommunityAdminUserAdapter;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.bean.SchoolmateBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.listview.HorizontalListView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.common.utils.ViewUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：显示客户空间的详情页
 */
public class CommunityDetailActivity extends BaseActionbarActivity implements
		LoadRequesHandlerCallBack, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Inflated before super.onCreate runs, so getBaseView returns the layout from then on; every
	 * widget lookup in initWidget goes through it.
	 */
	private View baseView;

	private HorizontalListView gv;

	/**
	 * Raw list shared by reference with the adapter; handler case 3 appends SchoolmateBean items
	 * to it, and onItemClick casts its entries back by position.
	 */
	private List list;

	private CommunityAdminUserAdapter adapter;

	private BaseLoadRequestHandler requestHandler;

	private LinearLayout promptLayout;

	private ProgressBar pb;

	private TextView hint;

	private ImageView promptLogo;

	private CommunityBean communityBean;

	private JudgeIdentityBean judgeIdentityBean;

	private Button opt;

	private ImageView arrow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: initData, setAdapter and startRequest all call methods on communityBean
		// without a null check, so the "obj" extra is required.
		getIntentData();
		baseView = InflaterUtils.inflater(this,
				R.layout.community_activity_detail);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		createObject();
		initWidget();
		initData();
		// Runs after createObject so the list already exists; because the adapter holds that same
		// instance, items added later appear after notifyDataSetChanged.
		setAdapter();
		showLoadView();
		startRequest();
	}

	private void getIntentData() {
		communityBean = (CommunityBean) getIntent().getSerializableExtra("obj");
		judgeIdentityBean = (JudgeIdentityBean) getIntent().getSerializableExtra("judge_identity");
	}

	// 创建对象
	private void createObject() {
		// Results of requests sent through this handler arrive in onSuccess, routed by the tag
		// passed with each request.
		requestHandler = new BaseLoadRequestHandler(CommunityDetailActivity.this, this);
		list = new ArrayList<>();
	}

	private void initWidget() {
		gv = (HorizontalListView) baseView.findViewById(R.id.gv_user);
		gv.setOnItemClickListener(CommunityDetailActivity.this);
		opt = (Button) baseView.findViewById(R.id.btn_opt);
		opt.setOnClickListener(this);
		pb = (ProgressBar) baseView.findViewById(R.id.pbar_load);
		promptLayout = (LinearLayout) baseView
				.findViewById(R.id.layout_prompt);
		promptLayout.setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
		// Makes the prompt area a retry target: onClick sends layout_prompt taps back to
		// startRequest, for example after a network or server error.
		promptLayout.setOnClickListener(CommunityDetailActivity.this);
		promptLogo = (ImageView) baseView.findViewById(R.id.iv_prompt_logo);
		arrow = (ImageView) baseView.findViewById(R.id.iv_arrow);
		hint = (TextView) baseView.findViewById(R.id.tv_hint);
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		// A failure while loading the cover and an empty cover both end in the same fallback, the
		// default course drawable passed through the box blur filter.
		if (!StringUtils.isEmpty(communityBean.getCover())) {
			try {
				((ImageView) findViewById(R.id.iv_cover))
						.setBackgroundDrawable(ImageViewUtils
								.setBackground(communityBean.getCover()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.course_bg_play_default);
				((ImageView) findViewById(R.id.iv_cover))
						.setBackgroundDrawable(ImageViewUtils
								.BoxBlurFilter(bitmap));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.course_bg_play_default);
			((ImageView) findViewById(R.id.iv_cover))
					.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}

		ViewUtils.setText(
				ViewUtils.getTextView(baseView, R.id.more_live_tv_name),
				communityBean.getName());
		ViewUtils.setText(
				ViewUtils.getTextView(baseView, R.id.more_live_tv_time),
				communityBean.getCreate_time());
		ViewUtils.setText(
				ViewUtils.getTextView(baseView, R.id.tv_desc),
				communityBean.getDescription());
		ViewUtils.setText(
				ViewUtils.getTextView(baseView, R.id.member_num),
				communityBean.getMember_num()
						+ ResourceUtils.getString(R.string.person));
		
		// Apply status "0" gives a clickable Apply join button and "1" a disabled pending one; a
		// null bean or any other status leaves the button as the layout defines it.
		if(judgeIdentityBean != null && judgeIdentityBean.getApply_status().equals("0")) {
			applyJoin();
		} else if(judgeIdentityBean != null && judgeIdentityBean.getApply_status().equals("1")) {
			applyCheck();
		}
	}

	// 开始请求
	private void startRequest() {
		// Without network no request is sent; the error prompt stays visible over the list area so
		// a tap can retry.
		if (PhoneUtils.isNetworkOk(CommunityDetailActivity.this)) {

			// The reply comes back as Handler messages: 1 shows loading, 3 carries the JSON list,
			// and 4, 7 and 8 show the service error prompt.
			RequestTask.task(
					RequestTask.getUrl("community/communityDetail"),
					CommunityRequestParams.communityDetail(communityBean
							.getMy_id()), handler);
		} else {
			showErrorPrompt(R.string.common_network_wrong);
		}
	}

	private void clolseDialog(int strId) {
		// Shows a centered popup with a common title and a two-line message taken from the given
		// string id; its right button only dismisses it.
		final CenterPopupWindow pw = new CenterPopupWindow(CommunityDetailActivity.this, true, true);
		pw.showPopup(pw.getContentView());
		pw.setContentLines(2);
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(ResourceUtils.getString(strId));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}
	
	private void applyJoin() {
		// The background comes from the skin resources, looked up by drawable name, unlike the
		// plain color used by applyCheck.
		opt.setBackgroundDrawable(ZXYApplication.skinResources
				.getDrawable(CPResourceUtil
						.getDrawableId("apply_btn_bg")));
		opt.setText(ResourceUtils.getString(R.string.apply_join));
		opt.setClickable(true);
	}
	
	private void requestApplyJoin() {
		// Tag 2 routes the reply to the case-2 branch of onSuccess, which decides the next button
		// state.
		requestHandler.sendRequest(
				RequestTask.getUrl("community/apply"),
				CommunityRequestParams.apply(communityBean.getMy_id()),
				MapParamsUtils.callbackTag(2));
	}
	
	private void applyCheck() {
		opt.setBackgroundColor(ResourceUtils.getColor(R.color.btn_disabled));
		opt.setText(ResourceUtils.getString(R.string.apply_check));
		// Disabling clicks stops onClick from sending a second apply request while the first one
		// is pending.
		opt.setClickable(false);
	}
	
	/**
	 * Hides the list and shows the spinner and loading text inside the prompt layout, which then
	 * covers the list area.
	 */
	private void showLoadView() {
		pb.setVisibility(View.VISIBLE);
		promptLogo.setVisibility(View.GONE);
		promptLayout.setVisibility(View.VISIBLE);
		gv.setVisibility(View.GONE);
		hint.setVisibility(View.VISIBLE);
		hint.setText(ResourceUtils
				.getString(R.string.prompt_loading));
	}

	/**
	 * Leaves promptLayout and gv as showLoadView set them, so the prompt stays over the hidden
	 * list while the spinner is swapped for the logo.
	 */
	private void showErrorPrompt(int strId) {
		pb.setVisibility(View.GONE);
		promptLogo.setVisibility(View.VISIBLE);
		hint.setVisibility(View.VISIBLE);
		hint.setText(ResourceUtils.getString(strId));
	}

	private void showAdminUserData() {
		promptLayout.setVisibility(View.GONE);
		gv.setVisibility(View.VISIBLE);
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.community_detials);
	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		// An empty or missing map carries no tag, so the reply is dropped.
		if (MapUtils.isEmpty(map)) {
			return;
		}
		Map<String, Object> params;
		switch (MapParamsUtils.getTag(map)) {
		case 1: // 用户信息
			try {
				UserInfoController
						.userInfoCallBack(CommunityDetailActivity.this, result);
			} catch (Exception e) {
				ToastUtils.show(CommunityDetailActivity.this,
						ResourceUtils.getString(R.string.common_request_exception));
			}
			break;
		case 2:
			// "1" switches the button to pending; "2" sets identity to "1" and opens
			// CommunityTalkActivity with the same two extras this page received, then closes this
			// page; "0" toasts an error; any other value does nothing.
			String re = JsonUtils.getKeyResult(result, "result");
			if(re.equals("1")) {
				applyCheck();
				ToastUtils.show(this, R.string.apply_success);
			} else if(re.equals("2")) {
				params = new HashMap<>();
				params.put("obj", communityBean);
				judgeIdentityBean.setIdentity("1");
				params.put("judge_identity", judgeIdentityBean);
				ToastUtils.show(this, R.string.join_community_dialog_txt);
				ActivityUtils.startActivity(CommunityDetailActivity.this, CommunityTalkActivity.class, params);
				ActivityUtils.finishActivity(this);
			} else if(re.equals("0")) {
				ToastUtils.show(this, R.string.apply_error);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created as a field during activity construction, so it uses the main thread's Looper;
	 * returning false lets the Handler's own handleMessage run afterwards.
	 */
	@SuppressWarnings({ "unchecked" })
	// 接收handler消息后处理
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 显示加载
				showLoadView();
				break;
			case 3: // 请求成功 刷新栏列表
				// Appends to, rather than replaces, the shared list.
				list.addAll(JsonUtils
						.parseToObjectList((String) msg.obj, SchoolmateBean.class));
				adapter.notifyDataSetChanged();
				// The arrow appears only when more than five users are loaded, e.g. six entries
				// show it and five do not.
				if (!ListUtils.isEmpty(list) && list.size() > 5) {
					arrow.setVisibility(View.VISIBLE);
				}
				showAdminUserData();
				break;
			case 4: // 请求失败
			case 7:
			case 8:
				showErrorPrompt(R.string.prompt_serivce);
				break;
			default:
				break;
			}
			return false;
		}
	});

	private void setAdapter() {
		adapter = new CommunityAdminUserAdapter(this, list, communityBean);
		gv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the shared list directly; tag 1 sends the reply to
		// UserInfoController in onSuccess, which toasts if parsing throws.
		requestHandler.sendRequest(
				RequestTask.getUrl("user/personalInfoDetail"),
				CommunityRequestParams.userInfo(((SchoolmateBean) list.get(position))
						.getUser_id()), MapParamsUtils.callbackTag(1));
	}

	@Override
	public void onClick(View v) {
		// Views not listed here, such as list items, are handled by onItemClick instead.
		switch(v.getId()) {
		case R.id.layout_prompt:
			startRequest();
			break;
		case R.id.btn_opt:
			requestApplyJoin();
			break;
		}
	}
}
