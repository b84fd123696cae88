/*
 * Holds paging numbers as ints, each 0 until set. Nothing here keeps totalPage consistent with
 * totalRow and pageSize.
 */
package com.pelvolix.mlds.common.base.bean;

public class PageMgrBean {
	/**
	 * No value is derived here: 45 rows at pageSize 20 give totalPage 3 only if setTotalPage is
	 * given 3.
	 */
	private int pageNumber;
	private int totalPage;
	private int totalRow;
	private int pageSize;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
