/*
 * Sends a title bar back tap to the hosted activity's onBackPressed, so it acts like the system
 * back key.
 */
package com.cmcc.wificity.guahao.booking;

import android.view.View;

/**
 * 标题栏返回：按主页面的返回规则（先退出按医院选项下打开的页面，没有时回到首页）
 */
final class BackClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	BackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getRealBaseActivity().onBackPressed();
	}
}
