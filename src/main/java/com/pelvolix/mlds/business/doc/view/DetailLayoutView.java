/*
 * Root layout of the document detail screen that, when hosted by DocDetailActivity, closes the
 * activity's input panel whenever the resize listener reports the soft keyboard hidden.
 */
package com.pelvolix.mlds.business.doc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;

@SuppressLint("ClickableViewAccessibility")
public class DetailLayoutView extends HiddenKeyBookLayout {

    private DocDetailActivity activity;

    public DetailLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof DocDetailActivity) {
            activity = (DocDetailActivity) context;

            setOnResizeListener(new HiddenKeyBookLayout.InputListener() {
                @Override
                public void OnInputListener(boolean isHideInput) {
                    // When the keyboard appears nothing happens; on hide, closeView brings the
                    // bottom tab bar back and keeps the typed text as a draft.
                    if (isHideInput) {
                        activity.getInputContentView().closeView();
                    }
                }
            });
        }
    }
}
