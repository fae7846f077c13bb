/*
 * Request for the clinic reminder text. Its inline parser returns the reply's content string under
 * the business id getDateNoDaily.
 */
package com.cmcc.wificity.guahao.fast.task;

import android.content.Context;

import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONObject;

/**
 * 门诊提醒（getDateNoDaily）：应答为提醒文字，没有需要提醒的就诊时为空串
 */
public class DateNoDailyPostTask extends BaseRequest<String> {
	public DateNoDailyPostTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new AbstractParser(context, "getDateNoDaily") {
			@Override
			protected Object parse(String response) {
				JSONObject elem = JsonUtil.toJsonObject(response);
				// A reply that does not parse gives null, and a missing content key gives the
				// empty string from optString.
				return elem == null ? null : elem.optString("content");
			}
		};
	}
}
