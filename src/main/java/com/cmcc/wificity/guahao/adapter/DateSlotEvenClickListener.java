/*
 * Behaves exactly like DateSlotClickListener; only the type differs, marking a left-column slot.
 */
package com.cmcc.wificity.guahao.adapter;

import com.cmcc.wificity.guahao.bean.RemainBean;

import java.util.List;

/**
 * DateAdapter 两列排列时左列的时段
 */
final class DateSlotEvenClickListener extends DateSlotClickListener {
	DateSlotEvenClickListener(DateAdapter adapter, List<RemainBean> remainList, int position) {
		super(adapter, remainList, position);
	}
}
