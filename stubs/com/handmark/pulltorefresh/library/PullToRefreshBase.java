/* Stand-in for the handmark PullToRefresh library's PullToRefreshBase: a vertical LinearLayout around a
 * scrolling view (the "refreshable view"), with a loading line above and below it. Pulling down at the top
 * (or up at the bottom) moves the whole view with the finger; released past a threshold, or on setRefreshing(),
 * it calls the refresh listener; onRefreshComplete() hides the loading line again. Children declared inside it
 * in XML go into the refreshable view. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** 不能刷新 */
		DISABLED,
		/** 只能下拉刷新 */
		PULL_FROM_START,
		/** 只能上拉加载 */
		PULL_FROM_END,
		/** 两个方向都可以 */
		BOTH,
		/** 不能拉动，只能用 setRefreshing() 刷新 */
		MANUAL_REFRESH_ONLY;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		/** 下拉刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉加载 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final String PULL_LABEL = "下拉刷新";
	private static final String PULL_UP_LABEL = "上拉加载更多";
	private static final String RELEASE_LABEL = "放开以刷新";
	private static final String REFRESHING_LABEL = "正在载入...";

	private T mRefreshableView;
	private TextView mHeaderLayout;
	private TextView mFooterLayout;
	private Mode mMode = Mode.PULL_FROM_START;
	/** 正在进行（或刚完成）的刷新方向 */
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private final int mTouchSlop;
	private final int mPullThreshold;
	private float mDownY;
	private boolean mBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The release threshold here is a fixed 60 dp of finger travel, whereas the library
		// compares the scroll against the size of its loading layout.
		mPullThreshold = (int) (60 * getResources().getDisplayMetrics().density);

		mRefreshableView = createRefreshableView(context, attrs);
		// 属性里的 visibility 属于外层控件
		mRefreshableView.setVisibility(View.VISIBLE);
		mHeaderLayout = createLoadingLayout(context);
		mFooterLayout = createLoadingLayout(context);
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addHeaderLoadingLayout(mHeaderLayout);
		super.addView(wrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 生成被包裹的滚动视图；attrs 是本控件在 XML 中的属性 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 把下拉时的提示行放到内容上面；列表把它放进自己的头部 */
	protected void addHeaderLoadingLayout(View headerLayout) {
		super.addView(headerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createLoadingLayout(Context context) {
		// The loading line is plain text with no arrow or progress icon, unlike the library's
		// loading layouts.
		TextView view = new TextView(context);
		int padding = mPullThreshold / 4;
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(View.GONE);
		return view;
	}

	/** 在 XML 中或用代码加进来的子视图都加到被包裹的视图里 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		mCurrentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** 显示载入中并调用刷新监听（方向为当前方向，BOTH 时为下拉） */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * doScroll is ignored and the loading line simply appears. In the library, true scrolls the
	 * loading layout into view before the listener is called.
	 */
	public final void setRefreshing(boolean doScroll) {
		if (!mRefreshing) {
			startRefreshing();
		}
	}

	/** 刷新结束：隐藏载入提示 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.setVisibility(View.GONE);
		mFooterLayout.setVisibility(View.GONE);
	}

	private void startRefreshing() {
		mRefreshing = true;
		TextView loading = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		loading.setText(REFRESHING_LABEL);
		loading.setVisibility(View.VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	/** 内容已滚到最上面，可以下拉 */
	protected boolean isReadyForPullStart() {
		return !mRefreshableView.canScrollVertically(-1);
	}

	/** 内容已滚到最下面，可以上拉 */
	protected boolean isReadyForPullEnd() {
		return !mRefreshableView.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			mBeingDragged = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			checkStartDrag(event);
		}
		return mBeingDragged;
	}

	/** 拉动超过 touchSlop、方向允许且内容已到头时开始拉动 */
	private void checkStartDrag(MotionEvent event) {
		float dy = event.getY() - mDownY;
		if (mRefreshing || mBeingDragged) {
			return;
		}
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
			mBeingDragged = true;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
			mBeingDragged = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// 内容没有接住按下事件（例如列表为空）时，由本控件接着判断拉动
			mDownY = event.getY();
			return mMode.permitsPullFromStart() || mMode.permitsPullFromEnd();
		}
		if (action == MotionEvent.ACTION_MOVE) {
			checkStartDrag(event);
		}
		if (!mBeingDragged) {
			return false;
		}
		float distance = Math.abs(event.getY() - mDownY);
		boolean fromStart = mCurrentMode == Mode.PULL_FROM_START;
		TextView loading = fromStart ? mHeaderLayout : mFooterLayout;
		if (action == MotionEvent.ACTION_MOVE) {
			loading.setText(distance >= mPullThreshold ? RELEASE_LABEL : fromStart ? PULL_LABEL : PULL_UP_LABEL);
			loading.setVisibility(View.VISIBLE);
			// 整体跟着手指移动一半的距离
			scrollTo(0, (int) (fromStart ? -distance / 2 : distance / 2));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mBeingDragged = false;
			scrollTo(0, 0);
			if (action == MotionEvent.ACTION_UP && distance >= mPullThreshold) {
				startRefreshing();
			} else {
				loading.setVisibility(View.GONE);
				mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
			}
		}
		return true;
	}
}
