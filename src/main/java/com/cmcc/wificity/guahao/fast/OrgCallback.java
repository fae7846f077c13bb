/*
 * Callback for the per-date schedule search on the result activity. It passes the hospital list to
 * showResult, then expands one group per list entry so each hospital's doctors show at once. Its
 * other methods show or dismiss the progress dialog and toast errors.
 */
package com.cmcc.wificity.guahao.fast;

import com.cmcc.wificity.guahao.fast.bean.OrgBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.List;

/**
 * 某日排班的应答：列出医院，展开各医院的医生
 */
final class OrgCallback implements d<List<OrgBean>> {
	final YYGHFastResultActivity activity;

	OrgCallback(YYGHFastResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		YYGHFastResultActivity.showProgressDialog(activity);
	}

	@Override
	public void a(List<OrgBean> list) {
		YYGHFastResultActivity.showResult(activity, list);
		// Group i is expanded for each list index after showResult has filled the list; a null
		// list expands nothing.
		for (int i = 0; list != null && i < list.size(); i++) {
			activity.resultList.expandGroup(i);
		}
	}

	@Override
	public void a(String message) {
		CustomToast.makeText(activity.getActivity(), message).show();
	}

	@Override
	public void a() {
		YYGHFastResultActivity.dismissProgressDialog(activity);
	}
}
