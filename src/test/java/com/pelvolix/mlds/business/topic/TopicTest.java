/*
 * Drives the topic screens under Robolectric. openTopic starts a PlatformServer on the given data,
 * signs in, opens the list titled 专题, taps the 消防安全月 row and waits for the detail to show its
 * items, checking that detailList was asked for id t501. It keeps the server in a field that the
 * tests' request checks read. One test opens a document from the topic; the other supplies a
 * scormCategoryList reply with client_type "1" and expects a toast in place of a new screen.
 */
package com.pelvolix.mlds.business.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.topic.view.TopicActivity;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** The topic list (专题) and a topic's detail with its courses and documents */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

	/**
	 * A fresh directory per test, used as Replies.with's root in aComputerOnlyCourseIsNotOpened.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by openTopic, which both tests call before any request check.
	 */
	private PlatformServer server;

	/** From the home nav's 专题 entry to the topic's items */
	private TopicDetailsActivity openTopic(File data) throws Exception {
		server = AppRun.server(data);
		AppRun.signIn();
		TopicActivity topics = AppRun.open(TopicActivity.class, new Intent().putExtra("titleShowName", "专题"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(topics).contains("消防安全月"), 10000));
		Tap.row(topics, "消防安全月");
		TopicDetailsActivity detail = AppRun.next(TopicDetailsActivity.class, 10000);
		// Waiting for the document title means the topic's items have loaded before the detailList
		// request is checked.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("消防安全手册"), 10000));
		assertEquals("t501", server.last("/mlds/subject/detailList").fields.get("id"));
		return detail;
	}

	@Test
	public void openATopicAndADocumentInIt() throws Exception {
		TopicDetailsActivity detail = openTopic(new File("stubs/data"));
		// Course rows show 学时 and 学分, document rows 上传时间, each group under its own 课程 or 文档
		// heading.
		assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("本月的消防学习资料",
				"安全生产基础", "学时：2", "学分：1", "课程", "消防安全手册", "上传时间：2017-03-02", "文档")));

		Tap.row(detail, "消防安全手册");
		DocDetailActivity doc = AppRun.next(DocDetailActivity.class, 10000);
		assertEquals("d201", server.last("/mlds/doc/docDetail").fields.get("id"));
		assertTrue(AppRun.texts(doc).contains("全员必读的消防知识"));
	}

	@Test
	public void aComputerOnlyCourseIsNotOpened() throws Exception {
		TopicDetailsActivity detail = openTopic(Replies.with(folder.getRoot(), "mlds/course/scorm/scormCategoryList",
				"{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"id\":\"c101\",\"name\":\"安全生产基础\",\"client_type\":\"1\"}}"));
		Tap.row(detail, "安全生产基础");
		// Any toast ends the wait; its text is compared below.
		assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		assertEquals("c101", server.last("/mlds/course/scorm/scormCategoryList").fields.get("course_id"));
		// Compared with the app's string resource, so the check follows whatever text that
		// resource holds.
		assertEquals(detail.getString(R.string.can_view_course_detail), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
