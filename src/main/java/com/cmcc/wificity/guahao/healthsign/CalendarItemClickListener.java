/*
 * Opens the detail view for the clicked day in the month grid.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击月历中的一天：打开该日的详情
 */
final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final HealthLogFragment fragment;

	CalendarItemClickListener(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes fragment.days, so that array must line up with the grid's
		// cells.
		HealthLogFragment.openCalendarDetail(fragment, fragment.days[position]);
	}
}
