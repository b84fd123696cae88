/*
 * Callback for a click on a list item, passing the clicked view, a course id and a number.
 */
package com.pelvolix.mlds.common.base.controller;

import android.view.View;

public interface RecyclerViewOnclickInterface {
	public void Click(View v, String courseId, int num);
}
