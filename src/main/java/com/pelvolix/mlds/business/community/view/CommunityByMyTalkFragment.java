/*
 * The user's own talk list from community/trends/myTrendsList, shown in the shared talk layout
 * with tab tag 2 and no request for new members. setDatas passes the community, identity and
 * entrance into the base class's fields.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * 功能描述： 我的说说fragment
 */
public class CommunityByMyTalkFragment extends BaseCommunityTalkFragment {
	private View baseView;
	
	public void setDatas(CommunityBean bean, JudgeIdentityBean judgeIdentityBean, int entrance) {
		this.bean = bean;
		this.judgeIdentityBean = judgeIdentityBean;
		this.entrance = entrance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout goes into baseView before super.onCreateView, so getBaseView returns it while
		// the base class sets up.
		baseView = InflaterUtils.inflater(inflater, R.layout.community_activity_talk);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/trends/myTrendsList");
	}

	@Override
	public boolean isRequestNewMembers() {
		return false;
	}

	@Override
	public int tabTag() {
		return 2;
	}
	
}
