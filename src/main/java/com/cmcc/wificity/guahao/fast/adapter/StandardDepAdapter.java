/*
 * Builds the rows for the category and department lists of the department picker. Each row view is
 * cached by position and built only once, which is why the fragment can fetch row 0 itself and get
 * the same view the list later shows. Mode 0 gives category rows with the icon and one background
 * colour. Mode 1 gives department rows with the icon hidden and the guahao_huang background
 * colour.
 */
package com.cmcc.wificity.guahao.fast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.fast.bean.StandardDepBean;

import java.util.List;
import java.util.WeakHashMap;

public final class StandardDepAdapter extends ArrayAdapter<StandardDepBean> {

	WeakHashMap<Integer, View> viewCache = new WeakHashMap<Integer, View>();

	private LayoutInflater inflater;

	/**
	 * The fragment passes its level here: 0 for categories, 1 for departments.
	 */
	private int mode = 0;

	public StandardDepAdapter(Context context, List<StandardDepBean> objects,
			int mode) {
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
		this.mode = mode;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; a cached view is returned unchanged, even if the item at that
		// position has changed since it was built.
		View view = viewCache.get(position);
		if (null == view) {
			view = inflater.inflate(R.layout.standard_dep_cell, null);
			StandardDepViewHolder viewHolder = new StandardDepViewHolder();
			viewHolder.nameView = (TextView) view.findViewById(R.id.orthers_dept_et);
			view.setTag(viewHolder);
			StandardDepViewHolder holder = (StandardDepViewHolder) view.getTag();
			holder.iconView = (ImageView) view.findViewById(R.id.colect_dep_img);
			holder.nameView.setText(getItem(position).getStandardName());
			viewCache.put(position, view);
			// Mode 1 hides the icon and sets the guahao_huang background; any other mode keeps the
			// icon and uses rounded_container_border.
			if (mode == 1) {
				holder.iconView.setVisibility(View.GONE);
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.standard_dep_group_linerl);
				layout.setBackgroundResource(R.color.guahao_huang);
			} else {
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.standard_dep_group_linerl);
				layout.setBackgroundResource(R.color.rounded_container_border);
			}
		}
		return view;
	}
}
