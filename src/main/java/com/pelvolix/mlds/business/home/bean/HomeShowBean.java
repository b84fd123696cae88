/*
 * Describes one display entry with a title, two image names and a string of model class names. It
 * extends LitePal's DataSupport, so instances can be saved and queried through that library.
 */
package com.pelvolix.mlds.business.home.bean;

import org.litepal.crud.DataSupport;

public class HomeShowBean extends DataSupport{

	private String title;
	private String imageName;
	private String imageBgName;
	private String modelClassNames;
	
	/**
	 * This is the only constructor and it requires all four values. Each value is stored as given,
	 * nulls included.
	 */
	public HomeShowBean(String title,String imageName,String imageBgName,String modelClassNames){
		this.title = title;
		this.imageName = imageName;
		this.imageBgName = imageBgName;
		this.modelClassNames = modelClassNames;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageBgName() {
		return imageBgName;
	}

	public void setImageBgName(String imageBgName) {
		this.imageBgName = imageBgName;
	}

	public String getModelClassNames() {
		return modelClassNames;
	}

	public void setModelClassNames(String modelClassNames) {
		this.modelClassNames = modelClassNames;
	}
	
}
