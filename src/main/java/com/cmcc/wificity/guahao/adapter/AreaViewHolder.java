/*
 * A plain holder of one row's name text and icon, with no behaviour of its own.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * AreaAdapter 的一行：区域名与箭头
 */
final class AreaViewHolder {
	TextView nameView;
	ImageView iconView;
}
