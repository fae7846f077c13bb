package com.cmcc.wificity.guahao.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The host app's signed-in user, read from the host's preferences "wicity_user" (user_userId,
 * user_token, user_phone, user_areaCode). Values are read afresh on every call, so a sign-in or
 * sign-out by the host shows at once.
 */
public class UserSession {
    public static final String PREFS_NAME = "wicity_user";
    public static final String LOGIN_ACTIVITY = "com.cmcc.wificity.activity.WicityValidationLoginActivity";

    private static UserSession instance;
    private Context context;

    UserSession() {
    }

    /** The session, now reading through the given context. */
    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession();
        }
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    /** The host's sign-in screen, for the context last given to getInstance. */
    public static Intent getLoginIntent() {
        Intent intent = new Intent();
        intent.setClassName(instance.context, LOGIN_ACTIVITY);
        return intent;
    }

    /** The stored value of the key, "" when there is none. */
    public String getString(String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public String getUserId() {
        return getString("user_userId");
    }

    public String getToken() {
        return getString("user_token");
    }

    public String getPhone() {
        return getString("user_phone");
    }

    public String getAreaCode() {
        return getString("user_areaCode");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }
}
