/*
 * Fetches a department's schedule by date and turns the answer's "list" array into
 * DoctorByTimeBean days, each holding a date text and that day's doctors. BaseRequest runs the
 * request and calls createParser on its worker thread. A null result from the parser makes the
 * callback get a failure message instead of the list.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.DoctorByTimeBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按时间查询科室的排班日期及当日出诊医生（getDoctorListByDate）
 */
public class DoctorByDateRequest extends BaseRequest<List<DoctorByTimeBean>> {
	public DoctorByDateRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		// A fresh parser is built for every send, on the worker thread.
		return new DoctorByDateParser(context, "getDoctorListByDate");
	}

	static final class DoctorByDateParser extends AbstractParser {
		DoctorByDateParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			JSONArray array = root == null ? null : root.optJSONArray("list");
			// A blank or non-object answer, or one without a "list" array, ends here as null,
			// which BaseRequest reports as "数据解析失败".
			if (array == null) {
				return null;
			}
			// An empty "list" array still gives an empty list, so the callback sees success with
			// no days.
			List<DoctorByTimeBean> list = new ArrayList<DoctorByTimeBean>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject dayJson = array.optJSONObject(i);
				DoctorByTimeBean day = new DoctorByTimeBean();
				// A missing "dateTime" becomes "" here.
				day.setDateTime(dayJson.optString("dateTime"));
				// Doctor entries share DoctorListRequest's conversion, so both requests read the
				// same doctor format.
				day.setDoctorList(DoctorListRequest.toDoctors(dayJson.optJSONArray("doctorList")));
				list.add(day);
			}
			return list;
		}
	}
}
