package com.cmcc.wificity.guahao.utils;

import android.content.Context;

/** Start-up of the shared helpers that need a context. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
        UserSession.getInstance(context);
        ImageLoader2.getInstance(context);
    }
}
