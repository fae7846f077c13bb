/*
 * Static wrappers over android.util.Log at verbose, debug, info, warn and error levels.
 * String.valueOf turns a null message into the text "null", so none of them passes a null message
 * to Log.
 */
package com.pelvirex.plugin.log;

import android.util.Log;

/**
 * 插件框架的日志 (DebugLog2 是同一个日志的另一个名字)
 */
public class Logger {

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
