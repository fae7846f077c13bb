/*
 * Ad list request built on BaseRequest, whose parser turns the plain JSON answer into a NewAdBean;
 * the same nested Parser also serves AdSyncRequest under another business id.
 */
package com.cmcc.wificity.newad;

import android.content.Context;

import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告列表请求（ad_list_req，明文JSON）
 */
public class AdListRequest extends BaseRequest<NewAdBean> {
	public AdListRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new Parser(context, "ad_list_req");
	}

	/** 广告应答的解析，广告服务的各个应答共用 */
	static final class Parser extends AbstractParser {
		Parser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			// A blank or non-object answer yields null rather than an empty bean.
			if (root == null) {
				return null;
			}
			NewAdBean bean = new NewAdBean();
			// optString gives an empty string for a missing key, so these fields are never null
			// after parsing.
			bean.result_code = root.optString("result_code");
			bean.result_desc = root.optString("result_desc");
			JSONArray ads = root.optJSONArray("adDetailResponseList");
			// A missing array means an empty ad list, not an error.
			for (int i = 0; ads != null && i < ads.length(); i++) {
				JSONObject ad = ads.optJSONObject(i);
				NewAdDetail detail = new NewAdDetail();
				detail.ad_code = ad.optString("ad_code");
				detail.app_name = ad.optString("app_name");
				detail.location_no = ad.optString("location_no");
				detail.android_jump_rule = ad.optString("android_jump_rule");
				detail.wap_jump_rule = ad.optString("wap_jump_rule");
				JSONArray images = ad.optJSONArray("imageInfoResponseList");
				for (int j = 0; images != null && j < images.length(); j++) {
					NewAdDetail.ImageInfoResponse image = new NewAdDetail.ImageInfoResponse();
					image.img_source_url = images.optJSONObject(j).optString("img_source_url");
					detail.imageInfoResponseList.add(image);
				}
				// Every parsed ad keeps at least one image entry; when none came, the added
				// entry's img_source_url stays null, so element 0 can be read without a size
				// check.
				if (detail.imageInfoResponseList.isEmpty()) {
					detail.imageInfoResponseList.add(new NewAdDetail.ImageInfoResponse());
				}
				bean.adDetailResponseList.add(detail);
			}
			return bean;
		}
	}
}
