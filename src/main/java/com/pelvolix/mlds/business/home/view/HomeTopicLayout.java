/*
 * Shows a home-page module of topic items and opens a topic's detail screen on tap. setModelOther
 * also copies each HomeTopicBean in dataLists into a TopicBean list, which the click handler
 * indexes by position. The copy reflects dataLists as they were at the last setModelOther call.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.adapter.TopicHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.TopicListAdapter;
import com.pelvolix.mlds.business.home.adapter.TopicTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;

import java.util.ArrayList;

public class HomeTopicLayout extends ModelBaseLayout {
	/**
	 * Kept parallel to dataLists by index and rebuilt from scratch in each setModelOther call.
	 */
	private ArrayList<TopicBean> topicBeanList = new ArrayList<TopicBean>();

	public HomeTopicLayout(Context context, HomeCarchController carchController,String titleName) {
		super(context);
		modelBean.setTitleName(titleName);
	}

	@Override
	protected void setModelOther(int type) {
		switch (type) {
		case 1:
			modelBean.setLayout(R.layout.home_model_horizontal_listview_topic_layout);
			modelBean.setAdapterClass(TopicHoriAdapter.class);
			break;
		case 2:
			modelBean.setAdapterClass(TopicListAdapter.class);
			break;
		case 3:
			modelBean.setAdapterClass(TopicTwoAdapter.class);
			break;
		case 4:
			modelBean.setAdapterClass(TopicTwoAdapter.class);
			break;
		default:
			modelBean.setAdapterClass(TopicHoriAdapter.class);
			break;
		}
		modelBean.setNeedIndicator(false);
		// Clearing first keeps repeated calls from appending duplicates. The cast in the loop
		// requires each dataLists entry to be a HomeTopicBean.
		topicBeanList.clear();

		for (Object object : dataLists) {
			HomeTopicBean reTopicBean = (HomeTopicBean) object;

			TopicBean topicBean = new TopicBean();
			topicBean.setMy_id(reTopicBean.getMy_id());
			topicBean.setCover(reTopicBean.getCover());
			topicBean.setDescription(reTopicBean.getDescription());
			topicBean.setTitle(reTopicBean.getTitle());
			topicBean.setCourse_count(reTopicBean.getCourse_count());
			topicBean.setDoc_count(reTopicBean.getDoc_count());
			topicBean.setBrowse_count(reTopicBean.getBrowse_count());
			topicBeanList.add(topicBean);
		}

	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		// position must be below the size of topicBeanList as built at the last setModelOther
		// call, or get throws IndexOutOfBoundsException.
		ActivityUtils.startActivity(mContext,
				TopicDetailsActivity.class, topicBeanList.get(position));
	}
}
