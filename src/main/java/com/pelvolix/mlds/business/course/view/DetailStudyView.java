/*
 * A skinned button at the bottom of the course detail screen that shows and changes the user's
 * enrollment state. Only when created inside CourseDetailActivity does it take the tab bottom
 * controller, listen to its own clicks and start hidden. showView sets its text and look from a
 * status code and stores that code. Clicks at status 1, 3 or 5 send a study request answered
 * through studyHandler. On success the reply is parsed into the course detail bean and passed back
 * to showView; status 4 hides the button and shows the bottom tab view and exam button instead.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class DetailStudyView extends SkinButton implements View.OnClickListener{
	private CourseDetailActivity activity;
	private TabBottomController tabBottomController;
	private int studyStatus;
	public DetailStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In any other context activity and tabBottomController stay null, no click listener is
		// set and visibility is left as inflated.
		if(context instanceof CourseDetailActivity){
			activity=(CourseDetailActivity)context;
			tabBottomController=activity.getController().getTabBottomController();
		    setOnClickListener(this);
			setVisibility(View.GONE);
		}
	}
	
	public void showView(int studyStatus){
		setVisibility(View.VISIBLE);
		// The stored status decides what onClick does, so it must be updated on every display
		// change.
		this.studyStatus=studyStatus;
		//申请状态: 0无权限 1未报名 2申请中 3申请失败 4已报名     
		switch(studyStatus){
		// Statuses 0 and 2 are shown grayed out; onClick has no branch for them, so taps do
		// nothing.
		case 0://无权限
			setText(activity.preStr(R.string.course_detail_bottom_study_status_noauthor));
			setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
			setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
			break;
		case 1://未报名
			setText(activity.preStr(R.string.course_detail_bottom_study_status_noapply));
			break;
		case 2://申请中
			setText(activity.preStr(R.string.course_detail_bottom_study_status_applying));
			setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.public_btn_n_gray));
			setTextColor(ResourceUtils.getColor(R.color.common_brief_color));
			break;	
		// 3 and 5 both show the reapply text, and onClick treats them alike by sending a new study
		// request.
		case 3:
		case 5:
			setText(activity.preStr(R.string.course_detail_bottom_study_status_reapply));
			break;
		case 4:
			afterStudyUpdateUI();
			break;
		}
	}
	
	/**
	 * 隐藏学习按钮
	 */
	public void hideView(){
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only statuses 1, 3 and 5 act on a click; 0, 2, 4 and any other value are ignored.
		switch(studyStatus){
		case 1://未报名
			if(PhoneUtils.isNetworkOk(activity)){
				tabBottomController.requestStudy(activity.getDetailBean().getCourse_id(), studyHandler);
			}else{
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
			break;
		case 3://申请失败
		case 5:
		    if(PhoneUtils.isNetworkOk(activity)){
			   tabBottomController.requestStudy(activity.getDetailBean().getCourse_id(), studyHandler);
		    }else{
			   ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
		    }
			break;
		}
	}
	
	// 请求回调: 1开始 3成功 4出错 7失败
	private Handler studyHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {  
			case 1:
				activity.loadDialog.loadDialogShow();
				break;
			case 4:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_head_study_fail));
				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity,((BaseJson) msg.obj).getMsg());
				break;
			case 3:
				// For success msg.obj is the raw JSON string, unlike the failure code, where it is
				// a BaseJson.
				appleStudySuccess((String)msg.obj);
				activity.loadDialog.loadDialogDismiss();
				break;  
			}
			return true;
		}
	});
	
	/**
	 * 报名成功后,回调给服务器信息,parse数据
	 * @param json
	 */
	private void appleStudySuccess(String json){
		// Overwriting studyStatus with the parsed value means the next click follows the new
		// state, for example no longer requesting once it is 4.
		studyStatus=tabBottomController.parseApplyStatus(json);
		String can_abandon=tabBottomController.parseCan_abandon(json);
		String examStatus=tabBottomController.parseExamStatus(json);
		String register_id=tabBottomController.parseRegister_id(json);
		// Only status 4 copies the parsed exam status, abandon flag and register id into the
		// shared detail bean; 5 shows a failure toast, and other values just refresh the button.
		if(studyStatus==4){//学习申请成功时
			activity.getDetailBean().setApply_status(4);
			activity.getDetailBean().setExam_status(examStatus);
			activity.getDetailBean().setCan_abandon(can_abandon);
			activity.getDetailBean().setRegister_id(register_id);
			ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_head_study_success));
		}else if(studyStatus==5){//申请失败时
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_bottom_study_status_applyfail));
		}
		// For status 4 this reaches afterStudyUpdateUI, which hides this button.
		showView(studyStatus);
	}
	
	
	/**
	 * 主要是为了在底部控件之前是没有权限的,没有学习的情况下,点击学习后,主页的UI相应的更新
	 */
	private void afterStudyUpdateUI(){
		// Swaps this button for the bottom tab view, then sets DetailExamView.hasCourseExam and
		// the exam button from the bean.
		hideView();
		activity.getTabBottomView().showView();
		String exam_id=activity.getDetailBean().getExam_id();
		String exam_status=activity.getDetailBean().getExam_status();
		// An empty exam_id means no exam and the exam button is not shown; otherwise it is always
		// shown, with only the background varying.
		if(StringUtils.isEmpty(exam_id)){
			DetailExamView.hasCourseExam=false;
		}else if(exam_status.equals("3")){//表示可以考试
			DetailExamView.hasCourseExam=true;
			activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_exam));
			activity.getExamView().showView();
		}else if(exam_status.equals("0") || exam_status.equals("1") || exam_status.equals("2")){//0,1,2表示考试成绩            
			DetailExamView.hasCourseExam=true;
			activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_result));
			activity.getExamView().showView();
		}else{
			DetailExamView.hasCourseExam=true;
			activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_exam));
			activity.getExamView().showView();
		}
	}
}
