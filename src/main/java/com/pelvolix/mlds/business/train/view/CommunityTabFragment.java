/*
 * A community list tab for training that reuses the base community fragment, supplying only its
 * layout, the community/classList URL and the "train_community" pager type.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.base.BaseMyCommunityFragment;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.component.http.RequestTask;

public class CommunityTabFragment extends BaseMyCommunityFragment{

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// baseView is set before super.onCreateView, so the superclass works on this refreshable
		// list layout when it runs.
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}
	
	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/classList");
	}
	
	@Override
	public String getPagerType() {
		return "train_community";
	}
}
