/*
 * Click handler for the close mark on one concern-date cell: it empties and hides the cell at
 * index, hides its close mark and lowers the activity's concernCount by one.
 */
package com.cmcc.wificity.guahao.fast;

import android.view.View;

/**
 * 关注日期格的删除标记：清除该日期
 */
final class DateCloseListener implements View.OnClickListener {
	final YYGHFastGuanzhuActivity activity;
	final int index;

	DateCloseListener(YYGHFastGuanzhuActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Clearing the text matters: DatePickConfirmListener treats a cell with blank text as
		// free, so this cell can be refilled later.
		activity.dateTextViews[index].setText("");
		activity.dateTextViews[index].setVisibility(View.GONE);
		activity.dateCloseViews[index].setVisibility(View.GONE);
		activity.concernCount--;
	}
}
