/*
 * Sends custom named events to the Facebook App Events logger and reports whether any package from
 * a fixed list of Facebook, WhatsApp and Instagram app names is known to the package manager.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.appevents.AppEventsLogger;

public final class SocialAppUtils {

    /**
     * Public and mutable; logTrackingEvent does not read it, so a caller must pass it in as the
     * prefix.
     */
    public static String eventPrefix = "funny_fbban";

    public static void logTrackingEvent(Context context, String prefix, String screen, String action) {
        // The three parts are joined with underscores: prefix "a", screen "home" and action "tap"
        // give "a_home_tap".
        AppEventsLogger.newLogger(context).logEvent(prefix + "_" + screen + "_" + action);
    }

    public static boolean isSocialAppInstalled(Context context) {

        String[] packageNames = {"com.facebook.orca", "com.facebook.lite", "com.facebook.pages.app",
                "com.facebook.talk", "com.facebook.mlite", "com.facebook.workchat", "com.facebook.Socal",
                "com.facebook.work", "com.facebook.katana", "com.facebook.study", "com.whatsapp",
                "com.whatsapp.w4b", "com.instagram.android", "com.instagram.boomerang",
                "com.instagram.layout"};

        for (String packageName : packageNames) {
            try {
                // Returns at the first package found. A missing package throws
                // NameNotFoundException, which is ignored so the loop goes on to the next name.
                // The GET_UNINSTALLED_PACKAGES flag also matches apps that were removed but kept
                // their data.
                if (context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
        }
        return false;
    }

}
