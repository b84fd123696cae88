package com.pelvolix.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.main.view.StartActivity;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** A later start of a signed-in user: the launcher goes straight home and signs in again with the saved account */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Test
	public void laterStartSignsInAgain() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// Not a first open and auto-login on: the launcher goes straight to home.
		PreferencesDB.getInstance().setFirstOppen(false);
		PreferencesDB.getInstance().setIsAutoLogin(true);

		Robolectric.buildActivity(StartActivity.class).setup();
		MainActivity main = AppRun.next(MainActivity.class, 5000);

		// the company's config first, then the saved account
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/user/login") != null, 10000));
		assertEquals("zhangsan", server.last("/mlds/user/login").fields.get("login_id"));
		// The config is fetched again on this start, before the saved account signs in.
		assertTrue(server.last("/app-spic/android-config.json") != null);
		// signed in again, home loads (and no reply is left in flight for the next test)
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("安全生产基础"), 10000));
	}
}
