/* Stand-in for recyclerview-v7's RecyclerView: a scrolling row or column (ScrollView or HorizontalScrollView, by the
 * LinearLayoutManager's orientation) that asks its Adapter for one ViewHolder per item, binds it and shows every item.
 * Any change notice from the adapter rebuilds all items. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {

	public static abstract class Adapter<VH extends ViewHolder> {

		private RecyclerView mRecyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			if (mRecyclerView != null) {
				mRecyclerView.fill();
			}
		}

		/**
		 * Every item is rebuilt, whereas the library updates only the inserted or removed
		 * position.
		 */
		public final void notifyItemInserted(int position) {
			notifyDataSetChanged();
		}

		public final void notifyItemRemoved(int position) {
			notifyDataSetChanged();
		}
	}

	public static abstract class ViewHolder {

		public final View itemView;
		int mPosition = -1;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		/** 本项当前所在的位置 */
		public final int getLayoutPosition() {
			return mPosition;
		}
	}

	public static abstract class LayoutManager {
	}

	private Adapter mAdapter;
	private LayoutManager mLayout;
	private FrameLayout mScroller;
	private LinearLayout mItems;

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutManager(LayoutManager layout) {
		mLayout = layout;
		fill();
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.mRecyclerView = null;
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.mRecyclerView = this;
		}
		fill();
	}

	/** 滚动到第 position 项 */
	public void smoothScrollToPosition(final int position) {
		post(new Runnable() {
			@Override
			public void run() {
				View child = mItems == null ? null : mItems.getChildAt(position);
				if (child == null) {
					return;
				}
				if (mScroller instanceof HorizontalScrollView) {
					((HorizontalScrollView) mScroller).smoothScrollTo(child.getLeft(), 0);
				} else {
					((ScrollView) mScroller).smoothScrollTo(0, child.getTop());
				}
			}
		});
	}

	/** 按布局方向放好滚动容器，为每一项生成并绑定 ViewHolder */
	@SuppressWarnings("unchecked")
	private void fill() {
		if (mLayout == null || mAdapter == null) {
			return;
		}
		boolean horizontal = mLayout instanceof LinearLayoutManager
				&& ((LinearLayoutManager) mLayout).mOrientation == LinearLayoutManager.HORIZONTAL;
		if (mScroller == null || (mScroller instanceof HorizontalScrollView) != horizontal) {
			removeAllViews();
			mScroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
			mItems = new LinearLayout(getContext());
			mItems.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
			mScroller.addView(mItems, new LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
					horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
			addView(mScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		mItems.removeAllViews();
		int count = mAdapter.getItemCount();
		for (int position = 0; position < count; position++) {
			// Every item gets a new holder and is bound at once, with no recycling. The library
			// creates holders only for items on screen and reuses them while scrolling.
			ViewHolder holder = mAdapter.onCreateViewHolder(mItems, mAdapter.getItemViewType(position));
			holder.mPosition = position;
			mAdapter.onBindViewHolder(holder, position);
			mItems.addView(holder.itemView);
		}
	}
}
