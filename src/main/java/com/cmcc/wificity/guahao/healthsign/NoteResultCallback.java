/*
 * Shared reply handler for adding, editing and deleting health notes. The constructor supplies the
 * success and failure toast texts. Its methods disable or re-enable the temp_btn button and close
 * the page when the result is "0".
 */
package com.cmcc.wificity.guahao.healthsign;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;

/**
 * 添加、修改、删除健康笔记的应答（result，"0" 为成功）：请求期间停用保存按钮，成功后关闭页面，健康日志页返回时重新加载
 */
@SuppressWarnings("rawtypes")
class NoteResultCallback implements d {
	/**
	 * The activity whose button is toggled and which is closed on success.
	 */
	final BaseFragmentActivity activity;
	final String doneText;
	final String failedText;

	NoteResultCallback(BaseFragmentActivity activity, String doneText, String failedText) {
		this.activity = activity;
		this.doneText = doneText;
		this.failedText = failedText;
	}

	@Override
	public void b() {
		// temp_btn must exist in this activity's layout, or findViewById returns null here.
		activity.findViewById(R.id.temp_btn).setEnabled(false);
	}

	@Override
	public void a(Object result) {
		// Only the exact string "0" counts as success; any other value, null included, shows
		// failedText and keeps the page open.
		if ("0".equals(result)) {
			CustomToast.makeText(activity.getActivity(), doneText).show();
			activity.finish();
		} else {
			CustomToast.makeText(activity.getActivity(), failedText).show();
		}
	}

	@Override
	public void a(String message) {
		// The incoming message is ignored and a fixed network toast is shown instead.
		CustomToast.makeText(activity.getActivity(), "网络不给力哦！").show();
	}

	@Override
	public void a() {
		activity.findViewById(R.id.temp_btn).setEnabled(true);
	}
}
