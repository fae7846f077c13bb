/*
 * Fetches the share text from the server and opens the system share chooser with it, showing the
 * loading dialog around the request and a toast on failure.
 */
package com.cmcc.wificity.guahao.booking;

import android.app.Activity;
import android.content.Intent;

import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import org.json.JSONObject;

/**
 * 分享：取到服务器的分享文字后打开系统分享（首页和关注专家共用）
 */
public final class ShareContentCallback implements d {
	final BaseFragment fragment;

	public ShareContentCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
		fragment.showLoading();
	}

	@Override
	public void a(Object t) {
		Activity activity = fragment.getActivity();
		JSONObject answer = JsonUtil.toJsonObject((String) t);
		// A reply that is not a JSON object, or that has no content field, gives an empty string.
		String content = answer == null ? "" : answer.optString("content");
		// The reply is parsed before the detach check; a detached fragment then drops the result.
		if (activity == null) {
			return;
		}
		// Empty content shows a toast and no chooser.
		if (content.length() == 0) {
			CustomToast.makeText(activity, "暂无分享内容").show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// createChooser makes the system ask for a target each time, even if a default app is set.
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}

	@Override
	public void a(String message) {
		if (fragment.getActivity() != null) {
			CustomToast.makeText(fragment.getActivity(), message).show();
		}
	}

	@Override
	public void a() {
		fragment.hideLoading();
	}
}
