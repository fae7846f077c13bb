/*
 * Main-thread handler that moves the ad pager, with animation, to the page given in msg.what.
 */
package com.cmcc.wificity.newad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自动轮播：what为要翻到的页；0表示回到第一条广告（从最后一条经首条的副本绕回）
 */
final class AdScrollHandler extends Handler {
	final NewAdvertLoopView loopView;

	AdScrollHandler(NewAdvertLoopView loopView) {
		super(Looper.getMainLooper());
		this.loopView = loopView;
	}

	@Override
	public void handleMessage(Message msg) {
		int count = loopView.pagerItems.size();
		if (count < 2) {
			return;
		}
		int current = loopView.viewPager.getCurrentItem();
		int target = msg.what;
		if (target == 0) {
			// From the last real page (count - 2) it scrolls onto the trailing copy, which the
			// page listener then swaps for page 1; from any other page it goes straight to page 1.
			target = current == count - 2 ? count - 1 : 1;
		}
		loopView.viewPager.setCurrentItem(target);
	}
}
