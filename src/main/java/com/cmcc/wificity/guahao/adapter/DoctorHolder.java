/*
 * A plain holder of one row's staff-name text and arrow image, with no behaviour of its own.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * DoctorAdapter2 的一行：医生姓名与箭头
 */
final class DoctorHolder {
	TextView staffNameText;
	ImageView arrowImage;
}
