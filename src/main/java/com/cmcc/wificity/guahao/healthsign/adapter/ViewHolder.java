/*
 * Caches the text and image views of one registration-record row, together with the adapter passed
 * in when the holder is built.
 */
package com.cmcc.wificity.guahao.healthsign.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 挂号记录一行的视图
 */
final class ViewHolder {
	final DoctorListAdapter adapter;
	TextView nameText;
	TextView doctorText;
	TextView departmentText;
	TextView timeText;
	ImageView photo;

	ViewHolder(DoctorListAdapter adapter) {
		this.adapter = adapter;
	}
}
