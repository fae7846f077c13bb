package com.cmcc.wificity.guahao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The plug-in's own settings (e.g. whether the doctor guide was seen). */
public class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("guahao_preferences", Context.MODE_PRIVATE);
    }

    /** The instance YYGHMainActivity created. */
    public static AppPreferences getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
