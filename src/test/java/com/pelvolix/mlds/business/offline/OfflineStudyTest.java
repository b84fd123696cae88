package com.pelvolix.mlds.business.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailDloadActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.pelvolix.mlds.business.offline.controller.OfflineDownloadService;
import com.pelvolix.mlds.business.offline.view.OfflineActivity;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.utils.FileCoderUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** Downloading a course's sections, the offline list, and studying a downloaded section without network */
@RunWith(RobolectricTestRunner.class)
public class OfflineStudyTest {

	@Test
	public void downloadThenStudyOffline() throws Exception {
		download();

		// 断网后，从“我的”进入离线中心：已下载的课程，学习其中的 PDF 课件
		AppRun.offline();
		OfflineActivity offline = AppRun.open(OfflineActivity.class, new Intent());
		Tap.row((ListView) offline.findViewById(R.id.doc_base_listview), "消防安全");
		OfflineCourseListActivity sections = AppRun.next(OfflineCourseListActivity.class, 10000);
		ListView dir = (ListView) sections.findViewById(R.id.dir_expandableListView);
		assertTrue(AppRun.waitFor(() -> Tap.findRow(dir, "灭火器演示") != null, 10000));
		Tap.row(dir, "灭火器图解");
		PDFActivity pdf = AppRun.next(PDFActivity.class, 10000);
		// 下载、加密保存、打开时解密：与服务器上的文件相同
		showsServersPdf(pdf);
		pdf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// 标为已学，学习记录留在本地待联网上传
		assertTrue(AppRun.waitFor(() -> Tap.findRow(dir, "灭火器图解").findViewById(R.id.course_sub_dir_jindu).getVisibility() == View.VISIBLE, 10000));
		List<OfflineUploadSectionString> kept = DataSupport.findAll(OfflineUploadSectionString.class);
		assertEquals(1, kept.size());
		assertEquals("c201 s2 i3 completed", kept.get(0).getCourseId() + " " + kept.get(0).getScormId() + " " + kept.get(0).getScormItemId() + " " + kept.get(0).getLessonStatus());
	}

	/** A downloaded section whose encryption never ran (the app stopped first) opens, from the download list and from the offline list */
	@Test
	public void openSectionWhoseEncryptionNeverRan() throws Exception {
		DetailDloadActivity download = download();
		AppRun.offline();
		// 从下载列表打开
		encryptionNeverRan();
		Tap.text(Tap.findRow((ListView) download.findViewById(R.id.dir_expandableListView), "灭火器图解"), "打开");
		PDFActivity pdf = AppRun.next(PDFActivity.class, 10000);
		showsServersPdf(pdf);
		pdf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// 从离线中心的列表打开
		encryptionNeverRan();
		Tap.row((ListView) AppRun.open(OfflineActivity.class, new Intent()).findViewById(R.id.doc_base_listview), "消防安全");
		Tap.row((ListView) AppRun.next(OfflineCourseListActivity.class, 10000).findViewById(R.id.dir_expandableListView), "灭火器图解");
		pdf = AppRun.next(PDFActivity.class, 10000);
		showsServersPdf(pdf);
	}

	/** A study record kept offline whose location and suspend data hold an apostrophe and a double quote is uploaded with them intact when the app starts */
	@Test
	public void uploadKeptRecordWithQuotes() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		new OfflineUploadSectionString("示例企业", "u1001", "c201", "30", "i3", "completed", "it's \"p3\"", "s2", "30", "50,it's \"p3\",60,30").save();
		new OfflineUploadCourseString("示例企业", "u1001", "r1", "c201", null).save();
		MainActivity main = AppRun.open(MainActivity.class, new Intent());
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/course/scorm/batchSavePlayInfo") != null, 10000));
		// the home has loaded too, so that none of its replies reaches the next test
		assertTrue(AppRun.waitFor(() -> AppRun.texts(main).containsAll(Arrays.asList("安全生产基础", "王芳")), 10000));
		JSONObject sent = JSON.parseArray(server.last("/mlds/course/scorm/batchSavePlayInfo").fields.get("offLineJsonString")).getJSONObject(0).getJSONArray("result").getJSONObject(0);
		assertEquals("it's \"p3\" 50,it's \"p3\",60,30", sent.getString("lessonLocation") + " " + sent.getString("suspendData"));
	}

	/** Downloads all the course's sections from its detail's 缓存课程 (each download handed to the service, as the system does); returns the download list */
	private static DetailDloadActivity download() throws Exception {
		AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		Application app = RuntimeEnvironment.getApplication();
		AppRun.wifi();
		// the app's download service, bound and started as the system would
		OfflineDownloadService service = Robolectric.buildService(OfflineDownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OfflineDownloadService.class), service.onBind(null));

		// 课程详情（如从课程列表进入）点“缓存课程”，全部下载
		String reply = new String(Files.readAllBytes(new File("stubs/data/mlds/course/scorm/scormCategoryList.json").toPath()), "UTF-8");
		CourseDetailActivity.categoryBean = JSON.parseObject(reply.replace("\"id\":", "\"my_id\":")).getJSONObject("data").toJavaObject(ScormCategoryBean.class);
		CourseDetailActivity detail = AppRun.open(CourseDetailActivity.class, new Intent());
		detail.findViewById(R.id.layout_course_detail_download).performClick();
		DetailDloadActivity download = AppRun.next(DetailDloadActivity.class, 10000);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(download).contains("/ 0.58KB"), 10000));
		download.findViewById(R.id.txt_course_check_download).performClick();
		// 每个下载交给服务，如系统所做：图解（PDF）与演示（视频）都下载完
		ListView rows = (ListView) download.findViewById(R.id.dir_expandableListView);
		assertTrue(AppRun.waitFor(() -> {
			Intent next = shadowOf(app).getNextStartedService();
			if (next != null && next.hasExtra("downBean")) {
				service.onStartCommand(next, 0, 1);
			}
			return opened(rows, "灭火器图解") && opened(rows, "灭火器演示");
		}, 20000));
		return download;
	}

	/** 灭火器图解 as left when the app stopped after its download but before encrypting it: the plain file, no encrypted copy, decrypt in the database */
	private static void encryptionNeverRan() throws Exception {
		assertTrue(AppRun.waitFor(() -> !DataSupport.where("name = ? and cryptState = ?", "灭火器图解", "encrypt").find(OfflineCourseSectionBean.class).isEmpty(), 10000));
		OfflineCourseSectionBean section = DataSupport.where("name = ?", "灭火器图解").find(OfflineCourseSectionBean.class).get(0);
		FileCoderUtils.getInstance().doDecrypt(RuntimeEnvironment.getApplication(), section.getSavelocalUrl());
		new File(section.getSavelocalUrl() + FileCoderUtils.ENCRYPT_SUFFIX).delete();
		ContentValues values = new ContentValues();
		values.put("cryptState", "decrypt");
		DataSupport.updateAll(OfflineCourseSectionBean.class, values, "child_id = ?", section.getChild_id());
	}

	/** The PDF screen shows the file decrypted to the very bytes of the server's */
	private static void showsServersPdf(PDFActivity pdf) throws Exception {
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/media/fire.pdf").toPath()),
				Files.readAllBytes(new File(pdf.getMediaPlayBean().getMideaUrl()).toPath()));
	}

	/** The download list's row of the section shows 打开 */
	private static boolean opened(ListView rows, String title) {
		View row = Tap.findRow(rows, title);
		return row != null && Tap.find(row, "打开") != null;
	}
}
