/*
 * Binds CommunityTalkBean posts to rows held by a TalkHolder and hands nearly all the work to
 * helper classes. TalkBasicDataDao shows the content, praise and comment state and visibility;
 * TalkImgsDao sets the image list; TalkAuthorDao shows author details; TalkPopuDao wires the popup
 * actions. CommunityTalkParamBean carries the fragment, user and community those helpers need, and
 * its fragment's activity is the adapter's context. Each getView rebinds the data and every click
 * handler, so a recycled row takes on the current post.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityTalkBean;
import com.pelvolix.mlds.business.community.bean.CommunityTalkParamBean;
import com.pelvolix.mlds.business.community.controller.TalkAuthorDao;
import com.pelvolix.mlds.business.community.controller.TalkBasicDataDao;
import com.pelvolix.mlds.business.community.controller.TalkHolder;
import com.pelvolix.mlds.business.community.controller.TalkImgsDao;
import com.pelvolix.mlds.business.community.controller.TalkPopuDao;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.InflaterUtils;

import java.util.List;

/**
 * 社区动态适配器
 * 
 */
public class TalkAdapter extends ListAdapter {

	private CommunityTalkParamBean communityTalkParamBean;
	private BaseLoadRequestHandler requestHandle;

	public TalkAdapter(List<?> list, BaseLoadRequestHandler requestHandle,
					   CommunityTalkParamBean communityTalkParamBean) {
		// The fragment must already be attached when the adapter is built, because its activity
		// becomes the context.
		super(communityTalkParamBean.getCommunityTalkFragment().getActivity(), list);
		this.communityTalkParamBean = communityTalkParamBean;
		this.requestHandle = requestHandle;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TalkHolder holder;
		if (convertView == null) {
			holder = new TalkHolder(context,
					communityTalkParamBean.getUserBean());
			convertView = super.getView(position, convertView, parent);
			// The position passed here is the one the row is first created for. Later binds of a
			// recycled row receive their position through setTalk_pos and the listeners below.
			holder.initWidget(convertView, communityTalkParamBean, position);
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			// A recycled row keeps its TalkHolder. Everything below is reset for the current
			// position, starting with the reply list's talk position, then data, images, author,
			// listeners and visibility, in that order.
			holder = (TalkHolder) convertView.getTag();
		}

		// 设置回复的位置
		holder.replyAdapter.setTalk_pos(position);

		// 数据显示
		TalkBasicDataDao.displayData(getBean(position),
				communityTalkParamBean, holder);

		//点赞、评论
		TalkBasicDataDao.praiseAndCommentOpt(getBean(position), holder);
		//图片
		TalkImgsDao.setAdapter(getBean(position).getImglist(), holder);

		// 用户信息
		TalkAuthorDao.displayUserInfo(communityTalkParamBean.getCommunityBean(), getBean(position), holder);

		//点击事件处理
		setOnClikcListener(getBean(position), position, holder);

		// 是否赞和评论
		TalkBasicDataDao.isDisplayView(getBean(position),
				communityTalkParamBean, holder);

		return convertView;
	}

	/**
	 * Registers every row action again for this post on each bind. Delete, collect and pin-to-top
	 * also receive the position, and collect and pin-to-top use requestHandle for their requests.
	 */
	private void setOnClikcListener(CommunityTalkBean bean, final int position,
									TalkHolder holder) {

		// 更多
		TalkPopuDao.popuClickListener(context, bean, communityTalkParamBean,
				holder);

		// 用户头像点击
		TalkAuthorDao.userLogoClickListener(communityTalkParamBean.getCommunityTalkFragment(), bean, holder);

		// 评论点击
		TalkPopuDao.popuCommentClickListener(communityTalkParamBean.getCommunityTalkFragment(), position, holder);

		// 赞点击
		TalkPopuDao.popuPraiseClickListener(context, bean,
				communityTalkParamBean, holder);

		// 转发点击
		TalkPopuDao.popuForwardClickListener(context, bean,
				communityTalkParamBean, holder);

		// 删除点击
		TalkBasicDataDao.setDeleteMsgClickListener(communityTalkParamBean, bean, position, holder);

		//收藏控制
		TalkBasicDataDao.setCollect(context, communityTalkParamBean, bean, position, holder, requestHandle);

		//置顶操作
		TalkBasicDataDao.setArrowTop(context, bean, position, holder, requestHandle);

	}

	private CommunityTalkBean getBean(int position) {
		// Any list item that is not a CommunityTalkBean throws ClassCastException here.
		return (CommunityTalkBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_talk_listview_item);
	}
}
