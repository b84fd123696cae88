/*
 * Drives SettingActivity and the screens it opens. @Before sets up the server, signs in and opens
 * settings. change fills the three password fields and clicks confirm. changePassword checks a
 * successful change and that the passwords are not sent as typed. passwordRules runs five bad
 * cases on one screen, checking each toast and that no request went out. Other tests cover
 * feedback, about with the QR code, and logging out to the login screen.
 */
package com.pelvolix.mlds.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.setting.view.AboutActivity;
import com.pelvolix.mlds.business.setting.view.FeedbackActivity;
import com.pelvolix.mlds.business.setting.view.QrCodeActivity;
import com.pelvolix.mlds.business.setting.view.SettingActivity;
import com.pelvolix.mlds.business.setting.view.UpdataPasswordActivity;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** The settings screen: change password, feedback, about, the QR code */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private PlatformServer server;
	private SettingActivity settings;

	@Before
	public void openSettings() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		settings = AppRun.open(SettingActivity.class, new Intent());
	}

	/**
	 * Each call clicks the row again and waits up to 5000 for the new password screen.
	 */
	private UpdataPasswordActivity passwordScreen() throws Exception {
		settings.findViewById(R.id.updata_password_layout).performClick();
		return AppRun.next(UpdataPasswordActivity.class, 5000);
	}

	/**
	 * Does not wait. Callers either check a toast straight away, as passwordRules does, or wait
	 * for the result themselves.
	 */
	private static void change(UpdataPasswordActivity screen, String old, String fresh, String confirm) {
		((EditText) screen.findViewById(R.id.user_old_password_edit)).setText(old);
		((EditText) screen.findViewById(R.id.user_new_password_edit)).setText(fresh);
		((EditText) screen.findViewById(R.id.user_new_confirm_password)).setText(confirm);
		screen.findViewById(R.id.sure_updata_password_btn).performClick();
	}

	@Test
	public void changePassword() throws Exception {
		assertTrue(AppRun.texts(settings).containsAll(Arrays.asList("设置", "修改密码", "意见反馈", "二维码", "关于", "退出登录")));
		UpdataPasswordActivity screen = passwordScreen();
		change(screen, "secret1", "secret22", "secret22");
		// The screen finishing marks a successful change. The toast then tells the user to use the
		// new password at the next login.
		assertTrue(AppRun.waitFor(() -> screen.isFinishing(), 10000));
		assertEquals(screen.getString(R.string.please_use_the_new_password_at_next_login), ShadowToast.getTextOfLatestToast());
		PlatformServer.Request sent = server.last("/mlds/user/updatePassword");
		assertEquals("s1", sent.fields.get("sid"));
		// sent encrypted, as the login sends its password
		assertNotEquals("secret22", sent.fields.get("new_password"));
		assertNotEquals(sent.fields.get("old_password"), sent.fields.get("new_password"));
	}

	@Test
	public void passwordRules() throws Exception {
		UpdataPasswordActivity screen = passwordScreen();
		// Each row holds the old password, new password, confirmation and expected toast. The
		// cases are a wrong old password, a five-character new one, a confirmation that differs,
		// digits only, and letters only. The last two share one hint.
		String[][] cases = {
				{ "secret9", "secret22", "secret22", screen.getString(R.string.old_password_error) },
				{ "secret1", "abc12", "abc12", screen.getString(R.string.password_length) },
				{ "secret1", "secret22", "secret23", screen.getString(R.string.two_password_not_match) },
				{ "secret1", "12345678", "12345678", screen.getString(R.string.main_regist_pwd_fit_empty) },
				{ "secret1", "abcdefgh", "abcdefgh", screen.getString(R.string.main_regist_pwd_fit_empty) } };
		for (String[] c : cases) {
			change(screen, c[0], c[1], c[2]);
			// Using the new password as the message names the failing case in the report.
			assertEquals(c[1], c[3], ShadowToast.getTextOfLatestToast());
		}
		// A fixed pause of 300 lets any request from the cases be recorded before assertNull.
		AppRun.waitFor(() -> false, 300);
		assertNull(server.last("/mlds/user/updatePassword"));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		settings.findViewById(R.id.feedback_layout).performClick();
		FeedbackActivity feedback = AppRun.next(FeedbackActivity.class, 5000);
		((EditText) feedback.findViewById(R.id.diary_content)).setText("希望增加夜间模式");
		// Choosing poor_btn before sending is what makes the request carry flag 3.
		feedback.findViewById(R.id.poor_btn).performClick();
		feedback.findViewById(R.id.feedback_send).performClick();
		assertTrue(AppRun.waitFor(() -> feedback.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast()), 10000));
		PlatformServer.Request sent = server.last("/mlds/sys/feedback");
		// The typed text is sent with an "Android-" prefix.
		assertEquals("Android-希望增加夜间模式", sent.fields.get("content"));
		assertEquals("3", sent.fields.get("flag"));
		// After a successful send the text box is emptied.
		assertEquals("", ((EditText) feedback.findViewById(R.id.diary_content)).getText().toString());
	}

	@Test
	public void aboutAndQrCode() throws Exception {
		settings.findViewById(R.id.about_layout).performClick();
		AboutActivity about = AppRun.next(AboutActivity.class, 5000);
		assertTrue(AppRun.texts(about).toString(), AppRun.texts(about).containsAll(Arrays.asList("关于", "移动学习 V1.0")));

		// the QR code of the site config the login screen saved
		PreferencesDB.getInstance().setServerQrUrl("http://config.example/mlds/qr.png");
		// Both values are stored before the QR row is tapped, so the QR screen finds them when it
		// opens.
		PreferencesDB.getInstance().setIsUpdata(true);
		settings.findViewById(R.id.Qr_code_layout).performClick();
		QrCodeActivity qr = AppRun.next(QrCodeActivity.class, 5000);
		assertTrue(AppRun.waitFor(() -> ((ImageView) qr.findViewById(R.id.qr_image)).getDrawable() != null, 10000));
		// The image request reached the server, so the shown picture was fetched rather than found
		// locally.
		assertNotNull(server.last("/mlds/qr.png"));
	}

	@Test
	public void logOut() throws Exception {
		// Auto login is switched on first, so the test can show that logging out turns it off.
		PreferencesDB.getInstance().setIsAutoLogin(true);
		Tap.text(settings, "退出登录");
		Tap.text(Tap.popup(), "退出登录");
		// The second popup warns that push messages will no longer be received.
		assertNotNull(Tap.find(Tap.popup(), settings.getString(R.string.exit_login_not_receive_push_message)));
		Tap.text(Tap.popup(), "确定");
		LoginActivity login = AppRun.next(LoginActivity.class, 10000);
		// Both the unbind and logout requests carry the session id s1.
		assertEquals("s1", server.last("/mlds/user/unBindBaiduChannel").fields.get("sid"));
		assertEquals("s1", server.last("/mlds/user/loginOut").fields.get("sid"));
		assertFalse(PreferencesDB.getInstance().getIsAutoLogin());
		assertTrue(settings.isFinishing());
		// the login screen loads the config (no reply left in flight for the next test)
		assertTrue(AppRun.waitFor(() -> AppRun.texts(login).contains("示例企业"), 10000));
	}
}
