package com.cmcc.wificity.stub;

import org.json.JSONObject;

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
}
