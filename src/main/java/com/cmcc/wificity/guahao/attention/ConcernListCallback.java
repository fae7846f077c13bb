/*
 * Adds each page of followed experts to the fragment's concernItems and shows them through one
 * ScheduleAdapter. It also records the current page and total page count for loading later pages.
 */
package com.cmcc.wificity.guahao.attention;

import com.cmcc.wificity.guahao.attention.bean.ConcernListBean;
import com.cmcc.wificity.guahao.schedule.adapter.ScheduleAdapter;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

/**
 * 关注专家一页的应答：追加到列表，记下页码
 */
final class ConcernListCallback implements d<ConcernListBean> {
	final ConcernFragment fragment;

	ConcernListCallback(ConcernFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
		fragment.showLoading();
	}

	@Override
	public void a(ConcernListBean page) {
		// Page numbers and items are stored before the activity check, so the data is kept even if
		// the fragment is detached.
		fragment.currentPage = page.pageNum;
		fragment.totalPages = page.totalPage;
		fragment.concernItems.addAll(page.list);
		if (fragment.getActivity() == null) {
			return;
		}
		if (fragment.adapter == null) {
			fragment.adapter = new ScheduleAdapter(fragment.concernItems, fragment.getActivity());
		}
		// The adapter is set when the list is not showing it yet, such as on the first page or
		// after the view is recreated; otherwise the list is just refreshed.
		if (fragment.concernList.getAdapter() != fragment.adapter) {
			fragment.concernList.setAdapter(fragment.adapter);
		} else {
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void a(String message) {
		// The toast is skipped once the fragment is detached, because there is no activity to show
		// it in.
		if (fragment.getActivity() != null) {
			CustomToast.makeText(fragment.getActivity(), message).show();
		}
	}

	@Override
	public void a() {
		fragment.hideLoading();
	}
}
