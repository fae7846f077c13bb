/*
 * Books a doctor picked in search: the getHasFsd reply opens the doctor screen for that doctor's
 * department, with the doctor preset by mode 1 and the name.
 */
package com.cmcc.wificity.guahao.booking;

import com.cmcc.wificity.guahao.bean.DetailBean;
import com.cmcc.wificity.guahao.bean.OrgBean;
import com.cylalix.afinal.a.d;

/**
 * 从搜索选中的医生：医院是否分时段（getHasFsd）的回答，打开该医生所在科室的选择医生页面
 */
final class DetailHasFsdCallback implements d<OrgBean> {
	final HospitalSelectFragment fragment;
	final DetailBean bean;

	DetailHasFsdCallback(HospitalSelectFragment fragment, DetailBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void b() {
		bean.type = "";// 只打开一次
		fragment.showLoading();
	}

	@Override
	public void a(OrgBean org) {
		// The heading is built from the bean's hospital, department and doctor names, and the
		// department comes from bean.deptId.
		ChildDepCallback.openDoctorScreen(fragment, org.getHasFsd(),
				"已选择：" + bean.orgName + ">" + bean.deptName + ">" + bean.name, bean.deptId, 1, bean.name);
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
