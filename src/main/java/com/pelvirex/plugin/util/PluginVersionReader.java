/*
 * Finds the version of a plugin waiting to be installed. It scans the apk directory that
 * ProxyManager2 reports for a file name starting with packId, then reads that archive's version
 * code through PackageUtils, where 0 means no file or an unreadable archive.
 */
package com.pelvirex.plugin.util;

import android.content.Context;

import com.pelvirex.plugin.config.ProxyManager2;

import java.io.File;

public final class PluginVersionReader {

    private PluginVersionReader() {
    }

    /**
     * 插件管理器apk目录中待安装插件的版本号, 没有时返回0
     */
    public static int getPluginVersion(Context context, String packId) {
        File dir = ProxyManager2.getInstance().getApkDir();
        // File.list returns null when the directory is missing or unreadable, which falls through
        // to 0.
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                // This is a prefix match that stops at the first hit in list() order, and that
                // order is unspecified, so either of two files sharing the prefix may be read.
                if (name.startsWith(packId)) {
                    return PackageUtils.getArchiveVersionCode(context, new File(dir, name).getAbsolutePath());
                }
            }
        }
        return 0;
    }
}
