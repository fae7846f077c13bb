/*
 * Click handler on a schedule row: it opens YYGHFastGuanzhuActivity with that row's
 * SearchDutyStaffBean attached. The activity is started through ProxyActivity.getRemoteActivity,
 * using the adapter's context.
 */
package com.cmcc.wificity.guahao.fast.adapter;

import android.content.Intent;
import android.view.View;

import com.cmcc.wificity.guahao.fast.YYGHFastGuanzhuActivity;
import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.util.IntentHelper;

/**
 * 关注：带着这条排班打开关注科室页
 */
final class AttentionClickListener implements View.OnClickListener {
	final OrgExpandableAdapter adapter;
	final SearchDutyStaffBean staff;

	AttentionClickListener(OrgExpandableAdapter adapter, SearchDutyStaffBean staff) {
		this.adapter = adapter;
		this.staff = staff;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, YYGHFastGuanzhuActivity.class);
		// RegisterClickListener uses the same key when it opens the user-info page.
		IntentHelper.putObject(intent, "MSEARCHDUTYSTAFFBEAN", staff);
		ProxyActivity.getRemoteActivity(adapter.context).startActivity(intent);
	}
}
