/*
 * Copies a plug-in apk bundled in the host's assets into the plug-in manager's apk directory. The
 * copy is named after the appid as converted by ProxyManager2.toLibAppId, plus ".apk", so the
 * manager can find it there.
 */
package com.cmcc.wificity.newad;

import android.content.Context;

import com.pelvirex.plugin.config.ProxyManager2;
import com.pelvirex.plugin.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把宿主assets中的插件apk复制到插件管理器查找插件的目录
 */
public final class PluginInstaller {

    private PluginInstaller() {
    }

    /**
     * @param assetPath 宿主assets中的apk, 如 plugin/app_xxx.apk
     * @return 复制成功
     */
    public static boolean install(Context context, String assetPath, String appid) {
        ProxyManager2 manager = ProxyManager2.init(context);
        // Any existing file of that name is overwritten, because copyStream opens it with a
        // FileOutputStream.
        File target = new File(manager.getApkDir(), ProxyManager2.toLibAppId(appid) + ".apk");
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return FileUtils.copyStream(in, target);
            } finally {
                // The asset stream is closed here because copyStream leaves its input open; an
                // IOException from opening, copying or closing gives false.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
