/*
 * Sends debug and error text to GenseeLog under one fixed tag; LOGE puts its tag argument into the
 * message.
 */
package com.gensee.view;

import com.gensee.utils.GenseeLog;

public class Utils {
    static final String TAG = "Utils";
    
    public static void LOGD( String msg ){
        GenseeLog.d( TAG , msg );
    }

    public static void LOGE(String tag, String msg) {
        GenseeLog.e( TAG , tag + " -> " + msg );
    }
}
