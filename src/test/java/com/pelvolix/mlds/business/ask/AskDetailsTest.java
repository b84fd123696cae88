/*
 * Walks 问吧 from the question list to a question and then to one of its answers. At each step it
 * checks the id the screen sent to the server, and it waits for a text that appears only once the
 * reply is shown.
 */
package com.pelvolix.mlds.business.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.ask.view.AskAnswerDetailsActivity;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.ask.view.AskTabActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** 问吧: the question list, a question's details with its answers, an answer's details with its replies */
@RunWith(RobolectricTestRunner.class)
public class AskDetailsTest {

	@Test
	public void questionAndAnswerDetails() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		AskTabActivity ask = AppRun.open(AskTabActivity.class, new Intent().putExtra("titleShowName", "问吧"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ask).contains("如何申请年假？"), 10000));

		Tap.row(ask, "如何申请年假？");
		AskQuestionDetailsActivity question = AppRun.next(AskQuestionDetailsActivity.class, 10000);
		// The details request must carry the id of the tapped row's question.
		assertEquals("q201", server.last("/mlds/ask/questionDetail").fields.get("question_id"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(question).contains("在OA里提交请假单"), 10000));
		List<String> shown = AppRun.texts(question);
		assertTrue(shown.toString(), shown.containsAll(List.of("入职半年能休吗", "人事", "悬赏5积分", "收藏")));

		// Answers are rows of a list on the question screen, so Tap.row climbs from this text to
		// the AdapterView's row and clicks that row.
		Tap.row(question, "在OA里提交请假单");
		AskAnswerDetailsActivity answer = AppRun.next(AskAnswerDetailsActivity.class, 10000);
		assertEquals("a301", server.last("/mlds/ask/answerDetail").fields.get("answer_id"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(answer).contains("谢谢，明白了"), 10000));
		// The answer screen must ask for its replies with the same answer id it fetched details
		// for.
		assertEquals("a301", server.last("/mlds/ask/replyList").fields.get("answer_id"));
	}
}
