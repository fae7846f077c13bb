/*
 * Request for one page of health notes. DailyParser checks the result code, reads the paging
 * strings, then maps each "list" entry to a HealthSignRecord holding its id, content and date in
 * milliseconds.
 */
package com.cmcc.wificity.guahao.healthsign.task;

import android.content.Context;

import com.cmcc.wificity.guahao.healthsign.bean.DailyQueryResponse;
import com.cmcc.wificity.guahao.healthsign.bean.HealthSignDate;
import com.cmcc.wificity.guahao.healthsign.bean.HealthSignRecord;
import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询健康笔记（分页，dailyDate 不为空时只查当天）
 */
public class DailyPostTask extends BaseRequest<DailyQueryResponse> {

	public DailyPostTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new DailyParser(context, "queryDaily");
	}

	/**
	 * Parser for queryDaily replies; it builds a DailyQueryResponse whose records list is always
	 * created, even when the reply has no entries.
	 */
	static final class DailyParser extends AbstractParser {
		DailyParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			// A result other than "0" is handled like a reply that does not parse, and null is
			// returned.
			if (root == null || !"0".equals(root.optString("result"))) {
				return null;
			}
			DailyQueryResponse result = new DailyQueryResponse();
			// Missing paging keys default to "1", so a reply without them reads as page 1 of 1.
			result.currentPage = root.optString("currentPage", "1");
			result.totalPage = root.optString("totalPage", "1");
			result.records = new ArrayList<HealthSignRecord>();
			JSONArray list = root.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				HealthSignRecord record = new HealthSignRecord();
				// The server's dailyId key maps to record.id.
				record.id = item.optString("dailyId");
				record.content = item.optString("content");
				record.date = new HealthSignDate();
				JSONObject date = item.optJSONObject("dailyDate");
				// dailyDate is an object holding milliseconds under time; when it is absent, time
				// stays 0.
				record.date.time = date == null ? 0L : date.optLong("time");
				result.records.add(record);
			}
			return result;
		}
	}
}
