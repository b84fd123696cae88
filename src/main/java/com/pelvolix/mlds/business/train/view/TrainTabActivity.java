/*
 * Hosts three train tab fragments behind a RadioGroup, creating each fragment the first time its
 * button is checked and handing it to RadioGroupFragmentManager to show in train_tab_content. The
 * static fragmentPosition chooses the starting tab by child index. When it is 1, the radio group
 * is hidden and the title is set to the my-class string; otherwise titleShowName is used if it is
 * not empty, and the default train title if it is.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class TrainTabActivity extends BaseActivity {

	/**
	 * 所选的RadioButton位置，默认是公共班
	 * 0为公共班
	 * 1为我的班级
	 * 2为问答
	 */
	public static int fragmentPosition = 0;

	// Fragment
	private Fragment publicClassTabFragment;
	private Fragment myClassTabFragment;
	private Fragment communityTabFragment;
	// 当前显示的Fragment
	private Fragment currentFragment;
	private RadioGroup mRgHost;
	private View baseView;
	private RadioGroupFragmentManager manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView = InflaterUtils.inflater(this, R.layout.train_fragment_mian);
		setContentView(baseView);
		initUi();
	}

	private void initUi() {
		// The manager must exist before the initial click below, because that click runs the
		// listener, which calls switchFragments.
		manager = new RadioGroupFragmentManager(getSupportFragmentManager() ,R.id.train_tab_content);
		mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
		mRgHost.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					if (publicClassTabFragment == null){
						publicClassTabFragment = new PublicClassTabFragment();
					}
					setCurrentFragment(publicClassTabFragment);
					break;
				case R.id.rb2:
					if (myClassTabFragment == null){
						myClassTabFragment = new MyClassTabFragment();
					}
					setCurrentFragment(myClassTabFragment);
					break;
				case R.id.rb3:
					if (communityTabFragment == null){
						communityTabFragment = new CommunityTabFragment();
					}
					setCurrentFragment(communityTabFragment);
					break;
				}
				// Runs for every checkedId; an id that matches no case passes whatever fragment
				// was current before.
				manager.switchFragments(currentFragment);
			}
		});
		// Clicking the child at fragmentPosition checks it and fires the listener, so the starting
		// fragment is shown without waiting for user input.
		mRgHost.getChildAt(fragmentPosition).performClick();
		
		// Position 1 shows only the my-class list, so the tab bar is removed and the title is
		// fixed.
		if(fragmentPosition == 1){
			mRgHost.setVisibility(View.GONE);
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(
					ResourceUtils.getString(R.string.train_my_class));
		}else if(!StringUtils.isEmpty(titleShowName)){
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
		}else{
			((TitleView)findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(
					ResourceUtils.getString(R.string.main_menu_train));
		}
	}

	/**
	 * Only records the choice; the listener calls manager.switchFragments with it right after.
	 */
	private void setCurrentFragment(Fragment currFragment) {
		currentFragment = currFragment;
	}


}
