/*
 * Opens the live screen or the recorded playback screen for a LiveBean, passing the bean under the
 * key "bean" in the extras map given to ActivityUtils.
 */
package com.pelvolix.mlds.business.live.controller;

import android.app.Activity;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.live.view.LiveDetailVodActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 进入直播、录播界面
 */
public class IntoLiveDetail {
    /**
     * <LI>Description: 进入直播、录播界面
     *
     * @param activity
     * @param bean
     * @param tag(live直播，其他为录播)
     */
    public static void intoDetail(Activity activity, LiveBean bean, String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("bean", bean);
        // tag must be non-null. "live" always opens the live screen, and any other value is
        // treated as playback.
        if (tag.equals("live")) {
            // 直播
            ActivityUtils.startActivity(activity, LiveDetailActivity.class, map);
        } else {
            // 录播
            if (bean.getRecord_status().equals("2")) {
                ActivityUtils.startActivity(activity, LiveDetailVodActivity.class, map);
            } else {
                ToastUtils.show(activity, ResourceUtils.getString(R.string.live_detail_no_vod_hint));
            }
        }
    }
}
