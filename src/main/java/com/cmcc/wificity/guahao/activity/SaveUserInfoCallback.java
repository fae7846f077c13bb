/*
 * Logs the result of saving the patient details from GuaHaoUserInfoActivity. The screen is never
 * changed.
 */
package com.cmcc.wificity.guahao.activity;

import android.util.Log;

import com.cylalix.afinal.a.d;

import org.json.JSONObject;

/**
 * 保存就诊人的结果，只记日志
 */
final class SaveUserInfoCallback implements d<JSONObject> {
	final GuaHaoUserInfoActivity activity;

	SaveUserInfoCallback(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(JSONObject result) {
		// Lines use the tag GuaHaoUserInfo with the prefix keepUserInfo, which tells them apart
		// from the address-save logs.
		Log.d("GuaHaoUserInfo", "keepUserInfo: " + result);
	}

	@Override
	public void a(String message) {
		Log.w("GuaHaoUserInfo", "keepUserInfo failed: " + message);
	}

	@Override
	public void a() {
	}
}
