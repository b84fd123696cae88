/*
 * Keeps only the Activity handed to its constructor and defines no requests or handlers.
 */
package com.pelvolix.mlds.business.question.controller.operate;

import android.app.Activity;

/**
 * Description: 我的提问弹出框
 */

public class QQuestionPopupController {

    private Activity activity;


    public QQuestionPopupController(Activity activity) {
        this.activity = activity;
    }

}
