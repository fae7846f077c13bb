/*
 * Hides the looping pager's copy pages: page 0 mirrors the last real ad and the last page mirrors
 * the first. Landing on either jumps without animation to the matching real page, which fires this
 * listener again to update the indicator.
 */
package com.cmcc.wificity.newad;

import android.support.v4.view.ViewPager;

/**
 * 翻页：首尾两页是副本，翻到时跳到对应的真实页；并更新指示点
 */
final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewAdvertLoopView loopView;

	AdPageChangeListener(NewAdvertLoopView loopView) {
		this.loopView = loopView;
	}

	@Override
	public void onPageSelected(int position) {
		int count = loopView.pagerItems.size();
		if (count < 2) {
			loopView.updateIndicator(0);
			return;
		}
		// With 3 ads there are 5 pages: page 0 jumps to 3, page 4 jumps to 1, and page 2 lights
		// dot 1.
		if (position == 0) {
			loopView.viewPager.setCurrentItem(count - 2, false);
		} else if (position == count - 1) {
			loopView.viewPager.setCurrentItem(1, false);
		} else {
			loopView.updateIndicator(position - 1);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
