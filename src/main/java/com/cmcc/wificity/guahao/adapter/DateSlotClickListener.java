/*
 * Connects SlotClickListener to DateAdapter. The request body, the random pick, the chosen number
 * and the progress display all come from that adapter.
 */
package com.cmcc.wificity.guahao.adapter;

import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.request.DutyNumRequest;

import java.util.List;

/**
 * DateAdapter 的一个时段（一列排列）
 */
class DateSlotClickListener extends SlotClickListener {
	final DateAdapter adapter;

	DateSlotClickListener(DateAdapter adapter, List<RemainBean> remainList, int position) {
		super(adapter.context, remainList, position);
		this.adapter = adapter;
	}

	@Override
	final String command(String dutyId) {
		// The request uses DutyNumRequest.SERVICE as its service.
		return DateAdapter.buildCommand(adapter, dutyId, DutyNumRequest.SERVICE);
	}

	@Override
	final int random(int max) {
		// nextRandom(adapter, 0, max) gives the inclusive 0..max range the base class expects.
		return DateAdapter.nextRandom(adapter, 0, max);
	}

	@Override
	final void select(RemainBean remain) {
		adapter.onRemainSelected(remain, position);
	}

	@Override
	final void progress(boolean show) {
		if (show) {
			adapter.showProgress();
		} else {
			adapter.dismissProgress();
		}
	}
}
