/*
 * Extends the shared title bar so that a tap on its back image goes to a callback the caller
 * supplies. initView looks up the title text and back image in the view the superclass inflated.
 * setBackEvent first lets the superclass wire its own back handling, then sets a listener on the
 * back image that forwards to BackCallBack.
 */
package com.pelvolix.mlds.business.survey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.myview.layout.TitleView;

public class NewTitileView extends TitleView {
    private TextView titleTv;
    private ImageView backImg;
    private BackCallBack backCallBack;
    /**
     * This may be called before or after setBackEvent, because the listener reads the field only
     * when the image is tapped.
     */
    public void setBackCallBack(BackCallBack backCallBack) {
        this.backCallBack = backCallBack;
    }

    public NewTitileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewTitileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTitileView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Both lookups read `view`, which super.initView prepares, so the super call must come
        // first.
        titleTv = (TextView) view.findViewById(R.id.common_activity_title_textview);
        backImg = (ImageView) view.findViewById(R.id.common_activity_backImage);
        titleTv.setFocusable(true);
        titleTv.requestFocus();
    }

    @Override
    public void setBackEvent() {
        super.setBackEvent();
        backImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; if none is set, a tap on the back image does nothing
                // in this listener.
                if(backCallBack!=null){
                    backCallBack.callBack();
                }
            }
        });
    }

    /**
     * This interface is package-private, so only classes in this package, such as
     * SurveyDetailActivity, can implement it.
     */
    interface BackCallBack{
        void callBack();
    }
}
