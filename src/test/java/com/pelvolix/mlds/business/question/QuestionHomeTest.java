/*
 * Robolectric tests of the question forum tab. Each test starts a stub server, either on the stock
 * data directory or on a temporary directory of canned replies built by Replies.with, and opens
 * the main screen's question tab. It then taps rows and popups and asserts on visible texts,
 * toasts and the fields of the requests the server last received.
 */
package com.pelvolix.mlds.business.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 问答论坛: the followed trends on the tab's home, a question's details with its discussions */
@RunWith(RobolectricTestRunner.class)
public class QuestionHomeTest {

	/**
	 * Gives each test a fresh root for the reply files written by Replies.with, so overridden
	 * replies stay within that test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A one-row trend list of type 3 with check_collect 0, so the discussion starts uncollected;
	 * its row shows the content 先看员工手册, which the tests search for.
	 */
	private static final String DISCUSSION_TREND = "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"pageNumber\":1,\"totalPage\":1,\"totalRow\":1,\"list\":["
			+ "{\"id\":\"dd1\",\"trends_type\":\"3\",\"question_id\":\"qq1\",\"discuss_id\":\"dd1\",\"title\":\"新员工培训怎么安排？\",\"content\":\"先看员工手册\",\"create_name\":\"王五\",\"create_userid\":\"u2003\",\"create_time\":\"2016-05-04 09:00:00\",\"discuss_num\":\"0\",\"reply_num\":\"0\",\"praise_num\":\"0\",\"check_follow\":\"0\",\"check_collect\":\"0\",\"check_jing\":\"0\",\"check_praise\":\"0\",\"close_status\":\"0\",\"share_type\":\"0\"}]}}";

	/**
	 * Reply to the collect operation, after which the app is expected to toast 收藏成功.
	 */
	private static final String COLLECTED = "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"code\":\"success\",\"msg\":\"\"}}";

	@Test
	public void trendOpensQuestion() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		MainActivity main = QuestionTab.open();
		// The texts list is the failure message, so a failed assertion shows everything the screen
		// displayed.
		assertTrue(AppRun.texts(main).toString(), AppRun.texts(main).containsAll(List.of("李四 提问", "想了解第一周的安排", "讨论 1")));

		Tap.row(main, "新员工培训怎么安排？");
		QQuestionDetailActivity detail = AppRun.next(QQuestionDetailActivity.class, 10000);
		// The detail request carries the trend's question id qq1, the same value the discussion
		// list request below must also send.
		assertEquals("qq1", server.last("/mlds/question/questionDetail").fields.get("qusId"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("第一周是公司介绍和安全培训"), 10000));
		assertTrue(AppRun.texts(detail).toString(), AppRun.texts(detail).containsAll(List.of("新员工培训怎么安排？", "入职", "关注 5", "王五")));
		assertEquals("qq1", server.last("/mlds/question/questionTalks").fields.get("qusId"));
	}

	@Test
	public void collectedDiscussionShowsCollected() throws Exception {
		AppRun.server(Replies.with(folder.getRoot(), "mlds/question/indexFollowTrends", DISCUSSION_TREND, "mlds/question/operateCollect", COLLECTED));
		MainActivity main = QuestionTab.open();
		// Waits for the trend row to render, because more() climbs up from this text and needs it
		// present.
		assertTrue(AppRun.waitFor(() -> Tap.find(main.getWindow().getDecorView(), "先看员工手册") != null, 10000));

		more(main).performClick();
		Tap.text(Tap.popup(), "收藏");
		assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		// Reopening the popup checks that the row kept its collected state: the menu now offers
		// 取消收藏 instead of 收藏.
		more(main).performClick();
		assertTrue(Tap.find(Tap.popup(), "取消收藏") != null);
	}

	@Test
	public void collectedDiscussionShowsCollectedInItsDetails() throws Exception {
		// The discussion detail reply also has check_collect 0, so the detail's own menu starts at
		// 收藏.
		AppRun.server(Replies.with(folder.getRoot(), "mlds/question/indexFollowTrends", DISCUSSION_TREND, "mlds/question/operateCollect", COLLECTED,
				"mlds/question/talkDetail", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"id\":\"dd1\",\"question_id\":\"qq1\",\"content\":\"先看员工手册\",\"create_name\":\"王五\",\"create_id\":\"u2003\",\"create_time\":\"2016-05-04 09:00:00\",\"reply_num\":\"0\",\"praise_num\":\"0\",\"check_praise\":\"0\",\"check_collect\":\"0\",\"close_status\":\"0\",\"check_myself\":\"0\",\"check_create\":\"0\",\"top_status\":\"0\",\"essence_status\":\"0\",\"audit_status\":\"1\"}}"));
		MainActivity main = QuestionTab.open();
		Tap.row(main, "先看员工手册");
		QDiscussDetailActivity detail = AppRun.next(QDiscussDetailActivity.class, 10000);

		detail.findViewById(R.id.detailMoreView).performClick();
		Tap.text(Tap.popup(), "收藏");
		assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		detail.findViewById(R.id.detailMoreView).performClick();
		assertTrue(Tap.find(Tap.popup(), "取消收藏") != null);
	}

	@Test
	public void emptyTrendsThenPullDownKeepsExperts() throws Exception {
		// Trends reply is empty, so the tab shows the recommended experts layout; the experts
		// reply holds one expert, already followed.
		File data = Replies.with(folder.getRoot(), "mlds/question/indexFollowTrends", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"pageNumber\":1,\"totalPage\":0,\"totalRow\":0,\"list\":[]}}",
				"mlds/question/indexFollowExperts", "{\"code\":\"0000\",\"msg\":\"\",\"data\":[{\"id\":\"ex1\",\"name\":\"赵老师\",\"introduce\":\"人事专家\",\"check_follow\":\"1\"}]}");
		AppRun.server(data);
		AppRun.signIn();
		MainActivity main = AppRun.open(MainActivity.class, new Intent());
		Tap.text(main, "问答");
		assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.recomdExpertLayout) != null && main.findViewById(R.id.recomdExpertLayout).getVisibility() == View.VISIBLE, 10000));
		// The experts layout's parent is the followed-trends page, and later lookups are scoped to
		// it.
		View attention = (View) main.findViewById(R.id.recomdExpertLayout).getParent();

		// Overwrites the empty trends reply with the stock one before pulling down, so the refresh
		// fetches a non-empty list.
		Files.copy(new File("stubs/data/mlds/question/indexFollowTrends.json").toPath(), new File(data, "mlds/question/indexFollowTrends.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
		View pull = attention.findViewById(R.id.pull_refresh_list);
		long t = SystemClock.uptimeMillis();
		// Pull-down gesture at x 100: press at y 10, move to 200 then 400, release at 400, a
		// 390-pixel downward drag.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
		}
		// After the refresh the trend appears while the expert 赵老师 is still shown on the same
		// page.
		assertTrue(AppRun.waitFor(() -> Tap.find(attention, "新员工培训怎么安排？") != null, 10000));
		assertTrue(Tap.find(attention, "赵老师") != null);
	}

	/** The more button of the discussion's row */
	private static View more(MainActivity main) {
		View row = Tap.find(main.getWindow().getDecorView(), "先看员工手册");
		// Climbs from the matched text view through its parents until one contains a moreImg view,
		// which is that row's more button.
		while (row.findViewById(R.id.moreImg) == null) {
			row = (View) row.getParent();
		}
		return row.findViewById(R.id.moreImg);
	}
}
