/*
 * Flips is_item_checked on the tapped doctor entry of DoctorAdapter, then redraws the list so that
 * row's expanded state changes.
 */
package com.cmcc.wificity.guahao.adapter;

import android.view.View;

/**
 * 点击医生：展开或收起该医生当日的时段
 */
final class DoctorClickListener implements View.OnClickListener {
	final DoctorAdapter adapter;
	/**
	 * The position is fixed when the listener is created, so a row bound to another doctor needs a
	 * new listener.
	 */
	final int position;

	DoctorClickListener(DoctorAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.doctors.get(position).is_item_checked = !adapter.doctors.get(position).is_item_checked;
		adapter.notifyDataSetChanged();
	}
}
