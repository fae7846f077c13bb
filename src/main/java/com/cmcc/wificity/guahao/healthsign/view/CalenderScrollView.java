/*
 * Feeds every touch event to a GestureDetector before normal scrolling, and turns a mostly
 * horizontal fling into a left or right callback to the registered listener.
 */
package com.cmcc.wificity.guahao.healthsign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 月历的 ScrollView：左右滑动时通知监听者翻月
 */
public class CalenderScrollView extends ScrollView {
	/** 左右滑动的回调 */
	public interface OnDealOnFling {
		/** 向左滑：下一个月 */
		void onFlingLeft();

		/** 向右滑：上一个月 */
		void onFlingRight();
	}

	/**
	 * This is the minimum horizontal travel, in pixels, for a fling to count as a month change.
	 */
	private static final int MIN_DISTANCE = 80;
	private OnDealOnFling onDealOnFling;
	private final GestureDetector detector;

	public CalenderScrollView(Context context) {
		this(context, null);
	}

	public CalenderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null || onDealOnFling == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// Short or mostly vertical flings are ignored. For example, dx -120 with dy 40
				// passes and goes left, while dx 60, or dx 90 with dy 100, does not.
				if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(dy)) {
					return false;
				}
				if (dx < 0) {
					onDealOnFling.onFlingLeft();
				} else {
					onDealOnFling.onFlingRight();
				}
				return true;
			}
		});
	}

	public void setOnDealOnFing(OnDealOnFling listener) {
		this.onDealOnFling = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event first, but its answer is discarded, so the ScrollView still
		// scrolls on the same gesture.
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
