/*
 * Shows a four-page introduction in a ViewPager; when beganToExperience is called it opens the
 * login screen, marks the first launch as done and closes itself.
 */
package com.pelvolix.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.adapter.SimplePagerAdapter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 启动时强制竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 半透明导航栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		// Orientation, title and navigation flags are set before super.onCreate and
		// setContentView, since requestWindowFeature throws once content has been set.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_activity_guide);
		
		initView();
	}
	
	@SuppressLint("InflateParams")
	private void initView() {
		// Pages are inflated with no parent, and the list order is the swipe order, from page one
		// to page four.
		ArrayList<View> list = new ArrayList<View>();
		
		list.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_one, null));
		list.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_two, null));
		list.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_three, null));
		list.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_four, null));
		
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
		SimplePagerAdapter adapter = new SimplePagerAdapter(list);
		viewPager.setAdapter(adapter);
	}
	
	public void beganToExperience(View v) {
		// 进入登录页面
		ActivityUtils.startActivity(this, LoginActivity.class);
		// Clears the first-open flag after login has been started and before this screen finishes.
		PreferencesDB.getInstance().setFirstOppen(false);
		ActivityUtils.finishActivity(this);
	}
}
