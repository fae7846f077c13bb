/*
 * Copies the address of the tapped history entry into AddInfoActivity's address box, then
 * dismisses historyDialog.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.bean.HistoryInfoBean;

/**
 * 选中一条历史地址：填入地址并关闭列表
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final AddInfoActivity activity;

	HistoryItemClickListener(AddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast means the dialog's list must hold HistoryInfoBean items; the address comes from
		// getAdress() as written.
		HistoryInfoBean info = (HistoryInfoBean) parent.getAdapter().getItem(position);
		activity.addressEdit.setText(info.getAdress());
		activity.historyDialog.dismiss();
	}
}
