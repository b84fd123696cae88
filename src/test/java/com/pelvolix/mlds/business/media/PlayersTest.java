/*
 * Robolectric tests reach the app's players with served media: a video document downloaded and
 * then played again offline, an audio section in the course page's own player, the resume prompt
 * of a second audio section, and an EPUB section in the reader, checking what is saved on leaving
 * each one. signIn writes the COURSE, DOCS and VIDEO_DOC replies into a fresh folder, starts the
 * server on it, signs in and switches to Wi-Fi before each test. openCourse hands the parsed
 * course to the detail screen's statics; uri() reads the video view's private mUri, and prepared()
 * fires the prepared callback, which is how each test starts playback.
 */
package com.pelvolix.mlds.business.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.Replies;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.PlatformServer;

/** Watching, listening and reading: the app's players reached with the served file, and what the app records on leaving them */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

	/** A course with an audio section and an EPUB section */
	private static final String COURSE = "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"id\":\"c301\",\"name\":\"消防条例学习\",\"description\":\"\",\"cover\":\"\","
			+ "\"completed_rate\":0,\"client_type\":\"2\",\"apply_status\":4,\"is_scored\":\"0\",\"is_favourited\":\"0\",\"can_abandon\":\"1\",\"register_id\":\"r3\","
			+ "\"list\":[{\"id\":\"s3\",\"name\":\"条例与须知\",\"scorm_type\":\"4\",\"itemlist\":["
			+ "{\"item_id\":\"i4\",\"title\":\"安全须知朗读\",\"launch\":\"http://media.example/media/notice.mp3\"},"
			+ "{\"item_id\":\"i5\",\"title\":\"条例全文\",\"launch\":\"http://media.example/media/rules.epub\"}]}]}}";

	/** A video document in the list (知识) and its detail */
	private static final String DOCS = "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"pageNumber\":1,\"pageSize\":10,\"totalPage\":1,\"totalRow\":1,"
			+ "\"list\":[{\"id\":\"d301\",\"name\":\"消防演练\",\"type\":\"mp4\",\"cover\":\"\",\"description\":\"\",\"composite_avg_score\":4.0,\"browse_count\":\"8\"}]}}";
	/**
	 * Its url, port 81 included, is the exact Uri the online player must be given.
	 */
	private static final String VIDEO_DOC = "{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"id\":\"d301\",\"name\":\"消防演练\",\"kind\":\"安全生产\",\"type\":\"mp4\","
			+ "\"url\":\"http://media.example:81/files/drill.mp4\",\"cover\":\"\",\"description\":\"\",\"create_user\":\"李四\",\"create_user_id\":\"u1002\","
			+ "\"create_time\":\"2017-03-01\",\"composite_avg_score\":4.0,\"is_favourited\":\"0\",\"is_scored\":\"0\",\"integral\":\"0\",\"has_permission\":1,\"list\":[]}}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private PlatformServer server;

	/** The stand-in server's data, read at each request */
	private File data;

	@Before
	public void signIn() throws Exception {
		// Kept in data so a test can replace a reply file after the server has started.
		server = AppRun.server(data = Replies.with(folder.newFolder(), "mlds/course/scorm/scormCategoryList", COURSE,
				"mlds/doc/newestList", DOCS, "mlds/doc/docDetail", VIDEO_DOC));
		AppRun.signIn();
		// Wi-Fi keeps the mobile-data prompt from coming up before playback.
		AppRun.wifi();
	}

	/** The course's detail, as the course list opens it */
	private CourseDetailActivity openCourse() throws Exception {
		return openCourse(COURSE);
	}

	private CourseDetailActivity openCourse(String course) throws Exception {
		// The same "id": to "my_id": rename the course lists use; both statics must be set before
		// the screen opens.
		CourseDetailActivity.categoryBean = JSON.parseObject(course.replace("\"id\":", "\"my_id\":")).getJSONObject("data").toJavaObject(ScormCategoryBean.class);
		CourseDetailActivity.type = 0;
		CourseDetailActivity detail = AppRun.open(CourseDetailActivity.class, new Intent());
		// Both section titles must be shown before a test taps one.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).containsAll(Arrays.asList("安全须知朗读", "条例全文")), 10000));
		return detail;
	}

	/** What the player's video view was given (set with the Referer header, which Robolectric's shadow doesn't record) */
	private static Uri uri(View video) {
		// Reflection reads the private field, so a change to VideoView's internals breaks this
		// helper.
		return (Uri) ReflectionHelpers.getField(video, "mUri");
	}

	/** The video view prepared as the media player would have it, for media of the given length */
	private static VideoView prepared(View view, int millis) {
		VideoView video = (VideoView) view;
		// The duration is set first so it is in place when the app's prepared listener runs.
		shadowOf(video).setDuration(millis);
		// The listener fetched from the shadow is the one the app registered; the new MediaPlayer
		// only fills its parameter.
		shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
		return video;
	}

	@Test
	public void watchAVideoDocumentThenOffline() throws Exception {
		DocActivity docs = AppRun.open(DocActivity.class, new Intent().putExtra("titleShowName", "知识"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(docs).contains("消防演练"), 10000));
		Tap.row(docs, "消防演练");
		DocDetailActivity detail = AppRun.next(DocDetailActivity.class, 10000);

		// 下载：文件存入已下载，播放器打开视频（在线地址），准备好后开始播放
		Tap.text(detail, "下载");
		// Tapping download opens the player; 15 s allows for fetching the file.
		VitamioPlayerActivity player = AppRun.next(VitamioPlayerActivity.class, 15000);
		assertEquals("d301", server.last("/mlds/doc/downloadDoc").fields.get("id"));
		VideoView video = prepared(player.findViewById(R.id.video_view), 1000);
		// Online play opens the served address, not the saved file.
		assertEquals(Uri.parse("http://media.example:81/files/drill.mp4"), uri(video));
		assertTrue(video.isPlaying());
		// The player's popup shows the document's name.
		assertTrue(Tap.find(Tap.popup(), "消防演练") != null);
		// Back sent as a key event must finish the player.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());

		// 断网后在列表中再点它：从下载的文件解密播放
		AppRun.offline();
		// The same row, tapped offline, plays from the downloaded file.
		Tap.row(docs, "消防演练");
		VitamioPlayerActivity offline = AppRun.next(VitamioPlayerActivity.class, 10000);
		String file = uri(offline.findViewById(R.id.video_view)).getPath();
		// A byte comparison with the served drill.mp4 shows the player gets a plain copy, however
		// the download was stored.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/drill.mp4").toPath()), Files.readAllBytes(new File(file).toPath()));
		assertTrue(prepared(offline.findViewById(R.id.video_view), 1000).isPlaying());
	}

	@Test
	public void listenToAnAudioSection() throws Exception {
		CourseDetailActivity detail = openCourse();
		Tap.row((ListView) detail.findViewById(R.id.ExpandlistView), "安全须知朗读");

		// 取播放信息后，课程页的播放器载入音频（音频动画，不全屏）
		ViewGroup player = (ViewGroup) detail.findViewById(R.id.mp4PlayView);
		// The course page adds a VideoView as the player's first child; waiting for both that type
		// and a set Uri avoids reading a half-built player.
		assertTrue(AppRun.waitFor(() -> player.getChildAt(0) instanceof VideoView && uri(player.getChildAt(0)) != null, 10000));
		PlatformServer.Request info = server.last("/mlds/course/scorm/getPlayInfo");
		// Play info is asked for course c301, scorm s3 and item i4.
		assertEquals("c301 s3 i4", info.fields.get("course_id") + " " + info.fields.get("scorm_id") + " " + info.fields.get("item_id"));
		assertEquals(Uri.parse("http://media.example/media/notice.mp3"), uri(player.getChildAt(0)));
		assertEquals(View.VISIBLE, player.findViewById(R.id.mp3View).getVisibility());
		// Prepared with a 360 ms length, playback starts at once.
		assertTrue(prepared(player.getChildAt(0), 360).isPlaying());

		// 返回：提交本节的学习进度（未学完），然后离开课程页
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Saving comes before finishing, so once finishing is seen the save has been sent.
		assertTrue(AppRun.waitFor(() -> detail.isFinishing(), 10000));
		PlatformServer.Request progress = server.last("/mlds/course/scorm/savePalyInfo");
		// The item is saved as incomplete, since it was prepared but never played to its end.
		assertEquals("i4 incomplete", progress.fields.get("item_id") + " " + progress.fields.get("lesson_status"));
	}

	@Test
	public void closeTheGoOnPromptOfASecondAudioSection() throws Exception {
		// 两节都是音频，都听过30秒
		String course = COURSE.replace("rules.epub", "rules.mp3");
		// The directory now lists two audio items, and each play info reply holds lessonLocation
		// 30, which the prompt shows as 00:00:30.
		Files.write(new File(data, "mlds/course/scorm/scormCategoryList.json").toPath(), course.getBytes("UTF-8"));
		Files.write(new File(data, "mlds/course/scorm/getPlayInfo.json").toPath(),
				"{\"code\":\"0000\",\"msg\":\"\",\"data\":{\"status\":\"1\",\"lessonLocation\":\"30\",\"totalTime\":\"0\"}}".getBytes("UTF-8"));
		CourseDetailActivity detail = openCourse(course);
		ListView dir = (ListView) detail.findViewById(R.id.ExpandlistView);
		ViewGroup player = (ViewGroup) detail.findViewById(R.id.mp4PlayView);

		// 第一节：问是否从上次的位置继续，点“继续”
		Tap.row(dir, "安全须知朗读");
		assertTrue(AppRun.waitFor(() -> player.getChildAt(0) instanceof VideoView && uri(player.getChildAt(0)) != null, 10000));
		// One minute of media, longer than the saved 30 s position.
		VideoView first = prepared(player.getChildAt(0), 60000);
		Tap.text(Tap.popup(), "继续");
		assertTrue(first.isPlaying());

		// 第二节：同样的提示，不选而关掉（如按返回键），从头播放
		Tap.row(dir, "条例全文");
		// The second section gets a new VideoView, so the wait is for a child other than first.
		assertTrue(AppRun.waitFor(() -> player.getChildAt(0) != first && uri(player.getChildAt(0)) != null, 10000));
		VideoView second = prepared(player.getChildAt(0), 60000);
		assertTrue(Tap.find(Tap.popup(), "上次播放到00:00:30，是否继续播放？") != null);
		// The popup is dismissed directly, with no button tapped, which is the path under test.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		// The 500 ms pause lets the dismissal be handled before playback is checked.
		AppRun.waitFor(() -> false, 500);
		assertTrue(second.isPlaying());
	}

	@Test
	public void readAnEpubSection() throws Exception {
		CourseDetailActivity detail = openCourse();
		Tap.row((ListView) detail.findViewById(R.id.ExpandlistView), "条例全文");

		// 下载电子书，阅读器打开它：书名、目录中的各章
		EpubMainActivity reader = AppRun.next(EpubMainActivity.class, 15000);
		// The reader gets the downloaded file's path in the path extra; its bytes must equal the
		// served rules.epub.
		String path = reader.getIntent().getStringExtra("path");
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/media/rules.epub").toPath()), Files.readAllBytes(new File(path).toPath()));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(reader).containsAll(Arrays.asList("消防条例", "目录")), 10000));
		Tap.text(reader, "目录");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(reader).containsAll(Arrays.asList("第一章 总则", "第一节 消防责任", "第二章 火灾预防", "关闭目录")), 10000));
		List<String> contents = AppRun.texts(reader);
		// The section must come after its chapter in the contents list.
		assertTrue(contents.indexOf("第一章 总则") < contents.indexOf("第一节 消防责任"));

		// 返回：本节记为学完，课程取回服务器给的完成度
		reader.findViewById(R.id.back_btn).performClick();
		// Waits until the detail bean holds 60 instead of the 0 the course started with.
		assertTrue(AppRun.waitFor(() -> detail.getDetailBean().getCompleted_rate() == 60, 10000));
		PlatformServer.Request progress = server.last("/mlds/course/scorm/savePalyInfo");
		// The EPUB item i5 is saved as completed.
		assertEquals("i5 completed", progress.fields.get("item_id") + " " + progress.fields.get("lesson_status"));
	}
}
