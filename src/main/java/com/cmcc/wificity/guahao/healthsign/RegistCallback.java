/*
 * Callback for one page of registration records. b refreshes any existing adapter and shows
 * progress. The result handler stores the paging numbers, appends the records, then either
 * attaches a fresh adapter or refreshes the current one, and finally toggles the empty view. The
 * error handler shows a network toast, and the last method hides progress.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.view.View;

import com.cmcc.wificity.guahao.healthsign.adapter.DoctorListAdapter;
import com.cmcc.wificity.guahao.healthsign.bean.RegistQueryResponse;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

/**
 * 挂号记录一页的应答：追加到列表，没有记录时显示空白提示
 */
final class RegistCallback implements d<RegistQueryResponse> {
	final HealthLogFragment fragment;

	RegistCallback(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
		// 第一页请求前列表已清空
		if (fragment.recordAdapter != null) {
			fragment.recordAdapter.notifyDataSetChanged();
		}
		fragment.showProgress();
	}

	@Override
	public void a(RegistQueryResponse response) {
		if (fragment.getActivity() == null) {
			return;
		}
		// Both numbers arrive as strings and are parsed here; FooterRefreshRunnable compares them
		// to decide whether another page exists.
		fragment.currentPage = Integer.parseInt(response.currentPage);
		fragment.totalPages = Integer.parseInt(response.totalPage);
		// Records are appended, e.g. 10 rows already shown plus a page of 10 gives 20 rows.
		fragment.records.addAll(response.records);
		// 页卡切回时列表视图是新建的，要重新接上适配器
		if (fragment.recordAdapter == null || fragment.listView.getAdapter() != fragment.recordAdapter) {
			fragment.recordAdapter = new DoctorListAdapter(fragment.getActivity(), fragment.records);
			fragment.listView.setAdapter(fragment.recordAdapter);
		} else {
			fragment.recordAdapter.notifyDataSetChanged();
		}
		// This is checked after appending, so the empty layout shows only when no page so far has
		// added any record.
		fragment.emptyLayout.setVisibility(fragment.records.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void a(String message) {
		if (fragment.getActivity() != null) {
			CustomToast.makeText(fragment.getActivity(), "网络不给力哦！").show();
		}
	}

	@Override
	public void a() {
		fragment.hideProgress();
	}
}
