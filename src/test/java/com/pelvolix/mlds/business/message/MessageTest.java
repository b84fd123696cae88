/*
 * Opens the message centre while signed in, against replies from stubs/data. It checks that the
 * all-messages tab lists two messages after the list was requested with an empty type. It then
 * opens the first message and checks its detail and its status in the list afterwards.
 */
package com.pelvolix.mlds.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.message.bean.MessageListBean;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.message.view.MessageBFragment;
import com.pelvolix.mlds.business.message.view.MessageDetailActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** The message centre: the list of all messages, and reading one */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Test
	public void readMessage() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		MessageActivity messages = AppRun.open(MessageActivity.class, new Intent());
		// the shown tab: all messages (type "", beside the unread 1 and read 2 tabs); the first is unread
		MessageBFragment all = shownTab(messages);
		assertTrue(AppRun.waitFor(() -> all.getList().size() == 2, 10000));
		assertTrue(AppRun.texts(messages).containsAll(Arrays.asList("课程学习提醒", "月度考试已发布")));
		// All requests are searched, not just the last one, so a later messageList request cannot
		// hide this one.
		assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/user/messageList") && "".equals(r.fields.get("type"))));

		Tap.row(messages, "课程学习提醒");
		MessageDetailActivity detail = AppRun.next(MessageDetailActivity.class, 10000);
		// Tapping the row asks for that message's detail by its id, m1.
		assertEquals("m1", server.last("/mlds/user/messageDetail").fields.get("id"));
		List<String> texts = AppRun.texts(detail);
		assertTrue(texts.toString(), texts.contains("消息详情") && texts.contains("课程学习提醒") && texts.contains("系统管理员")
				&& texts.contains("请在本月内完成《安全生产基础》的学习。"));
		// read now in the list
		assertEquals("0", ((MessageListBean) all.getList().get(0)).getStatus());
	}

	private static MessageBFragment shownTab(MessageActivity messages) {
		// The tabs are the child fragments of the fragment in messageFragment; each is cast to
		// MessageBFragment and matched by its tag.
		for (Fragment tab : messages.getSupportFragmentManager().findFragmentById(R.id.messageFragment).getChildFragmentManager().getFragments()) {
			if (((MessageBFragment) tab).getFragTag().equals("message_all")) {
				return (MessageBFragment) tab;
			}
		}
		// Reached only when no child has the message_all tag.
		throw new AssertionError("no tab of all messages");
	}
}
