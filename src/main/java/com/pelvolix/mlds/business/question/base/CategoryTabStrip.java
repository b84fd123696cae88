/*
 * Extends the sliding tab strip with one extra binding call. That call attaches a pager and
 * forwards each newly selected page index to a caller-supplied callback.
 */
package com.pelvolix.mlds.business.question.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.pelvolix.mlds.common.myview.viewpager.PagerSlidingTabStrip;

/**
 * 话题分类标签栏：翻页时通知页面当前选中的分类
 */
public class CategoryTabStrip extends PagerSlidingTabStrip {

	public interface OtherControllInteface {
		void controllInteface(int position);
	}

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager, final OtherControllInteface otherControllInteface) {
		setViewPager(pager);
		// The callback is invoked directly, so passing null fails on the first page change.
		setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				otherControllInteface.controllInteface(position);
			}
		});
	}
}
