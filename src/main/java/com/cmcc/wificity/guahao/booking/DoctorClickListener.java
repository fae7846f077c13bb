package com.cmcc.wificity.guahao.booking;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.adapter.DateAdapter;
import com.cmcc.wificity.guahao.adapter.DoctorAdapter;
import com.cmcc.wificity.guahao.adapter.DoctorAdapter2;
import com.cmcc.wificity.guahao.adapter.DoctorByTimeAdapter;
import com.cmcc.wificity.guahao.bean.DateBean;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.DoctorByTimeBean;
import com.cmcc.wificity.guahao.bean.FeeBean;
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
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l)
	{
		if (fragment.doctorRadio.isChecked()) {
			fragment.selectedDoctor = (DoctorBean) ((Adapter) adapterview
					.getAdapter()).getItem(i);
			List<DateBean> list = ((DoctorBean) ((Adapter) adapterview
					.getAdapter()).getItem(i)).getDateList();//得到排班日期
			if (list == null) {
				list = new ArrayList<DateBean>();
			}
			if (fragment.getActivity() != null)
			{
				DateAdapter dateadapter = new DateAdapter(fragment.getActivity(), list, false, "0");
				fragment.scheduleList.setAdapter(dateadapter);
				fragment.deptInfoText.setText((new StringBuilder("科室：")).append(fragment.selectedDoctor.getOfficeName()).toString());
				fragment.levelText.setText((new StringBuilder("级别：")).append(fragment.selectedDoctor.getLevelName()).toString());
				double d = 0.0D;
				for (int j = 0; j < fragment.selectedDoctor.getFeeList().size(); j++){
					d += ((FeeBean) fragment.selectedDoctor.getFeeList().get(j)).getGuahaoPrice() +
							((FeeBean) fragment.selectedDoctor.getFeeList().get(j)).getInfoPrice();
				}
				fragment.feeText.setText((new StringBuilder("资费：")).append(d).append("元").toString());
				ImageLoader2.getInstance(fragment.getActivity()).displayImage(
						fragment.selectedDoctor.getStaffIcon(),
						fragment.doctorIcon);
				
				fragment.infoPanel.setVisibility(0);
				fragment.infoPanel.setOnClickListener(null);
				((DoctorAdapter2) adapterview.getAdapter()).setSelectedPosition(i);
				((DoctorAdapter2) adapterview.getAdapter())
						.notifyDataSetChanged();
			}
		} else {
			fragment.infoPanel.setVisibility(8);
			List<DoctorBean> list1 = ((DoctorByTimeBean) ((Adapter) 
					adapterview
					.getAdapter()).getItem(i)).getDoctorList();
			if (list1 == null)
				list1 = new ArrayList<DoctorBean>();
			if (fragment.getActivity() != null) {
				DoctorAdapter doctoradapter = new DoctorAdapter(fragment
						.getActivity(), list1, false, "0");
				fragment.scheduleList.setAdapter(doctoradapter);
				((DoctorByTimeAdapter) adapterview.getAdapter())
						.setSelectedPosition(i);
				((DoctorByTimeAdapter) adapterview.getAdapter())
						.notifyDataSetChanged();
			}

		}

	}
}
