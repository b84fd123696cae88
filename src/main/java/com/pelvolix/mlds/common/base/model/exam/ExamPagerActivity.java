/*
 * Hosts an exam or questionnaire and holds the shared state that the question views read through
 * its getters. Question data arrives through the static fields of ExamCarchData. Intent extras set
 * the display mode, timer visibility, exam type and identity type. initView reads those extras,
 * and initEvent then copies the data, parses the stored answer and score JSON, and loads any
 * cached in-progress answers before building the exam view. Lifecycle callbacks pause and resume
 * the exam timer, and in SHOW_EXAM mode for exam_exam or train_exam they reload the answer cache
 * on restart and rewrite it on stop.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.view.KeyEvent;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.exam.bean.CarchMyAnswerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamCarchData;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamMainInfoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerDtoBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerPagerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamRightAnswerResult;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamTypeMapBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import org.json.JSONObject;

public class ExamPagerActivity extends SimpleActivity {

    /**
     * Intent extra keys. SHOW_ANSWER and SHOW_EXAM double as the values compared against
     * isShowRightAnswer.
     */
    public static final String IDENTITY_TYPE = "identity_type";
    public static final String EXAM_TYPE = "exam_type";
    public static final String SHOW_STYLE = "show_style";
    public static final String SHOW_ANSWER = "show_answer";
    public static final String SHOW_EXAM = "show_exam";
    public static final String SHOW_TIME = "show_time";

	private ExamView examView;
	private ExamController controller;
	//显示答案的样式
	public static String isShowRightAnswer;
	//是否显示时间
	public static boolean isShowTime = true;

	/** 调查问卷考试试卷传递的数据 */
	private ExamMainInfoBean mainInfoBean;//问卷卷大标题的信息
	private ExamTypeMapBean singleBean;//单选的信息
	private ExamTypeMapBean multiBean;//多选的信息
	private ExamTypeMapBean judgeBean;//判断的信息
	private ExamTypeMapBean questionBean;//主观题的信息
	//看试卷的数据
	private ExamRightAnswerDtoBean dtoBean;//基本信息
	private ExamRightAnswerPagerBean pagerBean;//考试的基本信息
	private ExamRightAnswerResult resultBean; // 结果的信息

	/**
	 * Parsed from the result bean's answerMap. It maps question id to the student's
	 * comma-separated option ids and stays null if parsing fails.
	 */
	private JSONObject answerMapJson; // 我的答案的JSON
	private JSONObject questionScoreMapJson; // 每题分数的JSON

	/**
	 * In-progress answers loaded from the controller's cache by exam id. It is only looked up for
	 * the exam_exam and train_exam types.
	 */
	private CarchMyAnswerBean carchMyAnswerBean; // 缓存的数据
	private String exam_type;
	
	//是否已提交
	private boolean hasSubMit;
	//身份判断
	private String identity_type;
	
	@Override
	public int getLayout() {
		return R.layout.exam_activity_pager;
	}

	@Override
	protected void initView() {
		examView = (ExamView) findViewById(R.id.examView);
		// Static, so question views read the mode without holding a reference. Defaulting to the
		// empty string lets every later equals() call run without a null check.
		isShowRightAnswer = getIntent().getStringExtra(SHOW_STYLE);
		if(isShowRightAnswer == null){
			isShowRightAnswer = "";
		}
		isShowTime = getIntent().getBooleanExtra(SHOW_TIME, true);
		identity_type = getIntent().getStringExtra(IDENTITY_TYPE);
		// An empty identity falls back to "0", the only identity allowed to answer and to have its
		// timer paused and resumed.
		if(StringUtils.isEmpty(identity_type)){
			identity_type = "0";
		}
	}

	@Override
	public void initEvent() {
		// The beans are passed in through static fields of ExamCarchData, which the sending screen
		// fills before this activity starts.
		mainInfoBean = ExamCarchData.mainInfoBean;
		singleBean = ExamCarchData.singleBean;
		multiBean = ExamCarchData.multiBean;
		judgeBean = ExamCarchData.judgeBean;
		questionBean = ExamCarchData.questionBean;
		dtoBean = ExamCarchData.dtoBean;
		pagerBean = ExamCarchData.pagerBean;
		resultBean = ExamCarchData.resultBean;

		exam_type = getIntent().getStringExtra(EXAM_TYPE);

		if (controller == null) {
			controller = new ExamController(this, exam_type);
		}
		// Failures are swallowed, so answerMapJson and questionScoreMapJson may stay null, for
		// example when no result bean was provided.
		try {
			String answerJson = resultBean.getAnswerJson();
			answerMapJson = new JSONObject(JsonUtils.getKeyResult(answerJson, "answerMap"));
			questionScoreMapJson = new JSONObject(resultBean.getContentJson()
					.getQuestionScoreMap());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (exam_type.equals("exam_exam") || exam_type.equals("train_exam")) {
			// 缓存中取
			try {
				carchMyAnswerBean = controller
						.getCarchMyAnswerBean(mainInfoBean.getExam_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The answer map and cached answers that ExamMultiView.showView reads through the getters
		// are prepared before the exam view is set up.
		examView.setExamView();
		if (isShowRightAnswer.equals(SHOW_ANSWER)) {
			//判断是显示对错，就给个提示
			examView.getExamResultView().setExamView();
			examView.getExamResultView().showExamAnswerView();
		}
	}

	/**
	 * 调用view onwindowFocusChanged 给View中获取到数据
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, passing the cached answer JSON to the top view each time.
		if (carchMyAnswerBean != null) {
			examView.getExamTopView().setSubmitExam(carchMyAnswerBean.getAnswerJson());
		}
	}
	
	@Override
	public ExamController getController() {
		return controller;
	}

	public ExamView getExamView(){
		return examView;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			examView.onKeyDown(keyCode, event);
			// 监听返回键，返回确认弹框
		}
		// Only the back key is forwarded to the exam view, and every key is reported as not
		// handled.
		return false;
	}

	
	public ExamMainInfoBean getMainInfoBean() {
		return mainInfoBean;
	}

	public ExamTypeMapBean getSingleBean() {
		return singleBean;
	}

	public ExamTypeMapBean getMultiBean() {
		return multiBean;
	}

	public ExamTypeMapBean getJudgeBean() {
		return judgeBean;
	}

	public ExamTypeMapBean getQuestionBean() {
		return questionBean;
	}

	public ExamRightAnswerDtoBean getDtoBean() {
		return dtoBean;
	}

	public ExamRightAnswerPagerBean getPagerBean() {
		return pagerBean;
	}

	public ExamRightAnswerResult getResultBean() {
		return resultBean;
	}

	public JSONObject getAnswerMapJson() {
		return answerMapJson;
	}

	@Override
	protected void onDestroy() {
		// 考试数据的清空
		ExamCarchData.mainInfoBean = null;
		// Clears only the static question beans and ExamView.exam_id; the dto, pager and result
		// beans are left as they are.
		ExamCarchData.singleBean = null;
		ExamCarchData.multiBean = null;
		ExamCarchData.judgeBean = null;
		ExamCarchData.questionBean = null;
		ExamView.exam_id = null;
		super.onDestroy();
	}
	
	public void setHasSubMit(boolean hasSubMit){
		this.hasSubMit=hasSubMit;
	}

	public CarchMyAnswerBean getCarchMyAnswerBean() {
		return carchMyAnswerBean;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The timer is only paused for an answering identity whose exam has not yet been submitted
		// successfully.
		if(identity_type.equals("0") && !controller.getPagerController().isSuccessSubmitExam()){
			examView.getExamTopView().stopExamTime();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes only a timer that is actually stopped, mirroring the pause conditions in
		// onPause.
		if(identity_type.equals("0") && 
				!controller.getPagerController().isSuccessSubmitExam()
				&& examView.getExamTopView().isStopTime()){
			examView.getExamTopView().continueExamTime();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the cache so that it reflects what onStop last saved.
		if(isShowRightAnswer.equals(ExamPagerActivity.SHOW_EXAM)){//未阅卷
			if(exam_type.equals("exam_exam") || exam_type.equals("train_exam")){
				// 缓存中取
				try {
					carchMyAnswerBean = controller
							.getCarchMyAnswerBean(mainInfoBean.getExam_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onStop() {

		if(isShowRightAnswer.equals(ExamPagerActivity.SHOW_EXAM)){//未阅卷
			if(exam_type.equals("exam_exam") || exam_type.equals("train_exam")){
				// 保存到缓存
				try {
					// The previous cache entry is deleted before the controller saves the current
					// answers. This happens before super.onStop().
					if (carchMyAnswerBean != null) {
						carchMyAnswerBean.delete();
					}
					controller.saveExamDatasCarch();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onStop();
	}

	public String getExam_type() {
		return exam_type;
	}
	
	/**
	 * 得到身份类型ID
	 * @return
	 */
	public String getIdentity_type(){
		// Returns "0" for an empty identity, matching the default applied in initView.
		return StringUtils.isEmpty(identity_type) ? "0" : identity_type;
	}
	
	public boolean isHasSubMit() {
		return hasSubMit;
	}
    public JSONObject getQuestionScoreMapJson() {
        return questionScoreMapJson;
    }
}
