/*
 * Click handler on a schedule row: it opens GuaHaoUserInfoActivity with that row's
 * SearchDutyStaffBean attached. The activity is started through ProxyActivity.getRemoteActivity,
 * using the adapter's context.
 */
package com.cmcc.wificity.guahao.fast.adapter;

import android.content.Intent;
import android.view.View;

import com.cmcc.wificity.guahao.activity.GuaHaoUserInfoActivity;
import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.util.IntentHelper;

/**
 * 挂号：带着这条排班打开就诊人信息页
 */
final class RegisterClickListener implements View.OnClickListener {
	final OrgExpandableAdapter adapter;
	final SearchDutyStaffBean staff;

	RegisterClickListener(OrgExpandableAdapter adapter, SearchDutyStaffBean staff) {
		this.adapter = adapter;
		this.staff = staff;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GuaHaoUserInfoActivity.class);
		// The key is the same one AttentionClickListener uses for the concern page.
		IntentHelper.putObject(intent, "MSEARCHDUTYSTAFFBEAN", staff);
		ProxyActivity.getRemoteActivity(adapter.context).startActivity(intent);
	}
}
