/*
 * Runs the whole update path. The login screen reads a config naming version 1.2 and a download
 * URL, and signing in reaches home, which offers the update in a popup. The popup's button asks
 * for UpdataService. The test builds the service from the captured intent and runs startCommand
 * itself. The download then ends in an ACTION_VIEW intent for the installer pointing at the saved
 * package.
 */
package com.pelvolix.mlds.business.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.service.UpdataService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** The company's config names a newer version: after signing in the app offers it, downloads the package and hands it to the installer */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void newerVersionIsOfferedAndInstalled() throws Exception {
		// Replies.with writes this config reply into a new folder; durl names app/mlds-1.2.apk,
		// and the package is then written under the returned folder so the server can serve it.
		File data = Replies.with(folder.newFolder(), "app-spic/android-config",
				"{\"type\":\"m\",\"sites\":[{\"name\":\"示例企业\",\"murl\":\"http://config.example/mlds\"}],\"dsite\":\"示例企业\",\"qrurl\":\"\","
				+ "\"version\":\"1.2\",\"description\":\"新增离线学习；修复已知问题\",\"durl\":\"http://update.example/app/mlds-1.2.apk\",\"vdesc\":\"\",\"reminderFlag\":\"1\",\"alert_msg\":\"\"}");
		// A short known byte string is the package body, so the downloaded file can be compared
		// with it exactly.
		byte[] apk = "PK\3\4 mlds 1.2".getBytes("UTF-8");
		Files.write(new File(data, "app/mlds-1.2.apk").toPath(), apk);
		PlatformServer server = AppRun.server(data);

		// the login screen reads the config, then the user signs in
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The config is read before sign-in; polling the saved server version shows that the read
		// has finished.
		assertTrue(AppRun.waitFor(() -> "1.2".equals(PreferencesDB.getInstance().getServerVersion()), 10000));
		AppRun.login(login, "zhangsan", "secret1");
		MainActivity main = AppRun.next(MainActivity.class, 10000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("安全生产基础"), 10000));

		// home checks the version (1.0 installed): the update popup with the version and its notes
		Application app = RuntimeEnvironment.getApplication();
		// One-element arrays let the lambdas passed to waitFor hand the popup, and later the
		// intent, back out.
		PopupWindow[] shown = new PopupWindow[1];
		assertTrue(AppRun.waitFor(() -> (shown[0] = shadowOf(app).getLatestPopupWindow()) != null
				&& shown[0].getContentView().findViewById(R.id.rightBtn) != null
				&& "立即更新".equals(((TextView) shown[0].getContentView().findViewById(R.id.rightBtn)).getText().toString()), 10000));
		assertEquals("发现新版本：1.2", ((TextView) shown[0].getContentView().findViewById(R.id.title)).getText().toString());
		// The semicolon-separated description is shown with one note per line.
		assertEquals("新增离线学习\n修复已知问题", ((TextView) shown[0].getContentView().findViewById(R.id.content)).getText().toString());

		// 立即更新: the update service downloads the package and opens the installer on it
		shown[0].getContentView().findViewById(R.id.rightBtn).performClick();
		// Clicking only records the service request; getNextStartedService returns that intent
		// without running the service.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdataService.class.getName(), started.getComponent().getClassName());
		// The service is created and given startCommand with flags 0 and start id 1.
		Robolectric.buildService(UpdataService.class, started).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		assertTrue(AppRun.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file the installer is handed matches the served package exactly.
		assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
		assertTrue(server.last("/app/mlds-1.2.apk") != null);
	}
}
