/*
 * A Fragment holding one WebView that shows one book page with the shared reading style applied.
 * EpubNavigator may call loadPage, setCss and setWeight before the view exists, so the values are
 * stored and used later in onCreateView. The style is injected as a style element after each page
 * finishes loading.
 */
package com.pelvolix.mlds.component.third.epub;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * 阅读区中的一个面板：WebView显示书的一页，并套用阅读设置的样式
 */
public class SplitPanel extends Fragment {
	private WebView webView;
	/**
	 * Stored so a page set before onCreateView is loaded when the view is built.
	 */
	private String url;
	private String css = "";
	private float weight = 1f;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// A newly loaded document loses the injected style, so it is applied again after
				// every page load.
				applyCss();
			}
		});
		// A height of 0 with a weight makes the panels share the vertical space of a LinearLayout
		// parent in proportion to their weights.
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight));
		if (url != null) {
			webView.loadUrl(url);
		}
		return webView;
	}

	/** 显示页面 */
	public void loadPage(String url, String css) {
		this.url = url;
		this.css = css;
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	/** 更换样式 */
	public void setCss(String css) {
		this.css = css;
		applyCss();
	}

	private void applyCss() {
		if (webView != null) {
			// A single style element with id epubCss is reused, so applying the style again
			// replaces the old rules rather than adding more.
			webView.loadUrl("javascript:(function(){var s=document.getElementById('epubCss');"
					+ "if(!s){s=document.createElement('style');s.id='epubCss';document.documentElement.appendChild(s);}"
					+ "s.innerHTML='" + css + "';})()");
		}
	}

	/** 在阅读区中所占的比例 */
	public void setWeight(float weight) {
		this.weight = weight;
		if (webView != null) {
			webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight));
		}
	}
}
