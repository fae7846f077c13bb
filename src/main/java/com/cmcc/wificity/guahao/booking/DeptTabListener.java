/*
 * Keeps the doctor screen's two radio buttons in step when the group selection changes. It logs a
 * statistics event for the chosen tab. It then reloads the matching list through DoctorFragment,
 * by date or by doctor, for the fragment's current staffTypeId.
 */
package com.cmcc.wificity.guahao.booking;

import android.widget.RadioGroup;

import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.zyuyueguahao.R;

/**
 * 按时间或按医生切换事件监听器
 *
 */
final class DeptTabListener implements RadioGroup.OnCheckedChangeListener
{
	final DoctorFragment fragment;

	DeptTabListener(DoctorFragment doctorfragment)
	{
		fragment = doctorfragment; 
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (checkedId == R.id.guahao_ksyy_select_doc_time_rb){//time
			fragment.doctorRadio.setChecked(false);
			fragment.timeRadio.setChecked(true);
			StatisticsHelper.onEvent(fragment.getActivity(), 
					StatisticsHelper.buildEvent(getClass().getName(), "", "选择医院-按时间"));
			
			fragment.requestDoctorsByDate(fragment.staffTypeId);

		} else {
			fragment.timeRadio.setChecked(false);
			fragment.doctorRadio.setChecked(true);
			
			StatisticsHelper.onEvent(fragment.getActivity(), 
					StatisticsHelper.buildEvent(getClass().getName(), "", "选择医院-按医生"));
			// While mode is 1 no request is made here. onDoctorsLoaded sets mode back to 0, so
			// later switches to the doctor tab do request the list.
			if (fragment.mode != 1){//不是按指定医生进入时请求医生列表
				fragment.requestDoctorList(fragment.staffTypeId);
			}
		}
	}
}
