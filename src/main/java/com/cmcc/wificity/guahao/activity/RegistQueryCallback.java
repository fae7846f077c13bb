/*
 * Fills registList with the day's appointment records. Then, from a(), it starts the day's
 * health-note query, so both lists load one after the other.
 */
package com.cmcc.wificity.guahao.activity;

import com.cmcc.wificity.guahao.adapter.AppointmentAdapter;
import com.cmcc.wificity.guahao.healthsign.bean.RegistQueryResponse;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

/**
 * 日期详情：当天挂号记录的应答，显示后再查询当天的健康笔记
 */
final class RegistQueryCallback implements d<RegistQueryResponse> {
	final GuahaoCalendarDetailActivity activity;

	RegistQueryCallback(GuahaoCalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		activity.showProgress();
	}

	@Override
	public void a(RegistQueryResponse response) {
		activity.registList.setAdapter(new AppointmentAdapter(activity.getActivity(), response.records));
	}

	@Override
	public void a(String message) {
		CustomToast.makeText(activity.getActivity(), "网络不给力哦！").show();
	}

	/**
	 * The same fixed toast is shown whatever the failure message is.
	 */
	@Override
	public void a() {
		activity.hideProgress();
		// This is placed after hideProgress, so the note query's own progress display starts only
		// once this one is hidden.
		GuahaoCalendarDetailActivity.requestDaily(activity);
	}
}
