/*
 * Serializable holder of a single tag name; the fixed serialVersionUID keeps serialized instances
 * readable after compatible field changes.
 */
package com.pelvolix.mlds.business.doc.bean;

import java.io.Serializable;

public class DocTagBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
