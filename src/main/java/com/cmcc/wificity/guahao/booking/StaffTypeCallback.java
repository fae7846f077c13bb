/*
 * Passes a department's staff types to the fragment that built this callback, for its top
 * selection bar, and shows and hides the loading dialog around the request.
 */
package com.cmcc.wificity.guahao.booking;

import com.cmcc.wificity.guahao.bean.StaffTypeBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.List;

/**
 * 科室医生类型的回答（DoctorFragment 或 DoctorListFragment）：显示到顶部选择栏
 */
final class StaffTypeCallback implements d<List<StaffTypeBean>> {
	final DoctorFragment fragment;
	final DoctorListFragment listFragment;

	StaffTypeCallback(DoctorFragment fragment) {
		this.fragment = fragment;
		this.listFragment = null;
	}

	StaffTypeCallback(DoctorListFragment listFragment) {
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
	public void a(List<StaffTypeBean> list) {
		// DoctorFragment uses its own method, while DoctorListFragment uses a static method that
		// takes the fragment.
		if (fragment != null) {
			fragment.showStaffTypes(list);
		} else {
			DoctorListFragment.showStaffTypes(listFragment, list);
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
