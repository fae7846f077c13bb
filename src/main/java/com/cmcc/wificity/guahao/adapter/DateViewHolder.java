/*
 * A plain field holder for one DateAdapter row, with no behaviour; the adapter fills and reads
 * these views.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * DateAdapter 的一行：日期标题与展开后的时段
 */
final class DateViewHolder {
	LinearLayout container;
	TextView dateText;
	ImageView arrowIcon;
	LinearLayout periodContainer;
}
