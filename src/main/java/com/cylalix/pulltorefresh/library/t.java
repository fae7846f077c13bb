/*
 * Callback PullToRefreshView calls when a header pull is released past its threshold.
 */
package com.cylalix.pulltorefresh.library;

/**
 * PullToRefreshView 的下拉（头部）刷新回调
 */
public interface t {
	void c();
}
