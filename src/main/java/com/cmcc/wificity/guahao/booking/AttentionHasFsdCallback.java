/*
 * Books again from a followed doctor: the getHasFsd reply opens the doctor screen for that
 * doctor's department and presets the doctor.
 */
package com.cmcc.wificity.guahao.booking;

import com.cmcc.wificity.guahao.attention.bean.AttentionDetailsBean;
import com.cmcc.wificity.guahao.bean.OrgBean;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.cylalix.afinal.a.d;

/**
 * 从关注的专家预约：医院是否分时段（getHasFsd）的回答，打开该专家所在科室的选择医生页面
 */
final class AttentionHasFsdCallback implements d<OrgBean> {
	final HospitalSelectFragment fragment;
	final AttentionDetailsBean bean;

	AttentionHasFsdCallback(HospitalSelectFragment fragment, AttentionDetailsBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void b() {
		// The flag is cleared as the request starts, not when it succeeds.
		YYGHMainActivity.attentionPending = 0;// 只打开一次
		fragment.showLoading();
	}

	@Override
	public void a(OrgBean org) {
		// Mode 1 with the doctor's name opens the screen on this doctor; the heading is built from
		// the hospital, department and doctor names.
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
