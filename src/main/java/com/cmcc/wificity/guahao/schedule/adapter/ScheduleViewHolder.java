/*
 * Per-row holder for the schedule list: the owning adapter plus the row's name, title and remark
 * texts and its schedule button.
 */
package com.cmcc.wificity.guahao.schedule.adapter;

import android.widget.Button;
import android.widget.TextView;

final class ScheduleViewHolder {
    final ScheduleAdapter adapter;
    TextView nameText;
    TextView titleText;
    TextView remarkText;
    Button scheduleButton;

    ScheduleViewHolder(ScheduleAdapter adapter) {
        this.adapter = adapter;
    }
}
