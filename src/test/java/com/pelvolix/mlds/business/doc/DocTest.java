/*
 * Drives the document screens against a server serving stubs/data: the list under 知识, a document's
 * detail, and the PDF reader. A test reaches the detail either by tapping a list row or through
 * openPdf, which builds a DocDetailBean and passes it as the serializeEntity extra. Reading ends
 * in PDFActivity receiving a MediaPlayBean whose getMideaUrl names a local file. The tests compare
 * that file's bytes with stubs/data/files/fire.pdf. The @Before method runs before every test, so
 * each test starts signed in, on wifi, with a fresh server held in the server field.
 */
package com.pelvolix.mlds.business.doc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** The document list (知识), a document's detail, and reading it */
@RunWith(RobolectricTestRunner.class)
public class DocTest {

	/**
	 * Replaced by signIn before each test; the tests read the app's requests from it.
	 */
	private PlatformServer server;

	@Before
	public void signIn() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// on wifi: documents download without asking
		AppRun.wifi();
	}

	@Test
	public void openAndReadADocument() throws Exception {
		// the home nav's 知识 entry
		DocActivity docs = AppRun.open(DocActivity.class, new Intent().putExtra("titleShowName", "知识"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(docs).contains("消防安全手册"), 10000));
		assertEquals("s1", server.last("/mlds/doc/newestList").fields.get("sid"));

		Tap.row(docs, "消防安全手册");
		DocDetailActivity detail = AppRun.next(DocDetailActivity.class, 10000);
		assertEquals("d201", server.last("/mlds/doc/docDetail").fields.get("id"));
		// The detail's fields come from the docDetail reply for id d201 and are shown with their
		// labels 分类 and 上传人.
		assertTrue(AppRun.texts(detail).containsAll(java.util.Arrays.asList("消防安全手册", "分类：安全生产", "上传人：李四", "简介", "讨论")));

		// read it: the file is fetched, kept encrypted, and opened decrypted in the reader
		detail.findViewById(R.id.playViewImg).performClick();
		// This waits 15000 ms instead of 10000, since the reader opens only after the file is
		// fetched and decrypted.
		PDFActivity reader = AppRun.next(PDFActivity.class, 15000);
		MediaPlayBean opened = (MediaPlayBean) reader.getIntent().getSerializableExtra("serializeEntity");
		// Byte-for-byte equality shows the decrypted copy matches the served PDF exactly, not
		// merely that a file exists.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/fire.pdf").toPath()),
				Files.readAllBytes(new File(opened.getMideaUrl()).toPath()));
		assertTrue(AppRun.texts(reader).get(0).startsWith("消防安全手册"));
	}

	@Test
	public void noPermissionCannotRead() throws Exception {
		// Permission 0; the test then checks that no request for /files/fire.pdf was made and no
		// activity was started.
		DocDetailActivity detail = openPdf("d203", "内部制度", "http://media.example:81/files/fire.pdf", 0);

		detail.findViewById(R.id.playViewImg).performClick();
		// A condition that is never true makes waitFor simply let 300 ms of queued work run before
		// the checks.
		AppRun.waitFor(() -> false, 300);
		assertEquals(detail.getString(R.string.doc_detail_look_nopermisson_hint), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/files/fire.pdf"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void offlineOpenRedoesAnUnfinishedDecryption() throws Exception {
		DocActivity docs = AppRun.open(DocActivity.class, new Intent().putExtra("titleShowName", "知识"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(docs).contains("消防安全手册"), 10000));
		Tap.row(docs, "消防安全手册");
		DocDetailActivity detail = AppRun.next(DocDetailActivity.class, 10000);
		detail.findViewById(R.id.playViewImg).performClick();
		PDFActivity first = AppRun.next(PDFActivity.class, 15000);
		// The path of the decrypted copy made by the first open; it is overwritten next.
		File decrypted = new File(((MediaPlayBean) first.getIntent().getSerializableExtra("serializeEntity")).getMideaUrl());
		// the app was stopped while decrypting: the decrypted copy is cut short
		byte[] whole = Files.readAllBytes(new File("stubs/data/files/fire.pdf").toPath());
		// Only the first half of the bytes is kept, for example 1000 bytes cut to 500, which
		// matches a decryption stopped partway.
		Files.write(decrypted.toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));

		// offline, the list opens the kept copy, decrypting it again
		AppRun.offline();
		// With the app offline, the list row goes straight to the reader without the detail. The
		// full bytes checked below can then only come from decrypting the kept copy again.
		Tap.row(docs, "消防安全手册");
		PDFActivity reader = AppRun.next(PDFActivity.class, 15000);
		MediaPlayBean opened = (MediaPlayBean) reader.getIntent().getSerializableExtra("serializeEntity");
		assertArrayEquals(whole, Files.readAllBytes(new File(opened.getMideaUrl()).toPath()));
	}

	@Test
	public void unreachableFileEndsLoading() throws Exception {
		// no server answers on this port: the file can't be fetched
		DocDetailActivity detail = openPdf("d204", "设备手册", "http://media.example:82/files/fire.pdf", 1);

		detail.findViewById(R.id.playViewImg).performClick();
		// The load dialog shows as soon as the click happens, before the fetch fails.
		assertTrue(detail.loadDialog.dialog.isShowing());
		// The dialog must close once the fetch fails; the failure toast is checked after that.
		assertTrue(AppRun.waitFor(() -> !detail.loadDialog.dialog.isShowing(), 10000));
		assertEquals(detail.getString(R.string.doc_detail_head_look_refail), ShadowToast.getTextOfLatestToast());
	}

	/** A PDF document's detail, opened with its bean as a list opens it */
	private DocDetailActivity openPdf(String id, String name, String url, int permission) {
		// Sets id, name, type pdf, url, is_favourited 0 and has_permission, then sends the bean
		// under the same serializeEntity key a list uses.
		DocDetailBean bean = new DocDetailBean();
		bean.setMy_id(id);
		bean.setName(name);
		bean.setType("pdf");
		bean.setUrl(url);
		bean.setIs_favourited("0");
		bean.setHas_permission(permission);
		Bundle extras = new Bundle();
		extras.putSerializable("serializeEntity", bean);
		return AppRun.open(DocDetailActivity.class, new Intent().putExtras(extras));
	}
}
