/*
 * ExpandableListView that pins the header of the group under its top edge in a PopupWindow. It
 * registers itself as its own scroll listener. On each scroll it reads its window position and
 * maps the top-left pixel to a group and child. When that group changes, it rebuilds the popup
 * from the adapter's group view and shows it there. _groupIndex holds the group now pinned, or -1
 * for none.
 */
package com.pelvolix.mlds.common.myview.listview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class QuickLocExpandableListView extends ExpandableListView implements
		OnScrollListener {
	private Context context;
	private View _groupLayout;
	public int _groupIndex = -1;
	public PopupWindow groupPop;
	private int[] location = new int[2];
	
	public QuickLocExpandableListView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	public QuickLocExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	public QuickLocExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	/**
	 * Adds nothing to the base call; an adapter must be set before scrolling, because
	 * updateGroupPop reads it.
	 */
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
	}

	private void init() {
		// The list listens to its own scrolling; a later outside call to setOnScrollListener
		// replaces this and stops the pinned header.
		super.setOnScrollListener(this);
		groupPop = new PopupWindow(context);
		groupPop.setBackgroundDrawable(new BitmapDrawable());
		groupPop.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		groupPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		groupPop.setOutsideTouchable(false);
		// The SDK string is parsed to an int, and over-scroll is turned off only on API 9 and
		// later.
		if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 9) {
			this.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}
	private void getLocation() {
		this.getLocationInWindow(location);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		getLocation();
		// pointToPosition(0, 0) gives the flat item at the list's top-left corner, or -1 when no
		// item is there, in which case nothing changes.
		int ptp = view.pointToPosition(0, 0);
		if (ptp != -1) {
			QuickLocExpandableListView _ex = (QuickLocExpandableListView)view;
			long pos = _ex.getExpandableListPosition(ptp);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			int childPos = ExpandableListView.getPackedPositionChild(pos);
			// When a group row itself sits at the top, the child is -1 and groupPos becomes -1, so
			// no header is pinned while the real row is visible.
			if (childPos < 0) {
				groupPos = -1;
			}
			// Scrolling back up, e.g. _groupIndex 3 with the top now inside group 2: the popup is
			// dismissed and rebuilt for group 2; if the top is a group row (-1), it is only
			// dismissed.
			if (groupPos < _groupIndex) {
				_groupIndex = groupPos;
				if(groupPop.isShowing()){
					groupPop.dismiss();
				}
				if(_groupIndex != -1){
					if(!groupPop.isShowing()){
						_groupLayout = updateGroupPop(_groupIndex);
					}
				}
			} else if (groupPos > _groupIndex) {
				_groupIndex = groupPos;
				_groupLayout = updateGroupPop(_groupIndex);
			}
		}
	}
	/**
	 * The parameter shadows the field. The group view is built fresh with expanded true and null
	 * convertView and parent, and tapping it collapses that group. The old popup is dismissed
	 * before the new content is set and shown at the list's window coordinates.
	 */
	private View updateGroupPop(final int _groupIndex) {
		View groupLayout = ((ExpandableListAdapter) this.getExpandableListAdapter()).getGroupView(_groupIndex, true, null, null);
		groupLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				QuickLocExpandableListView.this.collapseGroup(_groupIndex);
			}});
		groupPop.dismiss();
		groupPop.setContentView(groupLayout);
		groupPop.showAtLocation((View) this.getParent(), Gravity.TOP,location[0],location[1]);
		return groupLayout;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	/**
	 * Uses the location stored by the last onScroll; before any scroll it is 0,0.
	 */
	public void showPupwindow(){
		groupPop.showAtLocation((View) this.getParent(), Gravity.TOP,location[0],location[1]);
	}
}
