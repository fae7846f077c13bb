/*
 * A plain holder of one row's date text and arrow image, with no behaviour of its own.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * DoctorByTimeAdapter 的一行：日期与箭头
 */
final class DoctorByTimeHolder {
	TextView dateText;
	ImageView arrowImage;
}
