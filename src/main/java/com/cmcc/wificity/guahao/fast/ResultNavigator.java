/*
 * Static entry point for picking a date on the result page: it stores the date under fast_datetime
 * in shared preferences, then asks the current result activity to search that date.
 */
package com.cmcc.wificity.guahao.fast;

import com.cmcc.wificity.guahao.bean.DateItemBean;
import com.cmcc.wificity.guahao.utils.AppPreferences;

/**
 * 查询结果页日期条（MyGalleryLayout 的 "TuijianDateBean"）的选择：记下所选日期 fast_datetime（关注页读取），查询该日排班
 */
public final class ResultNavigator {
	/**
	 * While this is null, select returns without doing anything.
	 */
	static YYGHFastResultActivity currentActivity;

	private ResultNavigator() {
	}

	public static void select(DateItemBean item) {
		YYGHFastResultActivity activity = currentActivity;
		if (activity == null || item == null) {
			return;
		}
		// Creates the preferences singleton on demand, so getInstance on the next line has an
		// instance to return.
		if (AppPreferences.instance == null) {
			AppPreferences.instance = new AppPreferences(activity.getActivity());
		}
		// commit writes synchronously, so the date is stored before the search request is made.
		AppPreferences.getInstance().preferences.edit().putString("fast_datetime", item.date).commit();
		YYGHFastResultActivity.requestSearch(activity, item.date);
	}
}
