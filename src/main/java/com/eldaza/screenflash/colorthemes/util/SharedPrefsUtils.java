/*
 * Static wrappers that each read or write a single int, String or boolean by key. Every put opens
 * its own editor and commits just that one key.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share the private "SharedUtils" preferences file.
 */
public final class SharedPrefsUtils {

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SharedUtils", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        // commit writes synchronously and its boolean result is dropped, so a failed write is not
        // reported to the caller.
        edit.commit();
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SharedUtils", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SharedUtils", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean getBooleanPref(Context context, String key) {
        // A missing key reads as false, because unlike the int and String getters there is no
        // caller-supplied default. A key stored with another type throws ClassCastException.
        return context.getSharedPreferences("SharedUtils", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * defaultValue is returned when the key is absent.
     */
    public static int getIntPref(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("SharedUtils", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * defaultValue is returned when the key is absent.
     */
    public static String getStringPref(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("SharedUtils", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
