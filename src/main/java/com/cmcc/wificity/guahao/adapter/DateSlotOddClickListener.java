/*
 * Behaves exactly like DateSlotClickListener; only the type differs, marking a right-column slot.
 */
package com.cmcc.wificity.guahao.adapter;

import com.cmcc.wificity.guahao.bean.RemainBean;

import java.util.List;

/**
 * DateAdapter 两列排列时右列的时段
 */
final class DateSlotOddClickListener extends DateSlotClickListener {
	DateSlotOddClickListener(DateAdapter adapter, List<RemainBean> remainList, int position) {
		super(adapter, remainList, position);
	}
}
