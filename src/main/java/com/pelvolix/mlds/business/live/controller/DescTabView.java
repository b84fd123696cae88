/*
 * Fills the description tab from a LiveBean once, at construction: the title, the start date and
 * time, and an expandable HTML description.
 */
package com.pelvolix.mlds.business.live.controller;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.common.myview.textview.ExpandableTextView2;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * @Description: 直播选项卡 - 描述
 */
public class DescTabView {
    LiveBean bean;
    View baseView;

    public DescTabView(Context context, View view, LiveBean bean) {
        this.baseView = view;
        this.bean = bean;
        initUI();
    }

    public void initUI() {
        ((TextView) baseView.findViewById(R.id.tv_title)).setText("" + bean.getName());

        // Both parts start as a placeholder. start_time is split at its first space, so a value "D
        // T" gives date D and time T. With no space, indexOf returns -1 and substring(0, -1)
        // throws, and a null start_time throws too. In both cases the catch leaves the
        // placeholders in place.
        String date = ResourceUtils.getString(R.string.common_pause_no);
        String time = ResourceUtils.getString(R.string.common_pause_no);
        try {
            date = bean.getStart_time().substring(0, bean.getStart_time().indexOf(" "));
            time = bean.getStart_time().substring(bean.getStart_time().indexOf(" ") + 1, bean.getStart_time().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) baseView.findViewById(R.id.more_live_tv_date)).setText(ResourceUtils
                .getString(R.string.live_start_date) + date);
        ((TextView) baseView.findViewById(R.id.more_live_tv_time)).setText(ResourceUtils
                .getString(R.string.live_start_time) + time);

        String description = bean.getDescription() + "";
        ExpandableTextView2 descView = (ExpandableTextView2) baseView.findViewById(R.id.expand_text_view);
        // Html.fromHtml renders tags inside the description. An empty description shows the
        // question_article_null string instead.
        descView.setText(Html.fromHtml(StringUtils.isEmpty(description) ? ResourceUtils.getString(R.string.question_article_null) : description));
    }

    /**
     * Returns an empty string for empty input; otherwise DateUtils converts the string to the
     * given pattern.
     */
    private String format(String str, String pattern) {
        String s = "";
        if (!StringUtils.isEmpty(str)) {
            s = DateUtils.dateStrToStr(str, pattern);
        }
        return s;
    }
}
