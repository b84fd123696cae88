/*
 * Asks a question from the tab's title bar. @Before opens the tab and taps the add image. next
 * fills in the title and content, moves on and waits for the topic list. askWithTopic picks a
 * topic and checks the ask request's fields and toast. topicIsNeeded publishes without a topic and
 * checks the hint and that no request went out.
 */
package com.pelvolix.mlds.business.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.view.search.QAskActivity;
import com.pelvolix.mlds.business.question.view.search.QChooseTopicActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 问答论坛: asking a question from the tab's title bar, then choosing its topic */
@RunWith(RobolectricTestRunner.class)
public class QuestionAskTest {

	private PlatformServer server;
	private QAskActivity ask;

	@Before
	public void openAsk() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		MainActivity main = QuestionTab.open();
		main.findViewById(R.id.askAddImg).performClick();
		ask = AppRun.next(QAskActivity.class, 10000);
	}

	/**
	 * The content is fixed, and only the title varies. The helper returns only once the 入职 topic
	 * row is shown, which both tests need.
	 */
	private QChooseTopicActivity next(String title) throws Exception {
		((EditText) ask.findViewById(R.id.titleEdt)).setText(title);
		((EditText) ask.findViewById(R.id.contentEdt)).setText("入职两个月");
		Tap.text(ask, "下一步");
		QChooseTopicActivity choose = AppRun.next(QChooseTopicActivity.class, 10000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(choose).contains("入职"), 10000));
		return choose;
	}

	@Test
	public void askWithTopic() throws Exception {
		QChooseTopicActivity choose = next("试用期可以请年假吗？");
		// Tapping the row selects its topic. Its id, tp1, is what the request carries below.
		Tap.row(choose, "入职");
		Tap.text(choose, "发布");
		assertTrue(AppRun.waitFor(() -> choose.isFinishing(), 10000));

		PlatformServer.Request sent = server.last("/mlds/question/ask");
		assertEquals("试用期可以请年假吗？", sent.fields.get("title"));
		assertEquals("入职两个月", sent.fields.get("detail"));
		assertEquals("tp1", sent.fields.get("topics"));
		assertEquals("1", sent.fields.get("type"));
		assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topicIsNeeded() throws Exception {
		QChooseTopicActivity choose = next("试用期可以请年假吗？");
		Tap.text(choose, "发布");
		// The condition is always false, so this is a fixed pause of 300, letting a request be
		// recorded, had one been sent, before assertNull.
		AppRun.waitFor(() -> false, 300);
		assertEquals(choose.getString(R.string.question_recom_empty_topic_hint), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/question/ask"));
	}
}
