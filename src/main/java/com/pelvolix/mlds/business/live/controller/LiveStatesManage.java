/*
 * Shows or hides a status tag on a TextView based on a status string. Two parallel lists, filled
 * once when the class loads, hold the background drawables and label texts, indexed by the parsed
 * status.
 */
package com.pelvolix.mlds.business.live.controller;

import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveStatesManage {
    private static List<Integer> bgDrawableList;
    private static List<String> tagTextList;

    static {
        bgDrawableList = new ArrayList<>();
        bgDrawableList.add(R.drawable.common_lab_grey);
        bgDrawableList.add(R.drawable.common_lab_green);
        tagTextList = new ArrayList<>();
        tagTextList.add(ResourceUtils.getString(R.string.live_survey_noenjoy));
        tagTextList.add(ResourceUtils.getString(R.string.live_survey_playback));
    }

    private static String NOT_SIGIN = "0";

    public static void displayBtnStatus(TextView statusTv, String status) {
        // A null or empty status hides the view, and "1" hides it too. Any other status is parsed
        // as an int and indexes both lists, so "0" gives the grey background with the
        // live_survey_noenjoy text.
        if (status != null && !StringUtils.isEmpty(status)) {
            if (status.equals("1")) {
                statusTv.setVisibility(View.GONE);
            } else {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setBackgroundDrawable(ResourceUtils.getDrawable(bgDrawableList.get(Integer.parseInt(status))));
                statusTv.setText(tagTextList.get(Integer.parseInt(status)));
            }
        } else if (statusTv != null) {
            statusTv.setVisibility(View.GONE);
        }
    }
}
