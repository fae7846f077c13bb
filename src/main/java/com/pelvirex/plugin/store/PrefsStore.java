/*
 * Wraps one private SharedPreferences file, opened by name on construction and exposed as a final
 * field.
 */
package com.pelvirex.plugin.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 插件管理器记录已安装插件版本号和修改时间的存储
 */
public class PrefsStore {

    public final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
