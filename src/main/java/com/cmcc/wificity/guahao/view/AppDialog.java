/*
 * A Dialog subclass whose only addition is a constructor that takes a theme.
 */
package com.cmcc.wificity.guahao.view;

import android.app.Dialog;
import android.content.Context;

/**
 * DialogFactory 做出的提示框
 */
public final class AppDialog extends Dialog {
	public AppDialog(Context context, int theme) {
		super(context, theme);
	}
}
