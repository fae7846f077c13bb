/*
 * Pull-down handler: it reloads registration records from page "1" and resets the header.
 */
package com.cmcc.wificity.guahao.healthsign;

/**
 * 挂号记录下拉刷新：重新加载第一页
 */
final class HeaderRefreshRunnable implements Runnable {
	final HealthLogFragment fragment;

	HeaderRefreshRunnable(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadRegistRecords("1");
		// The header resets immediately; the reload itself finishes later.
		fragment.refreshView.onHeaderRefreshComplete();
	}
}
