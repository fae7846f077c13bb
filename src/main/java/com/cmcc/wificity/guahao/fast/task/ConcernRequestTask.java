/*
 * Request for the dates already followed in a department. DutyStaffParser reads the reply under
 * getRegConcern as flat schedule rows.
 */
package com.cmcc.wificity.guahao.fast.task;

import android.content.Context;

import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.cmcc.wificity.guahao.fast.parser.DutyStaffParser;
import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.List;

/**
 * 科室已关注的日期（getRegConcern，带 depId）：每行的 concernDate 为一个已关注日期
 */
public class ConcernRequestTask extends BaseRequest<List<SearchDutyStaffBean>> {
	public ConcernRequestTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		// Passing false makes the parser return SearchDutyStaffBean rows instead of hospitals.
		return new DutyStaffParser(context, "getRegConcern", false);
	}
}
