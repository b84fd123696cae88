/*
 * Serves ExamDetailActivity by sending the detail, apply, cancel-apply, start and simulated-detail
 * requests through RequestTask, each with its own Handler. The apply, cancel and start handlers
 * map message codes to UI steps: 1 shows the loading dialog, 3 is success with JSON text in
 * msg.obj, 4 is failure with a fixed toast, and 7 shows the server message from a BaseJson. The
 * detail handler reacts only to 3, and the simulated-detail handler ignores every message.
 * Handlers built with a Callback bind to the Looper of the thread that constructs this controller,
 * so it must be created on a thread that has one.
 */
package com.pelvolix.mlds.business.exam.controller;

import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamIsBeginBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import org.json.JSONObject;

public class ExamDetailController implements SimpleActivity.SimpleControllerImpl{

	private ExamDetailActivity activity;
	private ExamPagerController pagerController;

	public ExamDetailController(ExamDetailActivity activity) {
		this.activity = activity;
		// Shared pager controller keyed "exam_exam", exposed to the activity through
		// getPagerController.
		this.pagerController = new ExamPagerController(activity, "exam_exam");
	}

	public String changeTimeFormat(String time) {
		return (new TimeUtil()).switchExamTime(time);
	}


	/**
	 * 请求考试详情
	 * @param exam_id
	 */
	public void requesExamDetail(String exam_id){
		RequestTask.task(RequestTask.getUrl("exam/examDetail"),RequestParams.get_Exam_Detail(exam_id), detailHandler);
	}

	/**
	 * 请求报名考试
	 * @param exam_id
	 */
	public void requestApplyExam(String exam_id){
		// Apply, cancel-apply and start all build their params with the same getExamIsCanStart
		// helper.
		RequestTask.task(RequestTask.getUrl("exam/apply"),RequestParams.getExamIsCanStart(exam_id), applyExamHandler);
	}

	/**
	 * 请求取消报名考试
	 * @param exam_id
	 */
	public void requestUnApplyExam(String exam_id){
		RequestTask.task(RequestTask.getUrl("exam/cancelApply"),RequestParams.getExamIsCanStart(exam_id), unApplyExamHandler);
	}

	/**
	 * 开始考试
	 * @param exam_id
	 */
	public void requesStartExam(String exam_id){
		RequestTask.task(RequestTask.getUrl("exam/isBegin"),RequestParams.getExamIsCanStart(exam_id), startExamHandler);
	}

	/**
	 * 考试详情信息
	 */
	private Handler detailHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) { 
			case 3:
				// A parse failure yields null, which is still passed to detailExamSuccess, so the
				// activity must handle a null bean.
				ExamDetailBean detailBean = parseDetailBean((String) msg.obj);
				activity.detailExamSuccess(detailBean);
				break;
			default:
				break;
			}
			return true;
		}
	});

	public ExamDetailBean parseDetailBean(String json){
		ExamDetailBean detailBean = null;
		try {
			detailBean = JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailBean;
	}

	/**
	 * 报名考试信息
	 */
	private Handler applyExamHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) { 
			case 3:
				activity.loadDialog.loadDialogDismiss();
				activity.applyExamSuccess(parseResult((String)msg.obj));
				break;
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,ResourceUtils.getString(R.string.exam_detail_bottom_exam_apply_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				// For code 7, msg.obj holds a BaseJson rather than a String. The case then falls
				// into default, which does nothing more.
				BaseJson baseJson = (BaseJson)msg.obj;
				ToastUtils.show(activity,baseJson.getMsg());
			default:
				break;
			}
			return true;
		}
	});

	public String parseResult(String jsonStr){
		String result = "";
		try {
			// Returns the "result" string or "" when it is missing or the JSON is invalid; for
			// example, {"result":"1"} gives "1" and {} gives "".
			result = new JSONObject(jsonStr).getString("result");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 取消报名考试信息
	 */
	private Handler unApplyExamHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) { 
			case 3:
				activity.loadDialog.loadDialogDismiss();
				activity.unApplyExamSuccess(parseResult((String)msg.obj));
				break;
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,ResourceUtils.getString(R.string.exam_detail_bottom_exam_unapply_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				BaseJson baseJson = (BaseJson)msg.obj;
				ToastUtils.show(activity,baseJson.getMsg());
			default:
				break;
			}
			return true;
		}
	});


	/**
	 * 开始考试信息
	 */
	private Handler startExamHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) { 
			case 3:
				activity.loadDialog.loadDialogDismiss();
				// As with details, a failed parse passes null to startExamSuccess.
				activity.startExamSuccess(parseIsBeginBean((String)msg.obj));
				break;
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,ResourceUtils.getString(R.string.exam_detail_bottom_exam_start_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				BaseJson baseJson = (BaseJson)msg.obj;
				ToastUtils.show(activity,baseJson.getMsg());
			default:
				break;
			}
			return true;
		}
	});

	public ExamIsBeginBean parseIsBeginBean(String json){
		ExamIsBeginBean isBeginBean = null;
		try {
			isBeginBean = JsonUtils.parseToObjectBean(json, ExamIsBeginBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isBeginBean;
	}

	/**
	 * 请求模拟考试详情
	 * @param exam_id
	 */
	public void requestSimuExamDetail(String exam_id){
		RequestTask.task(RequestTask.getUrl("exam/simulate/examDetail"),RequestParams.get_Exam_Detail(exam_id), simuDetailHandler);
	}
	/**
	 * 模拟考试考试信息，结果不做处理
	 */
	private Handler simuDetailHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Returning true marks every message as consumed without acting on it.
			return true;
		}
	});

	public ExamPagerController getPagerController() {
		return this.pagerController;
	}


}
