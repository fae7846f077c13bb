/*
 * Activity with no UI that reads appid, className and para from its intent, repacks them for the
 * plug-in manager, and finishes at once.
 */
package com.cylalix.wicity.core.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.config.ProxyManager2;

/**
 * LauncherLoader启动的中转页面: 通过插件管理器启动插件appid的className页面 (para作为参数), 然后关闭
 */
public class LauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String appid = intent.getStringExtra("appid");
		String className = intent.getStringExtra("className");
		Bundle para = intent.getBundleExtra("para");
		Intent extras = new Intent();
		if (para != null) {
			extras.putExtras(para);
		}
		// className travels under ProxyActivity.EXTRA_CLASS; when it is absent, that extra is
		// simply not set.
		if (className != null) {
			extras.putExtra(ProxyActivity.EXTRA_CLASS, className);
		}
		// getInstance is called only after init, so the caller need not have initialised the
		// manager beforehand.
		ProxyManager2.init(this);
		ProxyManager2.getInstance().launchApp(appid, extras);
		// Finishing right after the launch keeps this relay page off the back stack.
		finish();
	}
}
