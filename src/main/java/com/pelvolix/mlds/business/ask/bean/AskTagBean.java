/*
 * Question tag with id, name and a select flag; it is Serializable and extends LitePal
 * DataSupport, so it can also be stored through LitePal.
 */
package com.pelvolix.mlds.business.ask.bean;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

public class AskTagBean extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	private String my_id;
	/**
	 * Read by AskAllTagAdapter to choose each tag's text colour.
	 */
	private boolean select;
	private String name;

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
