package com.cmcc.wificity.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A request the stand-in server received: its path, method, operation name and parameters. */
public final class StubRequest {
    public final StubServer server;
    public final JSONObject data;
    public final String path;
    public final String method;
    public final String name;
    public final JSONObject params;

    StubRequest(StubServer server, String path, String method, String name, JSONObject params) {
        this.server = server;
        this.data = server.data;
        this.path = path;
        this.method = method;
        this.name = name;
        this.params = params;
    }

    /** The first of the given parameter names that was sent (the code spells some two ways), or "". */
    public String param(String... names) {
        for (String n : names) {
            if (params.has(n) && !params.isNull(n)) {
                return params.optString(n);
            }
        }
        return "";
    }

    /** The objects of a data array (none for a missing array). */
    static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                list.add(array.optJSONObject(i));
            }
        }
        return list;
    }

    /** The first object of a data array whose key holds the value, or null. */
    static JSONObject find(JSONArray array, String key, String value) {
        for (JSONObject o : each(array)) {
            if (value != null && value.equals(o.optString(key))) {
                return o;
            }
        }
        return null;
    }
}
