/*
 * A plain holder of one row's name text and arrow icon, with no behaviour of its own.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * DepAdapter 的一行：科别名与箭头
 */
final class DepViewHolder {
	TextView nameView;
	ImageView iconView;
}
