/*
 * Hides the whole loop view with GONE, so it no longer takes up layout space.
 */
package com.cmcc.wificity.newad;

import android.view.View;

/**
 * 关闭广告栏
 */
final class AdCloseListener implements View.OnClickListener {
	final NewAdvertLoopView loopView;

	AdCloseListener(NewAdvertLoopView loopView) {
		this.loopView = loopView;
	}

	@Override
	public void onClick(View v) {
		loopView.setVisibility(View.GONE);
	}
}
