/*
 * Confirm handler for the date dialog: it builds a yyyy-MM-dd string from the picker and asks the
 * activity to validate it. A rejected date ends the handler. An accepted date goes into the first
 * cell with blank text, counting from startIndex, and that cell is made visible and concernCount
 * is raised.
 */
package com.cmcc.wificity.guahao.fast;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.cmcc.wificity.guahao.utils.DateUtils;

/**
 * 日期选择框的“确定”：日期合法则填入第一个空的关注日期格
 */
final class DatePickConfirmListener implements DialogInterface.OnClickListener {
	final YYGHFastGuanzhuActivity activity;
	final DatePicker datePicker;

	DatePickConfirmListener(YYGHFastGuanzhuActivity activity, DatePicker datePicker) {
		this.activity = activity;
		this.datePicker = datePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// DatePicker months are zero-based, so one is added before the month is formatted.
		String date = datePicker.getYear() + "-" + DateUtils.formatTwoDigits(datePicker.getMonth() + 1) + "-"
				+ DateUtils.formatTwoDigits(datePicker.getDayOfMonth());
		if (!YYGHFastGuanzhuActivity.isDateValid(activity, date)) {
			return;
		}
		// Cells before startIndex hold dates already loaded by StaffCallback and are skipped. When
		// no free cell remains, the picked date is dropped without any message.
		for (int i = activity.startIndex; i < activity.dateTextViews.length; i++) {
			if (activity.dateTextViews[i].getText().toString().trim().length() == 0) {
				activity.dateTextViews[i].setText(date);
				activity.dateTextViews[i].setVisibility(View.VISIBLE);
				activity.concernCount++;
				return;
			}
		}
	}
}
