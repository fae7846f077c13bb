/*
 * Opens the saved-patient picker on GuaHaoUserInfoActivity only when historyInfo holds at least
 * one entry; otherwise it shows a toast saying there is no saved patient.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;

import com.cmcc.wificity.guahao.view.CustomToast;

/**
 * 历史就诊人按钮：列出保存过的就诊人
 */
final class HistoryClickListener implements View.OnClickListener {
	final GuaHaoUserInfoActivity activity;

	HistoryClickListener(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null historyInfo, a null inner list or an empty list all lead to the toast branch.
		if (activity.historyInfo != null && activity.historyInfo.getmList() != null
				&& activity.historyInfo.getmList().size() > 0) {
			activity.showHistoryDialog(activity.historyInfo);
		} else {
			CustomToast.makeText(activity.getActivity(), "暂无历史就诊人信息").show();
		}
	}
}
