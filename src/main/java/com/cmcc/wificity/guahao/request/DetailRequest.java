/*
 * Asks whether a hospital uses time-slot registration and returns the answer as an OrgBean built
 * from its top-level fields.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.OrgBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONObject;

/**
 * 医院是否分时段挂号（getHasFsd）：回答为带 orgId、hasFsd 的医院
 */
public class DetailRequest extends BaseRequest<OrgBean> {
	public DetailRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new HasFsdParser(context, "getHasFsd");
	}

	static final class HasFsdParser extends AbstractParser {
		HasFsdParser(Context context, String busID) {
			super(context, busID);
		}

		/** The hospital, or null when the answer is not "0" (e.g. an unknown hospital). */
		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			if (root == null || !"0".equals(root.optString("result"))) {
				return null;
			}
			// AreaOrgRequest.toOrg maps the root object itself, so only fields at the top of the
			// answer fill the bean, and absent ones such as orgName read as "".
			return AreaOrgRequest.toOrg(root);
		}
	}
}
