/*
 * Tests NSearchActivity opened signed in. searchFor types a key and clicks the search_cancel
 * button, which here starts the search. One test checks the results grouped by module and the
 * search request, then opens a news result and checks the URL handed to the HTML page. The other
 * checks that a blank key gives a toast and sends no request.
 */
package com.pelvolix.mlds.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.search.view.NSearchActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** Searching all modules from the search screen and opening a result */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private PlatformServer server;
	private NSearchActivity search;

	@Before
	public void openSearch() throws Exception {
		server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// as the home title bar opens it: searching all modules
		search = AppRun.open(NSearchActivity.class, new Intent());
	}

	/**
	 * Only setting the text sends nothing. The click on search_cancel is what runs the search.
	 */
	private void searchFor(String key) {
		((EditText) search.findViewById(R.id.input_search_edit)).setText(key);
		search.findViewById(R.id.search_cancel).performClick();
	}

	@Test
	public void searchAllAndOpenNews() throws Exception {
		// The 全部 choice is already shown before any search.
		assertTrue(AppRun.texts(search).contains("全部"));
		searchFor("安全");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(search).contains("安全月活动"), 10000));
		List<String> texts = AppRun.texts(search);
		assertTrue(texts.toString(), texts.contains("课程") && texts.contains("安全生产基础") && texts.contains("资讯"));
		PlatformServer.Request sent = server.last("/mlds/sys/search");
		// Type 0 is what is sent with the 全部 choice shown above.
		assertEquals("0", sent.fields.get("type"));
		assertEquals("安全", sent.fields.get("content"));

		// the news section's result opens the article page
		Tap.row(search, "安全月活动");
		BaseHTMLActivity page = AppRun.next(BaseHTMLActivity.class, 5000);
		assertEquals("http://config.example/mlds/news/n2.html", ((HTMLParamsBean) page.getIntent().getSerializableExtra("serializeEntity")).getURL());
	}

	@Test
	public void emptyKeyIsRefused() throws Exception {
		// A key of only spaces is refused like an empty one, as the expected toast shows.
		searchFor("  ");
		// The condition is always false, so this is a fixed pause of 300 before checking that no
		// request went out.
		AppRun.waitFor(() -> false, 300);
		assertEquals(search.getString(R.string.search_key_empty), ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/mlds/sys/search"));
	}
}
