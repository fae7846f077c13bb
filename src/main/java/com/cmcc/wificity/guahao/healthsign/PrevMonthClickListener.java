/*
 * Click handler for the previous-month arrow; it does the same as a right fling.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.view.View;

/**
 * 上一个月
 */
final class PrevMonthClickListener implements View.OnClickListener {
	final HealthLogFragment fragment;

	PrevMonthClickListener(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		HealthLogFragment.showPreviousMonth(fragment);
	}
}
