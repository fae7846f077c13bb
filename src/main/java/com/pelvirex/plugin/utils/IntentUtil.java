/*
 * Static forwarder that stores an object extra on an Intent by delegating to
 * IntentHelper.putObject; it has no logic of its own.
 */
package com.pelvirex.plugin.utils;

import android.content.Intent;

import com.pelvirex.plugin.util.IntentHelper;

/** IntentHelper under the name BookingClickListener uses. */
public final class IntentUtil {

    private IntentUtil() {
    }

    public static void putExtra(Intent intent, String key, Object value) {
        IntentHelper.putObject(intent, key, value);
    }
}
