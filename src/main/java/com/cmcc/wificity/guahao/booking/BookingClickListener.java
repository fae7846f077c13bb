package com.cmcc.wificity.guahao.booking;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.activity.GuaHaoUserInfoActivity;
import com.cmcc.wificity.guahao.adapter.DateAdapter;
import com.cmcc.wificity.guahao.adapter.DoctorAdapter;
import com.cmcc.wificity.guahao.bean.DateBean;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.utils.IntentUtil;

import java.util.List;

/**
 * 挂号事件监听
 * 
 */
final class BookingClickListener implements AdapterView.OnItemClickListener {
	final DoctorFragment fragment;

	BookingClickListener(DoctorFragment doctorfragment) {
		fragment = doctorfragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		if (fragment.doctorRadio.isChecked()) {
			fragment.selectedDoctor.setIndex(i);
		} else {
			fragment.selectedDoctor = (DoctorBean) ((Adapter) adapterview
					.getAdapter()).getItem(i);
			fragment.selectedDoctor.setIndex(0);
		}
		Intent intent = new Intent(fragment.getActivity(),
				GuaHaoUserInfoActivity.class);
		IntentUtil.putExtra(intent, "DOCTORBEAN",
				fragment.selectedDoctor);
		boolean flag = false;
		
		if (adapterview.getAdapter() instanceof DoctorAdapter) {
			List<DateBean> list = fragment.selectedDoctor
					.getDateList();
			flag = "0".equalsIgnoreCase(((DateBean) list.get(0))
					.getReg_Num_Remain());//剩余号源为0
		} else if (adapterview.getAdapter() instanceof DateAdapter) {
			flag = "0"
					.equalsIgnoreCase(((DateBean) ((Adapter) adapterview
							.getAdapter()).getItem(i)).getReg_Num_Remain());
		}
		if (!flag && fragment.bookingEnabled) {
			fragment.bookingEnabled = false;
			ProxyActivity.getRemoteActivity(fragment.getActivity())
					.startActivity(intent);

		}

	}
}
