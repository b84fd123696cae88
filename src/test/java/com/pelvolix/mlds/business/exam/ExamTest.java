package com.pelvolix.mlds.business.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerActivity;
import com.pelvolix.mlds.common.base.model.exam.ExamShowItem;
import com.pelvolix.mlds.common.base.model.exam.bean.CarchMyAnswerBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamCarchData;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** The exam list (考试), an exam's detail, taking it (answer, hand in) and its result */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	/**
	 * Holds per-test reply folders built by Replies.with.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private PlatformServer server;

	/** The home nav's 考试 entry: the 公开考试 list */
	private ExamActivity openExams(File data) throws Exception {
		// a new process holds no paper of an earlier test (ExamPagerActivity's onDestroy drops it as the user leaves)
		ExamCarchData.singleBean = ExamCarchData.multiBean = ExamCarchData.judgeBean = ExamCarchData.questionBean = null;
		// Assigned here so each test's asserts read its own server.
		server = AppRun.server(data);
		AppRun.signIn();
		ExamActivity exams = AppRun.open(ExamActivity.class, new Intent().putExtra("titleShowName", "考试"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(exams).contains("安全知识考试"), 10000));
		assertTrue(AppRun.texts(exams).containsAll(Arrays.asList("公开考试", "模拟考试", "我的考试", "进行中", "已结束")));
		return exams;
	}

	/** From the home nav's 考试 entry to the exam's detail */
	private ExamDetailActivity openExam(File data) throws Exception {
		ExamActivity exams = openExams(data);
		Tap.row(exams, "安全知识考试");
		return AppRun.next(ExamDetailActivity.class, 10000);
	}

	/** Starts the exam, answers 报警 to the single choice and goes on to the second question */
	private ExamPagerActivity startExam(Activity detail) throws Exception {
		Tap.text(detail, "开始考试");
		ExamPagerActivity pager = AppRun.next(ExamPagerActivity.class, 10000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(pager).containsAll(Arrays.asList("【单选题】发现火情首先应当？（4分）", "报警")), 5000));
		Tap.text(pager, "报警");
		pager.findViewById(R.id.nextQuestionBtn).performClick();
		// The counter reads 02/02 once the next button moves to the second and last question.
		assertTrue(AppRun.texts(pager).contains("02/02"));
		return pager;
	}

	/** Hands the paper in: 交卷, then 交卷 in the popup that asks */
	private void handIn(ExamPagerActivity pager) {
		// The first 交卷 only asks; the popup's 交卷 hands the paper in.
		Tap.text(pager, "交卷");
		Tap.text(Tap.popup(), "交卷");
	}

	/** Starts the exam and answers: 报警 to the single choice, 干粉 and 汽油 to the multiple choice */
	private ExamPagerActivity takeExam(ExamDetailActivity detail) throws Exception {
		ExamPagerActivity pager = startExam(detail);
		Tap.text(pager, "干粉");
		Tap.text(pager, "汽油");
		handIn(pager);
		return pager;
	}

	@Test
	public void takeAnExamAndSeeTheResult() throws Exception {
		ExamDetailActivity detail = openExam(new File("stubs/data"));
		// Any list request with isFinished 0 counts, not only the last one, because later list
		// requests may follow it.
		assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/mlds/exam/publicList") && "0".equals(r.fields.get("isFinished"))));
		assertEquals("e301", server.last("/mlds/exam/examDetail").fields.get("exam_id"));
		assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("安全知识考试", "及格分数：6分", "两道题，六分及格", "开始考试")));

		ExamPagerActivity pager = takeExam(detail);
		assertEquals("e301", server.last("/mlds/exam/getExamInfo").fields.get("exam_id"));
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/exam/submitExam") != null, 5000));
		PlatformServer.Request handedIn = server.last("/mlds/exam/submitExam");
		assertEquals("p1", handedIn.fields.get("paper_id"));
		// the single choice as the option's id, the multiple choice as the ids joined by commas
		assertEquals(JSON.parseObject("{\"q1\":\"q1a\",\"q2\":\"q2a,q2c\"}"), JSON.parseObject(handedIn.fields.get("answerJson")));

		// the server scores it: not passed; then the answers are shown, each marked right or wrong
		assertTrue(AppRun.waitFor(() -> Tap.find(Tap.popup(), "很遗憾，您未通过本次考试") != null, 5000));
		Tap.text(Tap.popup(), "确定");
		// 4.0分 is the single choice alone: q2 was answered A and C while the right answer is AB,
		// so it scores nothing and 4 stays below the pass mark of 6.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(pager).contains("4.0分"), 5000));
		List<String> result = AppRun.texts(pager);
		// Each verdict is the text right after its right answer, so two items from there are
		// compared.
		assertEquals(Arrays.asList("正确答案：A", "回答正确"), result.subList(result.indexOf("正确答案：A"), result.indexOf("正确答案：A") + 2));
		assertEquals(Arrays.asList("正确答案：AB", "回答错误"), result.subList(result.indexOf("正确答案：AB"), result.indexOf("正确答案：AB") + 2));
	}

	@Test
	public void takeASimulatedExamWithAWrittenAnswer() throws Exception {
		ExamActivity exams = openExams(new File("stubs/data"));
		Tap.text(exams, "模拟考试");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(exams).contains("消防安全模拟考"), 10000));
		Tap.row(exams, "消防安全模拟考");
		SimuExamDetailActivity detail = AppRun.next(SimuExamDetailActivity.class, 10000);
		assertEquals("e302", server.last("/mlds/exam/simulate/examDetail").fields.get("exam_id"));

		// a single choice, then a 问答 question: the typed text is its answer
		ExamPagerActivity pager = startExam(detail);
		assertTrue(AppRun.texts(pager).contains("【问答题】火场逃生要注意什么？（6分）"));
		View question = Tap.find(pager.getWindow().getDecorView(), "【问答题】");
		// Climbs from the title's text up to the question item that owns the answer box; if no
		// such item holds it, the cast fails once the parents run out.
		while (!(question instanceof ExamShowItem)) {
			question = (View) question.getParent();
		}
		((EditText) question.findViewById(R.id.answerEdit)).setText("弯腰捂鼻，沿疏散通道撤离");
		handIn(pager);
		// Only the single choice is scored here (4 points); the written answer adds nothing to the
		// objective score.
		assertTrue(AppRun.waitFor(() -> Tap.find(Tap.popup(), "交卷成功，您的客观题得分：4分") != null, 5000));
		assertEquals(JSON.parseObject("{\"q1\":\"q1a\",\"q5\":\"弯腰捂鼻，沿疏散通道撤离\"}"),
				JSON.parseObject(server.last("/mlds/exam/simulate/submitExam").fields.get("answerJson")));

		// 确定 opens the answers of the paper handed in: the right choice and what was written
		Tap.text(Tap.popup(), "确定");
		ExamPagerActivity answers = AppRun.next(ExamPagerActivity.class, 5000);
		assertEquals("r1", server.last("/mlds/exam/simulate/viewExamResult").fields.get("result_id"));
		assertTrue(AppRun.texts(answers).containsAll(Arrays.asList("正确答案：A", "回答正确", "弯腰捂鼻，沿疏散通道撤离")));
	}

	@Test
	public void anExamNotBegunTellsTheTimeLeft() throws Exception {
		// 1500 minutes to go
		ExamDetailActivity detail = openExam(Replies.with(folder.getRoot(),
				"mlds/exam/isBegin", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"result\":\"0\",\"left_time\":1500}}"));
		Tap.text(detail, "开始考试");
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/exam/isBegin") != null && ShadowToast.getTextOfLatestToast() != null, 5000));
		assertEquals("距离考试开始还有1天1时0分", ShadowToast.getTextOfLatestToast().toString());
		// A not-begun exam never fetches its paper.
		assertNull(server.last("/mlds/exam/getExamInfo"));
	}

	@Test
	public void aFailedHandInKeepsTheAnswers() throws Exception {
		ExamDetailActivity detail = openExam(Replies.with(folder.getRoot(),
				"mlds/exam/submitExam", "{\"code\":\"0500\",\"msg\":\"服务繁忙\",\"data\":\"\"}"));
		ExamPagerActivity pager = takeExam(detail);
		assertTrue(AppRun.waitFor(() -> Tap.find(Tap.popup(), "交卷失败，是否重新提交？") != null, 5000));
		assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());

		// leaving keeps the answers on the device for a later hand-in
		Tap.text(Tap.popup(), "退出");
		// The wait's result is ignored; the assert below decides.
		AppRun.waitFor(() -> pager.isFinishing(), 3000);
		assertTrue(pager.isFinishing());
		// One kept row for e301, holding the answers and the signed-in user's id and carrying a
		// non-empty canUsedTime.
		List<CarchMyAnswerBean> kept = DataSupport.where("exam_id = ?", "e301").find(CarchMyAnswerBean.class);
		assertEquals(1, kept.size());
		assertEquals(JSON.parseObject("{\"q1\":\"q1a\",\"q2\":\"q2a,q2c\"}"), JSON.parseObject(kept.get(0).getAnswerJson()));
		assertEquals(DataSupport.findLast(UserBean.class).getMy_id(), kept.get(0).getUser_id());
		assertFalse(kept.get(0).getCanUsedTime().isEmpty());
	}
}
