/*
 * Holds a msg and a code, both strings, with no checks or defaults beyond null.
 */
package com.pelvolix.mlds.common.base.bean;

public class BaseJson {
	private String msg;
	private String code;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
