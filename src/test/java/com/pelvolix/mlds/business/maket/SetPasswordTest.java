/*
 * Robolectric tests of resetting the mall's exchange password. openSetPassword submits an order
 * for one goods item, follows the password pad's forgot link, passes the identity check with the
 * login password and lands on SetPwdActivity with a phone number typed. finish() asks for a code,
 * fills the code and both passwords, submits and waits up to 3 s for the screen to close. The
 * tests then check the reset request, the refusal of unequal passwords, and that the code button
 * stays usable after an offline try.
 */
package com.pelvolix.mlds.business.maket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.maket.view.SureOrderActivity;
import com.pelvolix.mlds.business.maket.view.VerifyIdActivity;
import com.pelvolix.mlds.business.maket.view.setpwd.SetPwdActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 积分商城: setting the exchange password anew from the password pad's 忘记密码, after verifying the user */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {

	private PlatformServer server;
	private SetPwdActivity setPwd;

	@Before
	public void openSetPassword() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		SureOrderActivity order = Mall.order(Mall.goods(Mall.open(), "笔记本"));
		Tap.text(order, "提交订单");
		// A fixed 1.5 s pause gives the password pad time to appear before Tap.popup() looks for
		// it.
		AppRun.waitFor(() -> false, 1500);
		View forgot = Tap.popup().findViewById(R.id.pwdview_setpwd_tv);
		forgot.performClick();
		VerifyIdActivity verify = AppRun.next(VerifyIdActivity.class, 10000);
		((EditText) verify.findViewById(R.id.verify_id_pwd_et)).setText("secret1");
		Tap.text(verify, "下一步");
		setPwd = AppRun.next(SetPwdActivity.class, 10000);
		// The identity check uses the login password, which is not sent as typed.
		assertNotEquals("secret1", server.last("/mlds/mall/checkIdentity").fields.get("password"));

		((EditText) setPwd.findViewById(R.id.setpwd_phonenum_et)).setText("13800000000");
	}

	private void finish(String password, String again) throws Exception {
		Tap.text(setPwd, "获取验证码");
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/mall/getSIMVcode") != null, 10000));
		((EditText) setPwd.findViewById(R.id.setpwd_idcode_et)).setText("4321");
		((EditText) setPwd.findViewById(R.id.setpwd_new_pwd_et)).setText(password);
		((EditText) setPwd.findViewById(R.id.setpwd_sure_pwd_et)).setText(again);
		Tap.text(setPwd, "完成");
		// The wait's result is ignored; a test that expects refusal checks isFinishing itself.
		AppRun.waitFor(() -> setPwd.isFinishing(), 3000);
	}

	@Test
	public void newPasswordIsSet() throws Exception {
		finish("654321", "654321");

		assertTrue(setPwd.isFinishing());
		assertEquals("13800000000", server.last("/mlds/mall/getSIMVcode").fields.get("phone"));
		PlatformServer.Request sent = server.last("/mlds/mall/resetUserPassword");
		assertEquals("13800000000", sent.fields.get("phone"));
		assertEquals("4321", sent.fields.get("vcode"));
		assertEquals("resetPwd", sent.fields.get("type"));
		// type resetPwd marks the request as a reset; like the login password, the new one is not
		// sent as typed.
		assertNotEquals("654321", sent.fields.get("password"));
	}

	@Test
	public void differentPasswordsAreRefused() throws Exception {
		finish("654321", "654320");
		assertEquals(setPwd.getString(R.string.twice_is_the_same), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/mall/resetUserPassword"));
		assertFalse(setPwd.isFinishing());
	}

	@Test
	public void codeCanBeAskedAgainAfterAnOfflineTry() throws Exception {
		AppRun.offline();
		Tap.text(setPwd, "获取验证码");
		// Checked right after the tap with no wait, so an offline request must leave the button
		// enabled for another try.
		assertTrue(setPwd.findViewById(R.id.setpwd_idcode_get_idcode_btn).isEnabled());
	}
}
