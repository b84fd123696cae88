/*
 * Pairs a list of NewSearchTypeBean results with a separate totalRow int. totalRow starts at 0 and
 * is not derived from the list's size.
 */
package com.pelvolix.mlds.business.search.bean;

import java.util.List;

public class SearchListBean {
	private List<NewSearchTypeBean> list;
	private int totalRow;

	public List<NewSearchTypeBean> getList() {
		return list;
	}

	public void setList(List<NewSearchTypeBean> list) {
		this.list = list;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}
}
