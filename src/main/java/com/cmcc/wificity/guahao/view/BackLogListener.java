/*
 * Back handler that reports a statistics event, named after the activity's class with an empty
 * middle field and the label 返回, and then finishes the activity.
 */
package com.cmcc.wificity.guahao.view;

import android.app.Activity;
import android.view.View;

import com.cmcc.wificity.guahao.count.StatisticsHelper;

/**
 * 标题栏的返回（记录一次统计）：关闭所在页面
 */
final class BackLogListener implements View.OnClickListener {
	final TitleView titleView;

	BackLogListener(TitleView titleView) {
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v) {
		// Requires the title view's context to be an Activity; any other context makes this cast
		// throw.
		Activity activity = (Activity) titleView.context;
		StatisticsHelper.report(activity, StatisticsHelper.buildEvent(activity.getClass().getName(), "", "返回"));
		activity.finish();
	}
}
