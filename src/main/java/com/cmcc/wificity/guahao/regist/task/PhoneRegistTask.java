/*
 * Passes the server's answer on unchanged, as long as it reads as a JSON object.
 */
package com.cmcc.wificity.guahao.regist.task;

import android.content.Context;

import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

/**
 * 挂号服务的通用请求（如getShareContent）：应答为服务器返回的JSON文本，由回调取其字段
 */
public class PhoneRegistTask extends BaseRequest<String> {
	public PhoneRegistTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new AbstractParser(context, "phoneRegist") {
			@Override
			protected Object parse(String response) {
				// The JSON is parsed only as a check and then dropped, and text that is not JSON
				// becomes null.
				return JsonUtil.toJsonObject(response) == null ? null : response;
			}
		};
	}
}
