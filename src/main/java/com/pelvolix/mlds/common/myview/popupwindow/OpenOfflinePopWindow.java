/*
 * Builds a centered confirm dialog that shows the given message with cancel and continue buttons.
 * Either button dismisses it, and continue also calls the supplied callback's continueControl.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 离线包提示弹窗
 *
 */
public class OpenOfflinePopWindow extends CenterPopupWindow {

    public OpenOfflinePopWindow(Context context, String content,final OpenOfflineImpl openOfflineImpl) {
        super(context, true);
        // Shown right away, before the texts below are filled in; the title and both button labels
        // come from string resources, and only the message is passed in.
        showPopup(getContentView());

        getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        getContent().setText(content);
        getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_continue_txt));

        getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then runs the callback; a null callback makes continue behave
                // like cancel.
                dismiss();
                if(openOfflineImpl!=null){
                    openOfflineImpl.continueControl();
                }
            }
        });

    }

    /**
     * 离线包接口
     */
    public interface OpenOfflineImpl {
        public void continueControl();
    }


}
