/*
 * Turns a tap on a row's arrow into an item click on the enclosing AdapterView, so the list's own
 * item listener handles both kinds of tap.
 */
package com.cmcc.wificity.guahao.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 行右侧的箭头：与点击这一行相同
 */
final class OrgClickListener implements View.OnClickListener {
    final OrgAdapter adapter;
    final int position;

    OrgClickListener(OrgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        View row = v;
        // Climbs the parents until it reaches the view directly under the AdapterView. For an
        // arrow inside a LinearLayout row, it stops at that LinearLayout.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // With no AdapterView above it, the tap is ignored.
        if (row.getParent() instanceof AdapterView) {
            ((AdapterView<?>) row.getParent()).performItemClick(row, position, adapter.getItemId(position));
        }
    }
}
