package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.AreaBean;
import com.cmcc.wificity.guahao.bean.OrgBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 区域及各区域的医院（getAreaAndOrg）
 */
public class AreaOrgRequest extends BaseRequest<List<AreaBean>> {
	public AreaOrgRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new AreaOrgParser(context, "getAreaAndOrg");
	}

	static final class AreaOrgParser extends AbstractParser {
		AreaOrgParser(Context context, String busID) {
			super(context, busID);
		}

		/** The "list" of areas, each with its "orgList"; null when there is no list. */
		@Override
		protected Object parse(String response) {
			JSONObject elem = JsonUtil.toJsonObject(response);
			JSONArray array = elem == null ? null : elem.optJSONArray("list");
			if (array == null) {
				return null;
			}
			List<AreaBean> list = new ArrayList<AreaBean>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				AreaBean area = new AreaBean();
				area.setAreAreaId(obj.optString("areaId"));
				area.setAreaName(obj.optString("areaName"));
				List<OrgBean> orgs = new ArrayList<OrgBean>();
				JSONArray orgArray = obj.optJSONArray("orgList");
				for (int j = 0; orgArray != null && j < orgArray.length(); j++) {
					orgs.add(toOrg(orgArray.optJSONObject(j)));
				}
				area.setOrgList(orgs);
				list.add(area);
			}
			return list;
		}
	}

	static OrgBean toOrg(JSONObject obj) {
		OrgBean org = new OrgBean();
		org.setOrgId(obj.optString("orgId"));
		org.setOrgName(obj.optString("orgName"));
		org.setOrgGradeName(obj.optString("orgGradeName"));
		org.setHasFsd(obj.optString("hasFsd"));
		org.setHasDuty(obj.optString("hasDuty"));
		return org;
	}
}
