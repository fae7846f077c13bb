/*
 * Shows the server's clinic tip on HomeFragment; b, the failure callback and a() do nothing.
 */
package com.cmcc.wificity.guahao.booking;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cylalix.afinal.a.d;

/**
 * 门诊提醒：服务器给出提醒文字时显示提醒栏（用户关闭过则不再显示）
 */
final class DateNoDailyCallback implements d {
	final HomeFragment fragment;

	DateNoDailyCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(Object t) {
		// The result is cast to String; a blank tip leaves the tip bar unchanged.
		String tip = (String) t;
		Activity activity = fragment.getActivity();
		if (activity == null || tip.trim().length() == 0) {
			return;
		}
		fragment.tipText.setText(tip);
		// tipPending records that tip text exists, even when the bar stays hidden.
		fragment.tipPending = true;
		// tipCanSee in the tip preferences defaults to true, so the bar shows until that value is
		// stored as false.
		if (activity.getSharedPreferences("tip", Context.MODE_PRIVATE).getBoolean("tipCanSee", true)) {
			fragment.tipLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void a(String message) {
	}

	@Override
	public void a() {
	}
}
