/*
 * Top preview area of the document detail screen. Inside a DocDetailActivity it sets a skin-based
 * default background, inflates its title layout into itself and wires the preview image. A tap on
 * the image passes through checks in order: has_permission equal to 1, network availability, then
 * whether the document type matches an entry in a resource list. Only when every check passes does
 * it ask the controller to download the file with the argument false, and each failed check shows
 * its own toast.
 */
package com.pelvolix.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 文档详情顶部预览区域
 */
public class DetailPlayView extends RelativeLayout {

    private DocDetailActivity activity;

    public DetailPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof DocDetailActivity) {
            activity = (DocDetailActivity) context;

            // The drawable is looked up by name in the application's skin resources, so the
            // background follows the active skin.
            setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("course_bg_play_default")));

            // With attachToRoot set to true, the title layout's children are added directly under
            // this view, which is why findViewById finds playViewImg on the next line.
            LayoutInflater.from(context).inflate(R.layout.doc_activity_detail_title, this, true);

            findViewById(R.id.playViewImg).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.getDetailBean().getHas_permission() == 1) {
                        lookDocClick();
                    } else {
                        ToastUtils.show(activity, ResourceUtils.getString(R.string.doc_detail_look_nopermisson_hint));
                    }
                }
            });
        }
    }

    /**
     * 点击浏览文档按钮
     */
    private void lookDocClick() {

        if (PhoneUtils.isNetworkOk(activity)) {
            if (isCanLook(activity.getDetailBean().getType())) {
                // 是否有权限显示内容
                if (activity.getDetailBean().getHas_permission() == 1) {
                    activity.getController().downloadFile(false);
                } else {
                    ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_cannot));
                }
            } else {
                ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_look_unfit));
            }
        } else {
            ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
        }
    }

    /**
     * 能否浏览
     */
    private boolean isCanLook(String type) {
        // Matching uses substrings: if an entry were "pdf", a type of "report.pdf" would match. An
        // empty array returns false.
        String[] typeStr = ResourceUtils.getStringArray(R.array.doc_detail_type_str);

        for (int i = 0; i < typeStr.length; i++) {
            if (type.contains(typeStr[i])) {
                return true;
            }
        }

        return false;
    }
}
