/*
 * Static bridge for type picks in DoctorFragment: does nothing until fragment is set, then stores
 * the chosen id and reruns the query for the checked tab.
 */
package com.cmcc.wificity.guahao.booking;

import com.cmcc.wificity.guahao.bean.StaffTypeBean;

/**
 * DoctorFragment 的医生类型选择：按所选类型重新查询医生（按时间或按医生）
 */
public final class StaffTypeHolder {
	static DoctorFragment fragment;

	private StaffTypeHolder() {
	}

	public static void select(StaffTypeBean type) {
		if (fragment == null || fragment.getActivity() == null) {
			return;
		}
		fragment.staffTypeId = type.getStaffTypeId();
		if (fragment.doctorRadio.isChecked()) {
			fragment.requestDoctorList(fragment.staffTypeId);
		} else {
			fragment.requestDoctorsByDate(fragment.staffTypeId);
		}
	}
}
