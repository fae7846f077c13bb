/*
 * Request for the standard department list (a category, or the departments under one category).
 * StandardDepParser reads its reply under the business id getStandardDep, and the URL is handed to
 * BaseRequest.
 */
package com.cmcc.wificity.guahao.fast.request;

import android.content.Context;

import com.cmcc.wificity.guahao.fast.bean.StandardDepBean;
import com.cmcc.wificity.guahao.fast.parser.StandardDepParser;
import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.List;

/**
 * 标准科室（getStandardDep）：科别或某科别下的科室
 */
public class PostRequest extends BaseRequest<List<StandardDepBean>> {
	public PostRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		// A new parser is built on each call, bound to this request's context.
		return new StandardDepParser(context, "getStandardDep");
	}
}
