/*
 * Backs a list of day cells with TextViews built in code. Selection styling comes from state
 * lists, so the view's selected state alone switches the background and text colours, with no code
 * in getView. Each cell is tagged with its DateItemBean, so code holding only the view can read
 * which day it shows.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.wificity.guahao.bean.DateItemBean;

import java.util.List;

/**
 * 日期条的格子：每格显示一天，选中的一格为蓝底白字
 */
public class DateGalleryAdapter extends BaseAdapter {
	private final Context context;
	private final List<DateItemBean> items;

	public DateGalleryAdapter(Context context, List<DateItemBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DateItemBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay the same when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused convertView must be a TextView built by this adapter.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			// Ten density-independent units converted to pixels. A density of 2.0 gives 20 px on
			// each side, and 1.5 gives 15 px; fractions are dropped by the int cast.
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			cell.setPadding(pad, pad, pad, pad);
			cell.setGravity(Gravity.CENTER);
			// The selected entry must be added before the empty state set, because the empty set
			// matches every state and the first match wins. Swapping them would leave every cell
			// with the white background.
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(Color.rgb(0x38, 0xb8, 0xd5)));
			background.addState(new int[0], new ColorDrawable(Color.WHITE));
			cell.setBackgroundDrawable(background);
			// Text colour follows the same order: white when selected, dark grey otherwise.
			cell.setTextColor(new android.content.res.ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
					new int[] { Color.WHITE, Color.DKGRAY }));
		}
		// Text and tag are set on every call, because a reused cell still carries the previous
		// day's values.
		cell.setText(getItem(position).label);
		cell.setTag(getItem(position));
		return cell;
	}
}
