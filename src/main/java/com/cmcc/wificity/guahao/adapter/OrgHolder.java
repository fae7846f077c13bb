/*
 * A plain holder of one row's hospital-name text and arrow image, with no behaviour of its own.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * OrgAdapter2 的一行：医院名与箭头
 */
final class OrgHolder {
	TextView orgNameText;
	ImageView arrowImage;
}
