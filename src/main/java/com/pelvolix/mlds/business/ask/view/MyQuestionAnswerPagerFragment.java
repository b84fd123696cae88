/*
 * Lists the user's own replies by pointing the shared ask-list fragment at ask/my/myAnswerList,
 * with menu type "own" and pager type "myAnswer". refresh reloads the list from its first page.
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
 * 我的回复<br>
 * 
 *
 */
public class MyQuestionAnswerPagerFragment extends BaseAskFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("ask/my/myAnswerList");
    }

    @Override
    public String getMenuType() {
        return "own";
    }

    @Override
    public String getPagerType() {
        return "myAnswer";
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // Passes the map on unchanged, so this list sends no tag_id.
        return params;
    }
    
    public void refresh() {
        // The page number and last-page flag are reset before the first-load request, so the
        // reload starts at page 1 and is not treated as already at its end.
        listView.getPageMgrBean().setPageNumber(1);
        listView.setLastPage(false);
        listView.fristLoadRequest();
    }
}
