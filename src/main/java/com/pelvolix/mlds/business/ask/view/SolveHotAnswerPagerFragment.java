/*
 * Lists solved questions from ask/solvedHotestList, with menu type "solve" and pager type "hot".
 * Results are filtered by the tag id that SolveAnswerTabFragment sets through setSearchTag.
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
 * 最热贴会
 * 
 *
 */
public class SolveHotAnswerPagerFragment extends BaseAskFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("ask/solvedHotestList");
    }

    @Override
    public String getMenuType() {
        return "solve";
    }

    @Override
    public String getPagerType() {
        return "hot";
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // searchTag is set by SolveAnswerTabFragment when it creates this page or in reLoad. It
        // goes into the caller's map, and that same map is returned.
        params.put("tag_id", searchTag);
        return params;
    }
}
