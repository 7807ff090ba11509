package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Facebook's analytics logger (analytics services are not rebuilt): each event name
 * is written to android.util.Log under the tag "AppEventsLogger".
 */
public final class AppEventsLogger {

    public static void activateApp(Application application) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", eventName);
    }
}
