/*
 * Opens communities from the user's own community list. A tapped row sends a judgeIdentity request
 * for that community, and every response is treated as that identity: it is stored in the result
 * map with the community bean, and the talk screen opens unless CommunityDetails reports the
 * community as closed.
 */
package com.pelvolix.mlds.business.community.base;

import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.controller.CommunityDetails;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 我的社区
 */
public abstract class BaseMyCommunityFragment extends BaseCommunityFragment {


    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // Every response is parsed as a JudgeIdentityBean, because judgeIdentity is the only
        // request sent from this class.
        JudgeIdentityBean bean = JsonUtils.parseToObjectBean(result,
                JudgeIdentityBean.class);
        res.put("judge_identity", bean);
        res.put("obj", CommunityDetails.setBean(res, bean));
        if (!CommunityDetails.isColse(getActivity(), bean)) {
            CommunityDetails.intoTalk(getActivity(), res);
        }
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        // Paging parameters are sent unchanged, with no community id added.
        return map;
    }

    @Override
    public String getMenuType() {
        return "my";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped position is shifted down by one, so position 1 maps to list index 0. The
        // community bean is attached as the callback object so that onSuccess can read it back
        // from res.
        requestHandle.sendRequest(RequestTask.getUrl("community/judgeIdentity"),
                CommunityRequestParams
                        .judgeIdentity(((CommunityBean) list.get(position - 1))
                                .getMy_id()),
                MapParamsUtils.callbackObj((CommunityBean) list
                        .get(position - 1)));
    }


}
