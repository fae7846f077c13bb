/*
 * Title-bar back handler: it calls onBackPressed on the fragment's real base activity, so the
 * button follows the same back rules as the system back key.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.view.View;

/**
 * 标题栏返回：按主页面的返回规则（回到首页）
 */
final class BackClickListener implements View.OnClickListener {
	final HealthLogFragment fragment;

	BackClickListener(HealthLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getRealBaseActivity().onBackPressed();
	}
}
