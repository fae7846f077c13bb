/*
 * Reads a hospital's form settings into an OrgConfigBean, copying three flags as strings.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.OrgConfigBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONObject;

/**
 * 机构配置信息（getOrgConfig）：是否需填地址、是否儿童医院、是否需填就诊卡号
 */
public class RegisterRequest extends BaseRequest<OrgConfigBean> {

	public RegisterRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new OrgConfigParser(context, "getOrgConfig");
	}

	static final class OrgConfigParser extends AbstractParser {
		OrgConfigParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			// Only an unreadable answer yields null; no result code is checked, so any flag
			// missing from the answer is set to "".
			if (root == null) {
				return null;
			}
			OrgConfigBean bean = new OrgConfigBean();
			// The flags stay strings and are not turned into booleans here.
			bean.setIsAddAddress(root.optString("isAddAddress"));
			bean.setIsChildHospital(root.optString("isChildHospital"));
			bean.setIsInputCard(root.optString("isInputCard"));
			return bean;
		}
	}
}
