/*
 * Exercises learning paths against the server. The main test goes from the path list to a path's
 * detail and taps a course. It checks the requests that fetch the course directory, fetch play
 * info under the path, and save progress when the player is left. Two more tests replace one reply
 * through Replies.with: a play-info reply with status 0, and an empty course directory. They check
 * that the detail screen stays usable. openFinanceCourse holds the steps those two share.
 */
package com.pelvolix.mlds.business.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.model.media.Html5Activity;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** The learning paths, a path's detail with its stages and courses, and studying one of its courses */
@RunWith(RobolectricTestRunner.class)
public class PathStudyTest {

	/**
	 * A new folder for each test, passed to Replies.with as the place for the replaced replies.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void studyCourseOfPath() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		AppRun.wifi();
		// 首页导航“学习路径”：全部路径
		PathActivity.fragmentPosition = 0;
		PathActivity paths = AppRun.open(PathActivity.class, new Intent());
		ListView list = ((PullToRefreshListView) paths.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Tap.row(list, "新员工成长路径");
		// The target-days text is still checked on the list screen after the row tap, before the
		// detail activity is taken.
		assertTrue(AppRun.texts(paths).contains("目标天数：90天"));

		// 路径详情：阶段及其中的课程
		PathDetailActivity detail = AppRun.next(PathDetailActivity.class, 10000);
		assertEquals("p1", server.last("/mlds/path/pathDetail").fields.get("path_id"));
		// The stage list is found by looking inside the tab pager first.
		ListView stages = (ListView) detail.findViewById(R.id.tabViewPager).findViewById(R.id.ExpandlistView);
		Tap.row(stages, "财务入门");
		assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("第1阶段", "消防安全", "财务入门")));

		// 学课程：取课程目录（只有一节时直接学），在路径下取播放信息，返回时提交进度
		Html5Activity play = AppRun.next(Html5Activity.class, 10000);
		// The course directory is asked for the tapped course, c202.
		assertEquals("c202", server.last("/mlds/path/scorm/getCourseInfo").fields.get("course_id"));
		assertTrue(AppRun.texts(play).contains("会计科目"));
		PlatformServer.Request info = server.last("/mlds/path/scorm/getPlayInfo");
		// Play info is asked with the path id from the detail, together with the course and item.
		// Joining them lets one assert cover all three.
		assertEquals("p1 c202 i9", info.fields.get("path_id") + " " + info.fields.get("course_id") + " " + info.fields.get("item_id"));
		play.findViewById(R.id.back_btn).performClick();
		// The save request goes out only after back is clicked, so the test waits for it. It
		// carries the same item i9 that play info was asked for.
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/path/scorm/savePalyInfo") != null, 10000));
		assertEquals("i9", server.last("/mlds/path/scorm/savePalyInfo").fields.get("item_id"));
	}

	@Test
	public void courseWithoutPlayInfoLeavesDetailUsable() throws Exception {
		// The reply has code 0000 but data status 0. The expected toast shows that the app treats
		// this as having no play info.
		AppRun.server(Replies.with(folder.getRoot(), "mlds/path/scorm/getPlayInfo", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"status\":\"0\"}}"));
		PathDetailActivity detail = openFinanceCourse();

		// 服务器没有这节的播放信息：提示，加载框关闭，详情页仍可操作
		assertTrue(AppRun.waitFor(() -> "获取播放信息失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// loadDialog is read straight from the activity. It must be dismissed on this failure
		// path, or it would keep covering the detail.
		assertFalse(detail.loadDialog.dialog.isShowing());
	}

	@Test
	public void courseWithEmptyDirectoryLeavesDetailShown() throws Exception {
		PlatformServer server = AppRun.server(Replies.with(folder.getRoot(), "mlds/path/scorm/getCourseInfo", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{}}"));
		PathDetailActivity detail = openFinanceCourse();

		// 课程目录为空：详情页照常显示
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/path/scorm/getCourseInfo") != null, 10000));
		// The condition is always false, so this only lets 500 pass, giving any late handling of
		// the empty reply a chance to run before the check.
		AppRun.waitFor(() -> false, 500);
		assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("第1阶段", "消防安全", "财务入门")));
	}

	/** Signed in on wifi, the path 新员工成长路径's detail with its course 财务入门 tapped */
	private PathDetailActivity openFinanceCourse() throws Exception {
		AppRun.signIn();
		AppRun.wifi();
		PathActivity.fragmentPosition = 0;
		PathActivity paths = AppRun.open(PathActivity.class, new Intent());
		Tap.row(((PullToRefreshListView) paths.findViewById(R.id.pull_refresh_list)).getRefreshableView(), "新员工成长路径");
		PathDetailActivity detail = AppRun.next(PathDetailActivity.class, 10000);
		Tap.row((ListView) detail.findViewById(R.id.tabViewPager).findViewById(R.id.ExpandlistView), "财务入门");
		return detail;
	}
}
