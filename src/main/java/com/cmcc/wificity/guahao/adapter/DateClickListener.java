/*
 * Flips is_item_checked on the tapped date entry of DateAdapter, then redraws the list so that
 * row's expanded state changes.
 */
package com.cmcc.wificity.guahao.adapter;

import android.view.View;

/**
 * 点击日期：展开或收起该日的时段
 */
final class DateClickListener implements View.OnClickListener {
	final DateAdapter adapter;
	/**
	 * The position is fixed when the listener is created, so a row bound to another date needs a
	 * new listener.
	 */
	final int position;

	DateClickListener(DateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.dates.get(position).is_item_checked = !adapter.dates.get(position).is_item_checked;
		adapter.notifyDataSetChanged();
	}
}
