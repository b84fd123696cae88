/*
 * One node in a book's table of contents: a title, an in-book link and child nodes, so entries
 * nest into a tree. The constructor stores children as given and does not check it.
 */
package com.pelvolix.mlds.component.third.epub;

import java.util.List;

/**
 * 目录中的一项：标题、链接（书内相对地址）和下级目录
 */
public class ContentItem {
	private String title;
	private String url;
	private List<ContentItem> children;

	public ContentItem(String title, String url, List<ContentItem> children) {
		this.title = title;
		this.url = url;
		this.children = children;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public List<ContentItem> getChildren() {
		return children;
	}
}
