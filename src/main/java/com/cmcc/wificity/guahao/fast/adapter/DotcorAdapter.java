/*
 * Builds the rows of a doctor list, caching each row view by position. Each row is built only
 * once: later calls for that position return the cached view, even if the item there has changed.
 * Only the first row shows its label. The name line is the staff name, with the staff type joined
 * by a dot when one is present.
 */
package com.cmcc.wificity.guahao.fast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.fast.bean.DotcorBean;

import java.util.List;
import java.util.WeakHashMap;

public final class DotcorAdapter extends ArrayAdapter<DotcorBean> {

	WeakHashMap<Integer, View> viewCache = new WeakHashMap<Integer, View>();

	private LayoutInflater inflater;

	public DotcorAdapter(Context context, List<DotcorBean> objects) {
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The passed convertView is ignored; a position with no cached view gets a fresh inflate.
		View view = viewCache.get(position);
		if (null == view) {
			view = inflater.inflate(R.layout.dotcor_cell, null);
			DotcorViewHolder viewHolder = new DotcorViewHolder();
			viewHolder.labelView = (TextView) view.findViewById(R.id.orthers_dept_et);
			viewHolder.nameView = (TextView) view.findViewById(R.id.super_name_tv);
			view.setTag(viewHolder);
			DotcorViewHolder holder = (DotcorViewHolder) view.getTag();
			if (0 == position) {
				holder.labelView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the label's space, so the names line up with
				// row 0.
				holder.labelView.setVisibility(View.INVISIBLE);
			}
			
			String name = getItem(position).getStaffName();
			
			// A type that is null, empty or the text "null" leaves the name alone; otherwise name
			// A with type B shows as A.B.
			if(getItem(position).getStaffTypeName() == null || getItem(position).getStaffTypeName().equals("") || getItem(position).getStaffTypeName().equalsIgnoreCase("null") ){
				
			}else{
				name+="."+getItem(position).getStaffTypeName();
			}
			
			
			holder.nameView.setText(name);
			viewCache.put(position, view);
		}
		return view;
	}
	
}
