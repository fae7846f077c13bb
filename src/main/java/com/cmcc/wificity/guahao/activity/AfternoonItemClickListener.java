/*
 * Opens the health-note editor for a tapped row of the date-detail notes list. It passes the
 * note's day, text and id as Intent extras, and starts the editor from the detail activity itself.
 */
package com.cmcc.wificity.guahao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.healthsign.EditHealthLogActivity;
import com.cmcc.wificity.guahao.healthsign.bean.HealthSignRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期详情：点击一条健康笔记，打开它的编辑页（返回后详情重新加载）
 */
final class AfternoonItemClickListener implements AdapterView.OnItemClickListener {
	final GuahaoCalendarDetailActivity activity;

	AfternoonItemClickListener(GuahaoCalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast means the list's adapter must hold HealthSignRecord items.
		HealthSignRecord record = (HealthSignRecord) parent.getAdapter().getItem(position);
		Intent intent = new Intent(activity.getActivity(), EditHealthLogActivity.class);
		// record.date.time is in milliseconds and is cut to a yyyy-MM-dd string in the device's
		// default time zone, so the editor gets only the day, not the time.
		intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(record.date.time)));
		intent.putExtra("content", record.content);
		intent.putExtra("dailyId", record.id);
		activity.startActivity(intent);
	}
}
