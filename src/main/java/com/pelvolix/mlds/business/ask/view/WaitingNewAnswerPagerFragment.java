/*
 * Configures a BaseAskFragment for one list. It supplies the endpoint path ask/askingNewestList, a
 * tag_id filter from the inherited searchTag, menu type "nosolve" and pager type "news". It
 * differs from the hot list only in the path and the pager type.
 */
package com.pelvolix.mlds.business.ask.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.ask.base.BaseAskFragment;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 等待解决最新回答列表
 *
 */
public class WaitingNewAnswerPagerFragment extends BaseAskFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // View creation is left entirely to BaseAskFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("ask/askingNewestList");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        // The caller's map is changed in place and returned, so its existing keys are kept next to
        // tag_id.
        map.put("tag_id", searchTag);
        return map;
    }


    @Override
    public String getMenuType() {
        return "nosolve";
    }

    @Override
    public String getPagerType() {
        return "news";
    }
}
