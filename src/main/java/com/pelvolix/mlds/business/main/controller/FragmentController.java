/*
 * Switches the main content area between fragments found by tag, keeping each added fragment
 * attached and toggling its visibility. selectModel reshows a fragment already registered under
 * the tag, or creates one by class name through reflection and adds it. Both paths find the
 * outgoing fragment through the tag in GlobalConstants.CURRENT_FRAGMENT_MANE, then store the new
 * tag there. One shared instance holds the first activity's FragmentManager, and
 * SwitchFragmentImpl is told about a switch, getting a null fragment when an existing one is
 * reshown.
 */
package com.pelvolix.mlds.business.main.controller;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.JavaReflectUtils;

public class FragmentController {

	private FragmentActivity activity;
	private FragmentManager fragmentManager;
	private Fragment newFragment;
	public SwitchFragmentImpl SFImpl;
	public static FragmentController instance=null;
	private FragmentController(FragmentActivity activity,SwitchFragmentImpl SFImpl){
		this.activity=activity;
		this.SFImpl=SFImpl ;
		fragmentManager=activity.getSupportFragmentManager();
	}
	/**
	 * Once the instance exists, later calls ignore their arguments and return the controller bound
	 * to the first activity and callback.
	 */
	public static FragmentController getInstance(FragmentActivity activity,SwitchFragmentImpl SFImpl){
		if(instance==null){
			synchronized (FragmentController.class) {
				if(instance==null){
					instance=new FragmentController(activity, SFImpl);
				}
			}
		}
		return instance;
	}
	/**
	 * 切换功能
	 * @param fragClassNames  切换的目的Fragment 类名
	 * @param fragemtName 目的Fragment tag
	 * @param fragmentTitle 目的Fragment 的标题
	 */
	public void selectModel(String fragClassNames,String fragemtName, String fragmentTitle) {
		// getShowFragment is evaluated before the current tag is overwritten, so it still returns
		// the outgoing fragment to hide.
		if (findFragment(fragemtName)) {//切换保存原状态功能项
			showFragment(newFragment, getShowFragment());
			GlobalConstants.CURRENT_FRAGMENT_MANE = fragemtName;
			switchContent(fragemtName, fragmentTitle);
		}else{//切换新功能项
			hideFragement(getShowFragment());
			// The cast needs fragClassNames to name a Fragment type.
			newFragment=(Fragment) JavaReflectUtils.createInstance(fragClassNames);
			switchFragment(newFragment, fragemtName, fragmentTitle);
			GlobalConstants.CURRENT_FRAGMENT_MANE = fragemtName;
		}
	}
	private boolean findFragment(String fragemtName) {
		// Stores the lookup in newFragment as a side effect, which selectModel then reuses as the
		// fragment to show.
		newFragment = fragmentManager.findFragmentByTag(fragemtName);
		return newFragment != null;
	}
	/**
	 * 根据tag获取fragment
	 * @param fragmentName
	 * @return
	 */
	public Fragment findFragmentByName(String fragmentName){
		return fragmentManager.findFragmentByTag(fragmentName);
	}
	public Fragment getShowFragment() {
		return fragmentManager.findFragmentByTag(GlobalConstants.CURRENT_FRAGMENT_MANE);
	}
	
	private void hideFragement(Fragment hideFragment) {
		fragmentManager.beginTransaction().hide(hideFragment).commitAllowingStateLoss();
	}
	private void showFragment(Fragment showFragment, Fragment hideFragment) {
		// Only a MainActivity host gets the transaction. commitAllowingStateLoss lets the commit
		// run even after the activity has saved its state.
		if (activity != null && activity instanceof MainActivity)
			fragmentManager.beginTransaction().hide(hideFragment).show(showFragment).commitAllowingStateLoss();
	}
	private void switchFragment(Fragment fragment, String tag, String msg) {
		if (activity != null && activity instanceof MainActivity)
			switchContent(fragment, tag, msg);
	}
	/**
	 * 添加fragment
	 * @param fragment
	 * @param tag
	 * @param title
	 */
	private void switchContent(Fragment fragment, String tag, String title) {
		// The fragment is added, not swapped in, so earlier fragments stay attached and hidden,
		// ready for the reshow path in selectModel.
		fragmentManager.beginTransaction().add(R.id.content, fragment, tag).commitAllowingStateLoss();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (activity instanceof MainActivity) {
				}
			}
		}, 10);
		if(SFImpl!=null){
			SFImpl.switchFragment(fragment, tag, title);
		}
	}
	private void switchContent(String tag, String title) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (activity instanceof MainActivity) {
				}
			}
		}, 10);
		if(SFImpl!=null){
			SFImpl.switchFragment(null, tag, title);
		}
		
	}
	public interface SwitchFragmentImpl{
		/**
		 * 处理fragment的添加
		 * @param fragment
		 * @param tag
		 * @param title
		 */
		void switchFragment(Fragment fragment,String tag,String title);
	}
}
