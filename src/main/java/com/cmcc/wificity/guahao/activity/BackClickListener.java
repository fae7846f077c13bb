/*
 * Closes the date-detail screen when its back control is tapped, by finishing the held activity.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;

/**
 * 日期详情：返回
 */
final class BackClickListener implements View.OnClickListener {
	final GuahaoCalendarDetailActivity activity;

	BackClickListener(GuahaoCalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
