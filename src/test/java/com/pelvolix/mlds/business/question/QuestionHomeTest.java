package com.pelvolix.mlds.business.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** 问答论坛: the followed trends on the tab's home, a question's details with its discussions */
@RunWith(RobolectricTestRunner.class)
public class QuestionHomeTest {

	@Test
	public void trendOpensQuestion() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		MainActivity main = QuestionTab.open();
		assertTrue(AppRun.texts(main).toString(), AppRun.texts(main).containsAll(List.of("李四 提问", "想了解第一周的安排", "讨论 1")));

		Tap.row(main, "新员工培训怎么安排？");
		QQuestionDetailActivity detail = AppRun.next(QQuestionDetailActivity.class, 10000);
		assertEquals("qq1", server.last("/mlds/question/questionDetail").fields.get("qusId"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("第一周是公司介绍和安全培训"), 10000));
		assertTrue(AppRun.texts(detail).toString(), AppRun.texts(detail).containsAll(List.of("新员工培训怎么安排？", "入职", "关注 5", "王五")));
		assertEquals("qq1", server.last("/mlds/question/questionTalks").fields.get("qusId"));
	}
}
