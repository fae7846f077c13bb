/*
 * Handles taps on the upper list of the doctor screen. In doctor mode the tapped doctor becomes
 * selectedDoctor, and its schedule dates fill the lower list through a DateAdapter. The info panel
 * then shows the department, level, summed fee and avatar. In time mode the tapped date's doctors
 * fill the lower list through a DoctorAdapter, and the panel is hidden. In both modes the upper
 * adapter marks the tapped row and redraws. Taps on the lower list then reach
 * BookingClickListener, which reads the selection stored here.
 */
package com.cmcc.wificity.guahao.booking;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.adapter.DateAdapter;
import com.cmcc.wificity.guahao.adapter.DoctorAdapter;
import com.cmcc.wificity.guahao.adapter.DoctorAdapter2;
import com.cmcc.wificity.guahao.adapter.DoctorByTimeAdapter;
import com.cmcc.wificity.guahao.bean.DateBean;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.DoctorByTimeBean;
import com.cmcc.wificity.guahao.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生或时间列表点击事件监听
 */
final class DoctorClickListener implements AdapterView.OnItemClickListener
{
	final DoctorFragment fragment;

	DoctorClickListener(DoctorFragment doctorfragment)
	{
		fragment = doctorfragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		if (fragment.doctorRadio.isChecked()) {
			fragment.selectedDoctor = (DoctorBean) parent
					.getAdapter().getItem(position);
			List<DateBean> list = ((DoctorBean) parent
					.getAdapter().getItem(position)).getDateList();//得到排班日期
			// A doctor without dates gets an empty list, so the lower list shows no rows instead
			// of failing in the adapter.
			if (list == null) {
				list = new ArrayList<DateBean>();
			}
			// getActivity is null once the fragment is detached. In that case the selection is
			// still stored, but no view is touched.
			if (fragment.getActivity() != null)
			{
				DateAdapter dateadapter = new DateAdapter(fragment.getActivity(), list, false, "0");
				fragment.scheduleList.setAdapter(dateadapter);
				fragment.deptInfoText.setText((new StringBuilder("科室：")).append(fragment.selectedDoctor.getOfficeName()).toString());
				fragment.levelText.setText((new StringBuilder("级别：")).append(fragment.selectedDoctor.getLevelName()).toString());
				// The fee is the sum of guahaoPrice plus infoPrice over every fee entry. For
				// example, entries (5, 1) and (2, 0) give 8.0, which is shown as "资费：8.0元".
				double fee = 0.0D;
				for (int j = 0; j < fragment.selectedDoctor.getFeeList().size(); j++){
					fee += fragment.selectedDoctor.getFeeList().get(j).getGuahaoPrice() +
							fragment.selectedDoctor.getFeeList().get(j).getInfoPrice();
				}
				fragment.feeText.setText((new StringBuilder("资费：")).append(fee).append("元").toString());
				ImageLoader2.getInstance(fragment.getActivity()).displayImage(
						fragment.selectedDoctor.getStaffIcon(),
						fragment.doctorIcon);
				
				fragment.infoPanel.setVisibility(View.VISIBLE);
				fragment.infoPanel.setOnClickListener(null);
				((DoctorAdapter2) parent.getAdapter()).setSelectedPosition(position);
				((DoctorAdapter2) parent.getAdapter())
						.notifyDataSetChanged();
			}
		} else {
			// A date row covers several doctors, so no single doctor's details are shown.
			fragment.infoPanel.setVisibility(View.GONE);
			List<DoctorBean> doctors = ((DoctorByTimeBean) parent
					.getAdapter().getItem(position)).getDoctorList();
			if (doctors == null)
				doctors = new ArrayList<DoctorBean>();
			if (fragment.getActivity() != null) {
				DoctorAdapter doctoradapter = new DoctorAdapter(fragment
						.getActivity(), doctors, false, "0");
				fragment.scheduleList.setAdapter(doctoradapter);
				((DoctorByTimeAdapter) parent.getAdapter())
						.setSelectedPosition(position);
				((DoctorByTimeAdapter) parent.getAdapter())
						.notifyDataSetChanged();
			}

		}

	}
}
