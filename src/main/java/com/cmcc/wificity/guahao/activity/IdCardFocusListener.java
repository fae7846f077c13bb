/*
 * Decides whether the ID clear button is visible. The text watcher and the touch listener call
 * updateClearButton too, so all three triggers share one rule.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;

/**
 * 身份证输入框焦点：有内容且正在输入，或是历史就诊人的只读号码时，显示清除按钮
 */
final class IdCardFocusListener implements View.OnFocusChangeListener {
	final GuaHaoUserInfoActivity activity;

	IdCardFocusListener(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		updateClearButton(activity, hasFocus);
	}

	static void updateClearButton(GuaHaoUserInfoActivity activity, boolean hasFocus) {
		boolean filled = activity.idCardEdit.getText() != null && activity.idCardEdit.getText().length() > 0;
		// A non-empty certificateId marks a number taken from a saved patient. Example: with text
		// present and no focus, a non-empty certificateId gives VISIBLE, while an empty one gives
		// INVISIBLE. An empty box is always INVISIBLE.
		boolean saved = !"".equals(activity.certificateId);
		activity.clearCardButton.setVisibility(filled && (hasFocus || saved) ? View.VISIBLE : View.INVISIBLE);
	}
}
