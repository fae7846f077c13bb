/*
 * Holds one search-result row's icon, arrow, name and detail views, along with the OrgAdapter that
 * owns it.
 */
package com.cmcc.wificity.guahao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索结果一行的控件
 */
final class OrgViewHolder {
    final OrgAdapter adapter;
    ImageView typeIcon;
    ImageView moreButton;
    TextView nameText;
    TextView detailText;

    OrgViewHolder(OrgAdapter adapter) {
        this.adapter = adapter;
    }
}
