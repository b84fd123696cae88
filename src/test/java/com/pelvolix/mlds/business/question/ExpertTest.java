/*
 * From the question tab, opens the 专家 page and an expert's detail. It checks the detail and
 * answers requests and the texts shown, then taps follow and checks the operateFollow request and
 * the 已关注 label.
 */
package com.pelvolix.mlds.business.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** 问答论坛: the 专家 page, an expert's details and answers, following the expert */
@RunWith(RobolectricTestRunner.class)
public class ExpertTest {

	@Test
	public void followExpert() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		MainActivity main = QuestionTab.open();
		Tap.text(main, "专家");
		Tap.row(main, "人事专家");
		QExpertDetailActivity expert = AppRun.next(QExpertDetailActivity.class, 10000);
		// The two requests use different ids: ex1 from the list row for the detail, and u3001 for
		// the answers.
		assertEquals("ex1", server.last("/mlds/question/expertDetail").fields.get("expertId"));
		// Waiting for an answer text means the answers reply has been shown before the texts are
		// checked.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(expert).contains("按部门安排导师"), 10000));
		assertEquals("u3001", server.last("/mlds/question/expertAnswers").fields.get("expertId"));
		assertTrue(AppRun.texts(expert).toString(), AppRun.texts(expert).containsAll(List.of("赵老师", "他的回答", "12", "来自问题：新员工培训怎么安排？")));

		Tap.text(expert, "+ 关注");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(expert).contains("已关注"), 10000));
		PlatformServer.Request sent = server.last("/mlds/question/operateFollow");
		// businessType 1 marks an expert, while TopicTest sends 2 for a topic. Both send type N.
		assertEquals("1", sent.fields.get("businessType"));
		assertEquals("ex1", sent.fields.get("businessId"));
		assertEquals("N", sent.fields.get("type"));
	}
}
