/*
 * Holds paging state, pageNumber, pageSizes and currentPage, with a datas list and a modelType
 * int. Every int starts at 0 and datas at null; no setter checks that currentPage stays within
 * pageNumber.
 */
package com.pelvolix.mlds.business.home.bean;

import java.util.List;

public class ModelPagerBean {
	private int pageNumber;
	private int pageSizes;
	private int currentPage;
	/**
	 * List<?>: elements come back as Object and must be cast by the reader.
	 */
	private List<?> datas;
	private int modelType;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSizes() {
		return pageSizes;
	}

	public void setPageSizes(int pageSizes) {
		this.pageSizes = pageSizes;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<?> getDatas() {
		return datas;
	}

	public void setDatas(List<?> datas) {
		this.datas = datas;
	}

	public int getModelType() {
		return modelType;
	}

	public void setModelType(int modelType) {
		this.modelType = modelType;
	}
}
