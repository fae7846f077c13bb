/*
 * Dismisses the guide screen by finishing MengcenActivity when the image is tapped.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;

/**
 * 点击引导图：关闭引导页
 */
final class MengcenClickListener implements View.OnClickListener {
	final MengcenActivity activity;

	MengcenClickListener(MengcenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
