/*
 * Shows one simulated exam taken from the intent extra "serializeEntity". It fills the header with
 * the name, coloured begin and end times and the description, labels the bottom button from status
 * and is_joined, and loads this exam's history records into a list. The controller makes the
 * requests: history replies come back as Messages to historyHandler, which switches between the
 * prompt overlay, the list and the empty view. The button either enrols or asks to start, and
 * startExamSuccess then toasts a countdown, requests the exam info or toasts that the exam is
 * over. Returning with request code 4 reloads the history.
 */
package com.pelvolix.mlds.business.exam.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.exam.adapter.SimuExamHistoryAdapter;
import com.pelvolix.mlds.business.exam.bean.ExamIsBeginBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamHistoryBean;
import com.pelvolix.mlds.business.exam.controller.SimuExamDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试---介绍---模拟考试
 * 
 */
public class SimuExamDetailActivity extends SimpleActivity implements PromptOnclickCallBack {
	private SimuExamDetailController controller;
	/**
	 * Starts as the intent extra and is replaced only when detailExamSuccess gets a non-null bean;
	 * clicks, sharing and both history requests read its my_id.
	 */
	private SimuExamDetailBean detailBean;
	private Button examBtn;
	private TextView emptyView;
	private ImageView ivShare;
	private RelativeLayout topLayout,historyLayout;
	private ListView historyListView;
	/**
	 * The adapter holds this same list instance, so the handler clears and refills it in place and
	 * then notifies the adapter; reassigning the field would detach it from the adapter.
	 */
	private List<SimuExamHistoryBean> historyBeans;
	private SimuExamHistoryAdapter historyAdapter;
	/**
	 * Overlays historyLayout to show the loading, service-error and empty states of the history
	 * request.
	 */
	private BasePromptView promptView;

	public int getLayout() {
		return R.layout.exam_activity_detail_simlation;
	}

	@Override
	protected void initView() {
		examBtn = (Button) findViewById(R.id.my_apply);
		emptyView = (TextView) findViewById(R.id.is_empty);	// 历史列表为空时的提示布局
		historyLayout = (RelativeLayout) findViewById(R.id.historyLayout);
		topLayout = (RelativeLayout) findViewById(R.id.iv_cover);
		historyListView = (ListView) findViewById(R.id.exam_history_listView);
		ivShare =  (ImageView) findViewById(R.id.common_activity_share);// 分享图标
	}

	@Override
	protected void initEvent() {
		controller = new SimuExamDetailController(this);
		// Cast straight from the intent; with no extra, detailBean is null and the getStatus call
		// below throws.
		detailBean = (SimuExamDetailBean) getIntent().getSerializableExtra("serializeEntity");
		// The back image and examBtn both use this activity's onClick, which dispatches on view
		// id.
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		
		// 模拟考试历史记录列表
		historyBeans = new ArrayList<SimuExamHistoryBean>();
		historyAdapter = new SimuExamHistoryAdapter(this, historyBeans);
		historyListView.setAdapter(historyAdapter);
		
		examBtn.setOnClickListener(this);
		// showHead reads both controller and detailBean, so it must run after both are assigned.
		showHead();
		
		// Status "4" greys the button and shows the time-over label, but the click listener stays
		// attached. Otherwise is_joined "1" shows the start label and any other value shows the
		// enrol label; a null status or is_joined throws here.
		if(detailBean.getStatus().equals("4")){
			examBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
			examBtn.setText(ResourceUtils.getString(R.string.exam_detail_bottom_exam_timeover));
		}else{
			if(detailBean.getIs_joined().equals("1"))
				examBtn.setText(ResourceUtils.getString(R.string.exam_detail_bottom_exam_start));
			else
				examBtn.setText(ResourceUtils.getString(R.string.exam_detail_bottom_exam_simu_enjoy));
		}
		
		promptView = new BasePromptView(mContext, this);
		// Added at full size over the history area before the request is sent, so the loading
		// state (what 1) has a view to show in.
		historyLayout.addView(promptView.getPromptView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 获取历史考试数据
		controller.requesSimuExamHistory(detailBean.getMy_id(), historyHandler);

		// With no cover, or if loading it throws, the default exam drawable is box-blurred and
		// used as the header background instead.
		if (!StringUtils.isEmpty(detailBean.getCover())) {
			try {
				topLayout.setBackgroundDrawable(ImageViewUtils
						.setBackground(detailBean.getCover()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bp = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.default_exam);
				topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bp));
			}
		} else {
			Bitmap bp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.default_exam);
			topLayout.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bp));
		}
		// The icon is hidden, yet its listener is still set, so only making it visible is needed
		// to enable sharing; share type "7" goes both into the bean and into ThirdContants.getUrl
		// with my_id.
		ivShare.setVisibility(View.GONE);
		ivShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareBean shareBean = new ShareBean();
				shareBean.setShareType("7");
				shareBean.setBd_pic(detailBean.getCover());
				shareBean.setTitle(detailBean.getName());
				shareBean.setBd_text(detailBean.getDescription());
				shareBean.setResource(R.drawable.default_exam);
				shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_exam));
				shareBean.setId(detailBean.getMy_id());
				shareBean.setUrl(ThirdContants.getUrl("7", detailBean.getMy_id()));
				ShareDialog dialog = new ShareDialog(SimuExamDetailActivity.this,shareBean);
				if(!dialog.isShowing()) {dialog.show(); }
			}
		});
	}
	
	/**
	 * 页面顶部信息填充
	 */
	private void showHead() {
		setText(R.id.exam_name,detailBean.getName());

		// The "%s" in the template is replaced with the formatted time, then the text is coloured
		// from just after the first colon string to the end. For example, with the colon at index
		// 5 the span runs from 6 to length; if no colon is found, indexOf gives -1, so the span
		// starts at 0 and colours everything.
		String beginTime = preStr(R.string.exam_detail_head_start_time0).replace("%s", controller.changeTimeFormat(detailBean.getBegin_time()));
		getTextView(R.id.more_test_exam_begin_time).setText(setTxtStyle(beginTime,beginTime.indexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, beginTime.length(), R.color.exam_pager_time_gray));

		String endTime = preStr(R.string.exam_detail_head_end_time0).replace("%s", controller.changeTimeFormat(detailBean.getEnd_time()));
		getTextView(R.id.more_test_exam_end_time).setText(setTxtStyle(endTime,endTime.indexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, endTime.length(), R.color.exam_pager_time_gray));

		setText(R.id.examBrief,detailBean.getDescription());
	}
	
	/**
	 * 文本变色操作
	 */
	protected SpannableStringBuilder setTxtStyle(String strText, int startIndex, int endIndex, int color) {
		// The span covers [startIndex, endIndex), and SPAN_EXCLUSIVE_EXCLUSIVE means text inserted
		// later at either edge is not coloured; indexes must satisfy 0 <= start <= end <= length,
		// or setSpan throws.
		SpannableStringBuilder style = new SpannableStringBuilder(strText);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.my_apply:
			// Without network only a toast appears and no request is made.
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(mContext,R.string.common_network_wrong);
			}else{
				if(detailBean.getIs_joined().equals("1"))	// 已经报名
					controller.requesStartExam(detailBean.getMy_id());
				else
					controller.requesEnJOINExam(detailBean.getMy_id());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 考试详情加载成功
	 */
	public void detailExamSuccess(SimuExamDetailBean detail){
		// A null detail is ignored, so the bean from the intent stays in use.
		if(detail!=null)
			this.detailBean = detail;
	}
	/**
	 * 开始考试请求回调
	 */
	public void startExamSuccess(ExamIsBeginBean isBegin) {
		// Result "0" means not started, "1" means it can start and "2" means it has ended; any
		// other value does nothing.
		String result = isBegin.getResult();
		if (result.equals("0")) { // 未开始
			calculTime(isBegin.getLeft_time());
		} else if (result.equals("1")) {// 可以开始
			controller.getPagerController().requesExamInfo(detailBean.getMy_id(), "0");
		} else if(result.equals("2")) {// 考试结束
			ToastUtils.show(mContext, preStr(R.string.exam_detail_bottom_exam_start_over));
		}
	}
	
	/**
	 * 计算时间
	 */
	private void calculTime(int minuTime) {
		// Splits the remaining minutes into days, hours and minutes for the toast. For example,
		// 1500 gives houseTime 25, dayTime 1, 25 % 24 = 1 hour and 1500 % 60 = 0 minutes; 90 gives
		// 1 hour 30 minutes; 0 shows the begin hint; and a negative value falls through to the
		// minutes-only branch.
		String noBeginTxt = "";
		if (minuTime >= 60) {// 处理小时，天和分钟显示format
			int houseTime = minuTime / 60;
			if (houseTime >= 24) {// 处理天，小时和分钟显示format
				int dayTime = houseTime / 24;
				noBeginTxt = preStr(R.string.exam_detail_bottom_exam_start_never)
								.replace("%s",dayTime + ResourceUtils.getString(R.string.exam_pager_day) 
												+ houseTime % 24 + ResourceUtils.getString(R.string.exam_pager_hour) 
												+ minuTime % 60 + ResourceUtils.getString(R.string.exam_pager_minue));
				setDayHourMinuTxtStyle(noBeginTxt);
			} else {// 处理小时和分钟显示format
				noBeginTxt = preStr(R.string.exam_detail_bottom_exam_start_never)
								.replace("%s",houseTime + ResourceUtils.getString(R.string.exam_pager_hour)
												+ minuTime % 60 + ResourceUtils.getString(R.string.exam_pager_minue));
				setHourMinuTxtStyle(noBeginTxt);
			}
		} else if(minuTime == 0) {
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.exam_detail_bottom_exam_begin_exam_hint));
		} else {// 分钟 
			noBeginTxt = preStr(R.string.exam_detail_bottom_exam_start_never)
						.replace("%s",minuTime + ResourceUtils.getString(R.string.exam_pager_minue));
			setMinuTxtStyle(noBeginTxt);
		}
	}
	
	private void setDayHourMinuTxtStyle(String txt) {
		SpannableStringBuilder style = new SpannableStringBuilder(txt);
		// The spans run from just after the last "have" marker to the day marker, from the same
		// start to the hour marker (overlapping the first), and from after the hour marker to the
		// minute marker. The +1 skips one character past each marker, and the markers must appear
		// in this order in txt, or a span would start after its end and setSpan throws.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have)) + 1,txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_day)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have)) + 1,txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)) + 1,txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ToastUtils.show(mContext, style);
	}
	
	private void setHourMinuTxtStyle(String txt) {
		SpannableStringBuilder style = new SpannableStringBuilder(txt);
		// Same layout as the day version without the day span: the hour digits after "have", then
		// the minute digits after the hour marker.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have)) + 1,txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_hour)) + 1,txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ToastUtils.show(mContext, style);
	}
	
	private void setMinuTxtStyle(String txt) {
		SpannableStringBuilder style = new SpannableStringBuilder(txt);
		// Colours only the minute count, between the "have" marker and the minute marker.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.exam_pager_orang)), txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_have)) + 1,txt.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ToastUtils.show(mContext, style);
	}
	
	@Override
	public SimpleControllerImpl getController() {
		return controller;
	}
	
	// 获取到服务器端的考试详情信息
	public SimuExamDetailBean getDetailBean() {
		return detailBean;
	}
	
	/**
	 * Built while the activity is constructed, so it uses the main thread's Looper. Codes: 1 is
	 * loading, 3 is success with the JSON body in obj, 4 and 7 are service errors, and any other
	 * code is ignored.
	 */
	private Handler historyHandler = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 加载中
				// The white colour comes from another library's R class, not the app's own.
				promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				promptView.displayLoad();
				break;
			case 4:
				promptView.displayServiceError();
				break;
			case 7:
				promptView.displayServiceError();
				break;
			case 3: // 请求成功
				// An empty body shows the empty prompt and leaves the list as it was, so earlier
				// rows stay.
				if(StringUtils.isEmpty((String)msg.obj)){
					promptView.displayEmpty();
					break;
				}
				try {
					historyBeans.clear();
					// Only the "list" key of the body is parsed; a parse failure is caught below
					// and shows the service error, with the list already cleared.
					historyBeans.addAll(JsonUtils.parseToObjectList(JsonUtils.getKeyResult((String) msg.obj, "list"), SimuExamHistoryBean.class));
					historyAdapter.notifyDataSetChanged();
					// Both branches hide the prompt; they differ only in whether the empty-text
					// view is shown.
					if(ListUtils.isEmpty(historyBeans)) {
						promptView.getPromptView().setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
						promptView.getPromptView().setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					promptView.displayServiceError();
				}
				break;
			default:
				break;
			}
			// Returning true marks every message as handled, including ignored codes.
			return true;
		}
	});

	/**
	 * 考试页面返回后重新加载历史记录
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 4 with the network available reloads the history; resultCode and data
		// are not checked.
		if (requestCode == 4
				&& PhoneUtils.isNetworkOk(mContext)) {
			controller.requesSimuExamHistory(detailBean.getMy_id(), historyHandler);
		}
	}

	// 提示页面点击事件
	@Override
	public void refresh(int promptType) {}

	/**
	 * Exposes the button so code outside this activity can reach it.
	 */
	public Button getExamBtn() {
		return examBtn;
	}

}
