/*
 * Tests the 我的 tab of MainActivity. The @Before step sets up the server, signs in, stores a head
 * picture URL on the saved user, opens the tab and waits for the credit figure, so each test
 * starts from a loaded profile. One test checks the shown figures and then the collections list
 * and its page request. The other opens personal info and shows the big head picture after
 * clearing its cache. It then drives the album pick and crop results by hand and checks the upload
 * request.
 */
package com.pelvolix.mlds.business.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.person.view.HeadViewActivity;
import com.pelvolix.mlds.business.person.view.MyInfoActivity;
import com.pelvolix.mlds.business.person.view.PersonCollectActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.FileCache;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** The 我的 tab: the study figures, the collections, the head picture */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Both fields are set again for each test in openMyTab.
	 */
	private PlatformServer server;
	private MainActivity main;

	@Before
	public void openMyTab() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		// a user with a head picture on the server
		UserBean user = AppRun.signIn();
		// Saved to the database before MainActivity opens, so the tab has the head picture URL
		// when it loads.
		user.setHead_photo("http://config.example/mlds/head/u1001.png");
		user.save();
		main = AppRun.open(MainActivity.class, new Intent());
		Tap.text(main, "我的");
		// The credit text appearing means the personalInfo reply has been shown, which both tests
		// rely on.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("学分：12.50"), 10000));
	}

	@Test
	public void myTabOpensCollections() throws Exception {
		List<String> texts = AppRun.texts(main);
		assertTrue(texts.toString(), texts.contains("张三") && texts.contains("学时：30") && texts.contains("积分：200") && texts.contains("3门课程学习中"));
		assertEquals("s1", server.last("/mlds/user/personalInfo").fields.get("sid"));

		main.findViewById(R.id.collectLayout).performClick();
		PersonCollectActivity collect = AppRun.next(PersonCollectActivity.class, 5000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(collect).contains("沟通技巧"), 10000));
		assertTrue(AppRun.texts(collect).containsAll(Arrays.asList("我的收藏", "安全生产基础", "学时：2")));
		// The collections request asks for the first page.
		assertEquals("1", server.last("/mlds/user/myCourseFavorite").fields.get("pageNumber"));
	}

	@Test
	public void headPictureFromAlbum() throws Exception {
		main.findViewById(R.id.headView).performClick();
		MyInfoActivity info = AppRun.next(MyInfoActivity.class, 10000);
		// The detail request carries the signed-in user's id.
		assertEquals("u1001", server.last("/mlds/user/personalInfoDetail").fields.get("userId"));
		assertTrue(AppRun.texts(info).toString(), AppRun.texts(info).containsAll(Arrays.asList("个人资料", "姓名", "张三", "部门", "职位", "安全员", "手机号", "13800000000", "邮箱", "个人简介")));

		// the big picture, loaded from the server after the cache is cleared
		new FileCache(info).getFile("head.jpg").delete();
		info.findViewById(R.id.heanImage).performClick();
		// The click on the head image opens a popup whose choices include viewing the picture and
		// picking from the album.
		Tap.popup().findViewById(R.id.look_photo).performClick();
		HeadViewActivity big = AppRun.next(HeadViewActivity.class, 5000);
		assertTrue(AppRun.waitFor(() -> ((ImageView) big.findViewById(R.id.head_pic)).getDrawable() != null, 10000));

		// a picture from the album, cropped, then uploaded
		info.findViewById(R.id.heanImage).performClick();
		Tap.popup().findViewById(R.id.btn_photo_album).performClick();
		ShadowActivity shadow = shadowOf(info);
		// Robolectric records activities started for a result instead of running them, so the test
		// takes each one and answers it itself.
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answering the pick with a content URI makes the screen go on to start the crop activity,
		// checked next.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result is a 30 by 30 ARGB_8888 bitmap in the data extra.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		assertTrue(AppRun.waitFor(() -> info.getString(R.string.main_upload_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
		PlatformServer.Request upload = server.last("/mlds/user/uploadHeadPhoto");
		assertEquals("s1", upload.fields.get("sid"));
		// The upload names the file head.jpg, the same cache name deleted above.
		assertEquals("head.jpg", upload.fields.get("head_photo"));
	}
}
