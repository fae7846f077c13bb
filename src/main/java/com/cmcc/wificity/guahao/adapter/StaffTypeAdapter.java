/*
 * Shows each StaffTypeBean as a TextView inflated from staff_type_item, displaying its type name.
 * The resource id given to ArrayAdapter is 0 because getView inflates every row itself.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.StaffTypeBean;

import java.util.List;

/**
 * 医生类型选择栏的格子，选中的一格为蓝底白字
 */
public final class StaffTypeAdapter extends ArrayAdapter<StaffTypeBean> {
	private final LayoutInflater inflater;

	public StaffTypeAdapter(Context context, List<StaffTypeBean> list) {
		super(context, 0, list);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused convertView must be the TextView root of staff_type_item.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			// attachToRoot is false, so the parent's layout params apply while the list itself
			// adds the view.
			cell = (TextView) inflater.inflate(R.layout.staff_type_item, parent, false);
		}
		cell.setText(getItem(position).getStaffTypeName());
		return cell;
	}
}
