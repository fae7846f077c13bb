/*
 * Fetches a page of registration records and turns it into a RegistQueryResponse. RegistParser
 * rejects answers whose result is not "0", keeps the paging counters as strings, and maps each
 * list entry to a GuahaoRecordBean, renaming server fields on the way.
 */
package com.cmcc.wificity.guahao.healthsign.task;

import android.content.Context;

import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;
import com.cmcc.wificity.guahao.healthsign.bean.RegistQueryResponse;
import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询挂号记录（分页，dailyDate 不为空时只查当天）
 */
public class RegistPostTask extends BaseRequest<RegistQueryResponse> {

	public RegistPostTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new RegistParser(context, "queryRegist");
	}

	static final class RegistParser extends AbstractParser {
		RegistParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			if (root == null || !"0".equals(root.optString("result"))) {
				return null;
			}
			RegistQueryResponse result = new RegistQueryResponse();
			// The paging counters stay strings and default to "1", so an answer without them reads
			// as page 1 of 1.
			result.currentPage = root.optString("currentPage", "1");
			result.totalPage = root.optString("totalPage", "1");
			result.records = new ArrayList<GuahaoRecordBean>();
			JSONArray list = root.optJSONArray("list");
			// A missing list leaves records empty rather than null, because the null check sits in
			// the loop condition.
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				GuahaoRecordBean record = new GuahaoRecordBean();
				record.orgId = item.optString("orgId");
				// Server names differ from bean names here: orgName goes to hospitalName, depName
				// to departmentName, staffId to itemId and staffName to doctorName.
				record.hospitalName = item.optString("orgName");
				record.depId = item.optString("depId");
				record.departmentName = item.optString("depName");
				record.itemId = item.optString("staffId");
				record.doctorName = item.optString("staffName");
				record.title = item.optString("title");
				record.description = item.optString("description");
				record.visitTime = item.optString("visitTime");
				result.records.add(record);
			}
			return result;
		}
	}
}
