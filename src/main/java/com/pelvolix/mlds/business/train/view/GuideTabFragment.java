/*
 * Shows a class's introduction, help text, site map image and lecturer list inside the hosting
 * TrainDetailTabActivity, and drives that activity's send button for receipt lookup or QR sign-in.
 * Every piece of class data is read from the host's class detail bean, so the fragment must be
 * attached to a TrainDetailTabActivity before onCreateView runs. All network calls go through one
 * request handler and come back to onSuccess, where an integer tag picks the branch: 1 opens
 * lecturer detail, 2 handles the sign result, 3 stores the receipt and then asks for buses, and 4
 * opens the receipt screen. The lecturer list starts with at most two entries and expands to the
 * full list on tap.
 */
package com.pelvolix.mlds.business.train.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.adapter.LecturerAdapter;
import com.pelvolix.mlds.business.train.bean.BusDetailBean;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.business.train.bean.ReceiptDetailBean;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrianClassStatesManage;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DrawableUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.qr.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 班级报名页面
 */
public class GuideTabFragment extends Fragment implements
		LoadRequesHandlerCallBack, View.OnClickListener, AdapterView.OnItemClickListener {

	private View baseView;
	private TextView introduction;
	private TextView emptyLecturerPromt;
	private TextView help;
	private ImageView address;
	private ImageView introductionUpOrDown;
	private ImageView lecturerUpOrDown;
	private ListView lecturerLv;
	private BaseLoadRequestHandler requestHandler;
	private LecturerAdapter adapter;
	/** 统一数据源 */
	private List list;
	/**
	 * Filled by the tag 3 response just before findBus is sent, and read in findBusCallBack; it
	 * stays null until a receipt has been fetched.
	 */
	private ReceiptDetailBean receiptDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater,R.layout.train_activity_detail_guide);

		// Order matters: widgets are found before listeners attach, initProperty creates the list
		// before initData adds to it, and setAdapter runs after initData so the adapter sees the
		// trimmed list.
		initWidget();
		initProperty();
		initListener();
		initData();
		setAdapter();
		showSginBtn();
		isShowSign();
		return baseView;
	}

	/**
	 * 初始化属性设置
	 */
	private void initProperty() {
		requestHandler = new BaseLoadRequestHandler(getActivity(), this);
		list = new ArrayList<LecturerBean>();
	}

	/**
	 * 初使化控件
	 */
	private void initWidget() {
		introduction = (TextView) baseView.findViewById(R.id.tv_introduction);
		emptyLecturerPromt = (TextView) baseView.findViewById(R.id.tv_empty_lecturer);
		help = (TextView) baseView.findViewById(R.id.tv_tips);
		address = (ImageView) baseView.findViewById(R.id.iv_address);
		introductionUpOrDown = (ImageView) baseView.findViewById(R.id.iv_introduction_up_or_down);
		lecturerUpOrDown = (ImageView) baseView.findViewById(R.id.iv_lecturer_up_or_down);
		lecturerLv = (ListView) baseView.findViewById(R.id.lv_lecturer);

	}

	/**
	 * 初使化数据
	 */
	private void initData() {
		// The "" + prefix means a null introduction reaches Html.fromHtml as the text "null"
		// instead of as a null reference.
		introduction.setText(Html.fromHtml(""+getBaseActivity().getClassDetailBean().getTrain_introduction()));
		help.setText(Html.fromHtml(""+getBaseActivity().getClassDetailBean().getTrain_help()));
		ZXYApplication.imageLoader.displayImage(getBaseActivity().getClassDetailBean().getSite_map_url(), address,
						        		ImageLoaderHelper.configDisplay(R.drawable.train_pic_no_map,R.drawable.train_pic_no_map,R.drawable.train_pic_no_map));
		// Examples: 0 lecturers shows the empty prompt, 2 shows both with no expand arrow, and 5
		// shows only the first two plus the arrow. The last condition is always true when it is
		// reached.
		if(ListUtils.isEmpty(getBaseActivity().getClassDetailBean().getList())) {
			emptyLecturerPromt.setVisibility(View.VISIBLE);
		} else if(getBaseActivity().getClassDetailBean().getList().size() <= 2) {
			list.addAll(getBaseActivity().getClassDetailBean().getList());
		} else if(getBaseActivity().getClassDetailBean().getList().size() > 2) {
			list.add(getBaseActivity().getClassDetailBean().getList().get(0));
			list.add(getBaseActivity().getClassDetailBean().getList().get(1));
			lecturerUpOrDown.setVisibility(View.VISIBLE);
		}
		// length() counts characters of the rendered text, not lines, so an introduction longer
		// than 70 characters gets the expand arrow.
		if(introduction.length() > 70) {
			introductionUpOrDown.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		lecturerUpOrDown.setOnClickListener(this);
		introductionUpOrDown.setOnClickListener(this);
		lecturerLv.setOnItemClickListener(this);
		address.setOnClickListener(this);
		// The send button belongs to the host activity, and this listener replaces any earlier
		// one. In sign-up status it starts the receipt lookup chain. Otherwise, is_signed "2"
		// opens the QR scanner with request code 1, which onActivityResult checks, and any other
		// value only shows a toast.
		getBaseActivity().getSendBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(TrianClassStatesManage.isSignUp(getBaseActivity().getClassDetailBean().getClass_status())) {
					findReceipt();
				} else {
					if("2".equals(getBaseActivity().getClassDetailBean().getIs_signed())) {
						Intent intent = new Intent(getActivity(),MipcaActivityCapture.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent, 1);
					} else {
						ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.is_registration));
					}
				}
			}
		});
	}

	/**
	 * Sends the class id with tag 3; onSuccess case 3 then keeps the receipt and chains findBus.
	 */
	private void findReceipt() {
		requestHandler.sendRequest(RequestTask.getUrl("train/class/receiptDetail"),
				TrianRequestParams.findReceipt(getBaseActivity().getClassDetailBean().getMy_id()),
				MapParamsUtils.callbackTag(3));
	}

	/**
	 * Reuses the findReceipt parameter builder with the same class id, under tag 4.
	 */
	private void findBus() {
		requestHandler.sendRequest(RequestTask.getUrl("train/class/findBus"),
				TrianRequestParams.findReceipt(getBaseActivity().getClassDetailBean().getMy_id()),
				MapParamsUtils.callbackTag(4));
	}

	/**
	 * An empty bus list only shows an error toast. Otherwise the receipt bean, class detail bean
	 * and raw bus JSON string go to TrainReceiptDetailActivity, with a tag extra naming this
	 * fragment as the caller.
	 */
	private void findBusCallBack(String result) {
		List<BusDetailBean> busList = JsonUtils.parseToObjectList(result,BusDetailBean.class);
		if(busList.isEmpty()) {
			ToastUtils.show(getBaseActivity(), ResourceUtils.getString(R.string.train_receipt_bus_error));
		} else {
			Intent intent = new Intent(getBaseActivity(), TrainReceiptDetailActivity.class);
			intent.putExtra("receiptDetail", receiptDetail);         	// 回执单详情
			intent.putExtra("classDetail", getBaseActivity().getClassDetailBean());             // 班级详情
			intent.putExtra("findBus", result);							// 车次数据
			intent.putExtra("tag", "GuideTabFragment");					// tag
			ActivityUtils.startActivity(getBaseActivity(), intent);
		}
	}

	/**
	 * 设置Adapter
	 */
	private void setAdapter() {
		// The adapter shares the list field. The list height is recalculated only when there are
		// rows to measure.
		adapter = new LecturerAdapter(getActivity(), list);
		lecturerLv.setAdapter(adapter);
		if(!ListUtils.isEmpty(list)) {
			ScrollNestingListUtils.displayListViewHeight(lecturerLv);
		}
	}

	/**
	 * Throws ClassCastException if the fragment is hosted by any other activity.
	 */
	private TrainDetailTabActivity getBaseActivity() {
		return (TrainDetailTabActivity) getActivity();
	}

	/**
	 * The edit, friend and send controls live on the host activity, so their state is reapplied
	 * each time this tab becomes visible again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden) {
			showSginBtn();
			isShowSign();
		}
	}

	/**
	 * 设置按钮是报名或已报名
	 */
	private void isShowSign() {
		// Non-students never see the button. In sign-up status it reads as receipt. In started
		// status, is_signed "1" shows a disabled confirm label, "2" shows the registration label,
		// and anything else hides it. Every other status hides it too. The spacer view is hidden
		// in every branch.
		if(!CurrentUserRoleManage.isStudent(getBaseActivity().getClassDetailBean().getIdentity())) {
			getBaseActivity().getSendBtn().setVisibility(View.GONE);
			getBaseActivity().getSpaceView().setVisibility(View.GONE);
			return;
		}
		if(TrianClassStatesManage.isSignUp(getBaseActivity().getClassDetailBean().getClass_status())) {
			getBaseActivity().getSendBtn().setVisibility(View.VISIBLE);
			getBaseActivity().getSendBtn().setText(ResourceUtils.getString(R.string.receipt));
			getBaseActivity().getSpaceView().setVisibility(View.GONE);
		} else if(TrianClassStatesManage.isStart(getBaseActivity().getClassDetailBean().getClass_status())) {
			if("1".equals(getBaseActivity().getClassDetailBean().getIs_signed())) {
				getBaseActivity().getSendBtn().setVisibility(View.VISIBLE);
				getBaseActivity().getSendBtn().setText(ResourceUtils.getString(R.string.confirm_registration));
				// Nothing in this fragment enables the button again, so a student who is already
				// signed keeps a disabled button.
				getBaseActivity().getSendBtn().setEnabled(false);
				getBaseActivity().getSpaceView().setVisibility(View.GONE);
			} else if("2".equals(getBaseActivity().getClassDetailBean().getIs_signed())) {
				getBaseActivity().getSendBtn().setVisibility(View.VISIBLE);
				getBaseActivity().getSendBtn().setText(ResourceUtils.getString(R.string.registration));
				getBaseActivity().getSpaceView().setVisibility(View.GONE);
			} else {
				getBaseActivity().getSendBtn().setVisibility(View.GONE);
				getBaseActivity().getSpaceView().setVisibility(View.GONE);
			}
		} else  {
			getBaseActivity().getSendBtn().setVisibility(View.GONE);
			getBaseActivity().getSpaceView().setVisibility(View.GONE);
		}
	}

	/**
	 * Forces the send button visible. isShowSign must run after this call to hide it again where
	 * needed, and both call sites keep that order.
	 */
	private void showSginBtn() {
		getBaseActivity().getSendBtn().setVisibility(View.VISIBLE);
		// 班级详情顶部(隐藏编辑按钮)
		getBaseActivity().getEdit().setVisibility(View.GONE);
		getBaseActivity().getFriend().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_introduction_up_or_down:
				// Expands the text by raising its line limit to its current line count. Hiding the
				// arrow makes this one-way.
				introduction.setMaxLines(introduction.getLineCount());
				introductionUpOrDown.setVisibility(View.GONE);
				break;
			case R.id.iv_lecturer_up_or_down :
				// Swaps the two-row preview for the full lecturer list in the shared list, then
				// re-measures the list height.
				list.clear();
				list.addAll(getBaseActivity().getClassDetailBean().getList());
				adapter.notifyDataSetChanged();
				if(!ListUtils.isEmpty(list)) {
					ScrollNestingListUtils.displayListViewHeight(lecturerLv);
				}
				lecturerUpOrDown.setVisibility(View.GONE);
				break;
			case R.id.iv_address:
				// Opens the photo viewer only when a map URL exists and
				// DrawableUtils.equalsByAddress(address) returns false; otherwise it shows the
				// empty-map toast.
				if(!StringUtils.isEmpty(getBaseActivity().getClassDetailBean().getSite_map_url()) 
						&& !DrawableUtils.equalsByAddress(address)) {
					ActivityUtils.startSimplePhotoViewActivity(getActivity(), R.drawable.train_pic_no_map,
							getBaseActivity().getClassDetailBean().getSite_map_url());
				} else {
					ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.empty_adrress_img));
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes the displayed list, which is the adapter's data, so preview and
		// expanded rows both map correctly. The response arrives under tag 1.
		requestHandler.sendRequest(RequestTask.getUrl("train/class/teacherDetail"),
				TrianRequestParams.lecturerDetail(((LecturerBean) list.get(position)).getMy_id()),
				MapParamsUtils.callbackTag(1));
	}

	@Override
	public void onSuccess(Map<String, Object> map, String result) {
		// A response with an empty tag map is ignored.
		if(!MapUtils.isEmpty(map)) {
			switch (MapParamsUtils.getTag(map)) {
			case 1:
				ActivityUtils.startActivity(getActivity(), LecturerDetailActivity.class, JsonUtils.parseToObjectBean(result, LecturerBean.class));
				break;
			case 2:
				// Tag 2: a literal "[]" body means the sign failed. Otherwise the server's message
				// is shown, and status "1" marks the bean as signed ("1") and re-runs isShowSign,
				// which disables the button when the class has started.
				if(result.equals("[]")) {
					ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.sign_error));
				} else {
					ToastUtils.show(getActivity(), JsonUtils.getKeyResult(result, "message"));
					if(StringUtils.isEquals("1", JsonUtils.getKeyResult(result, "status"))) {
						getBaseActivity().getClassDetailBean().setIs_signed("1");
						isShowSign();
					}
				}
				break;
			case 3:	// 回执单
				// The receipt must be stored before findBus, because findBusCallBack puts this
				// field into the next screen's intent.
				receiptDetail = JsonUtils.parseToObjectBean(result, ReceiptDetailBean.class);
				findBus();
				break;
			case 4:			// 车次信息
				findBusCallBack(result);
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is Activity.RESULT_CANCELED, so cancelled scans and other request codes
		// return early. After that, data and its extras are dereferenced without a null check.
		if(resultCode == 0 || requestCode != 1) {
			return;
		}
		// The scanned "result" string must equal the class id. On a match a sign request is sent
		// with "0" under tag 2; otherwise a failure toast is shown.
		if(getBaseActivity().getClassDetailBean().getMy_id().equals(data.getExtras().getString("result"))) {
			requestHandler.sendRequest(RequestTask.getUrl("train/class/sign"),
					TrianRequestParams.sign(getBaseActivity().getClassDetailBean().getMy_id(),"0"),
					MapParamsUtils.callbackTag(2));
		} else {
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.registration_failure));
		}
	}

	/** 提示签到失败 */
	private void showSignFailure() {
		final CenterPopupWindow pw = new CenterPopupWindow(getActivity(), true);
		pw.showPopup(pw.getContentView());
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(ResourceUtils.getString(R.string.sign_failed_please_re_scan));
		pw.getLeftBtn().setVisibility(View.GONE);
		pw.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}
}
