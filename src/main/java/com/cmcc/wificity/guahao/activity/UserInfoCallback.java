/*
 * Keeps the saved-address list on AddInfoActivity and pre-fills the address from it. A null or
 * empty reply leaves historyList and the address box untouched, and failures are silent.
 */
package com.cmcc.wificity.guahao.activity;

import com.cmcc.wificity.guahao.bean.HistoryInfoList;
import com.cylalix.afinal.a.d;

/**
 * 保存过的地址：记下列表，用第一条填充地址
 */
final class UserInfoCallback implements d<HistoryInfoList> {
	final AddInfoActivity activity;

	UserInfoCallback(AddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(HistoryInfoList list) {
		// Only a reply with at least one entry replaces historyList.
		if (list != null && list.getmList() != null && list.getmList().size() > 0) {
			activity.historyList = list;
			activity.fillAddressFromHistory();
		}
	}

	@Override
	public void a(String message) {
	}

	@Override
	public void a() {
	}
}
