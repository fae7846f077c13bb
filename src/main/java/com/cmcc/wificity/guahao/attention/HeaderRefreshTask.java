/*
 * Runs when the list is pulled down: reloads page 1 through the fragment, then ends the header
 * refresh.
 */
package com.cmcc.wificity.guahao.attention;

/**
 * 下拉刷新：重新加载第一页
 */
final class HeaderRefreshTask implements Runnable {
	final ConcernFragment fragment;

	HeaderRefreshTask(ConcernFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadConcernPage("1");
		fragment.refreshView.onHeaderRefreshComplete();
	}
}
