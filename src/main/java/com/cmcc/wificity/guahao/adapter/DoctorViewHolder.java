/*
 * A plain field holder for one DoctorAdapter row, with no behaviour; the adapter fills these views
 * and shows or hides slotContainer.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * DoctorAdapter 的一行：医生信息与展开后的时段
 */
final class DoctorViewHolder {
	LinearLayout container;
	LinearLayout slotContainer;
	TextView staffName;
	TextView levelName;
	TextView infoText;
	TextView remainText;
	ImageView arrowIcon;
}
