/*
 * Horizontal picker that builds every adapter item fresh into one LinearLayout row, marks the
 * chosen child as selected, and routes the chosen item to a static receiver picked by the kind
 * string. setAdapter rebuilds the row and defers the first automatic selection to a posted task,
 * while taps call setSelection directly. Only the kinds StaffTypeBean and TuijianDateBean forward
 * anything; any other kind only moves the highlight.
 */
package com.cmcc.wificity.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cmcc.wificity.guahao.bean.DateItemBean;
import com.cmcc.wificity.guahao.bean.StaffTypeBean;
import com.cmcc.wificity.guahao.booking.StaffTypeClickListener;
import com.cmcc.wificity.guahao.booking.StaffTypeHolder;
import com.cmcc.wificity.guahao.fast.ResultNavigator;

/**
 * 横向可滑动的选择栏：一行显示适配器的各项，选中的一项处于 selected 状态。
 * 选择按种类交出："StaffTypeBean" 交给 DoctorListFragment（toDoctorList 为 true）或 DoctorFragment，
 * "TuijianDateBean" 交给查询结果页。
 */
public class MyGalleryLayout extends HorizontalScrollView {
	private final LinearLayout row;
	private Adapter adapter;
	private String kind;
	private boolean toDoctorList;
	/**
	 * -1 means nothing has been chosen yet; the deferred first selection tests this so that a tap
	 * made before it runs is not overridden.
	 */
	private int selection = -1;

	public MyGalleryLayout(Context context) {
		this(context, null);
	}

	public MyGalleryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 显示适配器的各项，随后选中第一项 */
	public void setAdapter(Adapter adapter, String kind, boolean toDoctorList) {
		this.adapter = adapter;
		this.kind = kind;
		this.toDoctorList = toDoctorList;
		// Reset so that the posted task treats the new adapter as not yet chosen.
		selection = -1;
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, row);
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelection(position);
				}
			});
			row.addView(item);
		}
		if (adapter.getCount() > 0) {
			// 选中第一项放到下一轮：调用方在 setAdapter 之后才登记接收选择的页面
			final Adapter shown = adapter;
			post(new Runnable() {
				@Override
				public void run() {
					// Does nothing if a later setAdapter has replaced the adapter, or if the user
					// already picked an item before this ran.
					if (MyGalleryLayout.this.adapter == shown && selection == -1) {
						setSelection(0);
					}
				}
			});
		}
	}

	public int getSelection() {
		return selection;
	}

	/** 选中一项并交出 */
	public void setSelection(int position) {
		selection = position;
		for (int i = 0; i < row.getChildCount(); i++) {
			row.getChildAt(i).setSelected(i == position);
		}
		// The item is cast according to kind, so a kind that does not match the adapter's items
		// throws ClassCastException here.
		Object item = adapter.getItem(position);
		if ("StaffTypeBean".equals(kind)) {
			if (toDoctorList) {
				StaffTypeClickListener.select((StaffTypeBean) item);
			} else {
				StaffTypeHolder.select((StaffTypeBean) item);
			}
		} else if ("TuijianDateBean".equals(kind)) {
			ResultNavigator.select((DateItemBean) item);
		}
	}
}
