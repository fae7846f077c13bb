/*
 * Lists the still-free numbers of one duty slot as RemainBean objects. The parser maps each list
 * entry through toRemain. DoctorListRequest also calls toRemain for the remainList inside each
 * time period, so both answers share one field mapping.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排班尚未被预约的号（getDutyNum，参数 dutyId）
 */
public class DutyNumRequest extends BaseRequest<List<RemainBean>> {
	/**
	 * The service name is kept as a constant and serves here as the parser's business id.
	 */
	public static final String SERVICE = "getDutyNum";

	public DutyNumRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new DutyNumParser(context, SERVICE);
	}

	static final class DutyNumParser extends AbstractParser {
		DutyNumParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			JSONArray array = root == null ? null : root.optJSONArray("list");
			if (array == null) {
				// No list yields null, while an empty list yields an empty result.
				return null;
			}
			List<RemainBean> list = new ArrayList<RemainBean>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toRemain(array.optJSONObject(i)));
			}
			return list;
		}
	}

	/**
	 * Copies the eight fields as strings; absent ones become "", so status and regNum are never
	 * null.
	 */
	static RemainBean toRemain(JSONObject remainJson) {
		RemainBean remain = new RemainBean();
		remain.dutyId = remainJson.optString("dutyId");
		remain.dutyPeriodId = remainJson.optString("dutyPeriodId");
		remain.periodUniqueId = remainJson.optString("periodUniqueId");
		remain.regNum = remainJson.optString("regNum");
		remain.regTime = remainJson.optString("regTime");
		remain.startTime = remainJson.optString("startTime");
		remain.endTime = remainJson.optString("endTime");
		remain.status = remainJson.optString("status");
		return remain;
	}
}
