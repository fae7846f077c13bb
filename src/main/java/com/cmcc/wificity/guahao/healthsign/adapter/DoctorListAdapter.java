/*
 * Binds a list of GuahaoRecordBean booking records to list rows showing hospital, doctor,
 * department and visit time, the last three behind fixed Chinese labels. Rows are recycled: a
 * ViewHolder kept in each row's tag means inflation and view lookups happen only when no reusable
 * row is passed in.
 */
package com.cmcc.wificity.guahao.healthsign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;

import java.util.List;

public final class DoctorListAdapter extends BaseAdapter {
	Context context;	
	List<GuahaoRecordBean> doctors;	
	
	/**
	 * The list is held by reference, so getCount and getView always read its current contents.
	 */
	public DoctorListAdapter(Context context, List<GuahaoRecordBean> doctors) {		
		this.context = context;		
		this.doctors = doctors;
	}	
	@Override
	public int getCount() {		
		return doctors.size();
	}
	@Override
	public Object getItem(int position) {
		return getDoctor(position);
	}
	@Override
	public long getItemId(int position) {		
		// The id is just the position, so ids move whenever the list order changes.
		return position;
	}	
	private GuahaoRecordBean getDoctor(int position) {		
		return doctors.get(position);
	}	
	@Override	
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder holder = null;		
		if (convertView == null) {			
			holder = new ViewHolder(this);			
			// Inflated without a parent, so the row layout's own root layout params are not
			// applied from the ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.guahao_doctor_list, null);			
			holder.nameText = (TextView) convertView.findViewById(R.id.hospitalText);			
			holder.doctorText = (TextView) convertView.findViewById(R.id.doctorText);			
			holder.departmentText = (TextView) convertView.findViewById(R.id.departText);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
			holder.photo = (ImageView) convertView.findViewById(R.id.doctorImage);			
			// Storing the holder in the tag lets the else branch recover all lookups from a
			// recycled row.
			convertView.setTag(holder);		
		} else {	
			holder = (ViewHolder) convertView.getTag();		
		}		
		// Every field is rewritten on each call, because a recycled row still shows the previous
		// record's text.
		GuahaoRecordBean doctor = getDoctor(position);		
		holder.nameText.setText(doctor.hospitalName);		
		holder.doctorText.setText("医师：" + doctor.doctorName);		
		holder.departmentText.setText("科室：" + doctor.departmentName);
		holder.timeText.setText("就诊时间：" + doctor.visitTime);		
		return convertView;	
	}
}
