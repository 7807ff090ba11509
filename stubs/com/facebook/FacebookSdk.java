package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's start-up calls (sign-in and analytics services are not rebuilt).
 */
public final class FacebookSdk {

    public static void setApplicationId(String id) {
    }

    public static void sdkInitialize(Context context) {
    }
}
