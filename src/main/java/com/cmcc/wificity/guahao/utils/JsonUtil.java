package com.cmcc.wificity.guahao.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** The answer as a JSON object, or null when it is empty or not a JSON object. */
    public static JSONObject toJsonObject(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
