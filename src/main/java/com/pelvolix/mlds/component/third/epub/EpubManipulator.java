package com.pelvolix.mlds.component.third.epub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * 一本打开的EPUB：用epublib读出，全部内容解压到destFolder，
 * 按书脊顺序给出每一页的file地址，并给出目录
 */
public class EpubManipulator {
	private final List<String> spinePaths = new ArrayList<String>();
	private final List<ContentItem> children = new ArrayList<ContentItem>();
	private final Map<String, String> urlMap = new HashMap<String, String>();
	private final String[] languages;
	private final File folder;

	public EpubManipulator(String bookPath, String destFolder) throws Exception {
		FileInputStream in = new FileInputStream(bookPath);
		Book book = new EpubReader().readEpub(in);
		in.close();
		folder = new File(destFolder);
		for (Resource resource : book.getResources().getAll()) {
			File file = new File(folder, resource.getHref());
			// Canonical paths are compared so that an href such as "../x.html", which resolves
			// outside the folder, is skipped rather than written. The trailing separator stops a
			// sibling folder like "book2" from passing for "book".
			if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
				continue;
			}
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(resource.getData());
			out.close();
		}
		for (SpineReference reference : book.getSpine().getSpineReferences()) {
			spinePaths.add(fileUrl(reference.getResource().getHref()));
		}
		addItems(book.getTableOfContents().getTocReferences(), children);
		String language = book.getMetadata().getLanguage();
		// Empty array, not null, when the metadata has no language.
		languages = language == null ? new String[0] : new String[] { language };
	}

	private String fileUrl(String href) {
		return "file://" + folder.getAbsolutePath() + "/" + href;
	}

	/**
	 * Depth-first: a reference's children fill their own list before its ContentItem is added, so
	 * each item carries its whole subtree.
	 */
	private void addItems(List<TOCReference> references, List<ContentItem> items) {
		for (TOCReference reference : references) {
			List<ContentItem> sub = new ArrayList<ContentItem>();
			addItems(reference.getChildren(), sub);
			items.add(new ContentItem(reference.getTitle(), reference.getCompleteHref(), sub));
			// Every level of the table of contents gets an entry, keyed by the complete href; a
			// later duplicate href overwrites the earlier one.
			urlMap.put(reference.getCompleteHref(), fileUrl(reference.getCompleteHref()));
		}
	}

	/** 书脊的页数 */
	public int getPageSize() {
		return spinePaths.size();
	}

	/** 第index页的地址 */
	public String getSpineElementPath(int index) {
		return spinePaths.get(index);
	}

	/** 目录 */
	public List<ContentItem> getChildren() {
		return children;
	}

	/** 目录链接 -> 页面地址 */
	public Map<String, String> getUrlMap() {
		return urlMap;
	}

	public String[] getLanguages() {
		return languages;
	}
}
