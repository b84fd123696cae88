/*
 * Mutable settings object for one block: title text, className and urlType strings, a data list, a
 * ModelBaseLayout reference, paging and column counts, an adapter Class and display flags. It only
 * stores what callers set and does nothing with the values itself. All fields start at Java
 * defaults except needTitleView, which starts true.
 */
package com.pelvolix.mlds.business.home.bean;

import com.pelvolix.mlds.business.home.view.ModelBaseLayout;
import java.util.List;

public class ModelBean {
	private String titleName;
	private String className;
	private String title;
	private String urlType;
	/**
	 * List<?> accepts a list of any element type, but readers get Object elements and must cast
	 * them; nothing checks them against adapterClass.
	 */
	private List<?> dataLists;
	/**
	 * Holds a strong reference, so the ModelBaseLayout stays reachable for as long as this bean
	 * does.
	 */
	private ModelBaseLayout modelListener;
	/**
	 * pageItemSize and columnsNumber read 0 until set, so they must be set before being used as
	 * divisors.
	 */
	private int pageItemSize;
	private int columnsNumber;
	private Class<?> adapterClass;
	/**
	 * The one field with a non-default start: a new bean shows the title view unless
	 * setNeedTitleView(false) is called, while needIndicator starts false.
	 */
	private boolean needTitleView = true;
	private boolean needIndicator;
	private int layout;

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public List<?> getDataLists() {
		return dataLists;
	}

	public void setDataLists(List<?> dataLists) {
		this.dataLists = dataLists;
	}

	public ModelBaseLayout getModelListener() {
		return modelListener;
	}

	public void setModelListener(ModelBaseLayout modelListener) {
		this.modelListener = modelListener;
	}

	public int getPageItemSize() {
		return pageItemSize;
	}

	public void setPageItemSize(int pageItemSize) {
		this.pageItemSize = pageItemSize;
	}

	public int getColumnsNumber() {
		return columnsNumber;
	}

	public void setColumnsNumber(int columnsNumber) {
		this.columnsNumber = columnsNumber;
	}

	public Class<?> getAdapterClass() {
		return adapterClass;
	}

	public void setAdapterClass(Class<?> adapterClass) {
		this.adapterClass = adapterClass;
	}

	public boolean isNeedTitleView() {
		return needTitleView;
	}

	public void setNeedTitleView(boolean needTitleView) {
		this.needTitleView = needTitleView;
	}

	public boolean isNeedIndicator() {
		return needIndicator;
	}

	public void setNeedIndicator(boolean needIndicator) {
		this.needIndicator = needIndicator;
	}

	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}
}
