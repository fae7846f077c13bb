/*
 * Re-checks the ID clear button after every change to the ID box, using the box's current focus.
 */
package com.cmcc.wificity.guahao.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 身份证输入变化时更新清除按钮
 */
final class IdCardTextWatcher implements TextWatcher {
	final GuaHaoUserInfoActivity activity;

	IdCardTextWatcher(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Left empty because only the text after the change matters.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Passing hasFocus() means a setText on an unfocused box shows the button only when the
		// number came from a saved patient.
		IdCardFocusListener.updateClearButton(activity, activity.idCardEdit.hasFocus());
	}
}
