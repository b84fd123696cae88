/*
 * Binds the chapters list view inside a given root view to a LiveChaptersAdapter over a list that
 * starts empty. The constructor stores the context, root view and LiveBean, then calls initUI, so
 * the root view must already contain R.id.chapters_list.
 */
package com.pelvolix.mlds.business.live.controller;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.adapter.LiveChaptersAdapter;
import com.pelvolix.mlds.business.live.bean.ChapterInfo;
import com.pelvolix.mlds.business.live.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 直播选项卡 - 章节
 */
public class ChaptersTabView {

    public List<ChapterInfo> chaptersList;
    public LiveChaptersAdapter chaptersAdapter;
    public ListView lv;
    protected Context context;
    protected View baseView;

    protected LiveBean bean;

    public ChaptersTabView(Context context, View view, LiveBean bean) {
        baseView = view;
        this.context = context;
        this.bean = bean;
        initUI();
    }

    /**
     * Calling this again replaces chaptersList and the adapter with new empty ones.
     */
    public void initUI() {
        lv = (ListView) baseView.findViewById(R.id.chapters_list);

        chaptersList = new ArrayList<>();
        chaptersAdapter = new LiveChaptersAdapter(chaptersList, lv);
        lv.setAdapter(chaptersAdapter);
    }
}
