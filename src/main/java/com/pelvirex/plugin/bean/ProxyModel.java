/*
 * Public-field holder for one loaded plug-in: its apk path, asset manager, resources, theme, class
 * loader, package name and directories.
 */
package com.pelvirex.plugin.bean;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;

/**
 * 一个已加载插件的资源、主题和classLoader
 */
public class ProxyModel {

    /** 安装后的插件apk路径 */
    public String mPath;

    public AssetManager mAssetManager;

    public Resources mResources;

    public Resources.Theme mTheme;

    public ClassLoader mClassLoader;

    /** 插件的包名 */
    public String mCustomViewTag;

    /** 插件的native库目录 */
    public File dexLibDir;

    /** 插件的数据目录 (dex和native库目录的上级) */
    public File dexLibPar;
}
