/*
 * Switches the fragment shown in one container by hiding the current one and showing the target,
 * adding it the first time, so hidden fragments keep their views and state.
 */
package com.pelvolix.mlds.common.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 底部RadioGroup切换碎片：隐藏当前碎片，显示（首次则添加）目标碎片
 */
public class RadioGroupFragmentManager {
	private FragmentManager fragmentManager;
	private int containerId;
	private Fragment currentFragment;

	public RadioGroupFragmentManager(FragmentManager fragmentManager, int containerId) {
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
	}

	public void switchFragments(Fragment fragment) {
		// Passing null or the fragment already shown does nothing, so no empty transaction is
		// committed.
		if (fragment == null || fragment == currentFragment) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(containerId, fragment);
		}
		// Does not throw if the activity's state is already saved, but this switch may then be
		// lost when that state is restored.
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
	}

	/** 当前显示的碎片 */
	public Fragment getmCurrentPage() {
		return currentFragment;
	}
}
