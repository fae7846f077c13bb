/*
 * Handles the reply to the day's health-note query on the date-detail screen. b() shows and a()
 * hides the progress indicator, a(DailyQueryResponse) binds the returned records to noteList, and
 * a(String) shows a toast.
 */
package com.cmcc.wificity.guahao.activity;

import com.cmcc.wificity.guahao.adapter.SignRecordAdapter;
import com.cmcc.wificity.guahao.healthsign.bean.DailyQueryResponse;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

/**
 * 日期详情：当天健康笔记的应答
 */
final class DailyQueryCallback implements d<DailyQueryResponse> {
	final GuahaoCalendarDetailActivity activity;

	DailyQueryCallback(GuahaoCalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		activity.showProgress();
	}

	@Override
	public void a(DailyQueryResponse response) {
		activity.noteList.setAdapter(new SignRecordAdapter(activity.getActivity(), response.records));
	}

	@Override
	public void a(String message) {
		// The message passed in is ignored, so every failure shows the same fixed network text.
		CustomToast.makeText(activity.getActivity(), "网络不给力哦！").show();
	}

	@Override
	public void a() {
		activity.hideProgress();
	}
}
