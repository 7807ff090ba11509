package com.eldaza.screenflash.colorthemes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share the "SharedUtils" preferences file, where mode 0 is MODE_PRIVATE.
 */
public final class SharedPrefsUtils {

    public static void putIntPref(Context context, String str, int i) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SharedUtils", 0).edit();
        edit.putInt(str, i);
        // commit writes synchronously, so the calling thread blocks until the value is saved.
        edit.commit();
    }

    public static void putStringPref(Context context, String str, String str2) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SharedUtils", 0).edit();
        edit.putString(str, str2);
        edit.commit();
    }

    public static void putBooleanPref(Context context, String str, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SharedUtils", 0).edit();
        edit.putBoolean(str, z);
        edit.commit();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBooleanPref(Context context, String str) {
        return context.getSharedPreferences("SharedUtils", 0).getBoolean(str, false);
    }

    /**
     * i is returned when the key is absent.
     */
    public static int getIntPref(Context context, String str, int i) {
        return context.getSharedPreferences("SharedUtils", 0).getInt(str, i);
    }

    /**
     * str2 is returned when the key is absent.
     */
    public static String getStringPref(Context context, String str, String str2) {
        return context.getSharedPreferences("SharedUtils", 0).getString(str, str2);
    }
}
