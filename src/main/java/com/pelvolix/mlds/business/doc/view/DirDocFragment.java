/*
 * Fragment for the document directory page that shows only the shared empty layout and wires no
 * events.
 */
package com.pelvolix.mlds.business.doc.view;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;

/**
 * 文档目录页(空布局)
 */
public class DirDocFragment extends SimpleFragment{

	@Override
	public int getLayout() {
		return R.layout.common_fragment_empty;
	}

	@Override
	protected void initEvent() {
		
	}
	

}
