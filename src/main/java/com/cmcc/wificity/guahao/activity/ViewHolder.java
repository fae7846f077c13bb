/*
 * Holds the address TextView of one HistoryInfoAdapter row, along with that adapter.
 */
package com.cmcc.wificity.guahao.activity;

import android.widget.TextView;

/**
 * HistoryInfoAdapter 的行：一条地址
 */
final class ViewHolder {
	final HistoryInfoAdapter adapter;
	TextView content;

	ViewHolder(HistoryInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
