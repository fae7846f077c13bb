/*
 * Handles a tap on the lower schedule list of the doctor screen. It records the chosen doctor and
 * date on the owning DoctorFragment and packs the doctor into an intent for
 * GuaHaoUserInfoActivity. The intent is launched through the plugin's remote activity only when
 * the slot's remaining count is not "0" and the fragment's bookingEnabled flag is still set.
 */
package com.cmcc.wificity.guahao.booking;

import android.content.Intent;
import android.view.View;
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
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In doctor mode this list holds the dates of the doctor already chosen by
		// DoctorClickListener, so only the date index changes. In time mode it holds doctors for
		// one date, so the tapped doctor becomes the selection with index 0.
		if (fragment.doctorRadio.isChecked()) {
			fragment.selectedDoctor.setIndex(position);
		} else {
			fragment.selectedDoctor = (DoctorBean) parent
					.getAdapter().getItem(position);
			fragment.selectedDoctor.setIndex(0);
		}
		Intent intent = new Intent(fragment.getActivity(),
				GuaHaoUserInfoActivity.class);
		IntentUtil.putExtra(intent, "DOCTORBEAN",
				fragment.selectedDoctor);
		boolean soldOut = false;
		
		// A DoctorAdapter is checked through the doctor's first date entry; a DateAdapter is
		// checked through the tapped date itself.
		if (parent.getAdapter() instanceof DoctorAdapter) {
			List<DateBean> list = fragment.selectedDoctor
					.getDateList();
			soldOut = "0".equalsIgnoreCase(list.get(0)
					.getReg_Num_Remain());//剩余号源为0
		} else if (parent.getAdapter() instanceof DateAdapter) {
			soldOut = "0"
					.equalsIgnoreCase(((DateBean) parent
							.getAdapter().getItem(position)).getReg_Num_Remain());
		}
		if (!soldOut && fragment.bookingEnabled) {
			// The flag is cleared before launching, so repeated taps start nothing until onResume
			// sets it again.
			fragment.bookingEnabled = false;
			ProxyActivity.getRemoteActivity(fragment.getActivity())
					.startActivity(intent);

		}

	}
}
