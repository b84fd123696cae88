/*
 * Drives the news module against the PlatformServer. It signs in, opens the list with the title
 * the home navigation passes, and checks the first list request and the rows shown. It then taps
 * one item and checks that the HTML page activity receives that item's URL and that its WebView
 * loaded exactly that URL.
 */
package com.pelvolix.mlds.business.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.news.view.NewsActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

/** The news list from the home navigation, and opening one item's page */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void listOpensNewsPage() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// the home navigation starts the module with its title
		NewsActivity news = AppRun.open(NewsActivity.class, new Intent().putExtra("titleShowName", "资讯"));
		// An item title appearing means the first list reply has arrived and been bound, and the
		// checks on texts and requests below rely on that. The test fails if this does not happen
		// within the 10000 limit.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(news).contains("公司年会通知"), 10000));
		List<String> texts = AppRun.texts(news);
		assertTrue(texts.toString(), texts.contains("资讯") && texts.contains("年会定于月底举行") && texts.contains("2026年11月20 09:30"));
		// server.last returns the most recent request to the path, so these checks see the request
		// that filled the shown page: page 1 with session id s1.
		assertEquals("1", server.last("/mlds/news/newsList").fields.get("pageNumber"));
		assertEquals("s1", server.last("/mlds/news/newsList").fields.get("sid"));

		Tap.row(news, "安全月活动");
		BaseHTMLActivity page = AppRun.next(BaseHTMLActivity.class, 5000);
		// The page takes its parameters from the serializeEntity extra, so the URL read here is
		// what the tapped row handed on.
		HTMLParamsBean opened = (HTMLParamsBean) page.getIntent().getSerializableExtra("serializeEntity");
		assertEquals("http://config.example/mlds/news/n2.html", opened.getURL());
		// Checking the shadow's last loaded URL shows the activity actually loaded the passed URL
		// into its WebView, not only received it.
		assertEquals(opened.getURL(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
