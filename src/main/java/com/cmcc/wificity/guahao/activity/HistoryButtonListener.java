/*
 * Opens the saved-address picker on AddInfoActivity only when a non-empty history list is present;
 * otherwise it shows a toast saying there are no saved addresses.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;

import com.cmcc.wificity.guahao.view.CustomToast;

/**
 * 历史地址：列出保存过的地址
 */
final class HistoryButtonListener implements View.OnClickListener {
	final AddInfoActivity activity;

	HistoryButtonListener(AddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each level is null-checked, so a list that was never loaded, or one with a null or empty
		// inner list, falls to the toast.
		if (activity.historyList != null && activity.historyList.getmList() != null
				&& activity.historyList.getmList().size() > 0) {
			activity.showHistoryDialog(activity.historyList);
		} else {
			CustomToast.makeText(activity.getActivity(), "暂无历史地址").show();
		}
	}
}
