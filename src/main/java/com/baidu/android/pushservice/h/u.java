/*
 * Reads and writes single string values in a named SharedPreferences file opened in private,
 * multi-process mode; each call opens the file afresh.
 */
package com.baidu.android.pushservice.h;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写preferences文件
 *
 */
public class u {

    /**
     * 从preferences中用key查询value
     */
    public static String a(Context ctx, String SharedPrefpreName, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(SharedPrefpreName, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
        // A missing key yields the empty string, not null, so an unset key and one stored as empty
        // look the same.
        return prefs.getString(key, "");
    }

    /**
     * 向preferences中插入string值
     */
    public static void a(Context ctx, String preName, String key, String value) {
        try {
            SharedPreferences.Editor prefs = ctx.getSharedPreferences(preName, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS).edit();
            prefs.putString(key, value);
            // commit writes synchronously; an exception from opening or writing is only logged, so
            // the caller gets no sign of failure.
            prefs.commit();
        } catch (Exception e) {
            com.baidu.android.pushservice.e.a.a("WorldReadableParams", e);
        }
    }
}
