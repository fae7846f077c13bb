package com.cmcc.wificity.guahao.healthsign;

import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

/**
 * 添加健康笔记的应答（result，"0" 为成功）：成功后关闭页面，健康日志页返回时重新加载
 */
@SuppressWarnings("rawtypes")
final class SubmitCallback implements d {
	final AddHealthLogActivity activity;

	SubmitCallback(AddHealthLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		activity.saveButton.setEnabled(false);
	}

	@Override
	public void a(Object result) {
		if ("0".equals(result)) {
			CustomToast.makeText(activity.getActivity(), "保存成功").show();
			activity.finish();
		} else {
			CustomToast.makeText(activity.getActivity(), "添加健康笔记失败").show();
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
