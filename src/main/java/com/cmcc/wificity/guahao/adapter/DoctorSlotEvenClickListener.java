/*
 * Behaves exactly like DoctorSlotClickListener; only the type differs, marking a slot in the left
 * column.
 */
package com.cmcc.wificity.guahao.adapter;

import com.cmcc.wificity.guahao.bean.RemainBean;

import java.util.List;

/**
 * DoctorAdapter 两列排列时左列的时段
 */
final class DoctorSlotEvenClickListener extends DoctorSlotClickListener {
	DoctorSlotEvenClickListener(DoctorAdapter adapter, List<RemainBean> remainList, int position) {
		super(adapter, remainList, position);
	}
}
