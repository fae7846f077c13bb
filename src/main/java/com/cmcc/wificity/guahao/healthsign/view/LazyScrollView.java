/*
 * Watches its own scroll offset and calls the listener once each time a downward scroll crosses
 * the bottom of its first child.
 */
package com.cmcc.wificity.guahao.healthsign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听者（用于分页加载）的 ScrollView
 */
public class LazyScrollView extends ScrollView {
	private View view;
	private LazyScrollListener listener;

	public LazyScrollView(Context context) {
		super(context);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 取得滚动的内容视图 */
	public View getView() {
		// Caches the first child, whose measured height marks the bottom; the value is null while
		// there is no child.
		view = getChildAt(0);
		return view;
	}

	public void setOnScrollListener(LazyScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (view == null) {
			getView();
		}
		// 向下滚动并到达底部时通知一次
		if (listener != null && view != null && t > oldt
				&& t + getHeight() >= view.getMeasuredHeight()
				&& oldt + getHeight() < view.getMeasuredHeight()) {
			// Testing both the old and the new offset makes one crossing fire only once. With
			// height 800 and content 2000, moving from 1150 to 1210 fires, but 1210 to 1250 does
			// not.
			listener.onBottom();
		}
	}
}
