/*
 * Loads areas with their hospitals and builds a list of AreaBean, each holding its OrgBean list.
 * The parser walks the top-level list, then each area's orgList, while toOrg maps one hospital
 * object. Because toOrg is package-visible, DetailRequest reuses it for a single hospital.
 */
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
			JSONObject root = JsonUtil.toJsonObject(response);
			JSONArray array = root == null ? null : root.optJSONArray("list");
			if (array == null) {
				return null;
			}
			List<AreaBean> list = new ArrayList<AreaBean>();
			// The areas keep the order of the server's list.
			for (int i = 0; i < array.length(); i++) {
				JSONObject areaJson = array.optJSONObject(i);
				AreaBean area = new AreaBean();
				area.setAreaId(areaJson.optString("areaId"));
				area.setAreaName(areaJson.optString("areaName"));
				List<OrgBean> orgs = new ArrayList<OrgBean>();
				JSONArray orgArray = areaJson.optJSONArray("orgList");
				// An area without orgList gets an empty list, never null.
				for (int j = 0; orgArray != null && j < orgArray.length(); j++) {
					orgs.add(toOrg(orgArray.optJSONObject(j)));
				}
				area.setOrgList(orgs);
				list.add(area);
			}
			return list;
		}
	}

	/**
	 * Copies the five hospital fields as strings; optString turns a missing field into "", so
	 * hasFsd and hasDuty are never null.
	 */
	static OrgBean toOrg(JSONObject orgJson) {
		OrgBean org = new OrgBean();
		org.setOrgId(orgJson.optString("orgId"));
		org.setOrgName(orgJson.optString("orgName"));
		org.setOrgGradeName(orgJson.optString("orgGradeName"));
		org.setHasFsd(orgJson.optString("hasFsd"));
		org.setHasDuty(orgJson.optString("hasDuty"));
		return org;
	}
}
