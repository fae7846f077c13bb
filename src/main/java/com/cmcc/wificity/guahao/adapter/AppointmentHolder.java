/*
 * A per-row field holder for AppointmentAdapter: the title and detail text views, plus the owning
 * adapter.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.TextView;

/**
 * 日期详情中一条挂号记录的视图
 */
final class AppointmentHolder {
	final AppointmentAdapter adapter;
	TextView titleText;
	TextView infoText;

	AppointmentHolder(AppointmentAdapter adapter) {
		this.adapter = adapter;
	}
}
