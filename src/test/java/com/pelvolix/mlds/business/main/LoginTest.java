/*
 * Robolectric tests of the login screen against a PlatformServer answering from stubs/data:
 * signing in reaches the home screen and its further course list, the home screen draws its icons,
 * a downloaded skin lands in the app's files folder, an empty account is refused locally, and
 * passwords are reset by phone or email. openLogin runs before each test; it starts the server,
 * builds LoginActivity and waits until the site config is saved in PreferencesDB, so each test
 * starts with that config. The controller is kept so a test can deliver a new intent to the same
 * login screen, as the phone flow does.
 */
package com.pelvolix.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.main.view.ChoiceFindPswWayActivity;
import com.pelvolix.mlds.business.main.view.FindPasswordActivity;
import com.pelvolix.mlds.business.main.view.InputAccoutMsgActivity;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.main.view.MoreContentActivity;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** Signing in from the login screen against the stand-in server */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Holds reply files that a test writes itself; JUnit removes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private PlatformServer server;
	/**
	 * Kept so a later newIntent reaches this login instance.
	 */
	private ActivityController<LoginActivity> controller;
	private LoginActivity login;

	@Before
	public void openLogin() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		// setup() runs create, start and resume, so the screen has begun loading its config when
		// this returns.
		controller = Robolectric.buildActivity(LoginActivity.class).setup();
		login = controller.get();
		// the login screen loads the company's site config first
		assertTrue(AppRun.waitFor(() -> PreferencesDB.getInstance().getMlds().length() > 0, 10000));
	}

	@Test
	public void signInReachesHome() throws Exception {
		// a first open shows the company of the config it saved
		assertTrue(AppRun.texts(login).toString(), AppRun.texts(login).contains("示例企业"));
		AppRun.login(login, "zhangsan", "secret1");
		MainActivity main = AppRun.next(MainActivity.class, 10000);

		PlatformServer.Request sent = server.last("/mlds/user/login");
		assertEquals("示例企业", sent.fields.get("company_name"));
		assertEquals("zhangsan", sent.fields.get("login_id"));
		// The password is not sent as typed; only inequality with the plain text is checked, not
		// its exact form.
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
		// A row from the further list opens the same detail screen as the course list, which loads
		// directory c201.
		assertEquals("c201", server.last("/mlds/course/scorm/scormCategoryList").fields.get("course_id"));
	}

	/**
	 * NATIVE graphics so the screenshot holds really drawn pixels for the colour comparison below.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void homeShowsItsPicturesAndWords() throws Exception {
		AppRun.login(login, "zhangsan", "secret1");
		MainActivity main = AppRun.next(MainActivity.class, 10000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("推荐课程"), 10000));
		// the title's message button says what it is
		assertEquals("消息", ((TextView) main.findViewById(R.id.messageBtn)).getText().toString());
		// a module's icon shows: its middle is not the page behind it
		Bitmap shot = AppRun.picture(main);
		// shot is the whole window, and getLocationInWindow gives window coordinates, so those
		// positions index the bitmap directly.
		View icon = main.findViewById(R.id.main_item_image);
		int[] at = new int[2];
		icon.getLocationInWindow(at);
		int[] item = new int[2];
		((View) icon.getParent().getParent()).getLocationInWindow(item);
		// Compares a pixel one in from the corner of the icon's grandparent with the icon's
		// centre; e.g. a 96x96 icon at (40,200) is sampled at (88,248). Equal colours would mean
		// the icon drew nothing over the page.
		assertNotEquals(shot.getPixel(item[0] + 1, item[1] + 1), shot.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2));
	}

	/** The company's skin downloads into the app's own folder, which other apps can't write */
	@Test
	public void skinIsKeptInTheAppsOwnFolder() throws Exception {
		String reply = new String(Files.readAllBytes(new File("stubs/data/mlds/user/login.json").toPath()), "UTF-8");
		// The login reply is the served one with skin_name and skin_url filled; the replace calls
		// only match if that file holds both keys with empty values exactly, and skin/android.apk
		// is then served with the body "skin".
		server = AppRun.server(Replies.with(folder.getRoot(), "mlds/user/login", reply.replace("\"skin_name\":\"\"", "\"skin_name\":\"green\"")
				.replace("\"skin_url\":\"\"", "\"skin_url\":\"http://config.example/skin/\""), "skin/android.apk", "skin"));
		// External storage is reported mounted so it is available to the app; the checks below
		// show the skin still goes to the app's own folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppRun.login(login, "zhangsan", "secret1");
		MainActivity main = AppRun.next(MainActivity.class, 10000);
		// The skin is downloaded after login; waiting for that request comes before the folders
		// are checked.
		assertTrue(AppRun.waitFor(() -> server.last("/skin/android.apk") != null, 10000));
		assertTrue(new File(main.getFilesDir(), "skin").isDirectory());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ltzm/zxy/skin").exists());
	}

	@Test
	public void emptyAccountIsRefused() throws Exception {
		AppRun.login(login, "", "secret1");
		// A condition that never holds just lets 300 ms pass, giving a wrongly sent login request
		// time to arrive before checking there is none.
		AppRun.waitFor(() -> false, 300);
		assertEquals(login.getString(R.string.login_verify_empy_user_name), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/user/login"));
	}

	/** 忘记密码 with the account, then the way chosen (the account has a phone and an email) */
	private FindPasswordActivity findPassword(String way) throws Exception {
		// Drives three screens in turn, account entry, choice of way, then the reset screen, each
		// awaited with a time limit.
		Tap.text(login, "忘记密码");
		InputAccoutMsgActivity account = AppRun.next(InputAccoutMsgActivity.class, 5000);
		((EditText) account.findViewById(R.id.accountEdit)).setText("zhangsan");
		Tap.text(account, "下一步");
		ChoiceFindPswWayActivity choice = AppRun.next(ChoiceFindPswWayActivity.class, 10000);
		Tap.text(choice, way);
		return AppRun.next(FindPasswordActivity.class, 5000);
	}

	@Test
	public void findPasswordByPhone() throws Exception {
		FindPasswordActivity find = findPassword("通过手机找回密码");
		// The reset screen shows the account's phone number with digits hidden.
		assertTrue(AppRun.texts(find).toString(), AppRun.texts(find).contains("138xxxx000"));

		((EditText) find.findViewById(R.id.phoneNumEdit)).setText("13800000000");
		Tap.text(find, "获取验证码");
		// The code's sent toast is awaited before the code is typed.
		assertTrue(AppRun.waitFor(() -> find.getString(R.string.main_regist_code_send_notice).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("13800000000", server.last("/mlds/user/getSIMVcode").fields.get("phone"));
		((EditText) find.findViewById(R.id.codeEdit)).setText("246810");
		((EditText) find.findViewById(R.id.passwordEdit)).setText("12345678");
		Tap.text(find, "完成");
		// 12345678 is refused with the password-format message and no reset request; the 300 ms
		// pause gives a wrongly sent request time to show up.
		assertEquals(find.getString(R.string.main_regist_pwd_fit_empty), ShadowToast.getTextOfLatestToast());
		AppRun.waitFor(() -> false, 300);
		assertNull(server.last("/mlds/user/resetUserPwdByPhone"));

		((EditText) find.findViewById(R.id.passwordEdit)).setText("newpass88");
		Tap.text(find, "完成");
		// A one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable.
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so it is stored at once rather
		// than asked for again.
		assertTrue(AppRun.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
		PlatformServer.Request sent = server.last("/mlds/user/resetUserPwdByPhone");
		assertEquals("246810", sent.fields.get("vcode"));
		assertEquals("c1", sent.fields.get("companyId"));
		assertNotEquals("newpass88", sent.fields.get("password"));

		// the login screen is singleTask: the system hands the intent to the open one and clears the screens above it (the code timer stops)
		assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
		// launchMode is read from the manifest through the package manager, showing the login
		// screen is declared singleTask.
		ActivityInfo info = login.getPackageManager().getActivityInfo(started[0].getComponent(), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		// Robolectric does not carry out singleTask itself, so the reset screen is finished by
		// hand and the intent is handed to the open login screen.
		find.finish();
		controller.newIntent(started[0]);
		// The login screen fills in the account and the new password from that intent.
		assertEquals("zhangsan", ((EditText) login.findViewById(R.id.user_account_edit)).getText().toString());
		assertEquals("newpass88", ((EditText) login.findViewById(R.id.user_password_edit)).getText().toString());
	}

	@Test
	public void findPasswordByEmail() throws Exception {
		FindPasswordActivity find = findPassword("通过邮箱找回密码");
		((EditText) find.findViewById(R.id.emailEdit)).setText("zhangsan@example.com");
		Tap.text(find, "完成");
		// The email way sends only the login id; success is the reset-by-email toast.
		assertTrue(AppRun.waitFor(() -> find.getString(R.string.main_regist_code_reset_psw_by_emial_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("zhangsan", server.last("/mlds/user/resetUserPwdByEmail").fields.get("loginId"));
	}
}
