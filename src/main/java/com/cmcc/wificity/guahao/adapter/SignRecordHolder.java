/*
 * Holds the title, date and icon views of one note row, along with its SignRecordAdapter.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 日期详情中一条健康笔记的视图
 */
final class SignRecordHolder {
	final SignRecordAdapter adapter;
	TextView titleText;
	TextView dateText;
	ImageView iconImage;

	SignRecordHolder(SignRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
