/*
 * Base view for a page shown in a dialog. Subclasses must accept the dialog and a callback through
 * which they pass a result Bundle back.
 */
package com.cylalix.wicity.core.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 跳转页面 
 */
public abstract class onActivityResultView extends LinearLayout {
	
	public onActivityResultView(Context context) {
		// Delegates with no XML attributes.
		this(context, null);
	}

	public onActivityResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 拿回值 使用 setonSetResult
	 */
	public interface onSetResult {
		public void result(Bundle data);
	}

	/**
	 * 具体实现的View 必须要有onSetResult，该函数是跳转后，子页面回传数据 进行回调
	 * @param result
	 */
	public abstract void setonSetResult(onSetResult result);

	/**
	 * 具体实现的View 必须要有setDialog
	 * @param dialog
	 */
	public abstract void setDialog(Dialog dialog);

}
