/*
 * Callback for the dates already followed in a department. It shows at most the first five rows as
 * concern dates and sets startIndex just past them, so dates picked later fill the following
 * cells. It then updates the day count. Its other methods drive the progress dialog and toast
 * errors.
 */
package com.cmcc.wificity.guahao.fast;

import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.List;

/**
 * 科室已关注日期的应答：显示在前几格，新添加的日期从其后开始（startIndex）
 */
final class StaffCallback implements d<List<SearchDutyStaffBean>> {
	final YYGHFastGuanzhuActivity activity;

	StaffCallback(YYGHFastGuanzhuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		YYGHFastGuanzhuActivity.showProgressDialog(activity);
	}

	@Override
	public void a(List<SearchDutyStaffBean> list) {
		// The count is capped at five. For example, eight rows show only the first five and give
		// startIndex 5, while two rows give startIndex 2.
		int days = Math.min(list.size(), 5);
		YYGHFastGuanzhuActivity.showConcernDates(activity, list.subList(0, days));
		activity.startIndex = days;
		YYGHFastGuanzhuActivity.updateConcernDays(activity, days);
	}

	@Override
	public void a(String message) {
		CustomToast.makeText(activity.getActivity(), message).show();
	}

	@Override
	public void a() {
		YYGHFastGuanzhuActivity.dismissProgressDialog(activity);
	}
}
