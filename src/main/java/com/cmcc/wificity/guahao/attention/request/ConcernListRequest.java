/*
 * Fetches the followed doctors: BaseRequest runs the call, and the parser from createParser turns
 * the response text into a ConcernListBean that holds the page numbers and one
 * AttentionDetailsBean per list entry.
 */
package com.cmcc.wificity.guahao.attention.request;

import android.content.Context;

import com.cmcc.wificity.guahao.attention.bean.AttentionDetailsBean;
import com.cmcc.wificity.guahao.attention.bean.ConcernListBean;
import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注的专家（getRegConcern，不带 depId）：一页医生及页码
 */
public class ConcernListRequest extends BaseRequest<ConcernListBean> {
	public ConcernListRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new ConcernListParser(context, "getRegConcern");
	}

	static final class ConcernListParser extends AbstractParser {
		ConcernListParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			// If the text is not a JSON object, or it has no list array, the result is null and no
			// empty page is made.
			JSONObject elem = JsonUtil.toJsonObject(response);
			JSONArray array = elem == null ? null : elem.optJSONArray("list");
			if (array == null) {
				return null;
			}
			ConcernListBean page = new ConcernListBean();
			// Missing page fields default to 1, so a reply without them reads as page 1 of 1.
			page.pageNum = elem.optInt("pageNum", 1);
			page.totalPage = elem.optInt("totalPage", 1);
			// Entries are added in array order, so the screen shows them in the server's order.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				AttentionDetailsBean bean = new AttentionDetailsBean();
				// optString gives an empty string for an absent field, so each bean field is
				// non-null.
				bean.name = obj.optString("name");
				bean.title = obj.optString("title");
				bean.remark = obj.optString("remark");
				bean.scheduleStatus = obj.optString("scheduleStatus");
				bean.orgId = obj.optString("orgId");
				bean.orgName = obj.optString("orgName");
				bean.deptId = obj.optString("deptId");
				bean.deptName = obj.optString("deptName");
				bean.itemId = obj.optString("itemId");
				page.list.add(bean);
			}
			return page;
		}
	}
}
