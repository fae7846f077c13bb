/*
 * Loads a hospital's departments as a two-level tree, in which each DepBean is a parent department
 * holding ChildDepBean entries. The parser keeps server order at both levels and copies every
 * field with optString, so absent fields read as empty strings rather than null.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.ChildDepBean;
import com.cmcc.wificity.guahao.bean.DepBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 医院的科别及其科室（getDepByOrgId）
 */
public class DepRequest extends BaseRequest<List<DepBean>> {
	public DepRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new DepParser(context, "getDepByOrgId");
	}

	static final class DepParser extends AbstractParser {
		DepParser(Context context, String busID) {
			super(context, busID);
		}

		/** The "list" of parent departments, each with its "childDepList"; null when there is no list. */
		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			JSONArray array = root == null ? null : root.optJSONArray("list");
			if (array == null) {
				return null;
			}
			List<DepBean> list = new ArrayList<DepBean>();
			// An empty list array gives an empty result list, unlike the null returned when list
			// is absent.
			for (int i = 0; i < array.length(); i++) {
				JSONObject depJson = array.optJSONObject(i);
				DepBean dep = new DepBean();
				dep.setParDepId(depJson.optString("parDepId"));
				dep.setParDepName(depJson.optString("parDepName"));
				List<ChildDepBean> children = new ArrayList<ChildDepBean>();
				JSONArray childArray = depJson.optJSONArray("childDepList");
				// A parent without childDepList still gets an empty child list, so the tree never
				// holds a null list.
				for (int j = 0; childArray != null && j < childArray.length(); j++) {
					JSONObject childJson = childArray.optJSONObject(j);
					ChildDepBean child = new ChildDepBean();
					child.setDepId(childJson.optString("depId"));
					child.setDepName(childJson.optString("depName"));
					child.setOrgId(childJson.optString("orgId"));
					// parentId is copied as given and is not checked against the enclosing
					// parDepId.
					child.setParentId(childJson.optString("parentId"));
					// hasDuty and status are kept as raw strings, not converted to flags.
					child.setHasDuty(childJson.optString("hasDuty"));
					child.setStatus(childJson.optString("status"));
					child.setDepAddr(childJson.optString("depAddr"));
					children.add(child);
				}
				dep.setChildDepList(children);
				list.add(dep);
			}
			return list;
		}
	}
}
