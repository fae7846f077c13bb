/*
 * Reacts to a change of the time/doctor radio by forcing the two radios into matching states,
 * reporting a statistics event, and reloading for owner.staffTypeId. Time mode loads by date;
 * doctor mode loads the doctor list unless the fragment is still in doctor-name mode (mode 1).
 */
package com.cmcc.wificity.guahao.booking;

import android.widget.RadioGroup;

import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.zyuyueguahao.R;

final class GalleryModeListener implements RadioGroup.OnCheckedChangeListener{

	final DoctorListFragment owner ;
	GalleryModeListener(DoctorListFragment owner){
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==R.id.mode_time){
			owner.doctorRadio.setChecked(false);
			owner.timeRadio.setChecked(true);
			StatisticsHelper.report(owner.getActivity(),StatisticsHelper.createEvent(getClass().getName(), "", "选择医院-按时间"));
			DoctorListFragment.loadDoctorsByDate(owner, owner.staffTypeId);
		}else{
			owner.timeRadio.setChecked(false);
			owner.doctorRadio.setChecked(true);
			StatisticsHelper.report(owner.getActivity(),StatisticsHelper.createEvent(getClass().getName(), "", "选择医院-按医生"));
			if(owner.mode!=1){
				owner.loadDoctors(owner.staffTypeId);
			}
		}
	}
	
}
