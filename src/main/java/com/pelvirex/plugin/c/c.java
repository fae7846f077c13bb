package com.pelvirex.plugin.c;

import android.content.Intent;

import com.pelvirex.plugin.util.IntentHelper;

/** IntentHelper under the short name some callers use: a(intent, key, value) puts, a(intent, key) gets. */
public final class c {

    private c() {
    }

    public static void a(Intent intent, String key, Object value) {
        IntentHelper.putObject(intent, key, value);
    }

    public static Object a(Intent intent, String key) {
        return IntentHelper.getObject(intent, key);
    }
}
