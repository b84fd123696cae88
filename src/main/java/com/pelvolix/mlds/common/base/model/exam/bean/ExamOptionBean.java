/*
 * One answer option with its text, its my_id and a selected flag that starts false.
 */
package com.pelvolix.mlds.common.base.model.exam.bean;

public class ExamOptionBean {
	private String optionContent;
	private String my_id;
	/**
	 * Each option has its own selected flag, so several options of one question can be marked at
	 * once; nothing here clears the others.
	 */
	private boolean selected;

	public String getOptionContent() {
		return optionContent;
	}

	public void setOptionContent(String optionContent) {
		this.optionContent = optionContent;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
