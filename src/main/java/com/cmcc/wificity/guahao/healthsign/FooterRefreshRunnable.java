/*
 * Pull-up handler for the registration record list: it requests the page after currentPage, or
 * shows a toast when none is left.
 */
package com.cmcc.wificity.guahao.healthsign;

import com.cmcc.wificity.guahao.view.CustomToast;

/**
 * 挂号记录上拉加载：加载下一页，已是最后一页时提示
 */
final class FooterRefreshRunnable implements Runnable {
	final HealthLogFragment fragment;

	FooterRefreshRunnable(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// For example, on page 3 of 3 it only shows the toast, while on page 2 of 3 it requests
		// page "3".
		if (fragment.currentPage >= fragment.totalPages) {
			CustomToast.makeText(fragment.getActivity(), "没有更多数据").show();
		} else {
			fragment.loadRegistRecords(String.valueOf(fragment.currentPage + 1));
		}
		// The footer is reset right away, before the requested page has arrived.
		fragment.refreshView.onFooterRefreshComplete();
	}
}
