package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's start-up call (ad services are not rebuilt).
 */
public final class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
