/*
 * Single entry point that initialises the plug-in manager with the given context.
 */
package com.cylalix.wicity.core.api;

import android.content.Context;

import com.pelvirex.plugin.config.ProxyManager2;

/**
 * 宿主核心接口的初始化
 */
public class Coreapi {

	/**
	 * 初始化插件管理器 (已初始化时不变)
	 */
	public static void init(Context context) {
		ProxyManager2.init(context);
	}
}
