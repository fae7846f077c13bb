/*
 * Request for doctor schedules by department and date. DutyStaffParser reads the reply under
 * searchDutyStaff as hospitals, each with its nested schedule rows.
 */
package com.cmcc.wificity.guahao.fast.task;

import android.content.Context;

import com.cmcc.wificity.guahao.fast.bean.OrgBean;
import com.cmcc.wificity.guahao.fast.parser.DutyStaffParser;
import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.List;

/**
 * 按标准科室（或科室）和日期查排班（searchDutyStaff）：医院及其医生排班
 */
public class OrgSearchTask extends BaseRequest<List<OrgBean>> {
	public OrgSearchTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		// Passing true makes the parser build OrgBean entries, each filled with its own duty_list.
		return new DutyStaffParser(context, "searchDutyStaff", true);
	}
}
