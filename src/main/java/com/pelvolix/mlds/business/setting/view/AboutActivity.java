/*
 * Shows the about page: the app name with the version taken from the application object, a website
 * entry that opens in a browser, and a phone entry that dials a number from string resources. When
 * ZXYApplication.isDefineAbout is set, org_name1 is shown and the website entry is hidden.
 */
package com.pelvolix.mlds.business.setting.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class AboutActivity extends BaseActivity {

	private TitleView title;
	private TextView version_text;
	private TextView web;
	private TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about_page);
		initView();
	}
	
	private void initView(){
		this.title = (TitleView)this.findViewById(R.id.layout_title);
		this.web = (TextView)this.findViewById(R.id.web_site);
		this.phone = (TextView)this.findViewById(R.id.phone);
		title.setTitleAndBackEvent(ResourceUtils.getString(R.string.about));
		version_text = (TextView)findViewById(R.id.version_text);
		ZXYApplication application=(ZXYApplication)getApplication();
		version_text.setText(ResourceUtils.getString(com.zxy.huanfu.R.string.app_name)+" V"+application.localVersionName);
		web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setUrl("http://"+web.getText());
			}
		});
		phone.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ACTION_CALL places the call at once rather than opening the dialer, which
				// Android only allows with the CALL_PHONE permission.
				intent.setAction(Intent.ACTION_CALL); 
				intent.setData(Uri.parse("tel:"+ResourceUtils.getString(R.string.mian_login_company_line_txt1)));
				startActivity(intent);
			}
			
		});
		
		if (ZXYApplication.isDefineAbout) {
			findViewById(R.id.org_name1).setVisibility(View.VISIBLE);
			web.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 打开对应的网址
	 */
	private void setUrl(String url){
		if(url!=null&&!"".equals(url)){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
	}
}
