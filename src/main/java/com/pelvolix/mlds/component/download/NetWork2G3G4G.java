/*
 * Asks the user, in a centred popup on the given activity, whether to carry on while on a mobile
 * network, and hands the answer back to that activity. The left button cancels by calling
 * cancleRequest, and the right one continues by calling continuRequest; each closes the popup
 * first. NetWork2G3G4GImpl names the same two callbacks.
 */
package com.pelvolix.mlds.component.download;

import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;

/**
 * Path: com.pelvolix.mlds.component.download.NetWork2G3G4G.java 
 * Description: 网络状态为 2G/3G/4G 时，弹出该窗口
 */
public class NetWork2G3G4G {
    private SimpleActivity activity;

    public NetWork2G3G4G(SimpleActivity activity) {
        this.activity = activity;
    }

    public void show2G3G4G() {
        // Final so that both click listeners below can dismiss this same popup instance.
        final CenterPopupWindow popupwindow = new CenterPopupWindow(activity, true);
        // 设置布局文件
        popupwindow.showPopup(popupwindow.getContentView());
        popupwindow.getTitle().setText(
                activity.preStr(R.string.common_center_popup_title_txt));
        popupwindow.getContent().setText(
                activity.preStr(R.string.doc_detail_head_look_network_type));
        popupwindow.getLeftBtn().setText(
                activity.preStr(R.string.common_center_popup_cancle_txt));
        popupwindow.getRightBtn().setText(
                activity.preStr(R.string.doc_detail_head_look_continu));
        popupwindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the activity is told, so it is already closing
                // when the request is cancelled or resumed.
                popupwindow.dismiss();
                activity.cancleRequest();
            }
        });
        popupwindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
                // 继续下载
                activity.continuRequest();
            }
        });

    }

    public interface NetWork2G3G4GImpl {
        void continuRequest();

        void cancleRequest();
    }
}
