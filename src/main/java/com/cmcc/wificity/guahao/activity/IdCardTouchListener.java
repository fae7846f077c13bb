/*
 * When a finger goes down on the ID box, the clear button is updated as if the box had focus.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸身份证输入框：有内容时显示清除按钮（历史就诊人的号码只读，须先清除再输入）
 */
final class IdCardTouchListener implements View.OnTouchListener {
	final GuaHaoUserInfoActivity activity;

	IdCardTouchListener(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			IdCardFocusListener.updateClearButton(activity, true);
		}
		// Returning false leaves the event to the EditText, so its normal focus and cursor
		// handling still run.
		return false;
	}
}
