package com.pelvolix.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.main.view.MoreContentActivity;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** Signing in from the login screen against the stand-in server */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private PlatformServer server;
	private LoginActivity login;

	@Before
	public void openLogin() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the login screen loads the company's site config first
		assertTrue(AppRun.waitFor(() -> PreferencesDB.getInstance().getMlds().length() > 0, 10000));
	}

	@Test
	public void signInReachesHome() throws Exception {
		AppRun.login(login, "示例企业", "zhangsan", "secret1");
		MainActivity main = AppRun.next(MainActivity.class, 10000);

		PlatformServer.Request sent = server.last("/mlds/user/login");
		assertEquals("示例企业", sent.fields.get("company_name"));
		assertEquals("zhangsan", sent.fields.get("login_id"));
		assertNotEquals("secret1", sent.fields.get("password"));
		// the home screen loads its layout, the recommended courses and the lecturers (display mode 1) from the server
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).containsAll(Arrays.asList("安全生产基础", "王芳")), 10000));
		assertEquals("s1", server.last("/mlds/sys/loadIndexLayout").fields.get("sid"));
		// a region shows its title; its 更多 lists the region's further courses, whose rows open the course
		assertTrue(AppRun.texts(main).contains("推荐课程"));
		Tap.text(main, "更多");
		MoreContentActivity more = AppRun.next(MoreContentActivity.class, 5000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(more).containsAll(Arrays.asList("消防安全", "财务入门")), 10000));
		Tap.row(more, "消防安全");
		AppRun.next(CourseDetailActivity.class, 10000);
		assertEquals("c201", server.last("/mlds/course/scorm/scormCategoryList").fields.get("course_id"));
	}

	@Test
	public void emptyAccountIsRefused() throws Exception {
		AppRun.login(login, "示例企业", "", "secret1");
		AppRun.waitFor(() -> false, 300);
		assertEquals(login.getString(R.string.login_verify_empy_user_name), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/user/login"));
	}
}
