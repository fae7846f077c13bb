package com.cmcc.wificity.guahao.count;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Usage statistics: an event names the page (class), a parameter and what was done. Events are
 * logged and kept in memory (the latest {@link #MAX_EVENTS}); nothing is sent.
 */
public final class StatisticsHelper {
    public static final String TAG = "GuahaoCount";
    public static final int MAX_EVENTS = 200;
    /** The events reported so far, oldest first. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private StatisticsHelper() {
    }

    /** The event text of a page, a parameter and an action. */
    public static String buildEvent(String page, String param, String action) {
        return "guahao|" + page + "|" + param + "|" + action;
    }

    /** Records an event built by {@link #buildEvent}. */
    public static void report(Context context, String event) {
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
        Log.i(TAG, event);
    }

    public static String createEvent(String page, String param, String action) { return buildEvent(page, param, action); }

    public static void onEvent(Context context, String event) { report(context, event); }

    public static void logEvent(Context context, String event) { report(context, event); }

    public static void record(Context context, String event) { report(context, event); }
}
