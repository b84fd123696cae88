/*
 * openPublish goes from 我要提问 through the similar-question search to the publish screen, and send
 * sets a reward and taps 发布. One test publishes with the tag 财务 and checks the request. The other
 * is refused twice, first for a reward above the user's points and then for having no tag, and
 * nothing is published.
 */
package com.pelvolix.mlds.business.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.ask.view.AskPublishQuestionsActivity;
import com.pelvolix.mlds.business.ask.view.AskQuestionsSearchActivity;
import com.pelvolix.mlds.business.ask.view.AskTabActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 问吧: asking a question with a tag and a reward, from 我要提问 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

	/**
	 * Set in openPublish before each test and used by send and both tests.
	 */
	private PlatformServer server;
	private AskPublishQuestionsActivity publish;

	@Before
	public void openPublish() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		AskTabActivity ask = AppRun.open(AskTabActivity.class, new Intent().putExtra("titleShowName", "问吧"));
		Tap.text(ask, "我要提问");
		AskQuestionsSearchActivity search = AppRun.next(AskQuestionsSearchActivity.class, 10000);
		// typing looks for similar questions first
		((EditText) search.findViewById(R.id.tv_search)).setText("年假");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(search).contains("如何申请年假？"), 10000));
		// 我要提问 here is a row of the search results list, not a plain button, so it is tapped as a
		// row.
		Tap.row(search, "我要提问");
		publish = AppRun.next(AskPublishQuestionsActivity.class, 10000);
		// the user's points and the tags to choose from
		assertTrue(AppRun.texts(publish).toString(), AppRun.texts(publish).containsAll(List.of("年假", "20", "人事", "财务")));
	}

	/**
	 * Waits up to 3 s for the screen to finish. A refused send never finishes it, so the whole
	 * wait passes before the toast is read.
	 */
	private void send(String reward) throws Exception {
		((EditText) publish.findViewById(R.id.ed_score)).setText(reward);
		Tap.text(publish, "发布");
		AppRun.waitFor(() -> publish.isFinishing(), 3000);
	}

	@Test
	public void publishWithTag() throws Exception {
		Tap.row(publish, "财务");
		send("10");

		assertTrue(publish.isFinishing());
		PlatformServer.Request sent = server.last("/mlds/ask/my/publishQuestion");
		assertEquals("年假", sent.fields.get("content"));
		// Choosing 财务 must send tag id "t2".
		assertEquals("t2", sent.fields.get("tagIds"));
		assertEquals("10", sent.fields.get("score"));
		// back on 问吧, 我的问答 opens
		assertEquals(1, AskTabActivity.intoMyQuestion);
	}

	@Test
	public void rewardAboveOwnPointsOrNoTagIsRefused() throws Exception {
		Tap.row(publish, "财务");
		// 21 is one more than the 20 points shown on the screen, so this reward must be refused.
		send("21");
		assertEquals(publish.getString(R.string.ask_reward_big_used_score), ShadowToast.getTextOfLatestToast());

		Tap.row(publish, "财务"); // the chosen tag, tapped again, is taken off
		// 20 equals the points shown, so the refusal that follows comes from the missing tag, not
		// from the reward.
		send("20");
		assertEquals(publish.getString(R.string.ask_choose_tag), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/ask/my/publishQuestion"));
	}
}
