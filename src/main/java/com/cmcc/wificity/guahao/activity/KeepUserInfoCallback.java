/*
 * Logs the result of saving AddInfoActivity's address. Success and failure only write log lines
 * and never change the screen.
 */
package com.cmcc.wificity.guahao.activity;

import android.util.Log;

import com.cylalix.afinal.a.d;

import org.json.JSONObject;

/**
 * 保存地址的结果，只记日志
 */
final class KeepUserInfoCallback implements d<JSONObject> {
	final AddInfoActivity activity;

	KeepUserInfoCallback(AddInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Empty, so no progress indicator is shown for this save.
	 */
	@Override
	public void b() {
	}

	@Override
	public void a(JSONObject result) {
		Log.d("AddInfo", "keepUserInfo: " + result);
	}

	@Override
	public void a(String message) {
		Log.w("AddInfo", "keepUserInfo failed: " + message);
	}

	@Override
	public void a() {
	}
}
