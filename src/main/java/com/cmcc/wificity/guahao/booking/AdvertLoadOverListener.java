/*
 * Switches HomeFragment's top area when the ads finish loading: the ad carousel if any ad came
 * back, otherwise the static banner.
 */
package com.cmcc.wificity.guahao.booking;

import android.view.View;

import com.cmcc.wificity.newad.OnLoadOverListener;

/**
 * 广告加载结束：有广告显示轮播，没有则显示默认横幅
 */
final class AdvertLoadOverListener implements OnLoadOverListener {
	final HomeFragment fragment;

	AdvertLoadOverListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadOver(int adCount) {
		// A count of zero or less shows the banner; afterwards exactly one of the two views is
		// visible.
		if (adCount > 0) {
			fragment.advertView.setVisibility(View.VISIBLE);
			fragment.bannerImage.setVisibility(View.GONE);
		} else {
			fragment.advertView.setVisibility(View.GONE);
			fragment.bannerImage.setVisibility(View.VISIBLE);
		}
	}
}
