/*
 * Hands back the save answer as the parsed JSONObject itself, with no field mapping.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONObject;

/**
 * 保存就诊人或地址（keepUserInfo，表单提交），应答为结果对象
 */
public class SaveUserInfoRequest extends BaseRequest<JSONObject> {

	public SaveUserInfoRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new KeepParser(context, "keepUserInfo");
	}

	static final class KeepParser extends AbstractParser {
		KeepParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			// No fields are checked, so any JSON object counts as a successful parse and its
			// contents are left for the callback to read.
			return JsonUtil.toJsonObject(response);
		}
	}
}
