/*
 * A single-method callback that LazyScrollView fires when a downward scroll reaches the bottom.
 */
package com.cmcc.wificity.guahao.healthsign.view;

/**
 * LazyScrollView 滚动到底部时的回调
 */
public interface LazyScrollListener {
	void onBottom();
}
