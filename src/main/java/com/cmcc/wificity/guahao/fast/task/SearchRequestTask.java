/*
 * Request for one page of hospital and doctor search results. Its inline parser reads the paging
 * numbers, then turns each "list" entry into a DetailBean and appends it to DoctorBean2.list.
 */
package com.cmcc.wificity.guahao.fast.task;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.DetailBean;
import com.cmcc.wificity.guahao.bean.DoctorBean2;
import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索医院和医生（queryOrgAndDoctor），应答为一页结果
 */
public class SearchRequestTask extends BaseRequest<DoctorBean2> {
	public SearchRequestTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new AbstractParser(context, "queryOrgAndDoctor") {
			@Override
			protected Object parse(String response) {
				JSONObject elem = JsonUtil.toJsonObject(response);
				// A reply that does not parse gives null instead of an empty page.
				if (elem == null) {
					return null;
				}
				DoctorBean2 page = new DoctorBean2();
				// Missing paging keys default to page 1 of 1, and a missing totalCount defaults to
				// 0.
				page.pageNum = elem.optInt("pageNum", 1);
				page.totalPage = elem.optInt("totalPage", 1);
				page.totalCount = elem.optInt("totalCount");
				JSONArray array = elem.optJSONArray("list");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					DetailBean bean = new DetailBean();
					// optString gives the empty string for a missing key, so an entry without,
					// say, a title still produces a bean.
					bean.type = obj.optString("type");
					bean.orgId = obj.optString("orgId");
					bean.orgName = obj.optString("orgName");
					bean.itemId = obj.optString("itemId");
					bean.name = obj.optString("name");
					bean.title = obj.optString("title");
					bean.deptId = obj.optString("deptId");
					bean.deptName = obj.optString("deptName");
					bean.description = obj.optString("description");
					// Only entries whose type is exactly "org" get hasMore set; doctors and every
					// other type get false.
					bean.hasMore = "org".equals(bean.type);
					page.list.add(bean);
				}
				return page;
			}
		};
	}
}
