/*
 * A talk list filled from user/myTrendsFavorite on top of BaseCommunityTalkFragment, using tab tag
 * 5 and never asking for new members.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.component.http.RequestTask;

/**
 * 功能描述：所有收藏的说说
 */
public class CommunityByAllCollectTalkFragment extends BaseCommunityTalkFragment {
	private View baseView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// entrance is fixed at 2 before super.onCreateView because this class has no setDatas to
		// supply it, so the value is already set when the base class runs.
		entrance = 2;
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
		return RequestTask.getUrl("user/myTrendsFavorite");
	}

	@Override
	public boolean isRequestNewMembers() {
		return false;
	}

	@Override
	public int tabTag() {
		return 5;
	}

}
