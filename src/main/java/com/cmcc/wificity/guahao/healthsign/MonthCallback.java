/*
 * Callback for one month's markers. On success it rebuilds the calendar from the dates with health
 * notes and the dates with visits. On error it rebuilds the month with no markers and shows a
 * network toast. Both paths do nothing once the fragment has lost its activity.
 */
package com.cmcc.wificity.guahao.healthsign;

import com.cmcc.wificity.guahao.healthsign.task.MonthPostTask;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.Map;

/**
 * 按月查询的应答：用有健康笔记的日期和有就诊的日期重建月历
 */
final class MonthCallback implements d<Map<String, String[]>> {
	final HealthLogFragment fragment;

	MonthCallback(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(Map<String, String[]> marks) {
		// A fragment without an activity has no views to rebuild, so the reply is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		// The DAILY and REGIST keys defined on MonthPostTask select the two date arrays.
		fragment.setupCalendar(marks.get(MonthPostTask.DAILY), marks.get(MonthPostTask.REGIST));
	}

	@Override
	public void a(String message) {
		if (fragment.getActivity() == null) {
			return;
		}
		// 没有标记也显示这个月
		fragment.setupCalendar(new String[0], new String[0]);
		CustomToast.makeText(fragment.getActivity(), "网络不给力哦！").show();
	}

	@Override
	public void a() {
	}
}
