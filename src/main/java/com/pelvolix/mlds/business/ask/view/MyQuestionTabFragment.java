/*
 * Shows three swipeable pages for the user's own Q&A: newest replies, published topics and the
 * user's replies. They appear through a BaseTabsPager that is given this fragment as its
 * TabsPagerCallBack and obtains the adapter from setAdapter. The adapter creates each page
 * fragment on demand and keeps it both in a field and in the fragments array. Selecting a page
 * calls that page's refresh, so its list reloads from page 1. selectIndex, which AskTabActivity
 * may set, picks the page shown when the view is built.
 */
package com.pelvolix.mlds.business.ask.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 我的提问、最新回复、我的回复<br>
 * 
 *
 */
public class MyQuestionTabFragment extends BaseFragment
		implements TabsPagerCallBack {
	private View baseView;

	private BaseTabsPager baseTabsPager;

	private String[] tabTitles;

	private TabsFragmentAdapter adapter;
	
	/**
	 * Slots 0 to 2 match the pager positions. Each slot is filled the first time getItem builds
	 * that page.
	 */
	private RefreshCarchFragment[] fragments;
	
	private MyQuestionNewPagerFragment myQuestionNewFragment;
	
	private MyQuestionPagerFragment myQuestionFragment;
	
	private MyQuestionAnswerPagerFragment myQuestionReplyFragment;
	
	/**
	 * Read only in onCreateView, so changing it after the view exists does not move the pager.
	 */
	public int selectIndex = 0;
	
    public int getSelectIndex() {
        return selectIndex;
    }
    
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		baseView = LayoutInflater.from(getActivity()).inflate(
				R.layout.common_pager_sliding_tab_trisp, null);
		// Runs before BaseTabsPager is constructed with this callback, so setAdapter already
		// returns a non-null adapter at that point.
		initView();
		// Must exist before the adapter's getItem runs, because getItem stores each new page into
		// it.
		fragments = new RefreshCarchFragment[3];
		baseTabsPager = new BaseTabsPager(baseView, this);
		baseTabsPager.setCurrentItem(selectIndex);
		baseTabsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int select) {
                // 切换到某页时刷新该页列表
                if(select == 0) {
                    myQuestionNewFragment.refresh();
                } else if(select == 1) {
                    myQuestionFragment.refresh();
                } else if(select == 2) {
                    myQuestionReplyFragment.refresh();
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
		return baseView;
	}

	private void initView() {
		tabTitles = ResourceUtils.getStringArray(R.array.ask_my_question_pager_tabs);
		adapter = new TabsFragmentAdapter(getChildFragmentManager(), tabTitles);
	}

    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return adapter;
    }
    
    public class TabsFragmentAdapter extends BaseFragmentPagerAdapter {
        public TabsFragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        public Fragment getItem(int position) {
            // Each case builds its page once and returns the same instance afterwards. Any other
            // position gets null.
            switch (position) {
            case 0:
                if(myQuestionNewFragment == null) {
                    myQuestionNewFragment = new MyQuestionNewPagerFragment();
                    fragments[0] = myQuestionNewFragment;
                }                
                return myQuestionNewFragment;
            case 1:
                if(myQuestionFragment == null) {
                    myQuestionFragment = new MyQuestionPagerFragment();
                    fragments[1] = myQuestionFragment;
                }
                return myQuestionFragment;
            case 2:
                if(myQuestionReplyFragment == null) {
                    myQuestionReplyFragment = new MyQuestionAnswerPagerFragment();
                    fragments[2] = myQuestionReplyFragment;
                }
                return myQuestionReplyFragment;
            }
            return null;
        }
    }
}
