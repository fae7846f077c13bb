/*
 * Stores the saved-patient list on GuaHaoUserInfoActivity for the history picker. The form is
 * filled from it at most once. Null or empty replies and failures change nothing.
 */
package com.cmcc.wificity.guahao.activity;

import com.cmcc.wificity.guahao.bean.HistoryInfoList;
import com.cylalix.afinal.a.d;

/**
 * 保存过的就诊人：记下列表，首次加载时用第一条填充
 */
final class UserInfoResponseCallback implements d<HistoryInfoList> {
	final GuaHaoUserInfoActivity activity;

	UserInfoResponseCallback(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(HistoryInfoList list) {
		if (list != null && list.getmList() != null && list.getmList().size() > 0) {
			activity.historyInfo = list;
			// hasLoadedInfo lets only the first non-empty reply fill the form. Later replies
			// update historyInfo for the picker without filling the form again.
			if (!activity.hasLoadedInfo) {
				activity.hasLoadedInfo = true;
				activity.fillHistoryInfo();
			}
		}
	}

	@Override
	public void a(String message) {
	}

	@Override
	public void a() {
	}
}
