/*
 * Writes error messages to the Android log under the single tag ccwzs.
 */
package com.valvanex.ccwzs.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ccwzs";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
