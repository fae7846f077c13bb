/*
 * Maps fling gestures on the calendar to month changes: a left fling calls showNextMonth and a
 * right fling calls showPreviousMonth.
 */
package com.cmcc.wificity.guahao.healthsign;

import com.cmcc.wificity.guahao.healthsign.view.CalenderScrollView;

/**
 * 月历左右滑动翻月：向左下一个月，向右上一个月
 */
final class CalendarFlingListener implements CalenderScrollView.OnDealOnFling {
	final HealthLogFragment fragment;

	CalendarFlingListener(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFlingLeft() {
		HealthLogFragment.showNextMonth(fragment);
	}

	@Override
	public void onFlingRight() {
		HealthLogFragment.showPreviousMonth(fragment);
	}
}
