/*
 * Shows one training class's detail taken from the intent and drives the sign-up, sign-up
 * confirmation and receipt flow for it, plus the class schedule. onCreate reads the
 * TrainClassDetail extra before anything else, since nearly every later step reads that bean. It
 * fills the views, shows at most two lecturers and, once the schedule response arrives, at most
 * five schedule rows, each with a button that expands to the full list. Every request goes through
 * the single requestHandler with a numeric tag, and onSuccess routes each response to its callback
 * by that tag. What the opt button does depends on the bean's user_status, receipt_state and
 * class_status, and on receiptFinish, which is set when the receipt screen returns RESULT_OK.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.train.adapter.LecturerAdapter;
import com.pelvolix.mlds.business.train.adapter.ScheduleAdapter;
import com.pelvolix.mlds.business.train.bean.BusDetailBean;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.TrainClassRoleManage;
import com.pelvolix.mlds.business.train.controller.TrianClassStatesManage;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.myview.textview.ExpandableTextView2;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements LoadRequesHandlerCallBack so that responses to requestHandler's requests come back to
 * onSuccess here, and serves as the click listener for the opt button, the address image and both
 * expand buttons.
 */
@SuppressLint("InflateParams")
public class TrainSignUpActivity extends BaseActionbarActivity implements
		LoadRequesHandlerCallBack, OnClickListener ,OnItemClickListener{

	/**
	 * Built with this as both context and callback; tags 1, 2, 3, 4 and 6 are the ones sent and
	 * handled below.
	 */
	private BaseLoadRequestHandler requestHandler;
	private View baseView;
	private ExpandableTextView2 introduction;
	private ExpandableTextView2 tips;
	private TextView emptyLecturerPromt;
	private ImageView address;

	private ImageView lecturerUpOrDown;
	private ListView lecturerLv ;
	/**
	 * Lecturers currently shown, a prefix of bean.getList(); the adapter is bound to this same
	 * list, so it is changed in place and then notifyDataSetChanged is called.
	 */
	private List list ;
	private LecturerAdapter adapter;


	private ListView lv_schedule;
	private ImageView iv_schedule_up_or_down;
	private TextView tv_empty_schedule;
	private ScheduleAdapter scheduleAdapter;
	/**
	 * Schedule rows currently shown; scheduleList below holds the full parsed response and stays
	 * null until the tag 2 response arrives.
	 */
	private List scheduleLists;
	private List<ScheduleBean> scheduleList;


	private TrainClassDetail bean;
	private Button opt;
	/**
	 * Read and cleared in pressBack: when it is true, leaving this screen opens MainActivity
	 * first.
	 */
	public static boolean isShare = false;
	/**
	 * Set only in onActivityResult; once true, the opt button opens TrainDetailTabActivity instead
	 * of the sign-up or receipt flow.
	 */
	private boolean receiptFinish = false;
	/**
	 * Request code for the receipt screen, matched again in onActivityResult.
	 */
	private final static int OPEN_RECEIPT = 1202;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bean and baseView are set before super.onCreate, so getBaseView and actionBarTitle
		// already have values if they are called during it.
		getIntentData();
		baseView = InflaterUtils.inflater(this, R.layout.train_activity_sign_up);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// Order matters: initProperty creates the lists that initData fills, and initAdapter binds
		// the adapters after the lecturer list has been filled.
		initProperty();
		initWidget();
		initListener();
		initData();
		initAdapter();
	}

	private void getIntentData() {
		// May be null if the extra is missing; actionBarTitle checks for null, but the init
		// methods dereference it.
		bean = (TrainClassDetail) this.getIntent().getSerializableExtra("train_class_detail");
	}

	private void initProperty(){
		requestHandler = new BaseLoadRequestHandler(this ,this);
		list = new ArrayList();
		scheduleLists = new ArrayList();
	}

	private void initWidget() {
		// Both expandable texts use the id expand_text_view, so each one is looked up inside its
		// own container, sample1 or sample2.
		introduction = (ExpandableTextView2) baseView.findViewById(R.id.sample1)
				.findViewById(R.id.expand_text_view);
		emptyLecturerPromt = (TextView) baseView.findViewById(R.id.tv_empty_lecturer);

		tips = (ExpandableTextView2) baseView.findViewById(R.id.sample2)
				.findViewById(R.id.expand_text_view);
		address = (ImageView) baseView.findViewById(R.id.iv_address);
		lecturerUpOrDown = (ImageView) baseView.findViewById(R.id.iv_lecturer_up_or_down);
		lecturerLv = (ListView) baseView.findViewById(R.id.lv_lecturer);
		opt = (Button) baseView.findViewById(R.id.btn_opt);
		tv_empty_schedule = (TextView) findViewById(R.id.tv_empty_schedule);
		lv_schedule = (ListView) findViewById(R.id.lv_schedule);
		iv_schedule_up_or_down = (ImageView) findViewById(R.id.iv_schedule_up_or_down);

		baseView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pressBack();
			}
		});
	}

	private void initListener() {	
		lecturerUpOrDown.setOnClickListener(this);
		iv_schedule_up_or_down.setOnClickListener(this);
		lecturerLv.setOnItemClickListener(this);
		baseView.findViewById(R.id.tv_schedule).setOnClickListener(this);
		opt.setOnClickListener(this);
		address.setOnClickListener(this);
		// INVISIBLE hides the share icon but keeps its layout space, and the click listener below
		// is attached either way.
		if(ZXYApplication.isHideShare){
			findViewById(R.id.common_activity_share).setVisibility(View.INVISIBLE);
		}else{
			findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.common_activity_share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareBean shareBean = new ShareBean();
				// The same type "4" is passed to ThirdContants.getUrl together with the class id
				// to build the shared link.
				shareBean.setShareType("4");
				shareBean.setBd_pic(bean.getCover());
				shareBean.setTitle(bean.getName());
				shareBean.setResource(R.drawable.default_class);
				shareBean.setBd_text(bean.getTrain_introduction());
				shareBean.setUrl(ThirdContants.getUrl(
						"4", bean.getMy_id()));
				shareBean.setId(bean.getMy_id());
				shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_train));
				ShareDialog dialog = new ShareDialog(TrainSignUpActivity.this, shareBean);

				if (!dialog.isShowing())
					dialog.show();
			}
		});
	}

	private void initData() {
		// Concatenating with an empty string means fromHtml never receives null; a null field is
		// turned into the literal text "null".
		introduction.setText(Html.fromHtml(""+bean.getTrain_introduction()));
		tips.setText(Html.fromHtml(""+bean.getTrain_help()));
		// The same drawable is used as the placeholder while loading, when the URL is empty and
		// when loading fails.
		ZXYApplication.imageLoader.displayImage(bean.getSite_map_url(),
				address,
				ImageLoaderHelper.configDisplay(R.drawable.train_pic_no_map ,
						R.drawable.train_pic_no_map , R.drawable.train_pic_no_map));

		// Example: zero lecturers shows the empty prompt; two shows both; five shows the first two
		// and reveals the expand button, which adds the other three.
		if(ListUtils.isEmpty(bean.getList())){
			emptyLecturerPromt.setVisibility(View.VISIBLE);
		}else if(bean.getList().size() <= 2){
			list.addAll(bean.getList());
		}else if(bean.getList().size() > 2){
			list.add(bean.getList().get(0));
			list.add(bean.getList().get(1));
			lecturerUpOrDown.setVisibility(View.VISIBLE);
		}

		// Button text and state are derived from the bean; applyCallBack calls this again after
		// the status changes.
		TrainClassRoleManage.displayBtnStatus(opt, bean);
	}

	private void initAdapter() {
		adapter = new LecturerAdapter(this ,list);
		lecturerLv.setAdapter(adapter);
		if(!ListUtils.isEmpty(list))ScrollNestingListUtils.displayListViewHeight(lecturerLv);

		// The schedule adapter starts with an empty scheduleLists; rows appear only after the tag
		// 2 request below returns and scheduleCallBack runs.
		scheduleAdapter = new ScheduleAdapter(this, scheduleLists, null, bean);
		lv_schedule.setAdapter(scheduleAdapter);
		requestHandler.sendRequest(RequestTask.getUrl("train/schedule/scheduleList"),
				TrianRequestParams.scheduleList(bean.getMy_id()),
				MapParamsUtils.callbackTag(2));
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return bean == null? ResourceUtils.getString(R.string.train_introduction) : bean.getName();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_opt:
				// After a finished receipt, the button opens the tabbed detail screen with the
				// same bean and closes this screen.
				if (receiptFinish) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("train_class_detail", bean);
					ActivityUtils.startActivity(this , TrainDetailTabActivity.class , map);
					ActivityUtils.finishActivity(this);
				} else{
					friendlyReminderDialog();
				}
			break;
			case R.id.iv_lecturer_up_or_down:
				doLecturerUpOrDown();
			break;
			case R.id.iv_address:
				// The toast is shown if there is no map URL or if DrawableUtils.equalsByAddress
				// reports a match for the address image view; only otherwise does the photo viewer
				// open.
				if(StringUtils.isEmpty(bean.getSite_map_url()) || DrawableUtils.equalsByAddress(address)){
					ToastUtils.show(this , ResourceUtils.getString(R.string.empty_adrress_img));
				}else{
					ActivityUtils.startSimplePhotoViewActivity(this , R.drawable.train_pic_no_map , bean.getSite_map_url());
				}
				break;
			case R.id.iv_schedule_up_or_down:
				doScheduleUpOrDown();
				break;
		}
	}

	private void friendlyReminderDialog() {
		// Three paths: not signed up goes straight to apply; passed and still needing a receipt
		// queries buses (tag 6); any other status first asks for confirmation in a popup and then
		// calls apply.
		if(TrainClassRoleManage.isNotSignUp(bean.getUser_status())){
			apply();
		}else if(TrainClassRoleManage.isPass(bean.getUser_status()) &&
				TrainClassRoleManage.isNeedReceiptState(bean.getReceipt_state())){
			findBus();
		}else{
			final CenterPopupWindow pw = new CenterPopupWindow(this, true);
			pw.showPopup(pw.getContentView());
			pw.setContentLines(1);
			pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			pw.getContent().setText(ResourceUtils.getString(R.string.train_confirm_sgin_up));
			pw.getRightBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					pw.dismiss();
					apply();
				}
			});

			pw.getLeftBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					pw.dismiss();
				}
			});
		}
	}

	private void apply() {
		// Sends the request only while class_status counts as sign-up; otherwise it shows the
		// button's current text followed by the wait string.
		if(TrianClassStatesManage.isSignUp(bean.getClass_status())){
			requestHandler.sendRequest(getApplyUrl(bean.getUser_status()), TrianRequestParams.apply(bean.getMy_id()),
					MapParamsUtils.callbackTag(getCallBackTag(bean.getUser_status())));
		}else{
			ToastUtils.show(this ,  opt.getText() +ResourceUtils.getString(R.string.wait));
		}
	}

	private void findBus() {
		requestHandler.sendRequest(RequestTask.getUrl("train/class/findBus"),
				TrianRequestParams.findReceipt(bean.getMy_id()),
				MapParamsUtils.callbackTag(6));
	}

	private String getApplyUrl(String user_status){
		// Must agree with getCallBackTag: "apply" is paired with tag 3 (applyCallBack) and
		// "applyConfirm" with tag 4 (applyConfirmCallBack).
		return TrainClassRoleManage.isNotSignUp(user_status) ?
				RequestTask.getUrl("train/class/apply") :
					RequestTask.getUrl("train/class/applyConfirm");
	}

	private int getCallBackTag(String user_status){
		// An empty status yields tag 3 whatever isNotSignUp returns for it.
		return !StringUtils.isEmpty(user_status) && !TrainClassRoleManage.isNotSignUp(user_status) ?
					4 : 3;
	}

	private void doLecturerUpOrDown() {
		// Replaces the two-item preview with every lecturer and hides the button, so expansion
		// happens once and cannot be undone.
		list.clear();
		list.addAll(bean.getList());
		adapter.notifyDataSetChanged();
		if(!ListUtils.isEmpty(list))ScrollNestingListUtils.displayListViewHeight(lecturerLv);
		lecturerUpOrDown.setVisibility(View.GONE);
	}

	private void doScheduleUpOrDown(){
		scheduleLists.clear();
		// In this code the expand button is made visible only inside scheduleCallBack, after
		// scheduleList has been assigned.
		scheduleLists.addAll(scheduleList);
		scheduleAdapter.notifyDataSetChanged();
		if(!ListUtils.isEmpty(scheduleLists))ScrollNestingListUtils.displayListViewHeight(lv_schedule);
		iv_schedule_up_or_down.setVisibility(View.GONE);
	}

	/**
	 * Tag 1 response: parsed into a LecturerBean and handed to the lecturer detail screen.
	 */
	private void lecturerCallBack(String result){
		ActivityUtils.startActivity(this ,
				LecturerDetailActivity.class ,
				JsonUtils.parseToObjectBean(result, LecturerBean.class));
	}
	
	private void scheduleCallBack(String result){
		scheduleList = new ArrayList<ScheduleBean>();
		scheduleList = JsonUtils.parseToObjectList(result, ScheduleBean.class);
		// Example: three rows are all shown; eight rows show the first five and reveal the expand
		// button.
		if(ListUtils.isEmpty(scheduleList)){
			tv_empty_schedule.setVisibility(View.VISIBLE);
		}else if(scheduleList.size() <= 5){
			scheduleLists.addAll(scheduleList);
		}else if(scheduleList.size() > 5){
			scheduleLists.add(scheduleList.get(0));
			scheduleLists.add(scheduleList.get(1));
			scheduleLists.add(scheduleList.get(2));
			scheduleLists.add(scheduleList.get(3));
			scheduleLists.add(scheduleList.get(4));
			iv_schedule_up_or_down.setVisibility(View.VISIBLE);
		}
		scheduleAdapter.notifyDataSetChanged();

		if(!ListUtils.isEmpty(scheduleList)){
			ScrollNestingListUtils.displayListViewHeight(lv_schedule);
		}
	}
	
	private void applyCallBack(String result){
		// "1" marks the user as status "2" and redraws the button, "0" shows an error toast, and
		// any other value changes nothing.
		String keyResult = JsonUtils.getKeyResult(result, "result");
		if(StringUtils.isEquals(keyResult, "1")){
			bean.setUser_status("2");
			TrainClassRoleManage.displayBtnStatus(opt, bean);
		}else if(StringUtils.isEquals(keyResult, "0")){
			ToastUtils.show(this , ResourceUtils.getString(R.string.train_sgin_up_errer));
		}
	}

	private void applyConfirmCallBack(String result){
		String keyResult = JsonUtils.getKeyResult(result, "result");
		if(StringUtils.isEquals(keyResult, "1")){
			// list is cleared before initData because initData appends the lecturers again;
			// initData also resets both texts, the map image and the button for status "3".
			bean.setUser_status("3");
			list.clear();
			initData();
			adapter.notifyDataSetChanged();
			if(!ListUtils.isEmpty(list))ScrollNestingListUtils.displayListViewHeight(lecturerLv);
		}else if(StringUtils.isEquals(keyResult, "0")){
			ToastUtils.show(this , ResourceUtils.getString(R.string.train_sgin_up_errer));
		}
	}

	/**
	 * 回调查询班级出车情况
	 * @param result
     */
	private void findBusCallBack(String result) {
		// An empty bus list only shows a toast; otherwise the raw response string and the bean are
		// passed to the receipt screen, whose result comes back under OPEN_RECEIPT.
		List<BusDetailBean> busList = JsonUtils.parseToObjectList(result, BusDetailBean.class);
		if (busList.isEmpty()) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.train_receipt_bus_error));
		} else {
			Intent intent = new Intent(this, TrainReceiptDetailActivity.class);
			intent.putExtra("classDetail", bean);
			intent.putExtra("findBus", result);
			// Passes this class's simple name so the receipt screen can tell which screen opened
			// it.
			intent.putExtra("tag", TrainSignUpActivity.class.getSimpleName());
			ActivityUtils.startActivityForResult(this, intent, OPEN_RECEIPT);
		}
	}

	@Override
	public void onSuccess(Map<String, Object> maps, String result) {
		if(!MapUtils.isEmpty(maps)){
			// Tags with no matching case, and responses whose map is empty, are ignored.
			switch (MapParamsUtils.getTag(maps)) {
				case 1:
					lecturerCallBack(result);
					break;

				case 2:
					scheduleCallBack(result);
					break;

				case 3:
					applyCallBack(result);
					break;

				case 4:
					applyConfirmCallBack(result);
					break;
				case 6:
					findBusCallBack(result);
					break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
		int position, long id) {
		// position indexes list, which matches the rows on screen because the lecturer adapter is
		// built on that same list.
		requestHandler.sendRequest(RequestTask.getUrl("train/class/teacherDetail"),
				TrianRequestParams.lecturerDetail(((LecturerBean)list.get(position)).getMy_id()),
				MapParamsUtils.callbackTag(1));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through pressBack, so a shared entry still returns to MainActivity; other keys
		// are not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
		}
		return false;
	}

	private void pressBack(){
		// The flag is cleared after starting MainActivity so that later screens do not repeat the
		// redirect.
		if(isShare){
			ActivityUtils.startActivity(this ,MainActivity.class);
			isShare = false;
		}
		ActivityUtils.finishActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Receipt done: marks receipt_state "0", relabels the button and sets receiptFinish, so
		// the next opt click opens the detail tabs.
		if (requestCode == OPEN_RECEIPT && resultCode == RESULT_OK) {
			//领取完成
			bean.setReceipt_state("0");
			opt.setText(R.string.train_status_go_detail);
			receiptFinish = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
