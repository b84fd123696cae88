/*
 * Immutable holder for the login fields: organisation, user name, password, device model and
 * release.
 */
package com.pelvolix.mlds.business.main.bean;

public class LoginParams 
{
	private String org;
	private String name;
	private String pwd;
	private String model;
	private String release;
	
	/**
	 * The values are stored exactly as passed, with no checks, so any of them may be null.
	 */
	public LoginParams(String org, String name, String pwd, String model, String release) 
	{
		this.org = org;
		this.name = name;
		this.pwd = pwd;
		this.model = model;
		this.release = release;
	}
	
	public String getOrg() {
		return org;
	}

	public String getName() {
		return name;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRelease() {
		return release;
	}

	public String getModel() {
		return model;
	}

	@Override
	public String toString() {
		// Builds a readable dump of all five fields.
		return "LoginParams [org=" + org + ", name=" + name + ", pwd=" + pwd + ", model=" + model + ", release="
				+ release + "]";
	}
}
