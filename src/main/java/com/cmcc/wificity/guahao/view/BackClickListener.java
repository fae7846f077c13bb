/*
 * Title-bar back handler bound to the activity given at construction; a click only finishes that
 * activity.
 */
package com.cmcc.wificity.guahao.view;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏的返回：关闭所在页面
 */
final class BackClickListener implements View.OnClickListener {
	final TitleView titleView;
	final Activity activity;

	BackClickListener(TitleView titleView, Activity activity) {
		this.titleView = titleView;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
