/*
 * Click report request on BaseRequest that reuses the ad list parser with business id ad_syn_req,
 * so its answer also arrives as a NewAdBean.
 */
package com.cmcc.wificity.newad;

import android.content.Context;

import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cylalix.afinal.parser.AbstractParser;

/**
 * 广告点击上报（ad_syn_req，明文JSON）
 */
public class AdSyncRequest extends BaseRequest<NewAdBean> {
	public AdSyncRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new AdListRequest.Parser(context, "ad_syn_req");
	}
}
