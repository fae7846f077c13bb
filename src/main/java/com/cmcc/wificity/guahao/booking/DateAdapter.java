/*
 * Subclass of the shared date adapter that sends a chosen slot to DoctorListFragment's
 * openUserInfo through the click listener's owner.
 */
package com.cmcc.wificity.guahao.booking;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.DateBean;
import com.cmcc.wificity.guahao.bean.RemainBean;

import java.util.List;

/**
 * DoctorListFragment 按医生时的排班日期：选到的号交给 openUserInfo（位置为日期的位置）
 */
final class DateAdapter extends com.cmcc.wificity.guahao.adapter.DateAdapter {
	final DoctorItemClickListener listener;

	DateAdapter(DoctorItemClickListener listener, Context context, List<DateBean> list, boolean expanded,
			String periodType) {
		super(context, list, expanded, periodType);
		this.listener = listener;
	}

	@Override
	public void onRemainSelected(RemainBean remain, int groupPosition) {
		// groupPosition is passed on unchanged, so openUserInfo gets the date row index.
		listener.owner.openUserInfo(remain, groupPosition);
	}
}
