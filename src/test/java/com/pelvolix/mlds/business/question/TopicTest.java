/*
 * From the question tab, opens the 话题 page and a topic's detail. It checks the topicDetail request
 * id and the trends shown, then follows the topic and checks the operateFollow request and the 已关注
 * label.
 */
package com.pelvolix.mlds.business.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** 问答论坛: the 话题 page, a topic's details and its newest trends, following the topic */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

	@Test
	public void followTopic() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		MainActivity main = QuestionTab.open();
		Tap.text(main, "话题");
		Tap.row(main, "新员工入职的问题");
		QTopicDetailActivity topic = AppRun.next(QTopicDetailActivity.class, 10000);
		assertEquals("tp1", server.last("/mlds/question/topicDetail").fields.get("topicId"));
		// Waiting for a trend title means the topic's trends reply has been shown before the texts
		// are checked.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(topic).contains("入职要带哪些材料？"), 10000));
		assertTrue(AppRun.texts(topic).toString(), AppRun.texts(topic).containsAll(List.of("入职", "关注", "8", "新员工入职的问题")));

		Tap.text(topic, "+ 关注");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(topic).contains("已关注"), 10000));
		PlatformServer.Request sent = server.last("/mlds/question/operateFollow");
		// businessType 2 marks a topic, while ExpertTest sends 1 for an expert.
		assertEquals("2", sent.fields.get("businessType"));
		assertEquals("tp1", sent.fields.get("businessId"));
		assertEquals("N", sent.fields.get("type"));
	}
}
