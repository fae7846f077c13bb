/*
 * Static bridge for type picks in DoctorListFragment: does nothing until fragment is set, then
 * stores the chosen id and reruns the query for the checked tab.
 */
package com.cmcc.wificity.guahao.booking;

import com.cmcc.wificity.guahao.bean.StaffTypeBean;

/**
 * DoctorListFragment 的医生类型选择：按所选类型重新查询医生（按时间或按医生）
 */
public final class StaffTypeClickListener {
	static DoctorListFragment fragment;

	private StaffTypeClickListener() {
	}

	public static void select(StaffTypeBean type) {
		if (fragment == null || fragment.getActivity() == null) {
			return;
		}
		fragment.staffTypeId = type.getStaffTypeId();
		if (fragment.doctorRadio.isChecked()) {
			// The stored staffTypeId stays in effect for later queries of either tab.
			fragment.loadDoctors(fragment.staffTypeId);
		} else {
			DoctorListFragment.loadDoctorsByDate(fragment, fragment.staffTypeId);
		}
	}
}
