/*
 * Dialog in the platform's black fullscreen no-title theme that shows the given view and hands
 * itself to that view.
 */
package com.cylalix.wicity.core.api;

import android.app.Dialog;
import android.content.Context;

/**
 * 全屏显示一个onActivityResultView的对话框, 并把自己交给该view (setDialog) 以便它关闭对话框
 */
public class FullscreenDialog extends Dialog {

	public FullscreenDialog(Context context, onActivityResultView view) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setContentView(view);
		view.setDialog(this);
	}
}
