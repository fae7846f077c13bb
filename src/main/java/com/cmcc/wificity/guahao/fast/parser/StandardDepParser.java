/*
 * Parses a response string into an ArrayList of StandardDepBean. It converts the text to a
 * JSONObject through JsonUtil, reads its "list" array, and copies seven string keys from each
 * element into a new bean. A null or empty response, a null JSON object or a missing "list" array
 * each give null.
 */
package com.cmcc.wificity.guahao.fast.parser;

import android.content.Context;

import com.cmcc.wificity.guahao.fast.bean.StandardDepBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 医院标准分类-科室
 */
public final class StandardDepParser extends AbstractParser {
	public StandardDepParser(Context context,String busID) {
		super(context, busID);
	}
	@Override
	protected final Object parse(String response) {
		// Null and "" return null before any JSON work is done.
		if (response != null && !"".equals(response)) {
			JSONObject elem = JsonUtil.toJsonObject(response);
			if (elem != null) {
				JSONArray array = elem.optJSONArray("list");
				if (array != null) {
					// An empty "list" array yields an empty list, not null, so callers can tell
					// "no entries" apart from a bad response.
					ArrayList<StandardDepBean> list = new ArrayList<StandardDepBean>();
					for (int i = 0; i < array.length(); i++) {
						StandardDepBean model = new StandardDepBean();
						JSONObject obj = array.optJSONObject(i);
						model.setOperator(obj.optString("operator"));
						model.setOpTime(obj.optString("opTime"));
						model.setParentId(obj.optString("parentId"));
						model.setStandardCode(obj.optString("standardCode"));
						model.setStandardId(obj.optString("standardId"));
						model.setStandardName(obj.optString("standardName"));
						model.setStatus(obj.optString("status"));
						list.add(model);
					}
					return list;
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
