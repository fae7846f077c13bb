/*
 * Sends the back control to the hosting activity's onBackPressed, so the fragment follows whatever
 * back handling getRealBaseActivity() has.
 */
package com.cmcc.wificity.guahao.attention;

import android.view.View;

/**
 * 返回：按主页面的返回规则（回到首页标签）
 */
final class ConcernBackClickListener implements View.OnClickListener {
	final ConcernFragment fragment;

	ConcernBackClickListener(ConcernFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getRealBaseActivity().onBackPressed();
	}
}
