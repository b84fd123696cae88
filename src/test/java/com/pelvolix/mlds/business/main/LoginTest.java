package com.pelvolix.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.io.File;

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
		// the home screen loads its layout and the recommended courses from the server
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("安全生产基础"), 10000));
		assertEquals("s1", server.last("/mlds/sys/loadIndexLayout").fields.get("sid"));
	}

	@Test
	public void emptyAccountIsRefused() throws Exception {
		AppRun.login(login, "示例企业", "", "secret1");
		AppRun.waitFor(() -> false, 300);
		assertEquals(login.getString(R.string.login_verify_empy_user_name), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/user/login"));
	}
}
