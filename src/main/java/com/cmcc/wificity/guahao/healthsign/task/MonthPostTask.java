/*
 * Asks for one month's note and visit dates and turns the answer into a map from DAILY and REGIST
 * to date arrays. MonthParser checks the result code first, then copies the two JSON arrays into
 * string arrays through dates().
 */
package com.cmcc.wificity.guahao.healthsign.task;

import android.content.Context;

import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按月查询有健康笔记的日期（"daily"）和有就诊的日期（"regist"），日期为 yyyy-MM-dd
 */
public class MonthPostTask extends BaseRequest<Map<String, String[]>> {
	/**
	 * These are the map keys the callback reads, and every successful result holds both of them.
	 */
	public static final String DAILY = "daily";
	public static final String REGIST = "regist";

	public MonthPostTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new MonthParser(context, "queryDailyByMonth");
	}

	static final class MonthParser extends AbstractParser {
		MonthParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			// Any result other than "0" yields null and no map.
			if (root == null || !"0".equals(root.optString("result"))) {
				return null;
			}
			Map<String, String[]> result = new HashMap<String, String[]>();
			result.put(DAILY, dates(root.optJSONArray("dailyList")));
			result.put(REGIST, dates(root.optJSONArray("registList")));
			return result;
		}

		private static String[] dates(JSONArray array) {
			// A missing or non-array list gives a zero-length array rather than null.
			String[] dates = new String[array == null ? 0 : array.length()];
			for (int i = 0; i < dates.length; i++) {
				dates[i] = array.optString(i);
			}
			return dates;
		}
	}
}
