/*
 * Handles taps on the fragment's doctor list and fills the second list (dateListView) according to
 * which grouping radio is checked. In doctor mode the tapped row is a DoctorBean: it becomes
 * owner.selectedDoctor, its dates go to a DateAdapter, and the detail panel shows office, level,
 * total fee and photo. In time mode the row is a DoctorByTimeBean: its doctors go to a
 * DoctorAdapterForTime and the panel is hidden. In both modes the tapped row is marked selected in
 * its own adapter.
 */
package com.cmcc.wificity.guahao.booking;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.adapter.DoctorAdapter2;
import com.cmcc.wificity.guahao.adapter.DoctorByTimeAdapter;
import com.cmcc.wificity.guahao.bean.DateBean;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.DoctorByTimeBean;
import com.cmcc.wificity.guahao.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

final class DoctorItemClickListener implements AdapterView.OnItemClickListener {
	final DoctorListFragment owner;

	DoctorItemClickListener(DoctorListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter casts below assume the list's adapter matches the radio state:
		// DoctorAdapter2 in doctor mode and DoctorByTimeAdapter in time mode; a mismatch throws
		// ClassCastException.
		if (owner.doctorRadio.isChecked()) {
			owner.selectedDoctor = (DoctorBean) parent
					.getAdapter().getItem(position);

			List<DateBean> days = ((DoctorBean) parent
					.getAdapter().getItem(position)).getDateList();
			// A null date list becomes an empty list, so DateAdapter never receives null.
			if (days == null) {
				days = new ArrayList<DateBean>();
			}
			// When the fragment is detached nothing is drawn, although selectedDoctor has already
			// been updated above.
			if (owner.getActivity() != null) {
				DateAdapter dateAdapter = new DateAdapter(this,
						owner.getActivity(), days, true,owner.bookType);
				owner.dateListView.setAdapter(dateAdapter);

				owner.officeText.setText("科室："
						+ owner.selectedDoctor.getOfficeName());
				owner.levelText.setText("级别："
						+ owner.selectedDoctor.getLevelName());
				// The fee sums guahaoPrice plus infoPrice over every fee entry; for example,
				// entries (5, 1) and (10, 0) give 16.0, shown as "资费：16.0元".
				double fee = 0;
				for(int i = 0;i<owner.selectedDoctor.getFeeList().size();i++){
					fee = fee + owner.selectedDoctor.getFeeList().get(i).getGuahaoPrice() + owner.selectedDoctor.getFeeList().get(i).getInfoPrice();
				}
				owner.feeText.setText("资费：" + fee+"元");
				ImageLoader2.getInstance(owner.getActivity()).displayImage(owner.selectedDoctor.getStaffIcon(), owner.staffIcon);
				owner.detailPanel.setVisibility(View.VISIBLE);
				owner.detailPanel.setOnClickListener(null);
				((DoctorAdapter2) parent.getAdapter()).setSelectedPosition(position);
				((DoctorAdapter2) parent.getAdapter()).notifyDataSetChanged();
			}
		} else {
			// The panel applies only to a single doctor, so it is hidden in time mode before the
			// list is rebuilt.
			owner.detailPanel.setVisibility(View.GONE);
			List<DoctorBean> doctors = ((DoctorByTimeBean) parent
					.getAdapter().getItem(position)).getDoctorList();
			if (doctors == null) {
				doctors = new ArrayList<DoctorBean>();
			}
			if (owner.getActivity() != null){
				DoctorAdapterForTime doctorAdapter = new DoctorAdapterForTime(this,
						owner.getActivity(), doctors, true,owner.bookType);
				owner.dateListView.setAdapter(doctorAdapter);
				((DoctorByTimeAdapter) parent.getAdapter()).setSelectedPosition(position);
				((DoctorByTimeAdapter) parent.getAdapter()).notifyDataSetChanged();
			}
		}

	}
}
