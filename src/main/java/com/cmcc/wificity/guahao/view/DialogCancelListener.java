/*
 * Close-button handler bound to a single AppDialog built by DialogFactory; a click dismisses
 * exactly that dialog.
 */
package com.cmcc.wificity.guahao.view;

import android.view.View;

/**
 * 提示框的关闭按钮
 */
final class DialogCancelListener implements View.OnClickListener {
	final DialogFactory factory;
	final AppDialog dialog;

	DialogCancelListener(DialogFactory factory, AppDialog dialog) {
		this.factory = factory;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
