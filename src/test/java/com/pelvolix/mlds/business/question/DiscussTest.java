/*
 * Covers adding a discussion to a question. @Before opens the question tab, the question's detail
 * and its add-discussion screen. publish fills in the text and taps 发布. One test checks the talk
 * request, the toast, that the screen finishes and that the detail's refresh flag is set. The
 * other checks that empty text shows the input hint and sends nothing.
 */
package com.pelvolix.mlds.business.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.view.question.QDiscussQuestionActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 问答论坛: discussing a question from its details */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest {

	private PlatformServer server;
	private QDiscussQuestionActivity discuss;

	@Before
	public void openDiscuss() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		MainActivity main = QuestionTab.open();
		Tap.row(main, "新员工培训怎么安排？");
		QQuestionDetailActivity detail = AppRun.next(QQuestionDetailActivity.class, 10000);
		// The detail loads after it opens, so the test waits for the 添加讨论 text before tapping it.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("添加讨论"), 10000));
		Tap.text(detail, "添加讨论");
		discuss = AppRun.next(QDiscussQuestionActivity.class, 10000);
	}

	private void publish(String text) throws Exception {
		((EditText) discuss.findViewById(R.id.contentEdt)).setText(text);
		Tap.text(discuss, "发布");
		// The result is ignored. After a send the wait ends early, while for refused input the
		// screen stays open and the wait runs the full 3000.
		AppRun.waitFor(() -> discuss.isFinishing(), 3000);
	}

	@Test
	public void discussionIsSent() throws Exception {
		publish("建议先看员工手册");

		PlatformServer.Request sent = server.last("/mlds/question/talk");
		assertEquals("qq1", sent.fields.get("qusId"));
		assertEquals("建议先看员工手册", sent.fields.get("content"));
		assertEquals("讨论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(discuss.isFinishing());
		// This static flag is set when the discussion is sent, so the question detail knows to
		// refresh.
		assertTrue(QQuestionDetailActivity.inTimeRefreshTAG);
	}

	@Test
	public void emptyDiscussionIsRefused() throws Exception {
		publish("");
		assertEquals(discuss.getString(R.string.question_discuss_input_hint), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/question/talk"));
		// After the refusal the screen stays open so the text can be entered.
		assertFalse(discuss.isFinishing());
	}
}
