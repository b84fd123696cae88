/*
 * Shows the shared empty fragment layout and wires no events, so it has no content of its own.
 */
package com.pelvolix.mlds.business.course.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;

/**
 * 目录
 *
 */
public class DirCourseFragment extends SimpleFragment{

	

	@Override
	public int getLayout() {
		return R.layout.common_fragment_empty;
	}

	@Override
	protected void initEvent() {
	}

}
