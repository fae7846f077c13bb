/*
 * Callback for the ad click report that only logs, under the tag AdSync, the result code or the
 * failure message; the other callbacks do nothing.
 */
package com.cmcc.wificity.newad;

import android.util.Log;

/**
 * 广告点击上报的回调：只记录结果，不影响界面
 */
final class AdSyncCallback implements ResponseCallback<NewAdBean> {
	final AdPagerAdapter adapter;

	AdSyncCallback(AdPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(NewAdBean bean) {
		Log.d("AdSync", "result_code=" + bean.result_code);
	}

	@Override
	public void a(String message) {
		Log.d("AdSync", message);
	}

	@Override
	public void a() {
	}
}
