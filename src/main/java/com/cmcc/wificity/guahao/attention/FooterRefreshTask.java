/*
 * Runs when the list is pulled up: loads the page after currentPage through the fragment, or shows
 * a toast when no page is left.
 */
package com.cmcc.wificity.guahao.attention;

import com.cmcc.wificity.guahao.view.CustomToast;

/**
 * 上拉加载：加载下一页，已是最后一页时提示
 */
final class FooterRefreshTask implements Runnable {
	final ConcernFragment fragment;

	FooterRefreshTask(ConcernFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.currentPage >= fragment.totalPages) {
			CustomToast.makeText(fragment.getActivity(), "没有更多数据").show();
		} else {
			fragment.loadConcernPage(String.valueOf(fragment.currentPage + 1));
		}
		// Ends the footer spinner in both branches.
		fragment.refreshView.onFooterRefreshComplete();
	}
}
