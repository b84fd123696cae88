/*
 * Radio group that turns its SimpleRadioButton children into a fragment tab bar. The group's XML
 * attributes name the container and package, and each button's attributes name its fragment class.
 * setFragment installs a checked-change listener that builds each tab's fragment by reflection on
 * its first selection, caches it, and hands it to a RadioGroupFragmentManager to show. Call a
 * setFragment overload after the children exist; setCurrentItem then selects a tab by position,
 * and an optional listener hears each switch with its position.
 */
package com.pelvolix.mlds.common.base.model.tabbottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.JavaReflectUtils;

public class SimpleRadioGroup extends RadioGroup {

	/**
	 * Name of an R.id field, from SimpleRadioGroupAttrs index 3, for the container the fragments
	 * are placed in. Index 4 supplies packageName for buttons whose class name is not
	 * package-qualified.
	 */
	private String fragLayoutId;
	private String packageName;
	private BaseFragment fragments[];
	private Context mContext;
	public OnMyCheckedChangeListener myCheckedChangeListener;

	public SimpleRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SimpleRadioGroupAttrs);
		if (ta != null) {
			fragLayoutId = ta.getString(3);
			packageName = ta.getString(4);
			ta.recycle();
		}
	}

	public void setFragment() {
		// Resolves the container id by its R.id field name
		Object bid = JavaReflectUtils.getStaticFieldValue("com.pelvolix.mlds.business.main.R$id", fragLayoutId);
		// On a null result nothing is wired, and checking a tab switches no fragment.
		if (bid != null) {
			int resoureId = (Integer) bid;
			this.setFragment(resoureId);
		}
	}

	public void setFragment(int fragmentLayout) {
		// mContext must be a FragmentActivity, or this cast throws.
		RadioGroupFragmentManager mRGFM = new RadioGroupFragmentManager(((FragmentActivity) mContext).getSupportFragmentManager(), fragmentLayout);
		this.setFragment(mRGFM);
	}

	public void setFragment(RadioGroupFragmentManager manager) {
		// Children are captured once here, so tabs added later get no entry. Every child must be a
		// SimpleRadioButton, or the casts below throw.
		int ids[] = new int[this.getChildCount()];
		String classNames[] = new String[this.getChildCount()];
		boolean hasPackage[] = new boolean[this.getChildCount()];
		String tagNames[] = new String[this.getChildCount()];
		// Replaces any earlier cache, so calling setFragment again rebuilds each fragment on its
		// next selection.
		fragments = new BaseFragment[this.getChildCount()];
		for (int i = 0; i < this.getChildCount(); i++) {
			ids[i] = this.getChildAt(i).getId();
			hasPackage[i] = ((SimpleRadioButton) this.getChildAt(i)).isHasPackage();
			classNames[i] = ((SimpleRadioButton) this.getChildAt(i)).getClassName();
			tagNames[i] = ((SimpleRadioButton) this.getChildAt(i)).getTagName();
		}
		this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Linear search that turns checkedId into its child position. For example, ids
				// {10, 11, 12} with checkedId 12 give index 2. An id not in the list runs index up
				// to ids.length.
				int index = 0;
				for (int id : ids) {
					if (id == checkedId) break;
					else index += 1;
				}
				BaseFragment fragment;
				// The first selection of a tab builds its fragment. Package-qualified names are
				// created directly, others together with the group's packageName, and a
				// SimpleFragment also receives the button's tag.
				if (fragments[index] == null) {
					if (hasPackage[index])
						fragment = (BaseFragment) JavaReflectUtils.createInstance(classNames[index]);
					else
						fragment = (BaseFragment) JavaReflectUtils.createInstance(packageName,classNames[index]);
					if (fragment instanceof SimpleFragment) 
						((SimpleFragment) fragment).setFragTag(tagNames[index]);
					fragments[index] = fragment;
				} else {
					fragment = fragments[index];
				}
				// The outside listener is told after the switch and receives the position as well
				// as the id.
				manager.switchFragments(fragment);
				if (myCheckedChangeListener != null) 
					myCheckedChangeListener.onCheckedChanged(group,checkedId,index);
			}
		});
	}

	/** 
	 * 根据位置加载不同的Fragment
	 */
	public void setCurrentItem(int position) {
		// The bounds check turns an out-of-range position into a no-op. performClick checks the
		// button and so runs the listener, but clicking a RadioButton that is already checked
		// leaves it checked, raises no change event and switches nothing.
		if (position >= 0 && position < this.getChildCount() && this.getChildAt(position) != null) {
			this.getChildAt(position).performClick();
		}
	}

	/**
	 * Live cache, null until setFragment(manager) runs; entries stay null for tabs never selected.
	 */
	public BaseFragment[] getFragments(){
		return fragments;
	}


	public interface OnMyCheckedChangeListener {
		public void onCheckedChanged(RadioGroup group, int checkedId,
				int position);
	}

	public void setOnMyCheckedChangeListener(OnMyCheckedChangeListener myCheckedChangeListener){
		this.myCheckedChangeListener = myCheckedChangeListener;
	}
}
