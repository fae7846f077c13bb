/*
 * AsyncTask that runs manager.prepareModel off the main thread, bracketed by the manager
 * listener's OnProxyLoad and OnProxyEnd on the main thread. Unless preload is set, the model is
 * handed to startProxyActivity before OnProxyEnd.
 */
package com.pelvirex.plugin.config;

import android.os.AsyncTask;

import com.pelvirex.plugin.bean.ProxyModel;

/**
 * 在后台安装/加载插件, 完成后启动代理活动
 */
final class ProxyLoadTask extends AsyncTask<Void, Void, ProxyModel> {

    private final ProxyManager2 manager;

    private final String appId;

    private final boolean preload;

    ProxyLoadTask(ProxyManager2 manager, String appId, boolean preload) {
        this.manager = manager;
        this.appId = appId;
        this.preload = preload;
    }

    @Override
    protected void onPreExecute() {
        if (manager.listener != null) {
            manager.listener.OnProxyLoad();
        }
    }

    @Override
    protected ProxyModel doInBackground(Void... params) {
        return manager.prepareModel(preload, appId);
    }

    @Override
    protected void onPostExecute(ProxyModel model) {
        // A preload only prepares the model; the listener still receives OnProxyEnd with whatever
        // prepareModel returned.
        if (!preload) {
            manager.startProxyActivity(appId, model);
        }
        if (manager.listener != null) {
            manager.listener.OnProxyEnd(model);
        }
    }
}
