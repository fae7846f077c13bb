/*
 * Passes the tapped appointment record from the date-detail list to
 * GuahaoCalendarDetailActivity.selectRecord, which does the rebooking work.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;

/**
 * 日期详情：点击一条挂号记录，回到按医院页重新预约该医生
 */
final class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final GuahaoCalendarDetailActivity activity;

	ScheduleItemClickListener(GuahaoCalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast means this list's adapter must hold GuahaoRecordBean items.
		GuahaoCalendarDetailActivity.selectRecord(activity, (GuahaoRecordBean) parent.getAdapter().getItem(position));
	}
}
