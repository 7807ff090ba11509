/*
 * Application subclass that stores itself in the static instance field, then initializes the
 * Audience Network ads SDK, the Facebook SDK under a fixed app id, and app-event logging when the
 * process starts.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;

public class CallerApp extends Application {

    /**
     * The running application, set in onCreate.
     */
    public static CallerApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudienceNetworkAds.initialize(this);
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

    }

}
