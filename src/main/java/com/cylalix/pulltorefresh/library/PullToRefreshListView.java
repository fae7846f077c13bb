package com.cylalix.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylalix.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

	private LoadingLayout headerLoadingLayout;
	private LoadingLayout footerLoadingLayout;
	private boolean showLoadingLayouts;
	FrameLayout footerContainer;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv;
		// API 9 and above get the Sdk9 list variant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new InternalListViewSdk9(this, context, attrs);
		} else {
			lv = new InternalListView(this, context, attrs);
		}

		// Set it to this so it can be used in ListActivity/ListFragment
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected final LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);

		// The list's own layouts exist only when showLoadingLayouts is true, so they are added
		// only then.
		if (showLoadingLayouts) {
			Mode mode = getMode();

			if (includeStart && mode.showHeaderLoadingLayout()) {
				proxy.addLayout(headerLoadingLayout);
			}
			if (includeEnd && mode.showFooterLoadingLayout()) {
				proxy.addLayout(footerLoadingLayout);
			}
		}

		return proxy;
	}

	@Override
	protected final void handleStyledAttributes(TypedArray a) {
		super.handleStyledAttributes(a);

		// Set Show Indicator attr
		showLoadingLayouts = a.getBoolean(R.styleable.PullToRefresh_ptrShowIndicator, true);

		if (showLoadingLayouts) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

			FrameLayout frame = new FrameLayout(getContext());

			// Header goes into a non-selectable list header view. The footer container is built
			// but not attached to the list here.
			headerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
			headerLoadingLayout.setVisibility(View.GONE);
			frame.addView(headerLoadingLayout, lp);
			((ListView) refreshableView).addHeaderView(frame, null, false);

			footerContainer = new FrameLayout(getContext());
			footerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
			footerLoadingLayout.setVisibility(View.GONE);
			footerContainer.addView(footerLoadingLayout, lp);

			// If the attribute isn't set, let the list scroll while the
			// loading layouts are shown
			if (!a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	@Override
	protected final void onRefreshing(final boolean doScroll) {
		final ListAdapter adapter = ((ListView) refreshableView).getAdapter();

		// If we're not showing the Refreshing view, or the list is empty, the
		// the header/footer views won't show so we use the normal method.
		if (!showLoadingLayouts || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
			super.onRefreshing(doScroll);
			return;
		}

		// Passes false so the base class does not scroll; scrolling is handled below.
		super.onRefreshing(false);

		final LoadingLayout origLoadingView, listViewLoadingView, oppositeListViewLoadingView;
		final int selection, scrollToY;

		switch (getCurrentMode()) {
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			origLoadingView = getFooterLayout();
			listViewLoadingView = footerLoadingLayout;
			oppositeListViewLoadingView = headerLoadingLayout;
			// The count is at least 1 here because the adapter is non-empty.
			selection = ((ListView) refreshableView).getCount() - 1;
			// This offsets by the footer size so the list footer lands where the original footer
			// was. For the header case, scrollY -120 with header size 80 gives -40.
			scrollToY = getScrollY() - getFooterSize();
			break;
		case PULL_FROM_START:
		default:
			origLoadingView = getHeaderLayout();
			listViewLoadingView = headerLoadingLayout;
			oppositeListViewLoadingView = footerLoadingLayout;
			selection = 0;
			scrollToY = getScrollY() + getHeaderSize();
			break;
		}

		// Hide our original Loading View
		origLoadingView.hideAllViews();
		origLoadingView.reset();

		// Show the ListView Loading View and set it to refresh too...
		oppositeListViewLoadingView.setVisibility(View.GONE);
		listViewLoadingView.setVisibility(View.VISIBLE);
		listViewLoadingView.refreshing();

		if (doScroll) {
			// We need to disable the automatic visibility changes for now
			layoutVisibilityChangesEnabled = false;

			// We scroll slightly so that the ListView's header/footer is at the
			// same Y position as our normal header/footer
			setHeaderScroll(scrollToY);

			// Make sure the ListView is scrolled to show the loading
			// header/footer
			((ListView) refreshableView).setSelection(selection);

			// Smooth scroll as normal
			smoothScrollTo(0);
		}
	}

	@Override
	protected final void onReset() {
		if (!showLoadingLayouts) {
			super.onReset();
			return;
		}

		final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final int scrollToHeight, selection;
		final boolean scrollLvToEdge;

		switch (getCurrentMode()) {
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			originalLoadingLayout = getFooterLayout();
			listViewLoadingLayout = footerLoadingLayout;
			scrollToHeight = getFooterSize();
			selection = ((ListView) refreshableView).getCount() - 1;
			// True when the last visible row is within one position of the last item.
			scrollLvToEdge = Math.abs(((ListView) refreshableView).getLastVisiblePosition() - selection) <= 1;
			break;
		case PULL_FROM_START:
		default:
			originalLoadingLayout = getHeaderLayout();
			listViewLoadingLayout = headerLoadingLayout;
			// Negative because the header sits above the content.
			scrollToHeight = -getHeaderSize();
			selection = 0;
			scrollLvToEdge = Math.abs(((ListView) refreshableView).getFirstVisiblePosition() - selection) <= 1;
			break;
		}

		// If the ListView header loading layout is showing, then we need to
		// flip so that the original one is showing instead
		if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

			// Set our Original View to Visible
			originalLoadingLayout.showInvisibleViews();

			// Hide the ListView Header/Footer
			listViewLoadingLayout.setVisibility(View.GONE);

			// Scroll so the View is at the same Y as the ListView
			// header/footer, but only scroll
			// if: we've pulled to refresh, it's positioned correctly
			if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {

				((ListView) refreshableView).setSelection(selection);
				setHeaderScroll(scrollToHeight);
			}
		}

		// Finally, call up to super
		super.onReset();
	}
}
