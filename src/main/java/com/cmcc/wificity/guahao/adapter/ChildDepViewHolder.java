/*
 * A plain holder of one row's name text and icon, with no behaviour of its own.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ChildDepAdapter 的一行：科室名
 */
final class ChildDepViewHolder {
	TextView nameView;
	ImageView iconView;
}
