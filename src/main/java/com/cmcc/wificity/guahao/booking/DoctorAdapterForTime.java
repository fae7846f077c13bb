/*
 * Doctor adapter for the by-time view of DoctorListFragment that sends a chosen slot to
 * openUserInfo through the click listener's owner.
 */
package com.cmcc.wificity.guahao.booking;

import android.content.Context;

import com.cmcc.wificity.guahao.adapter.DoctorAdapter;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.RemainBean;

import java.util.List;

/**
 * DoctorListFragment 按时间时当日的医生：选到的号交给 openUserInfo（位置为医生的位置）
 */
final class DoctorAdapterForTime extends DoctorAdapter {
	final DoctorItemClickListener listener;

	DoctorAdapterForTime(DoctorItemClickListener listener, Context context, List<DoctorBean> list,
			boolean expanded, String periodType) {
		super(context, list, expanded, periodType);
		this.listener = listener;
	}

	@Override
	public void onRemainSelected(RemainBean remain, int groupPosition) {
		// groupPosition is passed on unchanged, so openUserInfo gets the doctor row index.
		listener.owner.openUserInfo(remain, groupPosition);
	}
}
