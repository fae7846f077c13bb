/*
 * Click handler for the next-month arrow; it does the same as a left fling.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.view.View;

/**
 * 下一个月
 */
final class NextMonthClickListener implements View.OnClickListener {
	final HealthLogFragment fragment;

	NextMonthClickListener(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		HealthLogFragment.showNextMonth(fragment);
	}
}
