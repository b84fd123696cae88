/*
 * Enrol button on the path detail screen, hidden until showView receives an apply status. A click
 * sends a "path/apply" request when the network is available, otherwise a toast. studyHandler
 * drives the activity's loading dialog; on success appleStudySuccess reads the returned status,
 * records it in the shared detail bean, refreshes the directory tab and calls showView again with
 * that status so the button reflects it.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import org.json.JSONObject;

/**
 * 路径详细页面报名按钮
 *
 */
public class DetailStudyView extends SkinButton implements View.OnClickListener {
	private PathDetailActivity activity;
	private String studyStatus;

	public DetailStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof PathDetailActivity) {
			activity = ((PathDetailActivity) context);
			this.setOnClickListener(this);
			this.setVisibility(View.GONE);
		}
	}

	public void showView(String status) {
		this.setVisibility(View.VISIBLE);
		// The status string must be numeric for Integer.valueOf. "0" shows the not-applied label,
		// "1" hides the button right after it was made visible, and any other number leaves it
		// visible with its current text.
		switch (Integer.valueOf(status)) {
		case 0:
			this.setText(activity.preStr(R.string.course_detail_bottom_study_status_noapply));
			break;
		case 1:
			hideView();
			break;
		default:
			break;
		}
	}

	public void hideView() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (PhoneUtils.isNetworkOk(activity)) {
			RequestTask.task(RequestTask.getUrl("path/apply"),
					RequestParams.getPathStudy(activity.getDetailBean().getPath_id()), studyHandler);
		} else {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	private Handler studyHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// msg.what 1 opens the loading dialog, 3 carries the response string in obj, 4 is a
			// failure and 7 carries a BaseJson whose message is shown; every branch except 1
			// dismisses the dialog.
			switch (msg.what) {
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 3:
				// The response is handled before the dialog is dismissed, so the tab refresh and
				// toast happen while it is still showing.
				appleStudySuccess((String) msg.obj);
				activity.loadDialog.loadDialogDismiss();
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				BaseJson base = (BaseJson) msg.obj;
				ToastUtils.show(activity, base.getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});

	/** 报名成功 */
	private void appleStudySuccess(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			this.studyStatus = json.getString("status");

			// Only "1" is stored in the detail bean, which DetailTabViewPager.isAppleStudy reads
			// to allow scoring and abandoning; any other status gets the apply-failed toast.
			if (studyStatus.equalsIgnoreCase("1")) {
				activity.getDetailBean().setApply_status(studyStatus);
				activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDirView");
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_head_study_success));
			} else {
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_bottom_study_status_applyfail));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try, so the button follows the returned status: "1" hides it and "0"
		// shows the not-applied label.
		this.showView(this.studyStatus);
	}

	private void afterStudyUpdateUI() {
	}

}
