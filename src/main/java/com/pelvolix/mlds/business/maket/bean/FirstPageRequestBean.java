/*
 * Collects the filter, sort and paging values for a goods list request: point bounds and sort keys
 * as strings, a type_id, and an int page number and page size.
 */
package com.pelvolix.mlds.business.maket.bean;

public class FirstPageRequestBean {
	private String maxPoint;
	private String minPoint;
	private String pointSort;
	private String timeSort;
	/**
	 * pageNumber starts at 0 unless set.
	 */
	private int pageNumber;
	private String type_id;
	/**
	 * pageSize defaults to 10 items per page; setPageSize accepts any int without checks.
	 */
	private int pageSize = 10;

	public String getMaxPoint() {
		return maxPoint;
	}

	public void setMaxPoint(String maxPoint) {
		this.maxPoint = maxPoint;
	}

	public String getMinPoint() {
		return minPoint;
	}

	public void setMinPoint(String minPoint) {
		this.minPoint = minPoint;
	}

	public String getPointSort() {
		return pointSort;
	}

	public void setPointSort(String pointSort) {
		this.pointSort = pointSort;
	}

	public String getTimeSort() {
		return timeSort;
	}

	public void setTimeSort(String timeSort) {
		this.timeSort = timeSort;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
