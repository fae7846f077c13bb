package com.cmcc.wificity.guahao.fast.adapter;

import android.widget.TextView;

/**
 * Caches the label and name text views of one doctor row.
 */
final class DotcorViewHolder {
	TextView labelView;
	TextView nameView;
}
