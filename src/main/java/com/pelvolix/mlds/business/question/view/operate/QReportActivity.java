/*
 * Screen for reporting content: it loads the report types into a single-choice list, takes an
 * optional note, and on submit sends the chosen type by one of two paths. When the intent's
 * sysInter flag is set, it builds a request map from a CommentOprateBean extra and gives it to
 * SysDisController. Otherwise it calls QReportController with the objectType and bussinessId
 * extras. QReportController is asked for the types in initEvent, and setReportTypeBean fills the
 * list.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.question.adapter.operate.ReportAdapter;
import com.pelvolix.mlds.business.question.bean.QReportTypeBean;
import com.pelvolix.mlds.business.question.controller.operate.QReportController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.SysDisController;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 举报
 */
public class QReportActivity extends SimpleActivity implements AdapterView.OnItemClickListener {

	private ListView reportTypeListView;
	private ReportAdapter adapter;
	/**
	 * Backs both the adapter and the submit loop; onItemClick keeps at most one entry checked.
	 */
	private List<QReportTypeBean> list;
	private TextView submitBtn;
	private EditText reportContentEdt;
	private QReportController controller;
	/**
	 * Chooses the submit path and is also passed to the type request.
	 */
	private boolean sysInter;
	private SysDisController sysDisController;
	private Intent intent;
	/**
	 * getStringExtra returns null when the extra is absent, so these "" defaults are replaced by
	 * null in that case.
	 */
	private String objectType = "", businessId = "";/* 接收传过来的objectType 和bussinessId */

	@Override
	protected void initView() {
		// initEvent uses these views, so this method must run before it.
		reportTypeListView = (ListView) findViewById(R.id.reportTypeListView);
		submitBtn = (TextView) findViewById(R.id.delete_btn);
		reportContentEdt = (EditText) findViewById(R.id.reportContentEdt);
		/* 禁止输入emoji表情符号 */
		EmojiFilter.filtEmojiEditText(mContext, reportContentEdt);
	}

	@Override
	protected void initEvent() {
		intent = getIntent();
		// Final so the submit listener can capture it; it is used only on the sysInter path.
		final CommentOprateBean commentOprateBean=(CommentOprateBean) intent.getSerializableExtra("commentOprateBean");
		sysInter=intent.getBooleanExtra("sysInter", false);
		objectType = intent.getStringExtra("objectType");
		businessId = intent.getStringExtra("bussinessId");
		findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(mContext);

			}
		});

		((TextView) findViewById(R.id.common_activity_title_textview)).setText(R.string.question_more_report_title);

		list = new ArrayList<QReportTypeBean>();
		adapter = new ReportAdapter(this, list);
		reportTypeListView.setAdapter(adapter);
		reportTypeListView.setOnItemClickListener(this);

		sysDisController = new SysDisController(this,null);
		controller = new QReportController(this);
		// Types arrive later through setReportTypeBean; until then the list is empty and submit
		// shows the no-type toast.
		controller.requestReportType(sysInter);

		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setText(R.string.doc_detail_bottom_dis_send);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(PhoneUtils.isNetworkOk(mContext)){
					boolean isCheckType = false;
					String typeId = "";
					// Takes the first checked entry; with onItemClick's single choice that is the
					// only one.
					for (QReportTypeBean bean : list) {
						if (bean.isCheck()) {
							isCheckType = true;
							typeId = bean.getMy_id();
							break;
						}
					}
					if(!isCheckType){
						ToastUtils.show(mContext, getString(R.string.question_report_no_choose_type_hint));
						return;
					}
					// On the sysInter path a missing CommentOprateBean makes submit do nothing,
					// with no toast.
					if(sysInter){
						if(commentOprateBean!=null){
							Map<String, Object> map=new HashMap<>();
							// Every value in the map comes from the bean or the form, so the
							// intent's objectType and bussinessId are not used on this path.
							map.put("requestType", 5);
							map.put("type", typeId);
							map.put("objectId", commentOprateBean.getObjectId());
							map.put("accuseNote", reportContentEdt.getText().toString().trim());
							map.put("objectType", commentOprateBean.getObjectType());
							map.put("businessId", commentOprateBean.getBussionId());
							map.put("businessType", commentOprateBean.getBusinessType());
							sysDisController.startRequest(map);
						}
					}else{
						// The note is trimmed; an empty note is still sent.
						controller.requestSubmitReport(objectType, reportContentEdt.getText().toString().trim(), businessId, typeId);
					}
					
				}else{
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
				}
			}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.question_activity_report_layout;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	public void setReportTypeBean(List<QReportTypeBean> reportTypeBean) {
		// An empty or missing result only shows a toast and leaves any types already listed
		// untouched.
		if (ListUtils.isEmpty(reportTypeBean)) {
			ToastUtils.show(mContext, getString(R.string.question_report_type_empty_hint));
		} else {
			// Clears and refills the shared list, then notifies the adapter so the rows and later
			// submits use the new types.
			list.clear();
			list.addAll(reportTypeBean);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Checks only the tapped row and clears the rest; for example, tapping position 1 of three
		// rows leaves only index 1 checked.
		int i = 0;
		for (QReportTypeBean bean : list) {
			if (i == position) {
				bean.setCheck(true);
			} else {
				bean.setCheck(false);
			}
			i++;
		}
		adapter.notifyDataSetChanged();
	}
}
