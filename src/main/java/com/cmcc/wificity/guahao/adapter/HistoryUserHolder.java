/*
 * Holds the user-name TextView of one HistoryUserAdapter row, along with that adapter.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.TextView;

/**
 * HistoryUserAdapter 的行：就诊人姓名
 */
final class HistoryUserHolder {
	final HistoryUserAdapter adapter;
	TextView userNameText;

	HistoryUserHolder(HistoryUserAdapter adapter) {
		this.adapter = adapter;
	}
}
