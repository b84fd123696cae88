/*
 * Manages a fixed number of book slots for the EPUB reader. Each slot index links an opened book,
 * its panel, its file path and its current page across parallel arrays. openBook loads a slot,
 * loadViews adds a panel for each opened slot, and setBookPage moves a slot to another page. All
 * panels share one CSS string built by changeCSS. Calling loadState before openBook lets a
 * reopened book return to its saved page.
 */
package com.pelvolix.mlds.component.third.epub;

import android.content.SharedPreferences;

import java.io.File;

/**
 * EPUB阅读的调度：打开的书（EpubManipulator）、显示它们的面板（SplitPanel）、
 * 每本书当前的页面和阅读样式；阅读位置保存在SharedPreferences中
 */
public class EpubNavigator {

	/** 界面处理完成的回调 */
	public interface UiInterFace {
		void afterUIContol();
	}

	/**
	 * The order must match the settings array passed to changeCSS; entry 3, font-size, is given a
	 * "%" unit.
	 */
	private static final String[] CSS_PROPERTIES = { "color", "background-color", "font-family", "font-size",
			"line-height", "text-align", "margin-left", "margin-right" };

	private final int nBooks;
	private final EpubMainActivity activity;
	private final EpubManipulator[] books;
	private final SplitPanel[] views;
	private final String[] bookPaths;
	private final String[] pages;
	private String css = "";

	public EpubNavigator(int numberOfBooks, EpubMainActivity activity) {
		this.nBooks = numberOfBooks;
		this.activity = activity;
		books = new EpubManipulator[nBooks];
		views = new SplitPanel[nBooks];
		bookPaths = new String[nBooks];
		pages = new String[nBooks];
	}

	public EpubManipulator[] getBook() {
		return books;
	}

	/** 打开书（解压到缓存目录）；同一本书回到上次阅读的页面，否则从第一页开始 */
	public boolean openBook(String path, int index) {
		try {
			books[index] = new EpubManipulator(path, new File(activity.getCacheDir(), "epub" + index).getPath());
			// For example, after loadState restores "a.epub" with a page, reopening "a.epub" keeps
			// that page, while opening another file starts at spine item 0.
			if (!path.equals(bookPaths[index]) || pages[index] == null) {
				pages[index] = books[index].getSpineElementPath(0);
			}
			bookPaths[index] = path;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// A null slot is skipped by loadViews.
			books[index] = null;
			return false;
		}
	}

	/** 为打开的书建立面板 */
	public void loadViews(SharedPreferences preferences) {
		for (int i = 0; i < nBooks; i++) {
			// Each slot gets a panel only once; slots that already have one are not reloaded here.
			if (books[i] != null && views[i] == null) {
				views[i] = new SplitPanel();
				views[i].loadPage(pages[i], css);
				activity.addPanel(views[i]);
			}
		}
	}

	/** 显示第index本书的页面 */
	public void setBookPage(String page, int index) {
		pages[index] = page;
		if (views[index] != null) {
			views[index].loadPage(page, css);
		}
	}

	/** 按阅读设置（文字颜色、背景色、字体、字号%、行高、对齐、左右边距）更换样式 */
	public void changeCSS(int book, String[] settings, UiInterFace ui) {
		StringBuilder body = new StringBuilder("body{");
		for (int i = 0; i < CSS_PROPERTIES.length && i < settings.length; i++) {
			if (settings[i] != null) {
				// Settings {"#000", null, null, "120"} give "body{color:#000;font-size:120%;}";
				// null entries are left out.
				body.append(CSS_PROPERTIES[i]).append(':').append(settings[i]).append(i == 3 ? "%" : "").append(';');
			}
		}
		css = body.append('}').toString();
		// The new style goes to every panel, not just the one for book.
		for (SplitPanel view : views) {
			if (view != null) {
				view.setCss(css);
			}
		}
		ui.afterUIContol();
	}

	public String[] getLanguagesBook(int tome) {
		// tome must be a slot that holds an opened book.
		return books[tome].getLanguages();
	}

	/** 在另一个面板中对照显示同一本书 */
	public void parallelText(int tome, int lang1, int lang2) {
		// The mirror slot wraps around; with two slots, tome 1 mirrors into slot 0. Both slots
		// then share the same EpubManipulator.
		int other = (tome + 1) % nBooks;
		books[other] = books[tome];
		bookPaths[other] = bookPaths[tome];
		pages[other] = pages[tome];
		if (views[other] == null) {
			views[other] = new SplitPanel();
			activity.addPanel(views[other]);
		}
		views[other].loadPage(pages[other], css);
	}

	/** 第一个面板占weight，第二个占其余 */
	public void changeViewsSize(float weight) {
		if (views[0] != null) {
			views[0].setWeight(weight);
		}
		if (nBooks > 1 && views[1] != null) {
			// For example, weight 0.3 gives the second panel 0.7.
			views[1].setWeight(1 - weight);
		}
	}

	public void saveState(SharedPreferences.Editor editor) {
		for (int i = 0; i < nBooks; i++) {
			// The keys are numbered per slot ("bookPath0", "page0", and so on); the caller applies
			// the editor.
			editor.putString("bookPath" + i, bookPaths[i]);
			editor.putString("page" + i, pages[i]);
		}
	}

	public boolean loadState(SharedPreferences preferences) {
		boolean found = false;
		for (int i = 0; i < nBooks; i++) {
			bookPaths[i] = preferences.getString("bookPath" + i, null);
			pages[i] = preferences.getString("page" + i, null);
			// The result is true if at least one slot had a saved path.
			found |= bookPaths[i] != null;
		}
		return found;
	}
}
