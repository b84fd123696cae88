/*
 * Searches in the community category: a tapped row asks the server about the user's identity in
 * that community, then opens the community details or refuses with a toast.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.controller.CommunityDetails;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;

import java.util.Map;

public class MoreCommunityActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String setRequetDetailUrl() {
		return "community/judgeIdentity";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Same offset as the other search lists: position 3 reads list element 2.
		Map<String, Object> map=CommunityRequestParams.judgeIdentity(((SearchTypeBean) list.get(position - 1)).getMy_id());
		return map;
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		JudgeIdentityBean bean = JsonUtils.parseToObjectBean(result,JudgeIdentityBean.class);
		// Only community_type "1" opens the details. A type of "2", an empty string or null shows
		// the cannot-enter toast. The null check comes before isEmpty so isEmpty is never reached
		// with null.
		if (bean.getCommunity_type() != null&& !StringUtils.isEmpty(bean.getCommunity_type())
				&& "1".equals(bean.getCommunity_type())) {// 成员
			// Both the response map and the raw JSON go to the controller unchanged.
			CommunityDetails.detialsController(MoreCommunityActivity.this,res,result);
		} else {
			ToastUtils.show(MoreCommunityActivity.this,
					ResourceUtils.getString(R.string.community_cannot_enter));
		}
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_community;
	}

	@Override
	protected String setParseJsonName() {
		return "list";
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.main_menu_community);
	}
}
