/*
 * Receives plugin load events; launchAppForResult sends OnProxyEnd(null) when no apk is found.
 */
package com.pelvirex.plugin.config;

import com.pelvirex.plugin.bean.ProxyModel;

public interface ProxyCallback {
    public void OnProxyEnd(ProxyModel result);
    public void OnProxyLoad();
}
