/*
 * openQuestion reaches a question's details through the 问吧 list before each test, and answer types
 * text and taps 发送. One test checks the sent request and where the new answer lands on screen. The
 * other checks that an empty answer only shows a toast and sends nothing.
 */
package com.pelvolix.mlds.business.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.ask.view.AskTabActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 问吧: answering someone's open question from its details */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

	/**
	 * Set by openQuestion before each test, then read by answer and the tests.
	 */
	private PlatformServer server;
	private AskQuestionDetailsActivity question;

	@Before
	public void openQuestion() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		AskTabActivity ask = AppRun.open(AskTabActivity.class, new Intent().putExtra("titleShowName", "问吧"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ask).contains("如何申请年假？"), 10000));
		Tap.row(ask, "如何申请年假？");
		question = AppRun.next(AskQuestionDetailsActivity.class, 10000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(question).contains("在OA里提交请假单"), 10000));
		// the screen asks for the answers twice (at create and at resume): let the second reply land before answering,
		// as it replaces the list
		assertTrue(AppRun.waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("/ask/answerList")).count() == 2, 10000));
		// Two requests only show that the second one left. This pause lets its reply replace the
		// list before an answer is added, so the new answer is not wiped out.
		AppRun.waitFor(() -> false, 500);
	}

	/**
	 * Pauses a fixed 300 ms rather than waiting on a condition, since the refused case leaves
	 * nothing to wait for.
	 */
	private void answer(String text) throws Exception {
		((EditText) question.findViewById(R.id.content_text)).setText(text);
		Tap.text(question, "发送");
		AppRun.waitFor(() -> false, 300);
	}

	@Test
	public void answerShowsFirst() throws Exception {
		answer("入职满一年才可以");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(question).contains("入职满一年才可以"), 10000));

		PlatformServer.Request sent = server.last("/mlds/ask/answerQuestion");
		assertEquals("q201", sent.fields.get("question_id"));
		assertEquals("入职满一年才可以", sent.fields.get("content"));
		List<String> shown = AppRun.texts(question);
		// the new answer, by the signed-in user, above the old one; the answer count goes from 1 to 2
		assertTrue(shown.toString(), shown.indexOf("入职满一年才可以") < shown.indexOf("在OA里提交请假单"));
		// Texts come in view order, so the entry just before the new answer is its author, which
		// must be the name signIn saved.
		assertEquals("张三", shown.get(shown.indexOf("入职满一年才可以") - 1));
		assertEquals("2", ((TextView) question.findViewById(R.id.reply_num)).getText().toString());
	}

	@Test
	public void emptyAnswerIsRefused() throws Exception {
		answer("");
		assertEquals(question.getString(R.string.ask_content_not_empty), ShadowToast.getTextOfLatestToast());
		// No answer may reach the server; the test expects last to give null for a path never
		// requested.
		assertNull(server.last("/mlds/ask/answerQuestion"));
	}
}
