/*
 * Icon click handler: it finds the daily log whose id equals dailyId in the fragment's dailyLogs
 * and opens the editor with that log's date, content and id. When no log matches, nothing happens.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.view.View;

import com.cmcc.wificity.guahao.healthsign.bean.HealthSignItem;

/**
 * 点击健康笔记的图标：与点击该笔记相同，打开它的编辑页
 */
final class HealthLogImageClickListener implements View.OnClickListener {
	final HealthLogCallback callback;
	private final String dailyId;

	HealthLogImageClickListener(HealthLogCallback callback, String dailyId) {
		this.callback = callback;
		this.dailyId = dailyId;
	}

	@Override
	public void onClick(View v) {
		for (HealthSignItem item : callback.fragment.dailyLogs) {
			// item.id is checked for null before the comparison; a null dailyId matches no log.
			if (item.id != null && item.id.equals(dailyId)) {
				HealthLogItemClickListener.openEditor(callback.fragment, item.date, item.content, item.id);
				return;
			}
		}
	}
}
