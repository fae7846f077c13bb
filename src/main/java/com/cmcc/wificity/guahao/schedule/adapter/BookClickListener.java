/*
 * Click handler for a booking button in the schedule list: it passes the adapter's bean at the
 * stored position to YYGHMainActivity.totab1 with the value 1.
 */
package com.cmcc.wificity.guahao.schedule.adapter;

import android.view.View;

import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;

/**
 * 有排班：到按医院标签预约这位医生
 */
final class BookClickListener implements View.OnClickListener {
    final ScheduleAdapter adapter;
    final int position;

    BookClickListener(ScheduleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The bean is looked up only when the button is clicked, so it reflects the adapter's data
        // at that moment.
        YYGHMainActivity.getInstance().totab1(adapter.getBean(position), 1);
    }
}
