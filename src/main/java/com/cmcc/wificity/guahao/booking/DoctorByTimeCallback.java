/*
 * Shows by-time results in whichever fragment built this callback. Each constructor sets exactly
 * one of the two fields, and owner() returns that one for the loading dialog and for toasts.
 */
package com.cmcc.wificity.guahao.booking;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.cmcc.wificity.guahao.adapter.DoctorByTimeAdapter;
import com.cmcc.wificity.guahao.bean.DoctorByTimeBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.List;

/**
 * 按时间查询的回答（DoctorFragment 或 DoctorListFragment）：列出排班日期并选中第一天，显示当日医生
 */
final class DoctorByTimeCallback implements d<List<DoctorByTimeBean>> {
	final DoctorFragment fragment;
	final DoctorListFragment listFragment;

	DoctorByTimeCallback(DoctorFragment fragment) {
		this.fragment = fragment;
		this.listFragment = null;
	}

	DoctorByTimeCallback(DoctorListFragment listFragment) {
		this.fragment = null;
		this.listFragment = listFragment;
	}

	private BaseFragment owner() {
		return fragment != null ? fragment : listFragment;
	}

	@Override
	public void b() {
		owner().showLoading();
	}

	@Override
	public void a(List<DoctorByTimeBean> list) {
		// Results that arrive after the fragment is detached are dropped.
		if (owner().getActivity() == null) {
			return;
		}
		// Results show only while the time tab is checked, so a reply that arrives after a switch
		// to the doctor tab is ignored.
		if (fragment != null && fragment.timeRadio.isChecked()) {
			fragment.infoPanel.setVisibility(View.GONE);
			show(fragment.getActivity(), fragment.doctorList, fragment.scheduleList, list);
		} else if (listFragment != null && listFragment.timeRadio.isChecked()) {
			listFragment.detailPanel.setVisibility(View.GONE);
			show(listFragment.getActivity(), listFragment.doctorListView, listFragment.dateListView, list);
		}
	}

	/** 日期列在左，选中第一天时右列显示当日医生 */
	private static void show(Context context, ListView dates, ListView doctors, List<DoctorByTimeBean> list) {
		DoctorByTimeAdapter adapter = new DoctorByTimeAdapter(context, list);
		dates.setAdapter(adapter);
		doctors.setAdapter(null);
		if (list.size() > 0) {
			// performItemClick with a fresh view of row 0 fires the date list's item click
			// listener as if the first day were tapped; an empty list shows no day.
			dates.performItemClick(adapter.getView(0, null, dates), 0, adapter.getItemId(0));
		}
	}

	@Override
	public void a(String message) {
		if (owner().getActivity() != null) {
			CustomToast.makeText(owner().getActivity(), message).show();
		}
	}

	@Override
	public void a() {
		owner().hideLoading();
	}
}
