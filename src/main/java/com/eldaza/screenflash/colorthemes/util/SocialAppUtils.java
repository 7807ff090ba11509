package com.eldaza.screenflash.colorthemes.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.appevents.AppEventsLogger;

public final class SocialAppUtils {

    public static String eventPrefix = "funny_fbban";

    /**
     * The event name is the three parts joined by underscores, so "a", "b", "c" logs "a_b_c". A
     * new logger is built on every call.
     */
    public static void logTrackingEvent(Context context, String str, String str2, String str3) {
        AppEventsLogger.newLogger(context).logEvent(str + "_" + str2 + "_" + str3);
    }

    /**
     * Returns true at the first listed package the package manager resolves, and false only when
     * none of them resolve.
     */
    public static boolean isSocialAppInstalled(Context context) {

        boolean z = false;
        String[] packageNames = {"com.facebook.orca", "com.facebook.lite", "com.facebook.pages.app",
                "com.facebook.talk", "com.facebook.mlite", "com.facebook.workchat", "com.facebook.Socal",
                "com.facebook.work", "com.facebook.katana", "com.facebook.study", "com.whatsapp",
                "com.whatsapp.w4b", "com.instagram.android", "com.instagram.boomerang",
                "com.instagram.layout"};

        int length = packageNames.length;
        for (int i = 0; i < length; i++) {
            // A package that is not installed throws NameNotFoundException, which just moves the
            // loop on to the next name.
            try {
                if (context.getPackageManager().getApplicationInfo(packageNames[i], 8192) != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
        }
        return z;
    }

}
