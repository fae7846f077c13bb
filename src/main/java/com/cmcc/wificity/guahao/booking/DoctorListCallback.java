/*
 * Shows by-doctor results in whichever fragment built this callback. Each constructor sets exactly
 * one of the two fields, and owner() returns that one for the loading dialog and for toasts.
 */
package com.cmcc.wificity.guahao.booking;

import android.view.View;

import com.cmcc.wificity.guahao.adapter.DoctorAdapter2;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.List;

/**
 * 按医生查询的回答（DoctorFragment 或 DoctorListFragment）：列出医生并选中指定的或第一位医生
 */
final class DoctorListCallback implements d<List<DoctorBean>> {
	final DoctorFragment fragment;
	final DoctorListFragment listFragment;

	DoctorListCallback(DoctorFragment fragment) {
		this.fragment = fragment;
		this.listFragment = null;
	}

	DoctorListCallback(DoctorListFragment listFragment) {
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
	public void a(List<DoctorBean> list) {
		if (owner().getActivity() == null) {
			return;
		}
		// Results show only while the doctor tab is checked, so a reply that arrives after a
		// switch to the time tab is ignored.
		if (fragment != null && fragment.doctorRadio.isChecked()) {
			// The adapter is stored on the fragment so later clicks can read from it.
			fragment.doctorAdapter = new DoctorAdapter2(fragment.getActivity(), list);
			fragment.doctorList.setAdapter(fragment.doctorAdapter);
			// Clears the previous doctor's schedule and hides the info panel before a doctor is
			// chosen.
			fragment.scheduleList.setAdapter(null);
			fragment.infoPanel.setVisibility(View.GONE);
			// onDoctorsLoaded then chooses the doctor to select from the new list.
			fragment.onDoctorsLoaded(list);
		} else if (listFragment != null && listFragment.doctorRadio.isChecked()) {
			listFragment.doctorAdapter = new DoctorAdapter2(listFragment.getActivity(), list);
			listFragment.doctorListView.setAdapter(listFragment.doctorAdapter);
			listFragment.dateListView.setAdapter(null);
			listFragment.detailPanel.setVisibility(View.GONE);
			// selectDoctor picks the preset doctor or the first one, as DoctorFragment does with
			// onDoctorsLoaded.
			listFragment.selectDoctor(list);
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
