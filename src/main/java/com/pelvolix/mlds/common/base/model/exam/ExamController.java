/*
 * Builds the exam paper and answer data from the hosting ExamPagerActivity and drives the submit
 * and leave flow. getExamQuestionData merges the activity's single-choice, multiple-choice, judge
 * and question groups into one list and numbers the questions. getAnswerData sorts that list into
 * answer-card sections, and getMyAnswer turns the current selections into a JSON map. The confirm
 * dialog pauses the exam timer and then either submits through the ExamPagerController or finishes
 * the activity. Answers and the remaining time can be saved to and read back from a local LitePal
 * table keyed by organisation, user and exam.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.exam.bean.CarchMyAnswerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamOptionBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ExamController implements SimpleActivity.SimpleControllerImpl{
    private ExamPagerActivity activity ;
    private ExamPagerController pagerController;
    /**
     * Set to true when the confirm dialog opens and false only just before a submit is sent, so
     * the dismiss handler resumes the timer on cancel and not after a submit.
     */
    private boolean isCancleSubmitExam;

    /**
     * The type is handed to the ExamPagerController, and its getExam_type result later decides
     * whether the dialog submits or abandons.
     */
    public ExamController(ExamPagerActivity activity , String type){
        this. activity = activity;
        this.pagerController = new ExamPagerController(activity,type);
    }

    /**
     * 获得全部的考试试题数据
     * @return
     */
    public List<ExamQuestionBean> getExamQuestionData(){
        List<ExamQuestionBean> allQuestionBeans = new ArrayList<>();

        //单选
        if(activity.getSingleBean() != null){
            List<ExamQuestionBean> singleBeans = activity.getSingleBean().getQuestions();
            allQuestionBeans.addAll(singleBeans);
        }

        //多选
        if(activity.getMultiBean() != null){
            List<ExamQuestionBean> multiBeans = activity.getMultiBean().getQuestions();
            allQuestionBeans.addAll(multiBeans);
        }

        //判断
        if(activity.getJudgeBean() != null){
            List<ExamQuestionBean> judgeBeans = activity.getJudgeBean().getQuestions();
            allQuestionBeans.addAll(judgeBeans);
        }

        //问答
        if(activity.getQuestionBean() != null){
            List<ExamQuestionBean> questionBeans = activity.getQuestionBean().getQuestions();
            allQuestionBeans.addAll(questionBeans);
        }

        //为每道题目 在全局的编号
        int index = 1;
        // Numbers run from 1 across all groups in the order single, multi, judge, question; with 3
        // single and 2 multi questions, the multi ones get 4 and 5.
        for (ExamQuestionBean examQuestionBean : allQuestionBeans) {
            examQuestionBean.setIndex(index);
            index ++;
        }
        return allQuestionBeans;
    }


    /**
     * Groups questions by type id "1", "2", "3" and "5" into answer-card sections, each titled by
     * a string resource. Questions with any other type id appear in no section. A null type id
     * throws NullPointerException at the equals call.
     */
    public List<ExamCarBean> getAnswerData(List<ExamQuestionBean> examQuestionBeans){
        List<ExamCarBean> carBeans = new ArrayList<>();

        //获取单选题
        ExamCarBean carBean1 = new ExamCarBean();
        List<ExamQuestionBean> examPagerBean1 = new ArrayList<>();
        for (ExamQuestionBean bean : examQuestionBeans) {
            if(bean.getTypeId().equals("1")){ //单选
                examPagerBean1.add(bean);
            }
        }

        carBean1.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_single_title));
        carBean1.setExamBeans(examPagerBean1);


        //获取多选题
        ExamCarBean carBean2 = new ExamCarBean();
        List<ExamQuestionBean> examPagerBean2 = new ArrayList<>();
        for (ExamQuestionBean bean : examQuestionBeans) {
            if(bean.getTypeId().equals("2")){ //多选
                examPagerBean2.add(bean);
            }
        }

        carBean2.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_mutil_title));
        carBean2.setExamBeans(examPagerBean2);


        //获取判断题
        ExamCarBean carBean3 = new ExamCarBean();
        List<ExamQuestionBean> examPagerBean3 = new ArrayList<>();
        for (ExamQuestionBean bean : examQuestionBeans) {
            if(bean.getTypeId().equals("3")){ //判断
                examPagerBean3.add(bean);
            }
        }

        carBean3.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_judge_title));
        carBean3.setExamBeans(examPagerBean3);


        //获取问答题
        ExamCarBean carBean4 = new ExamCarBean();
        List<ExamQuestionBean> examPagerBean4 = new ArrayList<>();
        for (ExamQuestionBean bean : examQuestionBeans) {
            if(bean.getTypeId().equals("5")){ //问答
                examPagerBean4.add(bean);
            }
        }

        carBean4.setTypeName(ResourceUtils.getString(R.string.exam_pager_answercar_question_title));
        carBean4.setExamBeans(examPagerBean4);

        // Sections with no questions are left out, so the result can hold zero to four sections.
        if(carBean1.getExamBeans().size() > 0){
            carBeans.add(carBean1);
        }

        if(carBean2.getExamBeans().size() > 0){
            carBeans.add(carBean2);
        }

        if(carBean3.getExamBeans().size() > 0){
            carBeans.add(carBean3);
        }

        if(carBean4.getExamBeans().size() > 0){
            carBeans.add(carBean4);
        }

        return carBeans;
    }

    /**
     * 获取用户答案的json字符串
     * @return
     */
    public String getMyAnswer(){
        // Keyed by question my_id, so two questions sharing an id keep only the one written last.
        Map<String,String> myAnswers = new HashMap<>();
        ExamTypeMapBean singleTypeMapBean = activity.getSingleBean();
        if(singleTypeMapBean != null && singleTypeMapBean.getQuestions() != null && singleTypeMapBean.getQuestions().size()>0){
            for (ExamQuestionBean singleQuestionBean : singleTypeMapBean.getQuestions()) {

                // An unanswered question still gets an entry, mapped to an empty string.
                if(!singleQuestionBean.isAnswered()){
                    myAnswers.put(singleQuestionBean.getMy_id(), "");
                }else {
                    // Only the first selected option is stored. An answered question with no
                    // selected option gets no entry at all.
                    for (ExamOptionBean examOptionBean : singleQuestionBean.getOptions()) {
                        if(examOptionBean.isSelected()){
                            myAnswers.put(singleQuestionBean.getMy_id(), examOptionBean.getMy_id());
                            break;
                        }
                    }
                }
            }
        }

        ExamTypeMapBean multiTypeMapBean = activity.getMultiBean();
        if(multiTypeMapBean != null && multiTypeMapBean.getQuestions() != null && multiTypeMapBean.getQuestions().size()>0){
            for (ExamQuestionBean multiQuestionBean : multiTypeMapBean.getQuestions()) {
                //多选题：选中项的ID以逗号连接
                String valueId = "";
                // Selected option ids are joined in option order; options "a" and "c" selected
                // give "a,c", and none selected gives "".
                for (ExamOptionBean examOptionBean : multiQuestionBean.getOptions()) {
                    if(examOptionBean.isSelected()){
                        if(StringUtils.isEmpty(valueId)){
                            valueId = examOptionBean.getMy_id() ;
                        }else {
                            valueId += ("," + examOptionBean.getMy_id());
                        }
                    }
                }

                myAnswers.put(multiQuestionBean.getMy_id(), valueId);
            }
        }

        ExamTypeMapBean judgeTypeMapBean = activity.getJudgeBean();
        if(judgeTypeMapBean != null && judgeTypeMapBean.getQuestions() != null && judgeTypeMapBean.getQuestions().size()>0){
            for (ExamQuestionBean judgeQuestionBean : judgeTypeMapBean.getQuestions()) {
                //判断题：对或错
                if(!judgeQuestionBean.isAnswered()){
                    myAnswers.put(judgeQuestionBean.getMy_id(), "");
                }else {
                    for (ExamOptionBean examOptionBean : judgeQuestionBean.getOptions()) {
                        if(examOptionBean.isSelected()){
                            myAnswers.put(judgeQuestionBean.getMy_id(), examOptionBean.getMy_id());
                            break;
                        }
                    }
                }
            }
        }

        ExamTypeMapBean questionTypeMapBean = activity.getQuestionBean();
        if(questionTypeMapBean != null && questionTypeMapBean.getQuestions() != null && questionTypeMapBean.getQuestions().size()>0){
            for (ExamQuestionBean questionQuestionBean : questionTypeMapBean.getQuestions()) {
                // Text answers are read from getQuestionContent, with double quotes replaced by
                // &quot; and single quotes by &apos;.
                myAnswers.put(questionQuestionBean.getMy_id(), questionQuestionBean.getQuestionContent().replace("\"","&quot;").replace("'","&apos;"));
            }
        }

        // The JSON string is what requestSubmitExam sends and what saveExamDatasCarch stores.
        return JsonUtils.mapToJson(myAnswers);
    }

    public ExamPagerController getPagerController() {
        return pagerController;
    }

    public CarchMyAnswerBean getCarchMyAnswerBean(String exam_id){
        CarchMyAnswerBean carchMyAnswerBean = null;
        try {
            // Matches the logged-in organisation, the user and this exam; when several rows match,
            // only the first is used.
            List<CarchMyAnswerBean> carchMyAnswerBeans = DataSupport.where("orgName = ? and user_id = ? and exam_id = ?",ZXYApplication.getLogin_Org(),ZXYApplication.getUserId_2(),exam_id).find(CarchMyAnswerBean.class);
            if(!ListUtils.isEmpty(carchMyAnswerBeans)){
                carchMyAnswerBean = carchMyAnswerBeans.get(0);
                //校验缓存的剩余时间是否为数字
                Double.parseDouble(carchMyAnswerBean.getCanUsedTime());
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, and the method returns whatever value the
            // local variable held at that point.
            e.printStackTrace();
        }
        return carchMyAnswerBean;
    }
    /**
     *  显示确认对话框
     */
    public void saveMyAnswerBeanDialog (){
        // The timer is stopped further down and resumed on dismiss only while this stays true.
        isCancleSubmitExam = true;
        CenterPopupWindow popupWindow = new CenterPopupWindow(activity,true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));

        // The two exam types "exam_exam" and "train_exam" get submit wording; every other type
        // gets abandon wording, and the right button behaves to match.
        if(pagerController.getExam_type().equals("exam_exam") || pagerController.getExam_type().equals("train_exam")){
            popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_back));
        }else {
            popupWindow.getContent().setText(ResourceUtils.getString(R.string.exam_pager_exam_abandon_back));
        }

        popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.cancel));

        if(pagerController.getExam_type().equals("exam_exam") || pagerController.getExam_type().equals("train_exam")){
            popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_timeover_sure));
        }else {
            popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.exam_pager_exam_submit_timeover_abandon));
        }
        // Dismissing here leaves isCancleSubmitExam true, so the dismiss handler resumes the
        // timer.
        popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (pagerController.getExam_type().equals("exam_exam") || pagerController.getExam_type().equals("train_exam")) {
                        // Without a network the popup stays open and only a toast is shown, so the
                        // timer stays paused until the user cancels or retries.
                        if (PhoneUtils.isNetworkOk(activity)) {
                            isCancleSubmitExam = false;
                            popupWindow.dismiss();
                            //提交到服务器交卷
                            activity.getController().getPagerController().requestSubmitExam(activity.getMainInfoBean().getExam_id(), activity.getMainInfoBean().getPaper_id(), activity.getController().getMyAnswer());
                        } else {
                            ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
                        }
                    } else {
                        // The abandon path returns the pager controller's result intent and closes
                        // the activity without submitting.
                        Intent resultData = activity.getController().getPagerController().getResultData();
                        activity.setResult(Activity.RESULT_OK,resultData);
                        ActivityUtils.finishActivity(activity);
                    }
            }
        });

        // The timer is stopped before the popup is shown so that no time elapses while the user
        // decides.
        activity.getExamView().getExamTopView().stopExamTime();
        popupWindow.showPopup(popupWindow.getContentView());

        // Marks the submit dialog as open on the top view while the popup is visible; the dismiss
        // handler clears it.
        activity.getExamView().getExamTopView().setOpenSubmitCardDialog(true);
        popupWindow.setDismissControll(new CenterPopupWindow.DismissControll() {
            @Override
            public void controllHandler() {
                activity.getExamView().getExamTopView().setOpenSubmitCardDialog(false);
                // Runs on every dismiss, but the timer resumes only when no submit was started.
                if(isCancleSubmitExam) {
                    activity.getExamView().getExamTopView().continueExamTime();
                }
            }
        });
    }

    /**
     * 保存考试的答案
     */
    public void saveExamDatas(){
            //保存考试的答案信息
         saveExamDatasCarch();
        //返回考试列表
        Intent resultData = new Intent();
        // The empty intent carries no data; RESULT_OK alone tells the caller the exam screen
        // closed.
        activity.setResult(Activity.RESULT_OK,resultData);
        ActivityUtils.finishActivity(activity);
    }

    public  void saveExamDatasCarch(){
        try {
            // A new row is built and saved on each call; getCarchMyAnswerBean later reads back the
            // first matching row.
            CarchMyAnswerBean carchMyAnswerBean = new CarchMyAnswerBean();
            //当前考试所属的用户ID
            carchMyAnswerBean.setOrgName(ZXYApplication.getLogin_Org());
            carchMyAnswerBean.setUser_id(ZXYApplication.getUserId_2());
            carchMyAnswerBean.setExam_id(activity.getMainInfoBean().getExam_id());
            carchMyAnswerBean.setAnswerJson(getMyAnswer());
            // The remaining time is taken from the timer button's displayed text, so it is stored
            // in whatever format that text uses.
            carchMyAnswerBean.setCanUsedTime(activity.getExamView().getExamTopView().getTimeBtn().getText().toString());
            // Errors during building or saving are printed and ignored, so the caller goes on even
            // when nothing was stored.
            carchMyAnswerBean.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
