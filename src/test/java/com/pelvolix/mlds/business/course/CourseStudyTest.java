/*
 * Robolectric tests walk the course screens against a PlatformServer: opening a course from the
 * list, studying a section in the HTML5 player and scoring the course, browsing categories, the
 * join-first rule for a course not yet joined, an empty directory, and deleting a note by long
 * press. Tests that open the detail screen directly first set its static categoryBean and type,
 * which the screen reads when it is created. course() builds that bean from the same
 * scormCategoryList.json reply the server sends. longPressNoteDeletesIt serves note replies of its
 * own from a temporary folder written by Replies.with.
 */
package com.pelvolix.mlds.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.common.base.model.media.Html5Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** The course list, a course's detail with its chapters, studying a section and scoring the course */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {

	/**
	 * A fresh folder for each test for reply files written by Replies.with; JUnit deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void studySectionAndScore() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// 在 WiFi 下学习（移动网络先弹流量提示）
		AppRun.wifi();
		// 首页导航进入课程：默认“最新”
		CourseActivity.fragmentPosition = 0;
		CourseActivity courses = AppRun.open(CourseActivity.class, new Intent());
		// Rows are looked up in the pull-to-refresh widget's inner ListView, not in the wrapper.
		ListView list = ((PullToRefreshListView) courses.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Tap.row(list, "消防安全");

		CourseDetailActivity detail = AppRun.next(CourseDetailActivity.class, 10000);
		// Tapping a course opens its detail, which loads the chapter directory for course c201.
		assertEquals("c201", server.last("/mlds/course/scorm/scormCategoryList").fields.get("course_id"));
		// Waits until the chapter heading and each section title in the served directory are
		// shown.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).containsAll(Arrays.asList("第1章", "火灾预防", "用火常识", "灭火器的使用")), 10000));

		// 学第2节：取播放信息，打开 HTML5 课件，返回时提交学习进度
		Tap.row((ListView) detail.findViewById(R.id.ExpandlistView), "灭火器的使用");
		Html5Activity play = AppRun.next(Html5Activity.class, 10000);
		assertTrue(AppRun.texts(play).contains("灭火器的使用"));
		PlatformServer.Request info = server.last("/mlds/course/scorm/getPlayInfo");
		// Joining the three ids into one string checks them in one assertion and shows all three
		// on failure, e.g. "c201 s1 i2" for course, scorm and item.
		assertEquals("c201 s1 i2", info.fields.get("course_id") + " " + info.fields.get("scorm_id") + " " + info.fields.get("item_id"));
		// Leaving the player is what saves progress, so savePalyInfo is awaited after the back
		// tap.
		play.findViewById(R.id.back_btn).performClick();
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/course/scorm/savePalyInfo") != null, 10000));
		PlatformServer.Request progress = server.last("/mlds/course/scorm/savePalyInfo");
		// i2 completed: the section that was just opened is reported as finished.
		assertEquals("i2 completed", progress.fields.get("item_id") + " " + progress.fields.get("lesson_status"));

		// 评分：选四星，确定
		detail.findViewById(R.id.layout_course_detail_score).performClick();
		// Tap.popup() returns the score dialog's view; the rating bar and confirm button are
		// looked up inside it.
		View popup = Tap.popup();
		((RatingBar) popup.findViewById(R.id.rbScore)).setRating(4);
		popup.findViewById(R.id.rightBtn).performClick();
		// The toast is polled because the score request finishes after the click returns.
		assertTrue(AppRun.waitFor(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		PlatformServer.Request score = server.last("/mlds/course/score");
		assertEquals("c201", score.fields.get("course_id"));
		// Four stars reach the server as "4", not "4.0".
		assertEquals("4", score.fields.get("score"));
	}

	@Test
	public void chooseCategory() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		CourseActivity.fragmentPosition = 0;
		CourseActivity courses = AppRun.open(CourseActivity.class, new Intent());
		// 分类：首行“全部”，其下是各分类；有子分类的一行展开子分类，叶子分类列出它的课程
		Tap.text(courses, "分类");
		ListView parents = (ListView) courses.findViewById(R.id.fListView);
		// Three rows: the 全部 row plus the two top-level categories in the served data.
		assertTrue(AppRun.waitFor(() -> parents.getChildCount() == 3, 10000));
		assertTrue(AppRun.texts(courses).containsAll(Arrays.asList("全部", "安全生产", "财务")));
		Tap.row(parents, "安全生产");
		ListView subs = (ListView) courses.findViewById(R.id.sListView);
		// A leaf sub-category lists its courses, so the next newestList request must carry its
		// rule id r11.
		Tap.row(subs, "消防");
		// last() is null until the request arrives, so the null check comes before rule_id is
		// read.
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/course/newestList") != null && "r11".equals(server.last("/mlds/course/newestList").fields.get("rule_id")), 10000));
		assertTrue(AppRun.texts(courses).contains("消防"));
	}

	@Test
	public void unjoinedCourseMustBeJoinedFirst() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// 未报名的课程（apply_status 1），如从首页推荐进入
		ScormCategoryBean course = course();
		// Only apply_status changes; the rest of the bean matches the served directory.
		course.setApply_status(1);
		// as ActivityUtils.startCourseActivity opens it
		CourseDetailActivity.categoryBean = course;
		// categoryBean and type are static and read when the screen is created, so both are set
		// before it opens.
		CourseDetailActivity.type = 0;
		CourseDetailActivity detail = AppRun.open(CourseDetailActivity.class, new Intent());
		TextView join = (TextView) detail.findViewById(R.id.studyView);
		assertEquals("报名学习", join.getText().toString());

		Tap.row((ListView) detail.findViewById(R.id.ExpandlistView), "用火常识");
		// Tapping a section before joining gives only a toast; last() returning null shows no play
		// info was requested.
		assertEquals("请先报名学习", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/course/scorm/getPlayInfo"));

		// Joining sends course c201 to apply, hides the join button and brings up the
		// joined-course actions.
		join.performClick();
		assertTrue(AppRun.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("c201", server.last("/mlds/course/apply").fields.get("course_id"));
		assertEquals(View.GONE, join.getVisibility());
		assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("收藏", "评分", "缓存课程", "放弃学习")));
	}

	@Test
	public void courseWithoutChaptersShowsEmptyDir() throws Exception {
		AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// 还没有章节的课程：目录的回复里没有 list
		ScormCategoryBean course = course();
		// Only the bean handed to the screen loses its chapters; the screen must then show 暂无数据
		// instead of an empty directory.
		course.setList(null);
		CourseDetailActivity.categoryBean = course;
		CourseDetailActivity.type = 0;
		CourseDetailActivity detail = AppRun.open(CourseDetailActivity.class, new Intent());
		assertTrue(AppRun.texts(detail).contains("暂无数据"));
	}

	@Test
	public void longPressNoteDeletesIt() throws Exception {
		// Two notes, n1 and n2, are served, so deleting n1 can be checked against n2 staying;
		// Replies.with returns the folder that becomes the server's data.
		PlatformServer server = AppRun.server(Replies.with(folder.getRoot(), "mlds/course/note/noteList",
				"{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"pageNumber\":1,\"totalPage\":1,\"totalRow\":2,\"list\":[{\"id\":\"n1\",\"content\":\"灭火器每月检查\",\"create_time\":\"2016-04-28 14:00:00\"},{\"id\":\"n2\",\"content\":\"安全出口保持畅通\",\"create_time\":\"2016-04-28 15:00:00\"}]}}",
				"mlds/course/note/deleteNote", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{}}"));
		AppRun.signIn();
		// 已报名的课程（apply_status 4）的“笔记”页
		CourseDetailActivity.categoryBean = course();
		CourseDetailActivity.type = 0;
		CourseDetailActivity detail = AppRun.open(CourseDetailActivity.class, new Intent());
		Tap.text(detail, "笔记");
		// The note list is found inside the parent of the add-note layout, because its
		// pull_refresh_list id is not unique in the detail screen.
		ListView notes = ((PullToRefreshListView) ((View) detail.findViewById(R.id.layoutAddNote).getParent()).findViewById(R.id.pull_refresh_list)).getRefreshableView();
		assertTrue(AppRun.waitFor(() -> Tap.findRow(notes, "灭火器每月检查") != null, 10000));

		// 长按笔记：确认删除
		Tap.findRow(notes, "灭火器每月检查").performLongClick();
		// A long press shows a confirm popup; rightBtn is its confirm button.
		View popup = Tap.popup();
		assertTrue(popup != null && Tap.find(popup, "确定删除这条笔记吗？") != null);
		popup.findViewById(R.id.rightBtn).performClick();
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/course/note/deleteNote") != null, 10000));
		// The delete request names the pressed note's id, n1.
		assertEquals("n1", server.last("/mlds/course/note/deleteNote").fields.get("note_id"));
		// The row goes only after the reply arrives, so it is polled; the other note must remain.
		assertTrue(AppRun.waitFor(() -> Tap.findRow(notes, "灭火器每月检查") == null, 10000));
		assertTrue(Tap.findRow(notes, "安全出口保持畅通") != null);
	}

	/** The course as the server's directory reply gives it (its id under my_id, as the course lists hand it on) */
	private static ScormCategoryBean course() throws Exception {
		// The served directory reply is read as UTF-8 so the Chinese names survive.
		String reply = new String(Files.readAllBytes(new File("stubs/data/mlds/course/scorm/scormCategoryList.json").toPath()), "UTF-8");
		// Every "id": key becomes "my_id":, nested chapter ids included; "item_id": does not match
		// because of the quote before id.
		return JSON.parseObject(reply.replace("\"id\":", "\"my_id\":")).getJSONObject("data").toJavaObject(ScormCategoryBean.class);
	}
}
