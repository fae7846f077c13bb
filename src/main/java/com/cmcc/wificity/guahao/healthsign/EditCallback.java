package com.cmcc.wificity.guahao.healthsign;

import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

/**
 * 修改健康笔记的应答（result，"0" 为成功）：成功后关闭页面，健康日志页返回时重新加载
 */
@SuppressWarnings("rawtypes")
final class EditCallback implements d {
	final EditHealthLogActivity activity;

	EditCallback(EditHealthLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		activity.saveButton.setEnabled(false);
	}

	@Override
	public void a(Object result) {
		if ("0".equals(result)) {
			CustomToast.makeText(activity.getActivity(), "修改成功").show();
			activity.finish();
		} else {
			CustomToast.makeText(activity.getActivity(), "修改健康笔记失败").show();
		}
	}

	@Override
	public void a(String message) {
		CustomToast.makeText(activity.getActivity(), "网络不给力哦！").show();
	}

	@Override
	public void a() {
		activity.saveButton.setEnabled(true);
	}
}
