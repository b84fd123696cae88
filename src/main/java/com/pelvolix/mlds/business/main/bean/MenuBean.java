/*
 * Pairs a title with an int icon value set through the constructor; both can also be changed later
 * through setters.
 */
package com.pelvolix.mlds.business.main.bean;

public class MenuBean {
	private String title;
	private int icon;

	public MenuBean(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
