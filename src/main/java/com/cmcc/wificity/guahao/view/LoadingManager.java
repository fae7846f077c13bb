package com.cmcc.wificity.guahao.view;

import android.content.Context;

/** The loading indicator's owner, created once by YYGHMainActivity with the plug-in's context. */
public class LoadingManager {
    public static LoadingManager instance;
    public final Context context;

    public LoadingManager(Context context) {
        this.context = context;
    }
}
