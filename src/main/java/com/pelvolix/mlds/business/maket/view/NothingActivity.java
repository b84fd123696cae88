/*
 * Shows an otherwise empty mall screen: it inflates a fixed layout, sets it as the content view
 * and clears the title text.
 */
package com.pelvolix.mlds.business.maket.view;

import android.os.Bundle;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.common.utils.InflaterUtils;

public class NothingActivity  extends MaketBaseActivity{
	
	private View baseView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// baseView is assigned only in getLayout, so this relies on getLayout having run before
		// this point.
		setContentView(baseView);
		init();
	}
	@Override
	public View getLayout() {
		baseView = InflaterUtils.inflater(this, R.layout.activity_nohthing);
		return baseView;
	}
	
	private void init() {
		findView();
		initTitle();
	}
	private void initTitle() {
		maketTitleNameTv.setText("");
		
	}
	private void findView() {
	
	}

}
