/*
 * Sends a health-note edit and reads the answer through the shared ResultParser, so the callback
 * gets the result string or nothing.
 */
package com.cmcc.wificity.guahao.healthsign.task;

import android.content.Context;

import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cylalix.afinal.parser.AbstractParser;

/**
 * 修改健康笔记，应答为 result（"0" 为成功）
 */
public class EditPostTask extends BaseRequest<String> {

	public EditPostTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new ResultParser(context, "editDaily");
	}
}
