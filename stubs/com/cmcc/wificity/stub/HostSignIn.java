package com.cmcc.wificity.stub;

import android.content.Context;

import com.cmcc.wificity.guahao.utils.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the host app's sign-in: records a data-file user (-Dguahao.data, default
 * stubs/data.json, key "users") as the signed-in user where UserSession reads it.
 */
public final class HostSignIn {
    private HostSignIn() {
    }

    /** Signs the data file's user with this id in; an unknown id is an error. */
    public static void signIn(Context context, String userId) throws Exception {
        String path = System.getProperty("guahao.data", "stubs/data.json");
        JSONArray users = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                .getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("userId").equals(userId)) {
                context.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString("user_userId", userId)
                        .putString("user_token", user.optString("token"))
                        .putString("user_phone", user.optString("phone"))
                        .putString("user_areaCode", user.optString("areaCode"))
                        .commit();
                return;
            }
        }
        throw new IllegalArgumentException("no user " + userId + " in " + path);
    }

    public static void signOut(Context context) {
        context.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
