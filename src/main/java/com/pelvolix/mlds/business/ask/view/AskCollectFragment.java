/*
 * A BaseAskFragment that lists the user's favorited questions. It points the inherited list
 * loading at the user/myAskFavorite endpoint and passes the handler's parameter map through
 * unchanged. It reports "collect" as both its menu type and its pager type, and leaves view
 * creation to the base class.
 */
package com.pelvolix.mlds.business.ask.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvolix.mlds.business.ask.base.BaseAskFragment;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

public class AskCollectFragment extends BaseAskFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("user/myAskFavorite");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> map) {
        return map;
    }

    @Override
    public String getMenuType() {
        return "collect";
    }

    @Override
    public String getPagerType() {
        return "collect";
    }


}
