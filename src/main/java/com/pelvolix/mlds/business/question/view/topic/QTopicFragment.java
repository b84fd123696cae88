/*
 * Hosts a ViewPager with one QTopicItemFragment per QTopicBean in topicList, with a
 * CategoryTabStrip showing the topic names and a drawer chooser opened from the arrow. The list
 * starts with a single "all" entry whose id is empty, and the controller request is started after
 * the adapter is attached. The selected topic is tracked both by each bean's currentSelect flag
 * and by currentPostion. requestTopicList (from the chooser) and controllInteface (from the tab
 * strip) update that selection. Pages created by getItem are recorded in simpleMaps so toTop can
 * scroll the page currently shown.
 */
package com.pelvolix.mlds.business.question.view.topic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.base.CategoryTabStrip;
import com.pelvolix.mlds.business.question.base.QChooseTopicInteface;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.controller.topic.QTopicController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QTopicFragment extends SimpleFragment implements
		QChooseTopicInteface, CategoryTabStrip.OtherControllInteface {
	private List<QTopicBean> topicList;
	private ViewPager viewPager;
	private ExpertTopicPagerAdapter etPagerAdapter;
	private CategoryTabStrip tabStrip;
	private MainActivity activity;
	private QTopicController controller;
	private View categoryLayout;
	private ImageView arrowDownView;

	/**
	 * Index of the page the tab strip last reported through controllInteface; toTop uses it as the
	 * key into simpleMaps, and initEvent resets it to 0.
	 */
	private int currentPostion;

	/**
	 * Maps pager position to the page built by getItem; FragmentPagerAdapter calls getItem only
	 * when it holds no fragment for a position, so entries appear lazily.
	 */
	private Map<Integer, SimpleFragment> simpleMaps;

	@Override
	protected void initView() {
		viewPager = (ViewPager) baseView.findViewById(R.id.viewPager);
		tabStrip = (CategoryTabStrip) baseView.findViewById(R.id.tabStrip);
		categoryLayout = baseView.findViewById(R.id.categoryLayout);
		arrowDownView = (ImageView) baseView.findViewById(R.id.arrowDownView);
	}

	@Override
	public int getLayout() {
		return R.layout.question_fragment_qexpert_layout;
	}

	@Override
	protected void initEvent() {
		// The "all" bean must be in topicList before the adapter is set, because getCount reads
		// topicList.size(); with it the pager starts with one page titled by the string resource.
		simpleMaps = new HashMap<Integer, SimpleFragment>();
		activity = (MainActivity) getActivity();
		topicList = new ArrayList<QTopicBean>();
		QTopicBean bean = new QTopicBean();
		bean.setMy_id("");
		bean.setName(getString(R.string.question_expert_topic_all_lab));
		topicList.add(bean);
		
		etPagerAdapter = new ExpertTopicPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(etPagerAdapter);
		// Passing this as the OtherControllInteface makes tab changes call controllInteface.
		tabStrip.setViewPager(viewPager, this);

		controller = new QTopicController(this);
		controller.requestTopicTopic();
		arrowDownView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chooser gets the live topicList and this fragment as its
				// QChooseTopicInteface, then the drawer is opened on that chooser view.
				activity.getQuestionFragment().getqTopicChooseView()
						.setDatas(QTopicFragment.this, topicList);
				activity.getQuestionFragment().getDrawerBaseLayout()
						.openDrawer(activity.getQuestionFragment().getqTopicChooseView());
			}
		}); 
		
		activity.getQuestionFragment().getToTopView().setVisibility(View.GONE);
		currentPostion = 0;
	}

	/*
	 * 请求 专题
	 */
	@Override
	public void requestTopicList(
			QTopicBean topicBean) {
		// Beans are matched by reference, not equals, so the argument must be one of topicList's
		// own objects; if none matches, position stays 0, every flag is cleared and the pager goes
		// to the first page.
		int position = 0;
		int index = 0;
		for (QTopicBean bean : topicList) {
			if (bean == topicBean) {
				position = index;
				bean.setCurrentSelect(true);
			} else {
				bean.setCurrentSelect(false);
			}
			index++;
		}
		
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
		
		// The drawer is closed whether or not a match was found.
		activity.getQuestionFragment().getDrawerBaseLayout()
				.closeDrawer(activity.getQuestionFragment().getqTopicChooseView());
	}

	@Override
	public void controllInteface(int position) {
		// For example, position 2 in a four-entry list sets the flags to false, false, true,
		// false; a position past the end clears every flag but is still stored.
		int index = 0;
		for (QTopicBean bean : topicList) {
			if (index == position) {
				bean.setCurrentSelect(true);
			} else {
				bean.setCurrentSelect(false);
			}
			index++;
		}
		currentPostion = position;
	}

	public void toTop() {
		// If the current page was never created, the map lookup is null and the call throws; any
		// exception is printed and the call then does nothing.
		try {
			((QTopicItemFragment) simpleMaps.get(currentPostion))
					.toTop();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class ExpertTopicPagerAdapter extends FragmentPagerAdapter {
		public ExpertTopicPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return topicList.get(position).getName();
		}

		@Override
		public int getCount() {
			return topicList.size();
		}

		@Override
		public Fragment getItem(final int position) {
			// Each call builds a fresh page and overwrites the map entry for that position.
			QTopicItemFragment fragment = new QTopicItemFragment();
			fragment.setData(topicList.get(position));
			simpleMaps.put(position, fragment);
			return fragment;
		}
	}

	public List<QTopicBean> getTopicList() {
		return topicList;
	}

	public View getCategoryLayout() {
		return categoryLayout;
	}

	public ExpertTopicPagerAdapter getEtPagerAdapter() {
		return etPagerAdapter;
	}

	public CategoryTabStrip getTabStrip() {
		return tabStrip;
	}
	
	

}
