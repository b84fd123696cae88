/*
 * Drives the training-class screens under Robolectric, each test starting its own PlatformServer
 * and signing in first. The list test goes from the 培训 list to a class's detail and applies; the
 * others skip the list by putting a TrainClassDetail built by classDetail into the opening intent,
 * so the class status, the user's status and the receipt state alone pick the button the screen
 * shows. Screens started for a result are not launched by Robolectric, so the tests read the
 * started intent, build or answer those screens themselves and feed results back through
 * ShadowActivity. Each test checks the button text, the toast and the request fields the server
 * received.
 */
package com.pelvolix.mlds.business.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.component.qr.MipcaActivityCapture;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.business.train.view.TrainReceiptDetailActivity;
import com.pelvolix.mlds.business.train.view.TrainSignUpActivity;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** 培训班：公开班列表、班级详情、报名、签到、回执 */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {

	/**
	 * A fresh directory per test, used as Replies.with's root where a test needs its own replies.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void signUpForClass() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// 首页导航“培训”：公开班
		TrainTabActivity.fragmentPosition = 0;
		TrainTabActivity tab = AppRun.open(TrainTabActivity.class, new Intent().putExtra("titleShowName", "培训"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(tab).contains("新任经理培训班"), 10000));
		// The public-class list is requested with type "1".
		assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/train/class/publicList") && "1".equals(r.fields.get("type"))));

		Tap.row(tab, "新任经理培训班");
		TrainSignUpActivity detail = AppRun.next(TrainSignUpActivity.class, 10000);
		assertEquals("t301", server.last("/mlds/train/class/classDetail").fields.get("class_id"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("团队管理"), 5000));
		Button opt = (Button) detail.findViewById(R.id.btn_opt);
		assertEquals("报名", opt.getText().toString());

		opt.performClick();
		// After apply the button turns from 报名 to 审核中; the wait covers the asynchronous reply.
		assertTrue(AppRun.waitFor(() -> "审核中".equals(opt.getText().toString()), 5000));
		assertEquals("t301", server.last("/mlds/train/class/apply").fields.get("class_id"));
	}

	/** 进行中的班级：学员扫班级二维码签到；扫到别的码不发请求 */
	@Test
	public void signInByScanningClassCode() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// Statuses "3" and "3" with receipt "0" give the 签到 button, per the assertion below.
		TrainDetailTabActivity detail = AppRun.open(TrainDetailTabActivity.class, new Intent().putExtra("train_class_detail", classDetail("3", "3", "0")));
		TextView sign = (TextView) detail.findViewById(R.id.btn_sgin);
		assertEquals("签到", sign.getText().toString());

		sign.performClick();
		ShadowActivity shadow = shadowOf(detail);
		// Taking the queued intent removes it, so it is kept and reused for both scan results.
		Intent scan = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		// The scanned text t999 does not match the class id t301, so a failure toast is expected
		// and no sign request.
		shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "t999"));
		// Always false, so this just lets 300 pass; a sign request sent late would still be caught
		// by the next assertNull.
		AppRun.waitFor(() -> false, 300);
		assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/train/class/sign"));

		// The matching code t301 signs in, turning the button into a disabled 已签到.
		shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "t301"));
		assertTrue(AppRun.waitFor(() -> "已签到".equals(sign.getText().toString()), 5000));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertFalse(sign.isEnabled());
		assertEquals("t301", server.last("/mlds/train/class/sign").fields.get("class_id"));
	}

	/** 报名已通过、需填回执：填写回执并提交，回到报名页后进入班级 */
	@Test
	public void fillInReceipt() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// Class status "2", user status "3" and receipt "1" give the 填写回执 button.
		TrainSignUpActivity signUp = AppRun.open(TrainSignUpActivity.class, new Intent().putExtra("train_class_detail", classDetail("2", "3", "1")));
		Button opt = (Button) signUp.findViewById(R.id.btn_opt);
		assertEquals("填写回执", opt.getText().toString());

		opt.performClick();
		ShadowActivity shadow = shadowOf(signUp);
		assertTrue(AppRun.waitFor(() -> shadow.peekNextStartedActivityForResult() != null, 5000));
		Intent started = shadow.getNextStartedActivityForResult().intent;
		// The receipt screen is built from the captured intent by hand, since the started activity
		// is only recorded.
		TrainReceiptDetailActivity receipt = Robolectric.buildActivity(TrainReceiptDetailActivity.class, started).setup().get();
		// The company list is requested as the receipt screen sets up, before the prefilled fields
		// are checked.
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/train/class/findCompanyList") != null, 5000));
		assertTrue(AppRun.texts(receipt).containsAll(List.of("zhangsan", "张三", "登车地点", "提交回执")));

		EditText mobile = (EditText) receipt.findViewById(R.id.info_mobile);
		Button submit = (Button) receipt.findViewById(R.id.btn_opt);
		// Seven digits are rejected with a toast and no saveReceipt request.
		mobile.setText("1380013");
		submit.performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/train/class/saveReceipt"));

		mobile.setText("13800138000");
		submit.performClick();
		assertTrue(AppRun.waitFor(receipt::isFinishing, 5000));
		PlatformServer.Request saved = server.last("/mlds/train/class/saveReceipt");
		assertEquals("t301", saved.fields.get("class_id"));
		assertEquals("13800138000", saved.fields.get("mobile"));
		// sex is sent as "1" although the test never sets it.
		assertEquals("1", saved.fields.get("sex"));
		assertEquals(Activity.RESULT_OK, shadowOf(receipt).getResultCode());

		// The receipt's result is handed back to the sign-up screen, which then changes its button
		// to 进入班级.
		shadow.receiveResult(started, Activity.RESULT_OK, shadowOf(receipt).getResultIntent());
		assertEquals("进入班级", opt.getText().toString());
		opt.performClick();
		AppRun.next(TrainDetailTabActivity.class, 5000);
	}

	/** 待确认的学员确认报名：按钮变为已通过，讲师列表不重复 */
	@Test
	public void confirmSignUp() throws Exception {
		// The applyConfirm reply here has result "1", the case that ends in 已通过.
		PlatformServer server = AppRun.server(Replies.with(folder.getRoot(),
				"mlds/train/class/applyConfirm", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"result\":\"1\"}}"));
		AppRun.signIn();
		// Status "2", user status "1" and receipt "0" give the 待确认 button.
		TrainClassDetail bean = classDetail("2", "1", "0");
		LecturerBean lecturer = new LecturerBean();
		lecturer.setMy_id("p1");
		lecturer.setName("赵讲师");
		bean.setList(new ArrayList<>(List.of(lecturer)));
		TrainSignUpActivity signUp = AppRun.open(TrainSignUpActivity.class, new Intent().putExtra("train_class_detail", bean));
		Button opt = (Button) signUp.findViewById(R.id.btn_opt);
		assertEquals("待确认", opt.getText().toString());

		opt.performClick();
		Tap.text(Tap.popup(), "确定");
		assertTrue(AppRun.waitFor(() -> "已通过".equals(opt.getText().toString()), 5000));
		assertEquals("t301", server.last("/mlds/train/class/applyConfirm").fields.get("class_id"));
		ListView lecturers = (ListView) signUp.findViewById(R.id.lv_lecturer);
		// One lecturer was put in the bean, so a count of 1 after confirming shows the list was
		// not filled twice.
		assertEquals(1, lecturers.getAdapter().getCount());
	}

	/** 进行中的班级：服务器答问卷已过期时，提示而不打开问卷 */
	@Test
	public void anOverdueSurveyIsNotOpened() throws Exception {
		// The paper list holds a single survey, q401, not yet done, and canSurvey answers with
		// result "2".
		PlatformServer server = AppRun.server(Replies.with(folder.getRoot(),
				"mlds/train/paper/paperList", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"surveyList\":[{\"id\":\"q401\",\"name\":\"课程满意度调查\",\"begin_time\":\"2020-01-06 09:00\",\"end_time\":\"2020-01-10 17:00\",\"is_done\":\"0\",\"url\":\"http://config.example/mlds/survey/paper/q401\"}],\"assessList\":[],\"examList\":[]}}",
				"mlds/train/paper/canSurvey", "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"result\":\"2\"}}"));
		AppRun.signIn();
		TrainClassDetail bean = classDetail("3", "3", "0");
		// Overrides the helper's is_signed "2" with "1".
		bean.setIs_signed("1");
		TrainDetailTabActivity detail = AppRun.open(TrainDetailTabActivity.class, new Intent().putExtra("train_class_detail", bean));
		((RadioGroup) detail.findViewById(R.id.rgHost)).check(R.id.rb3);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("课程满意度调查"), 10000));

		Tap.row(detail, "课程满意度调查");
		assertTrue(AppRun.waitFor(() -> "问卷已过期".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("q401", server.last("/mlds/train/paper/canSurvey").fields.get("survey_id"));
		// No questionnaire screen may start after the 问卷已过期 toast.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/**
	 * Builds a class with fixed id t301, name, identity "0" and is_signed "2"; only the three
	 * statuses vary, for example ("3","3","0") shows 签到, ("2","3","1") 填写回执 and ("2","1","0") 待确认.
	 */
	private static TrainClassDetail classDetail(String classStatus, String userStatus, String receiptState) {
		TrainClassDetail bean = new TrainClassDetail();
		bean.setMy_id("t301");
		bean.setName("新任经理培训班");
		bean.setIdentity("0");
		bean.setClass_status(classStatus);
		bean.setUser_status(userStatus);
		bean.setReceipt_state(receiptState);
		bean.setIs_signed("2");
		return bean;
	}
}
