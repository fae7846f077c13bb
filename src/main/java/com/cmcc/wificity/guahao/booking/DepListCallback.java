/*
 * Fills HospitalSelectFragment's two columns from a hospital's department groups: groups on the
 * left and the first group's departments on the right. A failure shows a toast, and b and a() show
 * and hide the loading dialog.
 */
package com.cmcc.wificity.guahao.booking;

import com.cmcc.wificity.guahao.adapter.ChildDepAdapter;
import com.cmcc.wificity.guahao.adapter.DepAdapter;
import com.cmcc.wificity.guahao.bean.DepBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.List;

/**
 * 医院的科别及科室：左列显示科别，右列显示第一个科别的科室
 */
final class DepListCallback implements d<List<DepBean>> {
	final HospitalSelectFragment fragment;

	DepListCallback(HospitalSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
		fragment.showLoading();
	}

	@Override
	public void a(List<DepBean> list) {
		// Results that arrive after the fragment is detached are dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.areaList.setAdapter(new DepAdapter(fragment.getActivity(), list));
		// With an empty list the right column keeps its previous adapter.
		if (list.size() > 0) {
			fragment.deptList.setAdapter(new ChildDepAdapter(fragment.getActivity(), list.get(0).getChildDepList()));
		}
	}

	@Override
	public void a(String message) {
		if (fragment.getActivity() != null) {
			CustomToast.makeText(fragment.getActivity(), message).show();
		}
	}

	@Override
	public void a() {
		fragment.hideLoading();
	}
}
