/*
 * Drives the survey screens under Robolectric against a PlatformServer built from a data folder,
 * checking both what each screen shows and which requests reached the server. openSurveys starts
 * the server, signs in, opens the list titled 调研 and keeps the server in a field that listed and
 * every later request check read, so it runs first in each test. openSurvey builds on it by
 * tapping the survey row and waiting for the brief. The tests then cover the three tabs, answering
 * through the web page and a back press, the prompt on leaving unsubmitted, and a start refused by
 * canSurvey.
 */
package com.pelvolix.mlds.business.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.survey.view.SurveyActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** The survey list (调研), a survey's brief, and answering it (the questionnaire is the platform's web page) */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	/**
	 * Gives each test a fresh directory, removed afterwards, which is handed to Replies.with as
	 * the root for that test's own replies.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set only by openSurveys; null until it runs, so listed and the server.last checks depend on
	 * that call coming first.
	 */
	private PlatformServer server;

	/** The home nav's 调研 entry: the 未参与 list */
	private SurveyActivity openSurveys(File data) throws Exception {
		server = AppRun.server(data);
		AppRun.signIn();
		SurveyActivity surveys = AppRun.open(SurveyActivity.class, new Intent().putExtra("titleShowName", "调研"));
		// The 员工满意度调研 row is waited for before the request check, so by then the 未参与 list request,
		// listType "0", has already gone out.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(surveys).contains("员工满意度调研"), 10000));
		assertTrue(listed("0"));
		return surveys;
	}

	/** Whether the server was asked for the survey list of the type */
	private boolean listed(String listType) {
		// Matches on the end of the path plus the listType field; a list request without that
		// field gives null from get, and equals on null is false, so it does not count.
		return server.requests().stream().anyMatch(r -> r.path.endsWith("/mlds/survey/surveyList") && listType.equals(r.fields.get("listType")));
	}

	/** From the home nav's 调研 entry to the survey's brief */
	private SurveyDetailTwoActivity openSurvey(File data) throws Exception {
		SurveyActivity surveys = openSurveys(data);
		Tap.row(surveys, "员工满意度调研");
		SurveyDetailTwoActivity brief = AppRun.next(SurveyDetailTwoActivity.class, 10000);
		// The latest surveyBrief request must name s401, tying the brief to the tapped row.
		assertEquals("s401", server.last("/mlds/survey/surveyBrief").fields.get("survey_id"));
		return brief;
	}

	@Test
	public void eachTabListsItsSurveys() throws Exception {
		// the three tabs load their lists as the screen opens: 未参与, 已参与, 已结束
		SurveyActivity surveys = openSurveys(new File("stubs/data"));
		assertTrue(AppRun.texts(surveys).containsAll(Arrays.asList("未参与", "已参与", "已结束")));
		// openSurveys only checked listType "0"; the 已参与 and 已结束 requests, "1" and "2", get up to
		// 5000 more to arrive.
		assertTrue(AppRun.waitFor(() -> listed("1") && listed("2"), 5000));
	}

	@Test
	public void answerASurvey() throws Exception {
		SurveyDetailTwoActivity brief = openSurvey(new File("stubs/data"));
		assertTrue(AppRun.texts(brief).containsAll(Arrays.asList("员工满意度调研", "感谢您抽出时间填写", "参与调研")));

		Tap.text(brief, "参与调研");
		SurveyDetailActivity paper = AppRun.next(SurveyDetailActivity.class, 10000);
		assertEquals("s401", server.last("/mlds/survey/canSurvey").fields.get("survey_id"));
		WebView web = (WebView) paper.findViewById(R.id.surVeyWeb);
		// The page address ends in the same id, s401, that was just sent to canSurvey.
		assertEquals("http://config.example/mlds/survey/paper/s401", shadowOf(web).getLastLoadedUrl());

		// the page has loaded: the survey's foreword is shown before answering
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertNotNull(Tap.find(Tap.popup(), "卷首语"));
		assertNotNull(Tap.find(Tap.popup(), "感谢您抽出时间填写"));
		Tap.text(Tap.popup(), "开始答卷");

		// answered and handed in on the page; leaving asks the server whether it is done, then closes for the list to refresh
		paper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(AppRun.waitFor(() -> paper.isFinishing(), 5000));
		assertEquals("s401", server.last("/mlds/survey/isFinished").fields.get("survey_id"));
		assertEquals(Activity.RESULT_OK, shadowOf(paper).getResultCode());
		assertEquals("s401", shadowOf(paper).getResultIntent().getStringExtra("survey_id"));
	}

	@Test
	public void leavingAnUnhandedSurveyAsksFirst() throws Exception {
		SurveyDetailTwoActivity brief = openSurvey(Replies.with(folder.getRoot(),
				"mlds/survey/isFinished", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"result\":\"0\"}}"));
		Tap.text(brief, "参与调研");
		SurveyDetailActivity paper = AppRun.next(SurveyDetailActivity.class, 10000);
		paper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/survey/isFinished") != null
				&& Tap.find(Tap.popup(), "您尚未提交该调研，确定退出吗？") != null, 5000));
		Tap.text(Tap.popup(), "确定");
		// Tapping 确定 finishes the page without a wait, unlike the submitted case.
		assertTrue(paper.isFinishing());
	}

	@Test
	public void aSurveyDoneBeforeIsNotOpened() throws Exception {
		SurveyDetailTwoActivity brief = openSurvey(Replies.with(folder.getRoot(),
				"mlds/survey/canSurvey", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"result\":\"3\"}}"));
		Tap.text(brief, "参与调研");
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/survey/canSurvey") != null
				&& Tap.find(Tap.popup(), "您已完成该调研") != null, 5000));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
