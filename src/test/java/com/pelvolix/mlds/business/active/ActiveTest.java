package com.pelvolix.mlds.business.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.train.view.TrainSignUpActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** 活动：首页“活动”标签的轮播与列表，打开一个活动 */
@RunWith(RobolectricTestRunner.class)
public class ActiveTest {

	@Test
	public void openActivityFromList() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		MainActivity main = AppRun.open(MainActivity.class, new Intent());
		Tap.text(main, "活动");
		// The tab's list fills from a server reply, so the test waits for a known title before
		// reading the screen.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("新任经理培训班"), 10000));
		List<String> texts = AppRun.texts(main);
		assertTrue(texts.toString(), texts.containsAll(List.of("精彩推荐", "回看", "季度经营分析直播", "已有12人报名")));
		// The list request must carry type "1".
		assertEquals("1", server.last("/mlds/activity/findActivityList").fields.get("type"));

		// 列表里的培训班活动：取班级详情，进入报名页
		Tap.row(main, "新任经理培训班");
		TrainSignUpActivity train = AppRun.next(TrainSignUpActivity.class, 10000);
		assertEquals("t301", server.last("/mlds/train/class/classDetail").fields.get("class_id"));
		assertEquals("报名", ((Button) train.findViewById(R.id.btn_opt)).getText().toString());

		// 轮播里的直播活动：取直播详情，进入直播
		((ViewGroup) main.findViewById(R.id.activePager)).getChildAt(0).performClick();
		// A click on the first carousel page must start LiveDetailActivity; next fails if no
		// activity starts or a different one does.
		AppRun.next(LiveDetailActivity.class, 10000);
		assertEquals("l201", server.last("/mlds/gensee/getGenseeDetail").fields.get("id"));
	}
}
