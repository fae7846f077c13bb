/*
 * Vertical LinearLayout that wraps its AdapterView child between two hidden labels.
 * onInterceptTouchEvent watches drags and, through choosePull, takes over the gesture once it
 * passes the touch slop toward an edge the list already sits at. onTouchEvent then shows the
 * matching label and, on a release past threshold, marks that side REFRESHING and calls its
 * listener. A REFRESHING side blocks new pulls until the matching Complete method runs.
 */
package com.cylalix.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 竖直布局，内含一个列表（AdapterView）：列表在顶部时下拉触发头部刷新 {@link t#c()}，在底部时上拉触发底部加载
 * {@link u#d()}；调用方加载完后调用 onHeaderRefreshComplete / onFooterRefreshComplete 复位。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * pullMode uses all four values; headerState and footerState only ever hold IDLE or
	 * REFRESHING.
	 */
	private static final int IDLE = 0;
	private static final int PULL_HEADER = 1;
	private static final int PULL_FOOTER = 2;
	private static final int REFRESHING = 3;

	private TextView headerView;
	private TextView footerView;
	private AdapterView<?> adapterView;
	private t headerListener;
	private u footerListener;
	private int headerState = IDLE;
	private int footerState = IDLE;
	private int pullMode = IDLE;
	private float downY;
	private final int touchSlop;
	/**
	 * A release must travel 60dp to trigger, e.g. 120px on a density-2.0 screen.
	 */
	private final int threshold;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With several AdapterView children the last one wins; with none, atTop and atBottom
		// report true, so pulls still start.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				adapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		// The header goes in at index 0 and the footer is appended, so they sit above and below
		// the list.
		headerView = makeLabel();
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerView = makeLabel();
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView makeLabel() {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		label.setPadding(0, pad, 0, pad);
		label.setVisibility(View.GONE);
		return label;
	}

	public void setOnHeaderRefreshListener(t listener) {
		this.headerListener = listener;
	}

	public void setOnFooterRefreshListener(u listener) {
		this.footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerState = IDLE;
		if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}
	}

	public void onFooterRefreshComplete() {
		footerState = IDLE;
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
	}

	private boolean atTop() {
		// An absent or empty list counts as both top and bottom.
		if (adapterView == null || adapterView.getCount() == 0) {
			return true;
		}
		View first = adapterView.getChildAt(0);
		// At the top only when item 0 is visible and its top edge is not above the list's top
		// padding, i.e. fully scrolled up.
		return adapterView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= adapterView.getPaddingTop());
	}

	private boolean atBottom() {
		if (adapterView == null || adapterView.getCount() == 0) {
			return true;
		}
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& (last == null || last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch clears the pull; interception returns true only once a MOVE is judged
			// a pull, which hands the rest of the gesture to onTouchEvent.
			downY = ev.getY();
			pullMode = IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
			return choosePull(ev.getY() - downY);
		}
		return false;
	}

	/** 按拖动方向和列表位置决定是否开始下拉或上拉 */
	private boolean choosePull(float dy) {
		// A chosen mode holds for the whole gesture, and nothing starts while either side
		// refreshes. Example: touchSlop 16, list at the top, header listener set, dy 20 gives
		// PULL_HEADER.
		if (pullMode == IDLE && headerState != REFRESHING && footerState != REFRESHING) {
			if (dy > touchSlop && headerListener != null && atTop()) {
				pullMode = PULL_HEADER;
			} else if (dy < -touchSlop && footerListener != null && atBottom()) {
				pullMode = PULL_FOOTER;
			}
		}
		return pullMode != IDLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullMode = IDLE;
			return true;
		case MotionEvent.ACTION_MOVE:
			choosePull(dy);
			if (pullMode == PULL_HEADER) {
				headerView.setVisibility(View.VISIBLE);
				headerView.setText(dy >= threshold ? "松开后刷新" : "下拉刷新");
			} else if (pullMode == PULL_FOOTER) {
				footerView.setVisibility(View.VISIBLE);
				footerView.setText(-dy >= threshold ? "松开后加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean released = ev.getAction() == MotionEvent.ACTION_UP;
			if (pullMode == PULL_HEADER) {
				// Example: threshold 120; an UP with dy 150 starts a refresh, while dy 90 or a
				// CANCEL hides the header again.
				if (released && dy >= threshold) {
					headerState = REFRESHING;
					headerView.setText("正在刷新...");
					headerListener.c();
				} else {
					onHeaderRefreshComplete();
				}
			} else if (pullMode == PULL_FOOTER) {
				if (released && -dy >= threshold) {
					footerState = REFRESHING;
					footerView.setText("正在加载...");
					footerListener.d();
				} else {
					onFooterRefreshComplete();
				}
			}
			// Only pullMode resets here; a REFRESHING state stays until the caller completes it.
			pullMode = IDLE;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
