/*
 * Covers the live screens: the tab list fetched from getGenseeList, a live's detail with its info
 * and lecturers, and the join step, which reports a connection failure. The detail is reached
 * either by tapping a row or by opening it directly with a LiveBean in the bean extra.
 */
package com.pelvolix.mlds.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.live.view.LiveTabActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 直播：列表、进入直播详情并加入（加入经 com.gensee 替身，它报告连接失败） */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

	@Test
	public void openLiveAndJoin() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// 首页导航“直播”带 titleShowName 打开
		LiveTabActivity tab = AppRun.open(LiveTabActivity.class, new Intent().putExtra("titleShowName", "直播"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(tab).contains("季度经营分析直播"), 10000));
		// The list request is sent with sid s1.
		assertEquals("s1", server.last("/mlds/gensee/getGenseeList").fields.get("sid"));

		Tap.row(tab, "季度经营分析直播");
		LiveDetailActivity detail = AppRun.next(LiveDetailActivity.class, 10000);
		assertEquals("l201", server.last("/mlds/gensee/getGenseeDetail").fields.get("id"));
		// 详情来自服务器；加入直播由替身回报“连接失败”，界面提示
		assertTrue(AppRun.waitFor(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("李老师"), 5000));
		List<String> texts = AppRun.texts(detail);
		// Passing texts.toString() as the message prints every shown text when the check fails.
		assertTrue(texts.toString(), texts.containsAll(List.of("简介", "讲师", "季度经营分析直播", "财务部讲解本季度经营情况")));
		assertEquals("l201", server.last("/mlds/gensee/getGenseeTeacherList").fields.get("id"));
	}

	@Test
	public void endedLiveIsNotJoined() throws Exception {
		AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		LiveBean bean = new LiveBean();
		bean.setMy_id("l203");
		bean.setName("已结束的直播");
		// Status 1 marks the live as ended, so opening it only shows the toast 直播已结束.
		bean.setStatus("1");
		AppRun.open(LiveDetailActivity.class, new Intent().putExtra("bean", bean));
		// A false condition makes waitFor just let 500 ms pass so the toast can be posted.
		AppRun.waitFor(() -> false, 500);
		assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
	}
}
