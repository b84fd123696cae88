/*
 * Shows the waiting-for-answer area as three pages: a tag directory, a newest list and a hottest
 * list. Tags come from ask/tagList through the RefreshPagerFragment base, which calls reLoad with
 * the chosen tag. reLoad remembers the tag, hands its id to the list pages that already exist,
 * refreshes their lists and puts the tag name on the first tab. getItem builds pages lazily and
 * gives a newly built list page the remembered tag id, so late pages match earlier ones.
 */
package com.pelvolix.mlds.business.ask.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityTagBean;
import com.pelvolix.mlds.business.community.view.DirPagerFragment;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.fragment.RefreshPagerFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 等待回答
 * 
 *
 */
public class WaitingAnswerTabFragment extends RefreshPagerFragment {
	private View baseView;

	private String[] tabTitles;

	private TabsFragmentAdapter adapter;
	
	private DirPagerFragment dirPagerFragment;
	
	private WaitingNewAnswerPagerFragment waitingNewAnswerPagerFragment;
	
	private WaitingHotAnswerPagerFragment waitingHotAnswerPagerFragment;

	/**
	 * Kept across page creation. While it is null, list pages are created without calling
	 * setSearchTag.
	 */
	private CommunityTagBean searchTagBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view, titles, adapter and fragments array are in place before super.onCreateView, so
		// getBaseView, setAdapter and the array are non-null by the time the base runs.
		baseView = InflaterUtils.inflater(inflater, R.layout.common_pager_sliding_tab_strip_dir);
		initView();
		fragments = new RefreshCarchFragment[3];
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	private void initView() {
		// Uses the same titles resource as the solved tab. The array is shared with the adapter,
		// and reLoad overwrites entry 0.
		tabTitles = ResourceUtils.getStringArray(R.array.ask_my_pager_tabs);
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
            switch (position) {
            case 0:
                // The directory page never receives a search tag.
                if(dirPagerFragment == null) {
                    dirPagerFragment = new DirPagerFragment();
                    fragments[0] = dirPagerFragment;
                }                
                return dirPagerFragment;
            case 1:
                if(waitingNewAnswerPagerFragment == null) {
                    waitingNewAnswerPagerFragment = new WaitingNewAnswerPagerFragment();
                    fragments[1] = waitingNewAnswerPagerFragment;
                    // Applies a tag chosen before this page was first requested.
                    if (searchTagBean != null) {
                        waitingNewAnswerPagerFragment.setSearchTag(searchTagBean.getMy_id());
                    }
                }
                return waitingNewAnswerPagerFragment;
            case 2:
                if(waitingHotAnswerPagerFragment == null) {
                    waitingHotAnswerPagerFragment = new WaitingHotAnswerPagerFragment();
                    fragments[2] = waitingHotAnswerPagerFragment;
                    if (searchTagBean != null) {
                        waitingHotAnswerPagerFragment.setSearchTag(searchTagBean.getMy_id());
                    }
                }
                return waitingHotAnswerPagerFragment;
            }
            return null;
        }
    }

	@Override
	public String requestTagDir() {
		return RequestTask.getUrl("ask/tagList");
	}

	@Override
	public Map<String, Object> requestTagParams() {
		return CommunityRequestParams.tagList();
	}

	@SuppressWarnings("deprecation")
    @Override
	public void reLoad(CommunityTagBean tagBean) {
		// A null tagBean throws at getName at the latest. The catch prints it, and by then
		// searchTagBean has already been set to null.
		try {
			searchTagBean = tagBean;
			if (waitingNewAnswerPagerFragment != null) {
				waitingNewAnswerPagerFragment.setSearchTag(tagBean.getMy_id());
				// Each existing list gets the new id before reshListView is called on its list
				// view, so the refresh uses the new filter.
				reshListView(waitingNewAnswerPagerFragment.getPullRefreshListView());
			}
			if (waitingHotAnswerPagerFragment != null) {
				waitingHotAnswerPagerFragment.setSearchTag(tagBean.getMy_id());
				reshListView(waitingHotAnswerPagerFragment.getPullRefreshListView());
			}
			// Example: choosing a tag named "X" changes the first tab label from the array's first
			// title to "X".
			tabTitles[0] = tagBean.getName();
			reBackLastPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getBaseView() {
		return baseView;
	}
}
