/*
 * Lists the newest replies to the user's topics from ask/my/replyList, with menu type "own" and
 * pager type "newAnswer". Its refresh restarts the list at page 1.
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
 * 最新回复<br>
 * 
 *
 */
public class MyQuestionNewPagerFragment extends BaseAskFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Set before super.onCreateView, so the flag is already true while the base class builds
        // this view.
        isNewRepyTab = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("ask/my/replyList");
    }

    @Override
    public String getMenuType() {
        return "own";
    }
    
    @Override
    public String getPagerType() {
        return "newAnswer";
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> params) {
        // Returned as given, so no tag filter is added.
        return params;
    }
    
    public void refresh() {
        // Resetting to page 1 and clearing the last-page flag before fristLoadRequest makes the
        // request start over from the first page.
        listView.getPageMgrBean().setPageNumber(1);
        listView.setLastPage(false);
        listView.fristLoadRequest();
    }
}
