/*
 * Delete confirmation built on CenterPopupWindow's two-button layout with simplePopup on, so the
 * title, message and button views are looked up. showPopup shows the window and fills the title
 * and button texts from resources and the message from its argument. Cancel only closes; confirm
 * closes and then calls startDelete.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 删除弹窗
 */
public class DeleteFilePupWindow extends CenterPopupWindow {

    private DeleFilePupImpl deleFilePupImpl;

    public DeleteFilePupWindow(Context context, DeleFilePupImpl deleFilePupImpl) {
        super(context, R.layout.common_center_popup_view, true);
        this.deleFilePupImpl = deleFilePupImpl;
    }

    public void showPopup(String content) {
        // Uses its own content view as the anchor; the texts are set after showing and update the
        // visible views.
        super.showPopup(getContentView());
        getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        getContent().setText(content);
        getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));

        getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain dismiss, so CenterPopupWindow also resets RequestTask.isNoLogin and runs
                // any DismissControll.
                dismiss();
            }
        });

        getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // A null callback makes confirm act like cancel.
                if (null != deleFilePupImpl) {
                    deleFilePupImpl.startDelete();
                }
            }
        });
    }

    public interface DeleFilePupImpl {
        void startDelete();
    }
}
