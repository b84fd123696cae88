/*
 * Adds a shared header on top of BaseActivity: after the base setup runs, it wires the back button
 * to finish the activity and fills the title view from actionBarTitle(). Both lookups go through
 * getBaseView() inside super.onCreate, so a subclass must have that view ready before calling it.
 */
package com.pelvolix.mlds.common.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ActionBarUtils;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public abstract class BaseActionbarActivity extends BaseActivity {


	protected TextView titleBar;
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ininView();
	}
    
	private void ininView() {
    	getBaseView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(BaseActionbarActivity.this);
			}
		});
    	titleBar = (TextView) getBaseView().findViewById(android.support.design.R.id.action_bar_title);
    	titleBar.setText(actionBarTitle());
    	
    	
	}
	/**
	 * Shows the send view in the header and labels it with the string resource id.
	 */
	protected void displaySendBtn(int id){
		ActionBarUtils.displaySend(getBaseView());
		ActionBarUtils.getSendView(getBaseView()).setText(
				ResourceUtils.getString(id));
	}
    
	public abstract View getBaseView();

	public abstract String actionBarTitle();

}
