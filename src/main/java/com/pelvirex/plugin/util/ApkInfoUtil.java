/*
 * Reads an uninstalled apk's package info, including its activities, through PackageManager.
 */
package com.pelvirex.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ApkInfoUtil {

    private ApkInfoUtil() {
    }

    /**
     * 读取插件apk的包信息 (含activity列表), 读取失败返回null
     */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null && info.applicationInfo != null) {
            // Pointing both source paths at the apk lets ApplicationInfo-based loading of its
            // label, icon or resources find the archive.
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }
}
