/*
 * Reduces a JSON answer to the string value of its result field, or to null.
 */
package com.cmcc.wificity.guahao.healthsign.task;

import android.content.Context;

import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONObject;

/**
 * 添加、修改、删除健康笔记的应答：返回 result（"0" 为成功）
 */
final class ResultParser extends AbstractParser {
	ResultParser(Context context, String busID) {
		super(context, busID);
	}

	@Override
	protected Object parse(String response) {
		JSONObject root = JsonUtil.toJsonObject(response);
		// Checking has() first separates a missing field (null) from one that is present but empty
		// (""), since optString would give "" for both.
		return root == null || !root.has("result") ? null : root.optString("result");
	}
}
