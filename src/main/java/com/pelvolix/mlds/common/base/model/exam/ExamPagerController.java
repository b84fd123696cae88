/*
 * Runs one exam session against the server: fetching a paper, submitting answers and fetching the
 * graded result, using endpoint paths chosen once from the exam kind given to the constructor.
 * Each request goes through RequestTask with its own Handler, whose message codes 1, 3, 4 and 7
 * show or dismiss the loading dialog and then parse, toast or report failure. Parsed paper and
 * result data go into static fields of ExamCarchData, and the next step (starting
 * ExamPagerActivity, redrawing it or finishing) is picked by the concrete class of the host
 * activity. After a submit, popups either close the exam with a status result Intent or request
 * the answer view, and the fields exam_id, type and requestExamResultType carry state between
 * these steps.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamCarchData;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamInfoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamMainInfoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerDtoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerPagerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerResult;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * The three Handlers are created in field initializers with the no-Looper constructor, so they
 * bind to the Looper of the thread that builds this controller, and every callback below runs on
 * that thread.
 */
public class ExamPagerController implements SimpleActivity.SimpleControllerImpl {

    /**
     * These values are compared against exam_type with equals; a value matching none of them
     * leaves all three endpoint paths null and requestExamResultType at 0.
     */
    public static final String EXAM_EXAM = "exam_exam";//考试大厅
    public static final String COURSE_EXAM = "course_exam";//课程的考试
    public static final String TRAIN_EXAM = "train_exam";//培训的考试
    public static final String SIMU_EXAM = "simu_exam";//模考
    public static final String PATH_EXAM = "path_exam";//学习地图的考试
    
    // 常量：考试调用页面
    public static final int EXAM_EXAM_TAG=1;//考试大厅考试
    /**
     * These tags are reused as startActivityForResult request codes and as the selector in
     * viewExamResultHandler, where the extra value 0 means redraw the answers inside the current
     * ExamPagerActivity.
     */
    public static final int COURSE_EXAM_TAG = 2;//课程考试
    public static final int TRAIN_EXAM_TAG = 3;//培训考试
    public static final int SIMU_EXAM_TAG = 4;//模拟考试
    public static final int PATH_EXAM_TAG = 5;//学习地图考试
    private BaseActivity activity;
    private String exam_type;
    private String exam_id;
    private String getExamInfo_url;//获取试卷数据
    private String submitExam_url;//提交试卷
    private String viewexamresult_url;//获取试卷结果数据
    /**
     * Key names for the extras of resultData; they are public static but not final, so every
     * reader depends on them keeping these values.
     */
    public static String isRefreshData = "isRefreshData";
    public static String examStatus = "examStatus";
    /**
     * Sent with every submit request; it stays empty unless setExamType is called before
     * requestSubmitExam.
     */
    private String examType = "";
    /**
     * Set as soon as the submit request completes, whatever code the server returns, so a
     * server-side rejection with code 0 or 2 also counts as submitted here.
     */
    private boolean isSuccessSubmitExam;//是否成功提交考试
    /**
     * Rebuilt by onlyAnswerHintDialog and finishExamActivity; it is null until one of them has
     * run.
     */
    private Intent resultData;
    private String identity="0";//是否是管理者查看考试，0表示员工
    /**
     * Starts as the tag for exam_type but is overwritten by each requestViewExamResult call, so
     * after the answer button of the post-submit dialog it can hold 0 for later calls.
     */
    private int requestExamResultType;
    /**
     * True only when the result request came from the post-submit dialog for a non-simulated exam;
     * a failed result request then reopens that dialog.
     */
    private boolean isLoadAgainExamAnswer;

    /**
     * exam_type must be non-null because the first branch calls equals on it. Each kind gets its
     * own set of three paths, e.g. TRAIN_EXAM maps to the train/paper prefix and tag 3.
     */
    public ExamPagerController(BaseActivity activity, String exam_type) {
        this.activity = activity;
        this.exam_type = exam_type;
        
        if (exam_type.equals(COURSE_EXAM)) {//课程的考试
            getExamInfo_url = "course/getExamInfo";
            submitExam_url = "course/submitExam";
            viewexamresult_url = "course/viewExamResult";
            requestExamResultType = COURSE_EXAM_TAG;
        } else if(exam_type.equals(PATH_EXAM)){
        	getExamInfo_url = "path/getExamInfo";
            submitExam_url = "path/submitExam";
            viewexamresult_url = "path/viewExamResult";
            requestExamResultType = PATH_EXAM_TAG;
        } else if (exam_type.equals(EXAM_EXAM)) {//考试大厅的考试
            getExamInfo_url = "exam/getExamInfo";
            submitExam_url = "exam/submitExam";
            viewexamresult_url = "exam/viewExamResult";
            requestExamResultType = EXAM_EXAM_TAG;
        } else if (exam_type.equals(TRAIN_EXAM)) {//培训的考试
            getExamInfo_url = "train/paper/getExamInfo";
            submitExam_url = "train/paper/submitExam";
            viewexamresult_url = "train/paper/viewExamResult";
            requestExamResultType = TRAIN_EXAM_TAG;
        }  else if (exam_type.equals(SIMU_EXAM)) {//模拟考试
            getExamInfo_url = "exam/simulate/getExamInfo";
            submitExam_url = "exam/simulate/submitExam";
            viewexamresult_url = "exam/simulate/viewExamResult";
            requestExamResultType =  SIMU_EXAM_TAG;
        }
    }

    /**
     * Stores exam_id and identity first because praseExamInfo later reads identity for the manager
     * check; the response arrives at examInfoHandler.
     */
    public void requesExamInfo(String exam_id,String identity) {
        this.exam_id = exam_id;
        this.identity = identity;
        RequestTask.task(RequestTask.getUrl(getExamInfo_url), RequestParams.getExamInfo(exam_type, exam_id, identity), examInfoHandler);
    }

    /**
     * The case labels follow RequestTask's message codes: 1 before the call, 3 with the raw JSON
     * string in obj, 4 on failure, 7 with a BaseJson carrying the server message.
     */
    private Handler examInfoHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://开始执行
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3://执行完成
                    activity.loadDialog.loadDialogDismiss();
                    praseExamInfo((String) msg.obj);
                    break;
                case 4://执行失败
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_getinfo_fail));
                    break;
                case 7://执行异常
                    activity.loadDialog.loadDialogDismiss();
                    BaseJson json = (BaseJson) msg.obj;
                    ToastUtils.show(activity, json.getMsg());
                    break;
            }
            return true;
        }
    });

    /**
     * 解析考试试卷数据
     *
     * @param strJson
     */
    private void praseExamInfo(String strJson) {
        try {
            // Text replacement renames every "id": key in the whole response, nested ones
            // included, so {"id":"7","examInfoDto":{"id":"9"}} becomes two my_id keys; getMy_id on
            // the DTO depends on this rename.
            strJson = strJson.replace("\"id\":", "\"my_id\":");
            ExamInfoBean examInfoBean = JsonUtils.parseToObjectBean(strJson, ExamInfoBean.class);
           
            // Example: a TRAIN_EXAM opened with identity "1" and paperType "1" only shows the
            // not-allowed toast and launches nothing. With identity "0" or any other exam kind,
            // the short-circuit skips the paperType check.
            if ((exam_type.equals(TRAIN_EXAM)&&!identity.equals("0"))&&examInfoBean.getPaperType().equals("1")) {//只有主动考试的试卷才能查看,而且管理者不可查看
                ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_pager_no_allow_look_hint));
            }             
            else if ("1".equals(examInfoBean.getCode())) {
                if (StringUtils.isEmpty(examInfoBean.getErrorMsg())) {
                    // typeMap is cut out of the question JSON and renamed again, so the beans
                    // parsed in setExamInfo see my_id whether or not the first replace reached
                    // these keys.
                    String typeMap= JsonUtils.getKeyResult(examInfoBean.getPaper().getQuestionJson(), "typeMap");
                	typeMap= typeMap.replace("\"id\":", "\"my_id\":");
                    // Fills ExamCarchData before any activity starts, because the launched
                    // ExamPagerActivity renders from that shared static data.
                    setExamInfo(examInfoBean.getExamInfoDto().getMy_id(), examInfoBean.getPaperPoolId(), examInfoBean.getExamInfoDto().getName(),
                            examInfoBean.getExamInfoDto().getTestTime(), examInfoBean.getExamInfoDto().getViewResultStyle(), typeMap,examInfoBean.getSurplusTime());
                    // The first matching host class wins; every host other than the three checked
                    // here falls into the last branch.
                    if (activity instanceof CourseDetailActivity) {
                        ((CourseDetailActivity) activity).getExamView().animView(true);
                    }  else if(activity instanceof PathDetailActivity){//只有学习地图才会执行
                        // The path host always gets request code 5 and exam_type PATH_EXAM,
                        // whatever kind this controller was built with.
                        Intent intent = new Intent(activity, ExamPagerActivity.class);
                        intent.putExtra("show_style", "show_exam");
                        intent.putExtra("exam_type", PATH_EXAM);//对应试卷样式及类型
                        ActivityUtils.startActivityForResult(activity, intent, 5);
                    }else if (activity instanceof DetailExamInfoActivity) {
                    	Intent intent = new Intent(activity, ExamPagerActivity.class);
                        intent.putExtra("show_style", "show_exam");
                        intent.putExtra("exam_type", exam_type);
                        // Simulated exams open without the timer; every other kind sets show_time
                        // true.
                        if(requestExamResultType == SIMU_EXAM_TAG){
                        	intent.putExtra("show_time", false);
                        }else{
                        	intent.putExtra("show_time", true);
                        }
                        
                        //flag为path表示考试来自学习地图
                        if("path".equalsIgnoreCase(((DetailExamInfoActivity) activity).getDetailBean().getFlag())){
                        	// A detail bean flagged "path" gets this controller's own tag as
                        	// request code; any other flag gets COURSE_EXAM_TAG, so a train exam
                        	// opened there returns with code 2.
                        	ActivityUtils.startActivityForResult(activity, intent, requestExamResultType);
                        }else{
                        	ActivityUtils.startActivityForResult(activity, intent, COURSE_EXAM_TAG);
                        }
                    } else {
                        Intent intent = new Intent(activity, ExamPagerActivity.class);
                        intent.putExtra("show_style", "show_exam");
                        intent.putExtra("exam_type", exam_type);
                        if(requestExamResultType == SIMU_EXAM_TAG){
                        	intent.putExtra("show_time", false);
                        }else{
                        	intent.putExtra("show_time", true);
                        }
                        // Only this branch passes identity_type on to ExamPagerActivity.
                        intent.putExtra("identity_type", identity);
                        ActivityUtils.startActivityForResult(activity, intent, requestExamResultType);
                    }
                } else {
                    ToastUtils.show(activity, examInfoBean.getErrorMsg());
                }

            } else {
                // Reached when code is anything other than "1"; the server message is shown and
                // nothing is launched.
                ToastUtils.show(activity, examInfoBean.getMsg());
            }
        } catch (Exception e) {
            // Parse errors end here with only a stack trace; the loading dialog is already
            // dismissed, so the user sees no further feedback.
            e.printStackTrace();
        }
    }

    /**
     * Handles the submit response. On failure or error it resets ExamPagerActivity's top bar
     * through showFailSubMitExam so the user can submit again.
     */
    private Handler subMitExamHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://开始执行
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3://执行完成
                    isSuccessSubmitExam = true;//是否成功提交试卷
                    activity.loadDialog.loadDialogDismiss();
                    // Branches on the server code: "0" shows the server message, "2" means the
                    // paper was already submitted, and any other code is treated as a graded
                    // submission.
                    String code=JsonUtils.getKeyResult((String) msg.obj, "code");
                    if(code.equals("0")){
                        ToastUtils.show(activity, JsonUtils.getKeyResult((String) msg.obj, "msg"));
                    }else if(code.equals("2")){
                        // Defaults used when the response lacks these fields; a missing type falls
                        // back to "8", which finishExamActivity turns into status "0".
                        String type="8";
                        String strMsg="考试已经提交了！";
                        try {
                            type = JsonUtils.getKeyResult((String) msg.obj, "type");
                             strMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (StringUtils.isEmpty(type)){
                            type = "8";
                        }
                        if (StringUtils.isEmpty(strMsg)){
                            strMsg = "考试已经提交了！";
                        }
                        hasSubmitExamHintDialog(strMsg, type);
                    }else{
                        String type = JsonUtils.getKeyResult((String) msg.obj, "type");//6=通过，8=未过，9=需要等管理员批阅
                        String objectScore = JsonUtils.getKeyResult((String) msg.obj, "objectScore");
                        // Cached answers are removed only after a graded submit; setHasSubMit is
                        // called first, and the cached bean is deleted only when present.
                        if (activity instanceof ExamPagerActivity) {
                            ((ExamPagerActivity) activity).setHasSubMit(true);//设置提交完成之后才会执行清除缓存数据
                            if (((ExamPagerActivity) activity).getCarchMyAnswerBean() != null) {
                                ((ExamPagerActivity) activity).getCarchMyAnswerBean().delete();
                            }
                        }

                        // The break leaves the switch, so an exam awaiting grading never reaches
                        // the answer dialog below.
                        if (type.equals("9")) {//需要管理员批阅
                            onlyScoreHintDialog(R.string.course_detail_exam_answer_detail_item_wait_hint, objectScore, type);
                            break;
                        }

                        // Reads the static showResultStyle from ExamView; style "1" ends with a
                        // score-only popup that finishes the activity on dismiss.
                        if (ExamView.showResultStyle.equals("1")) {//1显示成绩不显示答案
                            onlyScoreHintDialog(R.string.exam_pager_result_exam_only_score_hint, objectScore, type);
                            break;
                        }

                        // Exam-hall and train exams look up their result by the exam id held in
                        // ExamPagerActivity's main info, so the host must be that activity here.
                        if (exam_type.equals(EXAM_EXAM)) {//考试大厅的考试
                            onlyAnswerHintDialog(((ExamPagerActivity) activity).getMainInfoBean().getExam_id(), type, objectScore);
                        } else {
                            String result_id = null;
                            // Course and path exams need the resultId from the response; if it is
                            // empty, only an error toast appears and the exam activity stays open.
                            if(exam_type.equals(COURSE_EXAM)||exam_type.equals(PATH_EXAM)){//课程的考试
                                try {
                                    result_id = JsonUtils.getKeyResult((String) msg.obj, "resultId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!StringUtils.isEmpty(result_id)) {
                                onlyAnswerHintDialog(result_id, type, objectScore);
                            } else {
                                ToastUtils.show(activity, ResourceUtils.getString(R.string.common_request_exception));
                            }
                            } else if (exam_type.equals(TRAIN_EXAM)) {//培训的考试
                            onlyAnswerHintDialog(((ExamPagerActivity) activity).getMainInfoBean().getExam_id(), type, objectScore);
                        }else if(exam_type.equals(SIMU_EXAM)){//模拟考试//获取模拟考试id用来查看考试结果
                                // For simulated exams the resultId is passed on even when it is
                                // missing or empty.
                                result_id = null;
                                try {
                                    result_id = JsonUtils.getKeyResult((String) msg.obj, "resultId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                onlyAnswerHintDialog(result_id, type, objectScore);
                            }
                        }
                    }
                    break;
                case 4://执行失败
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_submit_fail));
                    // The same recovery runs for case 7 below, after showing the server's message
                    // instead of the fixed text.
                    if (activity instanceof ExamPagerActivity){
                        ((ExamPagerActivity) activity).getExamView().getExamTopView().showFailSubMitExam();
                    }
                    break;
                case 7://执行异常
                    activity.loadDialog.loadDialogDismiss();
                    BaseJson json = (BaseJson) msg.obj;
                    ToastUtils.show(activity, json.getMsg());
                    if (activity instanceof ExamPagerActivity){
                        ((ExamPagerActivity) activity).getExamView().getExamTopView().showFailSubMitExam();
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * 开始执行提交试卷
     *
     * @param exam_id
     * @param paper_id
     * @param answerJson
     */
    public void requestSubmitExam(String exam_id, String paper_id, Object answerJson) {
        // Exceptions thrown while building the request are only printed, so a failed build
        // produces no handler callback and no loading dialog.
        try {
            RequestTask.task(RequestTask.getUrl(submitExam_url), RequestParams.getSubExam(exam_id, paper_id, answerJson, examType), subMitExamHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 存取考试的基本信息
     */
    private void setExamInfo(String exam_id, String paper_id, String exam_name, int exam_time, String showResultStyle, String typeMap,int surplusTime) {
        // A fresh main-info bean replaces ExamCarchData.mainInfoBean on every call; result views
        // pass "" as paper id and 0 for both times.
        ExamMainInfoBean mainInfoBean = new ExamMainInfoBean();
        mainInfoBean.setExam_id(exam_id);
        mainInfoBean.setPaper_id(paper_id);
        mainInfoBean.setExam_name(exam_name);
        mainInfoBean.setExam_time(exam_time);
        mainInfoBean.setShowResultStyle(showResultStyle);
        mainInfoBean.setSurplusTime(surplusTime);

        ExamCarchData.mainInfoBean = mainInfoBean;

        // Only keys "1", "2", "3" and "5" are read. A key that is absent or empty leaves whatever
        // bean an earlier call stored in that static slot.
        String single = JsonUtils.getKeyResult(typeMap, "1");
        String multi = JsonUtils.getKeyResult(typeMap, "2");
        String judge = JsonUtils.getKeyResult(typeMap, "3");
        String question = JsonUtils.getKeyResult(typeMap, "5");
        if (!StringUtils.isEmpty(single)) {
            ExamTypeMapBean singeleBean = JsonUtils.parseToObjectBean(single, ExamTypeMapBean.class);
            ExamCarchData.singleBean = singeleBean;
        }
        if (!StringUtils.isEmpty(multi)) {
            ExamTypeMapBean multiBean = JsonUtils.parseToObjectBean(multi, ExamTypeMapBean.class);
            ExamCarchData.multiBean = multiBean;
        }
        if (!StringUtils.isEmpty(judge)) {
            ExamTypeMapBean judgeBean = JsonUtils.parseToObjectBean(judge, ExamTypeMapBean.class);
            ExamCarchData.judgeBean = judgeBean;
        }
        if (!StringUtils.isEmpty(question)) {
            ExamTypeMapBean questionBean = JsonUtils.parseToObjectBean(question, ExamTypeMapBean.class);
            ExamCarchData.questionBean = questionBean;
        }
    }

    public boolean isSuccessSubmitExam() {
        return isSuccessSubmitExam;
    }

    public Intent getResultData() {
        return resultData;
    }

    /**
     * Read by the dismiss callback to tell "view answers" apart from every other way of closing
     * the post-submit dialog.
     */
    private boolean afterExamShowAnswer;//考试成功之后是否查看答案

    /**
     * 弹出试卷提交后的提示框
     *
     * @param exam_id
     * @param type
     * @param objectScore
     */
    private void onlyAnswerHintDialog(String exam_id, String type, String objectScore) {
        // Kept in fields so that viewExamResultHandler can reopen this same dialog with the same
        // id and type if the result request fails.
        this.exam_id = exam_id;
        this.type = type;
        final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        // Simulated exams show the score text whether they passed or not; other kinds show a fixed
        // pass or fail message without the score.
        if (type.equals("6")) {
                if (exam_type.equals("simu_exam")) {//模拟考试
                    // The "%s" placeholder is replaced by objectScore, so a score of "85" appears
                    // as 85 in the resource text.
                    popupWindow.getContent().setText(
                            ResourceUtils.getString(R.string.exam_pager_exam_submit_only_show_score_hint).replace("%s",objectScore));
            } else {
            popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_pass_hint));
            }
        } else {
                if (exam_type.equals("simu_exam")) {//模拟考试
                    popupWindow.getContent().setText(
                            ResourceUtils.getString(R.string.exam_pager_exam_submit_only_show_score_hint).replace("%s",objectScore));
            } else {
            popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_nopass_hint));
        }
        }

        popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.cancel));
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));

        resultData = new Intent();
        // Maps the server type to the returned status: "6" gives "1", "8" gives "0", "9" gives
        // "2", and any other value keeps "8".
        String exam_status = "8";
        if (type.equals("6")) {//通过
            exam_status = "1";
        } else if (type.equals("8")) {//未通过
            exam_status = "0";
        } else if (type.equals("9")) {//等待阅批
            exam_status = "2";
        }
        resultData.putExtra(examStatus, exam_status);
        resultData.putExtra(isRefreshData, true);

        popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns RESULT_OK with the status Intent and closes the exam activity.
                afterExamShowAnswer = false;
                popupWindow.dismiss();
                activity.setResult(Activity.RESULT_OK, resultData);
                ActivityUtils.finishActivity(activity);
            }
        });
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss so the dismiss callback below does not finish the
                // activity while the answers load.
                afterExamShowAnswer = true;
                popupWindow.dismiss();
                //获取数据
                if (requestExamResultType == SIMU_EXAM_TAG) {
                    // Simulated exams request with tag 4 and no retry; all other kinds pass 0 to
                    // redraw answers in place and reopen this dialog on failure.
                    requestViewExamResult(exam_id, requestExamResultType, false);
                } else {
                requestViewExamResult(exam_id, 0, true);
                }

            }
        });
        popupWindow.showPopup(popupWindow.getContentView());
        // Closing the dialog any other way than the answer button finishes the activity with the
        // status for type.
        popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
            @Override
            public void controllHandler() {
                if (!afterExamShowAnswer) {
                    finishExamActivity(type);
                }
            }
        });
    }

    /**
     * 弹出已经提交试卷并不可在考试的提示
     *
     * @param strContent
     */
    private void hasSubmitExamHintDialog(String strContent,String type) {
        // Only the right button is wired; confirming dismisses the popup and finishes the exam
        // activity with the status for type.
        CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true, true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(strContent);
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finishExamActivity(type);
            }
        });
    }

    /**
     * Last result type, set by onlyAnswerHintDialog and reused by viewExamResultHandler when it
     * reopens that dialog.
     */
    private String type;

    /**
     * 弹出只显示成绩的提示框
     *
     * @param strContent
     * @param objectScore
     */
    private void onlyScoreHintDialog(int strContent, String objectScore, final String type) {
        // The string resource must contain "%s", which is replaced by objectScore before display.
        CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true, true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(ResourceUtils.getString(strContent).replace("%s", objectScore));
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Any dismissal, including the confirm button, finishes the exam activity, so this popup
        // always ends the exam screen.
        popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
            @Override
            public void controllHandler() {
                finishExamActivity(type);
            }
        });
    }

    /**
     * Builds resultData again with the same type-to-status mapping as onlyAnswerHintDialog, e.g.
     * "9" yields "2", then returns RESULT_OK and finishes the host.
     */
    private void finishExamActivity(String type) {
        resultData = new Intent();
        resultData.putExtra(isRefreshData, true);
        String exam_status = "8";
        if (type.equals("6")) {//通过
            exam_status = "1";
        } else if (type.equals("8")) {//未通过
            exam_status = "0";
        } else if (type.equals("9")) {//等待阅批
            exam_status = "2";
        }
        resultData.putExtra(examStatus, exam_status);
        activity.setResult(Activity.RESULT_OK, resultData);
        ActivityUtils.finishActivity(activity);
    }

    /**
     * The three fields are stored before the request because viewExamResultHandler reads them to
     * choose the host cast and the retry behavior.
     */
    public void requestViewExamResult(String exam_id, int requestExamResultType, boolean isLoadAgainExamAnswer) {
        this.exam_id = exam_id;
        this.requestExamResultType = requestExamResultType;
        this.isLoadAgainExamAnswer = isLoadAgainExamAnswer;

        RequestTask.task(RequestTask.getUrl(viewexamresult_url), RequestParams.getResultExamInfo(exam_type, exam_id), viewExamResultHandler);
    }

    private Handler viewExamResultHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://开始执行
                    activity.loadDialog.loadDialogShow();
                    break;
                case 3://执行完成
                    try {
                        String strJson = (String) msg.obj;
                        // Same key rename as for the paper, so the nested beans parsed below can
                        // find my_id.
                        strJson = strJson.replace("\"id\":", "\"my_id\":");
                        ExamRightAnswerBean answerBean = JsonUtils.parseToObjectBean(strJson, ExamRightAnswerBean.class);

                        // Score analysis, paper, typeMap and the user's result are unpacked into
                        // ExamCarchData before any answer screen reads them.
                        ExamCarchData.dtoBean = JsonUtils.parseToObjectBean(answerBean.getExamScoreAnalysisDtoJson(), ExamRightAnswerDtoBean.class);
                        ExamCarchData.pagerBean = JsonUtils.parseToObjectBean(answerBean.getPaperJson(), ExamRightAnswerPagerBean.class);
                        String typeMap = JsonUtils.getKeyResult(ExamCarchData.pagerBean.getQuestionJson(), "typeMap");
                        typeMap = typeMap.replace("\"id\":", "\"my_id\":");
                        ExamCarchData.resultBean = JsonUtils.parseToObjectBean(answerBean.getResultJson(), ExamRightAnswerResult.class);

                        // Tag 0 means the host is ExamPagerActivity: it switches the static
                        // isShowRightAnswer to "show_answer" and re-runs initEvent to redraw
                        // itself instead of starting a new activity.
                        if (requestExamResultType == 0) {
                            setExamInfo(((ExamPagerActivity) activity).getMainInfoBean().getExam_id(), "", ((ExamPagerActivity) activity).getMainInfoBean().getExam_name(),
                                    0, ((ExamPagerActivity) activity).getMainInfoBean().getShowResultStyle(), typeMap,0);
                            ExamPagerActivity.isShowRightAnswer = "show_answer";
                            ((ExamPagerActivity) activity).initEvent();
                        } else if (requestExamResultType == 1) {
                            // Tag 1 assumes an ExamDetailActivity host, and tags 2 and 5 assume a
                            // DetailExamInfoActivity host; each stores that detail's id, name and
                            // result style, then opens the answer view.
                            setExamInfo(((ExamDetailActivity) activity).getDetailBean().getMy_id(), "", ((ExamDetailActivity) activity).getDetailBean().getName(), 0,
                                    ((ExamDetailActivity) activity).getDetailBean().getView_result_style(), typeMap,0);
                            activity.loadDialog.loadDialogDismiss();
                            Intent intent = new Intent(activity, ExamPagerActivity.class);
                            intent.putExtra("show_style", "show_answer");
                            intent.putExtra("exam_type", exam_type);
                            ActivityUtils.startActivityForResult(activity, intent, requestExamResultType);
                        } else if (requestExamResultType == COURSE_EXAM_TAG || requestExamResultType == PATH_EXAM_TAG) {
                            setExamInfo(((DetailExamInfoActivity) activity).getDetailBean().getMy_id(), "", ((DetailExamInfoActivity) activity).getDetailBean().getName(), 0,
                                    ((DetailExamInfoActivity) activity).getDetailBean().getView_result_style(), typeMap,0);
                            activity.loadDialog.loadDialogDismiss();
                            Intent intent = new Intent(activity, ExamPagerActivity.class);
                            intent.putExtra("show_style", "show_answer");
                            intent.putExtra("exam_type", exam_type);
                            ActivityUtils.startActivityForResult(activity, intent, requestExamResultType);
                        } else if (requestExamResultType == TRAIN_EXAM_TAG) {
                            // Train results use a fixed display name and result style "3" instead
                            // of values from a detail bean.
                            setExamInfo(exam_id, "", "培训考试", 0, "3", typeMap,0);
                            activity.loadDialog.loadDialogDismiss();
                            Intent intent = new Intent(activity, ExamPagerActivity.class);
                            intent.putExtra("show_style", "show_answer");
                            intent.putExtra("exam_type", exam_type);
                            ActivityUtils.startActivityForResult(activity, intent, requestExamResultType);
                        } else if (requestExamResultType == SIMU_EXAM_TAG) {
                            // A simulated-exam host that is neither of these two classes keeps the
                            // main info from the previous setExamInfo call.
                            if (activity instanceof SimuExamDetailActivity) {
                                setExamInfo(((SimuExamDetailActivity) activity).getDetailBean().getMy_id(), "",
                                        ((SimuExamDetailActivity) activity).getDetailBean().getName(), 0, "3", typeMap,0);
                            } else if (activity instanceof ExamPagerActivity) {
                                setExamInfo(((ExamPagerActivity) activity).getMainInfoBean().getExam_id(), "", ((ExamPagerActivity) activity).getMainInfoBean().getExam_name(),
                                        0, ((ExamPagerActivity) activity).getMainInfoBean().getShowResultStyle(), typeMap,0);
                            }
                            activity.loadDialog.loadDialogDismiss();
                            Intent intent = new Intent(activity, ExamPagerActivity.class);
                            intent.putExtra("show_style", "show_answer");
                            intent.putExtra("exam_type", exam_type);
                            ActivityUtils.startActivityForResult(activity, intent, requestExamResultType);
                            // When the simulated exam was taken in ExamPagerActivity, that screen
                            // closes after starting the new answer screen.
                            if(activity instanceof ExamPagerActivity){
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after every branch and after a caught exception, so the loading dialog
                    // is always dismissed once a response arrives.
                    activity.loadDialog.loadDialogDismiss();
                    break;
                case 4://执行失败
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.exam_detail_bottom_exam_getexamright_fail));
                    // Retry path: the post-submit dialog reappears with score "0" and the stored
                    // id and type, so the user can try again or leave.
                    if (isLoadAgainExamAnswer) {
                        onlyAnswerHintDialog(exam_id, type, "0");
                    }
                    break;
                case 7://执行异常
                    activity.loadDialog.loadDialogDismiss();
                    BaseJson json = (BaseJson) msg.obj;
                    ToastUtils.show(activity, json.getMsg());
                    if (isLoadAgainExamAnswer) {
                        onlyAnswerHintDialog(exam_id, type, "0");
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * 请求考试详情成绩
     * @param course_id
     * @param examHistoryScoreHandler
     */
    public void requestExamHistoryScore(String course_id, Handler examHistoryScoreHandler) {
        // The caller supplies the Handler, so all message handling for this request is up to the
        // caller.
        RequestTask.task(RequestTask.getUrl("course/examHistoryScore"), RequestParams.getCourseExamHistoryScore(course_id), examHistoryScoreHandler);
    }

    /**
     * 请求考试详情成绩(学习地图阶段)
     * @param course_id
     * @param examHistoryScoreHandler
     */
    public void requestStatusExamHistoryScore(String course_id, Handler examHistoryScoreHandler) {
        // Same pattern as the course request but against the path stage endpoint, keyed by the
        // given id.
        RequestTask.task(RequestTask.getUrl("path/stageExamScore"), RequestParams.getPathExamHistoryScore(course_id), examHistoryScoreHandler);
    }

    /**
     * 把考试时间换成考试格式要求
     *
     * @param time
     */
    public String changeTimeFormat(String time) {
        TimeUtil timeUtil = new TimeUtil();
        // A new TimeUtil is created on every call; the formatting itself is done entirely by
        // switchExamTime.
        return timeUtil.switchExamTime(time);
    }

    public String getExam_type() {
        return exam_type;
    }

    /**
     * Must be called before requestSubmitExam to have any effect, since the value is only read
     * when the submit request is built.
     */
    public void setExamType(String examType) {
        this.examType = examType;
    }

}
