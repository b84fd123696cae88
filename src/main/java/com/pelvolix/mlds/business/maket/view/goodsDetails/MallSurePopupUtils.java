/*
 * Shows a centered confirmation popup with the caller's message and cancel and confirm buttons.
 * Cancel only dismisses; confirm dismisses, then runs the caller's callback if one was given.
 */
package com.pelvolix.mlds.business.maket.view.goodsDetails;

import android.app.Activity;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class MallSurePopupUtils {
    /**
     * 删除提问弹出框
     */
    public static void sureDelQuestionPopup(final Activity activity, String txt, final DelControllInter delControllInter){
        final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
        // The popup is shown first, and its title, message and button texts are filled in
        // afterwards.
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(txt);
        popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
        //取消操作
        popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //确认操作
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The popup is dismissed before the callback runs, so the callback can open other
                // UI without this popup on top.
                popupWindow.dismiss();
                if (delControllInter != null)
                  delControllInter.afterControl();
            }
        });
    }


    /**
     * Callback run only when the user confirms; the popup already handles cancel.
     */
    public interface DelControllInter{
        public void afterControl();
    }
}
