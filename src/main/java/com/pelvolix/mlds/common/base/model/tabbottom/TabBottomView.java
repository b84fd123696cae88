/*
 * Abstract horizontal bar that inflates a layout supplied by its subclass into itself. A subclass
 * adapter routes clicks on each tab child to one callback, along with the tab's position. showView
 * makes the bar visible and then asks the subclass for its adapter.
 */
package com.pelvolix.mlds.common.base.model.tabbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class TabBottomView extends LinearLayout {

	protected Context mContext;

	public TabBottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		// getLayout runs from this constructor, before subclass fields are initialised, so it must
		// not read them.
		LayoutInflater.from(context).inflate(getLayout(), this, true);
	}

	public void showView() {
		setVisibility(View.VISIBLE);
		// The returned adapter is discarded here.
		getBottomAdapter();
	}

	protected abstract int getLayout();

	protected abstract TabBottomAdapter getBottomAdapter();

	public abstract class TabBottomAdapter {

		protected List<ViewGroup> bottomViews = new ArrayList<ViewGroup>();

		public TabBottomAdapter(SimpleActivity activity, ViewGroup tabParent) {
			// Each child of tabParent gets a listener holding its index and is then added to
			// bottomViews, so positions in bottomViews match those passed to myClick. Every child
			// must be a ViewGroup, or the cast throws after its listener is already set.
			for (int i = 0; i < tabParent.getChildCount(); i++) {
				tabParent.getChildAt(i).setOnClickListener(
						new BottomOnClickListener(i) {
							@Override
							public void onClick(View v) {
								myClick(item, v);
							}
						});
				bottomViews.add((ViewGroup) tabParent.getChildAt(i));
			}
		}

		protected abstract void myClick(int position, View v);

		/**
		 * Keeps the position in a field because the loop counter is not effectively final, so the
		 * anonymous listener cannot capture it.
		 */
		abstract class BottomOnClickListener implements View.OnClickListener {
			protected int item;

			public BottomOnClickListener(int item) {
				this.item = item;
			}
		}
	}

}
