/*
 * Removes the patient form's ID number from both the certificateId field and the edit box, then
 * makes the box typeable again.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;

/**
 * 清除身份证号：去掉历史就诊人的号码，输入框恢复可编辑
 */
final class ClearCardClickListener implements View.OnClickListener {
	final GuaHaoUserInfoActivity activity;

	ClearCardClickListener(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.certificateId = "";
		activity.idCardEdit.setText("");
		activity.setEditTextUnReadOnly(activity.idCardEdit);
		// The box is empty now, so there is nothing left to clear.
		activity.clearCardButton.setVisibility(View.INVISIBLE);
	}
}
