/*
 * Shows a plain text page: the layout comes from getLayout, initView looks up the title and
 * content text views, and initEvent fills them from the launching Intent's "title" and "info"
 * extras and makes the back image finish the activity. initEvent uses the views stored by
 * initView, so it must run after initView.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;

public class BannerContentActivity extends SimpleActivity {

	private TextView titleView ;
	private TextView contentView ;
	
	@Override
	public int getLayout() {
		return R.layout.main_view_banner_textview_page;
	}

	@Override
	protected void initView() {
			
		titleView = (TextView) this.findViewById(R.id.common_activity_title_textview);
		
	    contentView  = (TextView) this.findViewById(R.id.contentView);
	}

	@Override
	protected void initEvent() {
		Intent intent = getIntent();
    	// The launching Intent must carry an extras Bundle holding the "title" and "info" strings.
    	Bundle bundle = intent.getExtras();
    	String info = bundle.getString("info");
    	String title = bundle.getString("title");
    	titleView.setText(title);
    	contentView.setText(info);
    	this.findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				finish();
			}});
	}

	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		return null;
	}

}
