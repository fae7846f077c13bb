/*
 * Ad tap handler: it has the pager adapter report the click for this ad and then open it, both
 * using the adapter's context.
 */
package com.cmcc.wificity.newad;

import android.view.View;

/**
 * 点击广告：先上报点击，再打开广告
 */
final class AdClickListener implements View.OnClickListener {
	final AdPagerAdapter adapter;
	final NewAdDetail detail;

	AdClickListener(AdPagerAdapter adapter, NewAdDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		adapter.reportAdSync(detail, adapter.context);
		adapter.openAd(detail, adapter.context);
	}
}
