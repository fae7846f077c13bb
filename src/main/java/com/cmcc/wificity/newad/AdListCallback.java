/*
 * Receives the parsed ad list. With ads, it hands the list to the loop view; with none, it hides
 * the container. In both cases, and also on failure, it tells the optional load-over listener how
 * many ads arrived, which is 0 on failure.
 */
package com.cmcc.wificity.newad;

import android.view.View;

/**
 * 广告列表的回调：有广告时填充轮播，并通知加载结束
 */
final class AdListCallback implements ResponseCallback<NewAdBean> {
	final NewAdvertLoopView loopView;

	AdListCallback(NewAdvertLoopView loopView) {
		this.loopView = loopView;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(NewAdBean bean) {
		int count = bean.adDetailResponseList.size();
		if (count > 0) {
			loopView.setAdList(bean.adDetailResponseList);
		} else {
			loopView.container.setVisibility(View.GONE);
		}
		if (loopView.loadOverListener != null) {
			loopView.loadOverListener.onLoadOver(count);
		}
	}

	@Override
	public void a(String message) {
		if (loopView.loadOverListener != null) {
			loopView.loadOverListener.onLoadOver(0);
		}
	}

	@Override
	public void a() {
	}
}
