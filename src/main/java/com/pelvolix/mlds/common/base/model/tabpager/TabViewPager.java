/*
 * Base vertical layout that inflates a tab strip and a ViewPager, fills the strip from a subclass
 * layout, and wires them through a TabAdapter when showView is called. Subclasses supply the tab
 * layout and the class name for each tab; the strip's children are paired with those names by
 * index. Tab clicks call back into setViewPagerItem, which moves the pager and hides the soft
 * keyboard.
 */
package com.pelvolix.mlds.common.base.model.tabpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.view.layout.BaseTabImpl;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示分页 包括 tabTitle 和tab 对应的ViewPager
 */
public abstract class TabViewPager extends LinearLayout implements
		TabAdapter.TabAdapterImpl {

	protected Context mContext;
	protected LayoutInflater inflater;

	protected LinearLayout layTab;
	protected ViewPager layViewPager;

	protected TabAdapter tabAdapter;

	protected List<View> tabChildViews;

	public TabViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);

		inflater = LayoutInflater.from(context);
		// getLayout is called from the constructor, so an override runs before subclass fields are
		// initialized; its layout must hold views with ids layTab and layViewPager.
		inflater.inflate(getLayout(), this, true);
		layTab = (LinearLayout) findViewById(R.id.layTab);
		layViewPager = (ViewPager) findViewById(R.id.layViewPager);

		tabChildViews = new ArrayList<View>();
		// With attachToRoot true, inflate returns layTab itself, so tabChildViews collects all of
		// layTab's children.
		LinearLayout tabLayout = (LinearLayout) inflater.inflate(
				getTabChildLayout(), layTab, true);
		View view;
		if (tabLayout != null && tabLayout.getChildCount() > 0) {
			for (int i = 0; i < tabLayout.getChildCount(); i++) {
				view = tabLayout.getChildAt(i);
				tabChildViews.add(view);
			}
		}
		initEvent();
	}

	protected int getLayout() {
		// getLayout返回布局
		return R.layout.common_tab_with_viewpager;
	}

	protected void initEvent() {
	}

	/**
	 * 加载tab和TabPager
	 */
	public void showView() {
		// The adapter constructor clicks the first tab, which calls setViewPagerItem before
		// setAdapter below has run.
		tabAdapter = new TabAdapter(mContext, this, new TabAdapterBean(layTab,
				getTabFlags()));

		layViewPager.setAdapter(tabAdapter);
		layViewPager.setOnPageChangeListener(getOnPageChangeListener());
	}

	/**
	 * 更新TAB对应的UI
	 * 
	 * @param location
	 */
	public void updateTabView(int location) {
		// Before showView there is no adapter, so the call is ignored.
		if (tabAdapter != null) {
			tabAdapter.updateTabImpls(location);
		}
	}

	@Override
	public void setViewPagerItem(int item) {
		if (layViewPager != null) {
			layViewPager.setCurrentItem(item);
		}
		InputMethodManagerUtils.hideSoftInput(mContext, layViewPager);
	}

	protected BaseTabImpl getTabView(int location) {
		// Returns null until showView has created the adapter.
		return tabAdapter != null ? tabAdapter.getBaseTabImpl().get(location)
				: null;
	}

	protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return new SimplePagerChangelListener();
	}

	protected abstract String[] getTabFlags();

	protected abstract int getTabChildLayout();
}
