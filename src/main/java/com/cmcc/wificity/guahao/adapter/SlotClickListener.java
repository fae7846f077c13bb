/*
 * Handles a slot tap for DateAdapter and DoctorAdapter rows. onClick posts a query for the slot's
 * duty id with this object as its callback. a(List) keeps only the numbers in this slot's period
 * and passes one chosen at random to select(). Subclasses supply the request body, the random
 * source, the selection target and the progress display.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.view.View;

import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.request.DutyNumRequest;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 点击一个时段：向服务器查询该排班尚未被预约的号，从本时段的空号中随机取一个交给适配器的 onRemainSelected
 */
abstract class SlotClickListener implements View.OnClickListener, d<List<RemainBean>> {
	private final Context context;
	final List<RemainBean> remainList;
	final int position;

	SlotClickListener(Context context, List<RemainBean> remainList, int position) {
		this.context = context;
		this.remainList = remainList;
		this.position = position;
	}

	/** 查询排班空号的加密请求 */
	abstract String command(String dutyId);

	/** 0 到 max（含）的随机数 */
	abstract int random(int max);

	abstract void select(RemainBean remain);

	abstract void progress(boolean show);

	@Override
	public void onClick(View v) {
		// A null or empty slot list means no numbers are left, so no request is sent.
		if (remainList == null || remainList.isEmpty()) {
			CustomToast.makeText(context, "该时段号源已约满").show();
			return;
		}
		DutyNumRequest request = new DutyNumRequest(context,
				"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		request.callback = this;
		try {
			// Only the first entry's dutyId is queried, and the command string is sent as the
			// request entity.
			request.post(new StringEntity(command(remainList.get(0).dutyId)), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If the entity cannot be built, the error is printed and no request is sent.
			e.printStackTrace();
		}
	}

	@Override
	public void b() {
		progress(true);
	}

	@Override
	public void a(List<RemainBean> list) {
		// The filter uses the first entry's periodUniqueId; a null period keeps every returned
		// number.
		String period = remainList.get(0).periodUniqueId;
		List<RemainBean> free = new ArrayList<RemainBean>();
		for (RemainBean remain : list) {
			if (period == null || period.equals(remain.periodUniqueId)) {
				free.add(remain);
			}
		}
		if (free.isEmpty()) {
			CustomToast.makeText(context, "该时段号源已约满").show();
		} else {
			// random gets the last index: 3 free numbers call random(2), which picks index 0, 1 or
			// 2.
			select(free.get(random(free.size() - 1)));
		}
	}

	@Override
	public void a(String message) {
		CustomToast.makeText(context, message).show();
	}

	@Override
	public void a() {
		progress(false);
	}
}
