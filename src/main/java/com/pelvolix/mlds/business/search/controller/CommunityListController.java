/*
 * Configures the community block of the combined search page. It supplies the view ids, the
 * default_community image and the search type code "5". Tapping a row sends a judgeIdentity
 * request keyed by that row's my_id. The reply decides the outcome: only a community whose type is
 * "1" is opened, and every other reply leads to a toast explaining that the community cannot be
 * entered.
 */
package com.pelvolix.mlds.business.search.controller;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.controller.CommunityDetails;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.NewSearchTypeBean;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;

import java.util.Map;

public class CommunityListController extends BaseListController {

	public CommunityListController(Context context, View baseView ,SearchListBean  bean) {
		super(context, baseView,bean);
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_community;
	}

	@Override
	protected int setLvResId() {
		return R.id.lv_community;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_community;
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_community;
	}

	@Override
	protected String setSearchType() {
		return "5";
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// This local variable named bean hides the inherited bean field for the rest of onSuccess,
		// so the list of search rows cannot be reached here under that name.
		JudgeIdentityBean bean = JsonUtils.parseToObjectBean(result, JudgeIdentityBean.class);
		// The details screen opens only when community_type is exactly "1". A null, empty or
		// different value, such as "2", goes to the toast branch instead.
		if (bean.getCommunity_type()!=null  && !StringUtils.isEmpty(bean.getCommunity_type()) && "1".equals(bean.getCommunity_type())) {
			// The raw res map and result string are passed on, not the parsed JudgeIdentityBean,
			// so CommunityDetails parses the reply again for itself.
			CommunityDetails.detialsController(context,res,result);
		}else {
			ToastUtils.show(context, ResourceUtils.getString(R.string.community_cannot_enter));
		}
	}

	@Override
	protected String setRequetDetailUrl() {
		return "community/judgeIdentity";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// The row's my_id is the community id checked by judgeIdentity. Each list entry must be a
		// NewSearchTypeBean for this cast to succeed.
		Map<String, Object> map = CommunityRequestParams.judgeIdentity(((NewSearchTypeBean) bean.getList().get(position)).getMy_id());    
		return map;
	}

}
