/*
 * Variant of the community list that shows the "all" feed, filtered by the search text. Tapping an
 * item first sends a judgeIdentity request for that item's my_id, with the item attached as the
 * callback object. Every successful response is handed to CommunityDetails.detialsController
 * together with its params.
 */
package com.pelvolix.mlds.business.community.base;

import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.controller.CommunityDetails;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * @Description: 公共内容父类
 */
public abstract class BaseAllCommunityFragment extends BaseCommunityFragment {

	@Override
	public void onSuccess(Map<String, Object> params, String responseStr) {
		CommunityDetails.detialsController(getActivity(),params,responseStr);
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> param) {
		// Adds searchTag to the list request parameters. An empty string is the default.
		return CommunityRequestParams.allCommunityList(param,searchTag);
	}

	@Override
	public String getMenuType() {
		return "all";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// Item positions run one ahead of list indexes, so position - 1 picks the bean. The same
		// bean supplies the my_id and travels with the request.
		requestHandle.sendRequest(RequestTask.getUrl("community/judgeIdentity"),
				CommunityRequestParams.judgeIdentity(((CommunityBean) list.get(position - 1)).getMy_id()),
				MapParamsUtils.callbackObj(((CommunityBean) list.get(position - 1))));

	}
}
