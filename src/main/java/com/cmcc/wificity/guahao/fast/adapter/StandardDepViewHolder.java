package com.cmcc.wificity.guahao.fast.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the name text and icon image of one department row.
 */
final class StandardDepViewHolder {
	TextView nameView;
	ImageView iconView;
}
