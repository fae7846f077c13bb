/*
 * Books again from a booking record: the getHasFsd reply opens the doctor screen for the record's
 * department, with its doctor preset.
 */
package com.cmcc.wificity.guahao.booking;

import com.cmcc.wificity.guahao.bean.OrgBean;
import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.cylalix.afinal.a.d;

/**
 * 从挂号记录再次预约：医院是否分时段（getHasFsd）的回答，打开该医生所在科室的选择医生页面
 */
final class RecordHasFsdCallback implements d<OrgBean> {
	final HospitalSelectFragment fragment;
	final GuahaoRecordBean bean;

	RecordHasFsdCallback(HospitalSelectFragment fragment, GuahaoRecordBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void b() {
		// The flag is cleared as the request starts, not when it succeeds.
		YYGHMainActivity.recordPending = 0;// 只打开一次
		fragment.showLoading();
	}

	@Override
	public void a(OrgBean org) {
		// The heading is built from the record's hospital, department and doctor names; mode 1
		// with doctorName presets the doctor.
		ChildDepCallback.openDoctorScreen(fragment, org.getHasFsd(),
				"已选择：" + bean.hospitalName + ">" + bean.departmentName + ">" + bean.doctorName, bean.depId, 1,
				bean.doctorName);
	}

	@Override
	public void a(String message) {
		ChildDepCallback.showFailure(fragment, message);
	}

	@Override
	public void a() {
		fragment.hideLoading();
	}
}
