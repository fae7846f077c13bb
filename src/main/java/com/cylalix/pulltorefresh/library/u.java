/*
 * Callback PullToRefreshView calls when a footer pull is released past its threshold.
 */
package com.cylalix.pulltorefresh.library;

/**
 * PullToRefreshView 的上拉（底部）加载回调
 */
public interface u {
	void d();
}
