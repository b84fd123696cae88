/*
 * Full-screen popup for a comment or reply that offers delete and report. The delete row appears
 * only when the bean's deleteCheckCreate is "1". Delete builds a parameter map from the object
 * type and id and hands it to SysDisController, optionally finishing the host activity with
 * RESULT_OK; report copies four fields into a fresh bean and opens QReportActivity when the
 * network is up.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.controller.operate.QTopicReplyPopupController;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @描述： 评论／回复的点击右上角More的操作
 *
 */
public class SysCommentOpretaPopup extends PopupWindow implements View.OnClickListener {
	private QTopicReplyPopupController moreController;
	private View contentView;
	private View delLayout, reportLayout;
	private Activity activity;
	private CommentOprateBean bean;
	private CollectInteface collectInteface;
	private SysDisController sysDisController;
	/**
	 * Defaults to false; setIsFinishActivity must be called before a delete tap for the host to
	 * close.
	 */
	private boolean isFinishActivity;//删除评论或回复后是否销毁activity
	private TextView deleteTv;
	// 定义一个回调接口
	public interface CollectInteface extends
			BaseCollectInteface {
		/**
		 * 
		 * 方法描述：删除成功后的回调
		 */
		public void successDel();

	}
	
	public SysCommentOpretaPopup(Context context, CommentOprateBean bean,SysDisController sysDisController) {
		this(View.inflate(context, R.layout.question_discuss_reply_topic_view,
				null), context, bean,sysDisController);
	}

	// 构造函数
	public SysCommentOpretaPopup(View contentView, Context context,
			CommentOprateBean bean,SysDisController sysDisController) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.bean = bean;
		this.contentView = contentView;
		// Context must be an Activity, since it is cast here and later used for setResult and
		// finishing.
		this.activity = (Activity) context;
		this.sysDisController = sysDisController;
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.common_pubic_bg_half));
		deleteTv = (TextView) contentView.findViewById(R.id.delTxt);
		deleteTv.setText(ResourceUtils.getString(R.string.delete));
		delLayout = contentView.findViewById(R.id.delLayout);
		reportLayout = contentView.findViewById(R.id.reportLayout);
		// Null, empty and any value but "1" all hide the delete row.
		String deleteCheckCreate = bean.getDeleteCheckCreate();
		if(!TextUtils.isEmpty(deleteCheckCreate)){
			if("1".equals(deleteCheckCreate)){
				delLayout.setVisibility(View.VISIBLE);
			}else{
				delLayout.setVisibility(View.GONE);
			}
		}else{
			delLayout.setVisibility(View.GONE);
		}
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		reportLayout.setOnClickListener(this);
		delLayout.setOnClickListener(this);
	
	}

	public void showPopup(View rootview) {
		this.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}

	public View getContentView() {
		return contentView;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delLayout:
			// With no object type nothing is sent; a type other than "4" or "5" still sends a map
			// holding only objectId.
			String objectType = bean.getObjectType();
			if(!TextUtils.isEmpty(objectType)){
				Map<String, Object> requestParamsMap = new HashMap<String, Object>();
				if("4".equals(objectType)){//评论
					requestParamsMap.put("requestType", 3);
				}
				if("5".equals(objectType)){//是回复
					requestParamsMap.put("requestType", 4);
				}
				requestParamsMap.put("objectId", bean.getObjectId());
				// The request is only started here; the activity may be finished and the popup
				// dismissed before any answer arrives.
				sysDisController.startRequest(requestParamsMap);
			}
			if(isFinishActivity){
				activity.setResult(Activity.RESULT_OK);
				ActivityUtils.finishActivity(activity);
			}
			dismiss();
			break;
		case R.id.reportLayout:
			// Without a network the popup stays open and only a toast is shown.
			if (!PhoneUtils.isNetworkOk(activity)) {
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.common_network_wrong));
				return;
			}
			Intent intentR = new Intent(activity, QReportActivity.class);
			// Report gets a new bean with only business id, business type, object id and object
			// type copied, plus the sysInter flag.
			CommentOprateBean _bean = new CommentOprateBean();
			_bean.setBussionId(bean.getBussionId());
			_bean.setBusinessType(bean.getBusinessType());
			_bean.setObjectId(bean.getObjectId());
			_bean.setObjectType(bean.getObjectType());
			intentR.putExtra("sysInter", true);
			intentR.putExtra("commentOprateBean", _bean);
			ActivityUtils.startActivity(activity, intentR);
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}
	
	/**
	 * 
	 * 方法描述：删除后进行业务处理
	 *
	 */
	public void setSuccessDelControl() {
		if (collectInteface != null) {
			collectInteface.successDel();
		}
	}

	/**
	 * Setting true makes the next delete tap also set RESULT_OK and finish the host activity.
	 */
	public void setIsFinishActivity(boolean isFinishActivity) {
		this.isFinishActivity = isFinishActivity;
	}
}
