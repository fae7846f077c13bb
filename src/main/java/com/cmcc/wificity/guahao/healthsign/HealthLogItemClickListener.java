/*
 * Click handler for one health note: it stores the note's date, content and id and hands them to
 * openEditor. openEditor is also static and is reused by HealthLogImageClickListener.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.content.Intent;
import android.view.View;

import com.pelvirex.plugin.ProxyActivity;

/**
 * 点击一条健康笔记：打开编辑页（日期、内容、笔记编号），返回后重新加载笔记
 */
final class HealthLogItemClickListener implements View.OnClickListener {
	final HealthLogCallback callback;
	private final String date;
	private final String content;
	private final String dailyId;

	HealthLogItemClickListener(HealthLogCallback callback, String date, String content, String dailyId) {
		this.callback = callback;
		this.date = date;
		this.content = content;
		this.dailyId = dailyId;
	}

	@Override
	public void onClick(View v) {
		openEditor(callback.fragment, date, content, dailyId);
	}

	static void openEditor(HealthLogFragment fragment, String date, String content, String dailyId) {
		// Marks the fragment as pending before the editor is started, so the fragment knows on its
		// return that an edit screen was opened.
		HealthLogFragment.markAddPending(fragment, true);
		Intent intent = new Intent(fragment.getActivity(), EditHealthLogActivity.class);
		// The keys date, content and dailyId are the extras the editor activity receives.
		intent.putExtra("date", date);
		intent.putExtra("content", content);
		intent.putExtra("dailyId", dailyId);
		// The activity is started through ProxyActivity.getRemoteActivity, using the fragment's
		// activity.
		ProxyActivity.getRemoteActivity(fragment.getActivity()).startActivity(intent);
	}
}
