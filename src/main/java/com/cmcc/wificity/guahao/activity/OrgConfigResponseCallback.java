/*
 * Stores the hospital configuration returned for GuaHaoUserInfoActivity in orgConfig. Failure
 * handling is empty, so on failure orgConfig keeps whatever value it had before.
 */
package com.cmcc.wificity.guahao.activity;

import com.cmcc.wificity.guahao.bean.OrgConfigBean;
import com.cylalix.afinal.a.d;

/**
 * 机构配置：记下医院的设置，提交时据此检查与分步
 */
final class OrgConfigResponseCallback implements d<OrgConfigBean> {
	final GuaHaoUserInfoActivity activity;

	OrgConfigResponseCallback(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(OrgConfigBean config) {
		activity.orgConfig = config;
	}

	@Override
	public void a(String message) {
	}

	@Override
	public void a() {
	}
}
