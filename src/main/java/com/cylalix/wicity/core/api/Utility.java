/*
 * Static query asking the plug-in manager whether an appid's plug-in is present.
 */
package com.cylalix.wicity.core.api;

import com.pelvirex.plugin.config.ProxyManager2;

public class Utility {

	/**
	 * 插件是否已放到插件管理器的目录中 (需先 Coreapi.init)
	 */
	public static boolean isAppInstalled(String appid) {
		return ProxyManager2.getInstance().isAppInstalled(appid);
	}
}
