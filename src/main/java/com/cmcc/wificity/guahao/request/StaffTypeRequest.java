/*
 * Loads a department's doctor categories and maps each entry of the answer's list to a
 * StaffTypeBean with an id and a name, in server order.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.StaffTypeBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科室的医生类型（getTypeByDepId）
 */
public class StaffTypeRequest extends BaseRequest<List<StaffTypeBean>> {
	public StaffTypeRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new StaffTypeParser(context, "getTypeByDepId");
	}

	static final class StaffTypeParser extends AbstractParser {
		StaffTypeParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			JSONArray array = root == null ? null : root.optJSONArray("list");
			// A missing list gives null, while an empty one gives an empty list.
			if (array == null) {
				return null;
			}
			List<StaffTypeBean> list = new ArrayList<StaffTypeBean>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject typeJson = array.optJSONObject(i);
				StaffTypeBean type = new StaffTypeBean();
				// Missing id or name fields become empty strings rather than null; for example,
				// {"staffTypeId":"2"} gives the name "".
				type.setStaffTypeId(typeJson.optString("staffTypeId"));
				type.setStaffTypeName(typeJson.optString("staffTypeName"));
				list.add(type);
			}
			return list;
		}
	}
}
