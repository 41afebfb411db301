package com.valvanex.ccwzs.util;

import android.app.Application;

/**
 * The app, and the signed-in user's state: role and loginType start empty, since screens compare them with
 * equals.
 */
public class MyApplication extends Application {
    /**
     * Static fields live as long as the process, and nothing here saves them.
     */
    public static boolean isLogined = false;
    public static String username = "";
    public static String id = "";
    public static String role = "";
    public static String loginType = "";
    public static String headimgurl = "";
}
