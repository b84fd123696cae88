/*
 * Shows a centered confirmation dialog with a caller-supplied message and cancel and confirm
 * buttons, and runs the caller's callback only when the right (confirm) button is pressed. The
 * popup is shown first, and then its title, content and button texts are filled in from string
 * resources.
 */
package com.pelvolix.mlds.business.question.view.operate.show;

import android.app.Activity;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class QQSurePopupUtils {
    public static void sureDelQuestionPopup(Activity context, String content, final DelControllInter delControllInter) {
        final CenterPopupWindow popupWindow = new CenterPopupWindow(context, true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(content);
        popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
        popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed. A null callback just closes the dialog.
                popupWindow.dismiss();
                if (delControllInter != null) {
                    delControllInter.afterControl();
                }
            }
        });
    }

    public interface DelControllInter {
        public void afterControl();
    }
}
