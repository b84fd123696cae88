/*
 * The root layout of the course detail screen, active only inside a CourseDetailActivity, which
 * lets touches pass through. It closes the input panel when the soft keyboard hides, unless the
 * video is full screen.
 */
package com.pelvolix.mlds.business.course.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;

/**
 * 课程详情布局 只做其他界面的控制//不需要动画 //是和输入界面有关
 */
@SuppressLint("ClickableViewAccessibility")
public class DetailLayoutView extends HiddenKeyBookLayout {

    private CourseDetailActivity activity;

    public DetailLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof CourseDetailActivity) {
            activity = (CourseDetailActivity) context;
            // Returning false leaves every touch for the child views to handle.
            setOnTouchListener(new MyOnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // Closes the input panel only when the keyboard has been hidden and DetailVedioView is
            // not in full-screen mode.
            setOnResizeListener(new InputListener() {
                @Override
                public void OnInputListener(boolean isHideInput) {
                    //isHideInput = true 软键盘隐藏 当前非全屏模式
                    if (!DetailVedioView.fullScreen && isHideInput) {
                        activity.getInputContentView().closeView();
                    }
                }
            });
        }
    }


}
