/*
 * Shows the details of one exam from the CourseExamDetailBean passed in the intent. It fills a
 * header of coloured times and scores, a history list, and a highlighted best-record row built
 * from the first history entry. It also offers a take-exam button that is visible only while the
 * exam is not passed. The intent's "type" extra selects the ExamPagerController mode and whether
 * the start and end times show. When an exam screen returns with a refresh flag, the controller
 * refetches the history and examHistoryScoreHandler replaces detailBean and rebuilds the screen.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.adapter.ExamHistoryAdapter;
import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.business.course.bean.CourseExamHistoryBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 考试详情
 */
public class DetailExamInfoActivity extends SimpleActivity {

    /**
     * 路径考试详情进入标志
     */
    public final static String PATH_TAG = "path";

    /**
     * 课程考试详情进入标志
     */
    public final static String COURSE_TAG = "course";

    /**
     * Holds the request code of the last onActivityResult call; examHistoryScoreHandler checks it
     * for 5 to mark a refreshed bean as a path exam.
     */
    private int flag = 0;

    // 最佳记录
    private RelativeLayout bastRecord;

    //列表
    private ListView allRecords;

    // 参加考试按钮
    private Button examBtn;

    // 通过状态
    private String exam_status;

    // 课程ＩＤ
    private String course_id;

    //考试id（路径考试的时候）
    private String exam_id;

    // 适配器
    private ExamHistoryAdapter adapter;

    // 考试详情信息
    private CourseExamDetailBean detailBean;

    // 考试相关业务（增加)
    private ExamPagerController pagerController;


    @Override
    public int getLayout() {
        return R.layout.course_activity_detail_exam;
    }


    @Override
    protected void initView() {
        bastRecord = (RelativeLayout) findViewById(R.id.bastRecord);
        allRecords = (ListView) findViewById(R.id.allRecords);
        examBtn = (Button) findViewById(R.id.my_apply);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.common_activity_backImage).setOnClickListener(this);
        // The controller is created only when "type" matches PATH_TAG or COURSE_TAG ignoring case;
        // any other value leaves pagerController null, and later calls such as the take-exam
        // request go through it.
        if (PATH_TAG.equalsIgnoreCase(getIntent().getStringExtra("type"))) {//从路径跳转过来
            pagerController = new ExamPagerController(this, "path_exam");
        } else if (COURSE_TAG.equalsIgnoreCase(getIntent().getStringExtra("type"))) {
            pagerController = new ExamPagerController(this, "course_exam");
        }
        course_id = getIntent().getStringExtra("course_id");
        exam_id = getIntent().getStringExtra("exam_id");
        // detailBean must be non-null here, because initViewDatas and the cover check below
        // dereference it straight away.
        detailBean = (CourseExamDetailBean) getIntent().getSerializableExtra("serializeEntity");
        examBtn.setOnClickListener(this);
        // Must run after detailBean is read from the intent, because it reads the pass status, the
        // header fields and the history list from it.
        initViewDatas();
        // An empty cover string, or an exception while loading the cover, falls back to a
        // box-blurred copy of the default exam drawable.
        if (!StringUtils.isEmpty(detailBean.getCover())) {
            try {
                findViewById(R.id.iv_cover).setBackgroundDrawable(ImageViewUtils.setBackground(detailBean.getCover()));
            } catch (Exception e) {
                e.printStackTrace();
                //加载失败显示默认图片
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_exam);
                findViewById(R.id.iv_cover).setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
            }
        } else {
            //暂无图片
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_exam);
            findViewById(R.id.iv_cover).setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
        }
    }


    // 初始化界面信息
    private void initViewDatas() {
        // Cached for showExamStateBtn; a "0" here means not passed and is the only value that
        // shows the take-exam button.
        exam_status = detailBean.getPass_status();
        showHead();
        // A new adapter is built on every call, so a refresh through the handler replaces the list
        // contents with the new bean's history.
        adapter = new ExamHistoryAdapter(mContext, detailBean.getList());
        allRecords.setAdapter(adapter);
        initBestHistory();
    }

    // 加载最佳记录
    private void initBestHistory() {
        bastRecord.setBackgroundColor(ResourceUtils.getColor(R.color.exam_pager_feng));
        // Treats the first history entry as the best record, so the list must hold at least one
        // entry or get(0) throws.
        final CourseExamHistoryBean bean = detailBean.getList().get(0);
        ((TextView) bastRecord.findViewById(R.id.exam_time)).setText(bean.getAnswer_time());
        // Fills the "%s" in the score template with the numeric score; for a score of 85 the
        // placeholder becomes "85".
        String getScore = ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_score).replace("%s", String.valueOf(bean.getScore()));
        //考试状态
        final TextView txtExamStatus = (TextView) bastRecord.findViewById(R.id.exam_status);
        //考试成绩
        final TextView txtExamScore = (TextView) bastRecord.findViewById(R.id.exam_score);
        //查看
        TextView examLook = (TextView) bastRecord.findViewById(R.id.exam_look);
        //考试状态0:未通过，１:通过，2:待定
        final String item_exam_status = bean.getExam_status();
        // Only "0", "1" and "2" are handled; any other status leaves the status and score views as
        // the layout defines them. A null status throws on equals.
        if (item_exam_status.equals("0")) {//未通过
            txtExamStatus.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_nopass));
            txtExamStatus.setTextColor(ResourceUtils.getColor(R.color.exam_pager_red));
            adapter.setTextView(txtExamScore, getScore, R.color.exam_pager_red);//默认为红色
        } else if (item_exam_status.equals("1")) {//通过
            txtExamStatus.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_pass));
            txtExamStatus.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
            adapter.setTextView(txtExamScore, getScore, R.color.exam_pager_green);//这边默认为绿色
        } else if (item_exam_status.equals("2")) {//待定
            txtExamStatus.setVisibility(View.INVISIBLE);
            txtExamScore.setVisibility(View.INVISIBLE);
        }

        // A pending record gets the wait label, and its click shows a toast instead of opening the
        // result.
        if (item_exam_status.equals("2"))
            examLook.setText(ResourceUtils.getString(R.string.course_detail_exam_answer_detail_item_wait));
        else
            examLook.setText(ResourceUtils.getString(R.string.exam_detail_tab_exam_history_look));
        //单击事件
        examLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item_exam_status.equals("2")) {//待定
                    ToastUtils.show(mContext, preStr(R.string.course_detail_exam_answer_detail_item_wait_hint2));
                } else {//查看
                    // A non-empty exam_id marks a path exam, which passes 2 to
                    // requestViewExamResult; a course exam passes 5.
                    if (!StringUtils.isEmpty(exam_id)) {//路径
                        pagerController.requestViewExamResult(bean.getResult_id(), 2, false);
                    } else {//课程
                        pagerController.requestViewExamResult(bean.getResult_id(), 5, false);
                    }
                }
            }
        });
        // Runs last so the button follows exam_status, which initViewDatas set before this call.
        showExamStateBtn();
    }


    /**
     * 显示标题部分
     */
    private void showHead() {
        setText(R.id.exam_name, detailBean.getName());
        // The colour span starts one character after the last separator string and runs to the
        // end. If the separator is at index 4 of a 10-character string, characters 5 to 9 are
        // coloured; if it is absent, lastIndexOf gives -1 and the span starts at 0.
        String startTime = preStr(R.string.exam_detail_head_start_time0).replace("%s", detailBean.getBegin_time());
        getTextView(R.id.more_test_exam_begin_time).setText(
                setTxtStyle(startTime, startTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, startTime.length(), R.color.exam_pager_time_gray));
        String endTime = preStr(R.string.exam_detail_head_end_time0).replace("%s", detailBean.getEnd_time());
        getTextView(R.id.more_test_exam_end_time).setText(
                setTxtStyle(endTime, endTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, endTime.length(), R.color.exam_pager_time_gray));
        // Path exams hide both the begin and end times; course exams show them.
        if (PATH_TAG.equalsIgnoreCase(getIntent().getStringExtra("type"))) {//从路径跳转过来
            getTextView(R.id.more_test_exam_end_time).setVisibility(View.GONE);
            getTextView(R.id.more_test_exam_begin_time).setVisibility(View.GONE);
        } else if (COURSE_TAG.equalsIgnoreCase(getIntent().getStringExtra("type"))) {
            getTextView(R.id.more_test_exam_end_time).setVisibility(View.VISIBLE);
            getTextView(R.id.more_test_exam_begin_time).setVisibility(View.VISIBLE);
        }
        String examtime = preStr(R.string.exam_detail_head_test_time).replace("%s", detailBean.getTest_time());
        // The span ends at the last minute-unit string, so the formatted text must contain that
        // unit after the separator. If it does not, end comes before start and
        // SpannableStringBuilder.setSpan throws.
        getTextView(R.id.exam_test_time).setText(
                setTxtStyle(examtime, examtime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, examtime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)), R.color.exam_pager_yellow));
        // Total and pass scores colour from after the separator up to the last score-unit string,
        // under the same rule as the test time.
        String allScore = preStr(R.string.exam_detail_head_total_score).replace("%s", String.valueOf(detailBean.getScore()));
        getTextView(R.id.exam_total_score)
                .setText(setTxtStyle(allScore, allScore.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, allScore.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_feng)), R.color.exam_pager_yellow));
        String passScore = preStr(R.string.exam_detail_head_pass_score).replace("%s", String.valueOf(detailBean.getPass_score()));
        getTextView(R.id.pass_mark_score)
                .setText(setTxtStyle(passScore, passScore.lastIndexOf(ResourceUtils.getString(R.string.common_maohao)) + 1, passScore.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_dian_feng)), R.color.exam_pager_yellow));
    }


    // 显示"参加考试"按钮
    private void showExamStateBtn() {
        // Compares the cached pass status, so initViewDatas must have set exam_status first; a
        // null value would throw.
        if (exam_status.equals("0"))
            examBtn.setVisibility(View.VISIBLE);
        else
            examBtn.setVisibility(View.GONE);
    }


    /**
     * Colours the characters from start to end (end exclusive). SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text inserted at either edge from taking the colour.
     */
    protected SpannableStringBuilder setTxtStyle(String strText, int start, int end, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(strText);
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置的文字颜色
        return style;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                // The back image returns RESULT_OK without the refresh extra, unlike the hardware
                // back key in onKeyDown.
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(mContext);
                break;
            case R.id.my_apply://参加考试
                // The request needs a network, so without one only a toast is shown and nothing is
                // sent.
                if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(mContext, R.string.common_network_wrong);
                    return;
                }
                // Path exams are requested by exam_id and course exams by course_id, both with "0"
                // as the second argument.
                if (!StringUtils.isEmpty(exam_id)) {//路径考试
                    pagerController.requesExamInfo(exam_id, "0");
                } else {//课程考试
                    pagerController.requesExamInfo(course_id, "0");
                }
                break;
            default:
                break;
        }

    }

    /**
     * pagerController业务处理类
     */
    @Override
    public ExamPagerController getController() {
        return pagerController;
    }

    /**
     * 返回(参加考试用得到）
     */
    private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 shows the loading dialog; 3 carries the JSON detail string in msg.obj; 4 and
            // 7 only dismiss the dialog.
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    try {
                        // On a parse failure the stack trace is printed, the previous detailBean
                        // and screen stay as they were, and the dialog is still dismissed below.
                        detailBean = JsonUtils.parseToObjectBean((String) msg.obj, CourseExamDetailBean.class);
                        // flag holds the request code of the screen that triggered this refresh,
                        // and 5 is the code handled as a path exam return in onActivityResult.
                        if (flag == 5) {
                            detailBean.setFlag(PATH_TAG);//标记为路径考试
                        }
                        // Rebuilds the header, list, best record and button from the new bean.
                        initViewDatas();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadDialog.loadDialogDismiss();
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    break;
                case 7:
                    loadDialog.loadDialogDismiss();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Returns the current bean, which a handler refresh may have replaced since the activity
     * started.
     */
    public CourseExamDetailBean getDetailBean() {
        return detailBean;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the refresh extra as true, so the caller can reload its
        // data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//带刷新状态
            Intent intent = new Intent();
            intent.putExtra(ExamPagerController.isRefreshData, true);
            setResult(RESULT_OK, intent);

            ActivityUtils.finishActivity(mContext);
        }
        // Returns false for every key, including back, so the event is reported as not consumed.
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recorded for every result before any check, so the next handler refresh sees this code.
        flag = requestCode;
        // A refresh from request code 2 happens only with RESULT_OK, non-null data, the refresh
        // extra set and a working network, and it fetches by course_id.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra(ExamPagerController.isRefreshData, false) && PhoneUtils.isNetworkOk(mContext))//如果是true重新获取以下数据
                pagerController.requestExamHistoryScore(course_id, examHistoryScoreHandler);
        }
        //路径考试的返回
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            // Same conditions as for code 2, but it calls requestStatusExamHistoryScore; the
            // handler then tags the bean as a path exam because flag is 5.
            if (data.getBooleanExtra(ExamPagerController.isRefreshData, false) && PhoneUtils.isNetworkOk(mContext))//如果是true重新获取以下数据
                pagerController.requestStatusExamHistoryScore(course_id, examHistoryScoreHandler);
        }


    }


}
