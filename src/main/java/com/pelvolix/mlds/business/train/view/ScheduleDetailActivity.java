/*
 * Shows one schedule entry of a training class. The launching intent supplies the class detail and
 * the schedule entry, and the screen fills in a site-map image, a type icon, the title, start and
 * end times, the address, the description and a lecturer list. The lecturer list first shows at
 * most two entries, and the expand arrow swaps in the full list. Tapping a lecturer sends a detail
 * request tagged 1 through BaseLoadRequestHandler, and onSuccess sends that tag on to open
 * LecturerDetailActivity. The share button builds its content from the class detail, not from the
 * schedule entry.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.adapter.LecturerAdapter;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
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
import com.pelvolix.mlds.common.utils.ViewUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 培训计划
 * 
 */
public class ScheduleDetailActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack,View.OnClickListener, AdapterView.OnItemClickListener {
	private View baseView;
	private ImageView address,suveys_over;
	private ImageView lecturerUpOrDown;
	private ListView lecturerLv;
	private TextView emptyLecturerPromt;
	/**
	 * Raw list of LecturerBean items; the adapter holds this same instance, so changing it and
	 * then calling notifyDataSetChanged updates the ListView.
	 */
	private List list;
	private TrainClassDetail bean;
	private ScheduleBean scheduleBean;
	private BaseLoadRequestHandler requestHandler;
	private LecturerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData and the share and map handlers use bean and scheduleBean without null checks,
		// so both extras must be present; only actionBarTitle copes with a missing bean.
		bean = (TrainClassDetail) getIntent().getSerializableExtra("serializeEntity");
		scheduleBean=(ScheduleBean)getIntent().getSerializableExtra("scheduleBean");
		// Inflated before super.onCreate so that getBaseView already returns the layout while the
		// superclass runs.
		baseView = InflaterUtils.inflater(this, R.layout.train_activity_schedule_detail_main);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		// Order matters: createObject makes list before initData fills it and setAdapter wraps it,
		// and initWidget finds the views that setListener and initData use.
		createObject();
		initWidget();
		setListener();
		initData();
		setAdapter();
	}
	
	private void initWidget() {
		address = (ImageView)baseView.findViewById(R.id.iv_address);
		suveys_over = (ImageView)baseView.findViewById(R.id.suveys_over);
		lecturerUpOrDown = (ImageView)baseView.findViewById(R.id.iv_lecturer_up_or_down);
		lecturerLv = (ListView) baseView.findViewById(R.id.lv_lecturer);
		emptyLecturerPromt = (TextView) baseView.findViewById(R.id.tv_empty_lecturer);
	}

	private void createObject(){
		requestHandler=new BaseLoadRequestHandler(this,this);
		list=new ArrayList();
	}
	
	private void initData() {
		ZXYApplication.imageLoader.displayImage(bean.getSite_map_url(),
				address, ImageLoaderHelper.configDisplay(
						R.drawable.train_pic_no_map,
						R.drawable.train_pic_no_map,
						R.drawable.train_pic_no_map));
		
		// Preview rule: no lecturers shows the empty prompt; one or two are all shown; more than
		// two shows only the first two plus the expand arrow. For example, with five lecturers,
		// list holds items 0 and 1 and the arrow appears.
		if (ListUtils.isEmpty(scheduleBean.getList())) {
			emptyLecturerPromt.setVisibility(View.VISIBLE);
		}else if (scheduleBean.getList().size()<=2) {
			list.addAll(scheduleBean.getList());
		}else if(scheduleBean.getList().size()>2){
			list.add(scheduleBean.getList().get(0));
			list.add(scheduleBean.getList().get(1));
			lecturerUpOrDown.setVisibility(View.VISIBLE);
		}
		
		// Type "1" gets the teaching icon and "2" the other icon; any other value keeps the icon
		// the layout sets.
		if (StringUtils.isEquals(scheduleBean.getType(),"1")) {
			suveys_over.setImageDrawable(ResourceUtils.getDrawable(R.drawable.train_icon_teaching));
		}else if (StringUtils.isEquals(scheduleBean.getType(),"2")) {
			suveys_over.setImageDrawable(ResourceUtils.getDrawable(R.drawable.train_icon_other));
		}
		//title
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.title),scheduleBean.getName());
			
		// Each time is the label text followed by the first 19 characters of the raw value, as
		// returned by dateFormat.
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.more_class_tv_start_time), ResourceUtils.getString(R.string.trian_questionnaire_start_time)+dateFormat(scheduleBean.getBegin_time()));
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.more_class_tv_end_time), ResourceUtils.getString(R.string.trian_questionnaire_end_time)+dateFormat(scheduleBean.getEnd_time()));
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.schedule_address), scheduleBean.getTrain_address());
		ViewUtils.setText(ViewUtils.getTextView(baseView, R.id.schedule_desc), scheduleBean.getDescription());

		// The global flag only controls whether the button is visible; the click listener below is
		// attached either way.
		if (ZXYApplication.isHideShare) {
			findViewById(R.id.common_activity_share).setVisibility(View.GONE);
		} else {
			findViewById(R.id.common_activity_share).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.common_activity_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Share type "4" is used both for the bean and for the URL built by
				// ThirdContants.getUrl, together with the class id.
				ShareBean shareBean = new ShareBean();
				shareBean.setShareType("4");
				shareBean.setBd_pic(bean.getCover());
				shareBean.setTitle(bean.getName());
				shareBean.setResource(R.drawable.default_class);
				shareBean.setBd_text(bean.getTrain_introduction());
				shareBean.setUrl(ThirdContants.getUrl("4", bean.getMy_id()));
				shareBean.setId(bean.getMy_id());
				shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_train));

				// A new dialog is made on every click, so the isShowing check is on a dialog that
				// has not been shown yet.
				ShareDialog dialog = new ShareDialog(ScheduleDetailActivity.this, shareBean);
				if (!dialog.isShowing()) {
					dialog.show();
				}

			}
		});
	}
	
	/**
	 * Keeps the first 19 characters. A shorter string throws StringIndexOutOfBoundsException, and
	 * null throws NullPointerException.
	 */
	private String dateFormat(String date){
		return date.substring(0, 19);
	}
	
	private void setListener() {
		lecturerUpOrDown.setOnClickListener(this);
		lecturerLv.setOnItemClickListener(this);
		address.setOnClickListener(this);
	}
	
	/**
	 * The list is measured only when it has items; the empty case relies on the prompt shown in
	 * initData.
	 */
	private void setAdapter(){
		adapter=new LecturerAdapter(this,list);
		lecturerLv.setAdapter(adapter);
		if (!ListUtils.isEmpty(list)) {
			ScrollNestingListUtils.displayListViewHeight(lecturerLv);
		}
	}
	
	/**
	 * Replaces the two-item preview with every lecturer, measures the list again and hides the
	 * arrow, so the expansion can happen only once.
	 */
	private void lecturerUpOrDown(){
		list.clear();
		list.addAll(scheduleBean.getList());
		adapter.notifyDataSetChanged();
		if (!ListUtils.isEmpty(list)) {
			ScrollNestingListUtils.displayListViewHeight(lecturerLv);
		}
		lecturerUpOrDown.setVisibility(View.GONE);
	}
	
	/**
	 * Parses the response body as a LecturerBean and passes it to LecturerDetailActivity.
	 */
	private void lecturerListCallBack(String result){
		ActivityUtils.startActivity(this, LecturerDetailActivity.class, JsonUtils.parseToObjectBean(result, LecturerBean.class));
	}
	
	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		// Falls back to the introduction string when no class detail came with the intent.
		return bean==null ? ResourceUtils.getString(R.string.train_introduction) : bean.getName();
	}

	@Override
	public void onSuccess(Map<String, Object> where, String result) {
		// Tag 1 is the one set in onItemClick; any other tag, or an empty map, is ignored.
		if (!MapUtils.isEmpty(where)) {
			switch (MapParamsUtils.getTag(where)) {
			case 1:
				lecturerListCallBack(result);
				break;

			default:
				break;
			}
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the displayed list, so it matches both the preview and the full list;
		// items must be LecturerBean for the cast.
		requestHandler.sendRequest(RequestTask.getUrl("train/class/teacherDetail"), 
				TrianRequestParams.lecturerDetail(((LecturerBean)list.get(position)).getMy_id()), 
				MapParamsUtils.callbackTag(1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_lecturer_up_or_down:
			lecturerUpOrDown();
			break;
		case R.id.iv_address:
			// Opens the photo viewer only when a map URL exists and DrawableUtils.equalsByAddress
			// returns false for the image view; otherwise a toast reports that there is no address
			// image.
			if (!StringUtils.isEmpty(bean.getSite_map_url()) 
					&& !DrawableUtils.equalsByAddress(address)) {
				ActivityUtils.startSimplePhotoViewActivity(this, R.drawable.train_pic_no_map, bean.getSite_map_url());
			}else {
				ToastUtils.show(this, ResourceUtils.getString(R.string.empty_adrress_img));
			}
			break;
		default:
			break;
		}
	}
}
