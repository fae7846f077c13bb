/*
 * Lists watched departments with their schedule state, one row per AttentionDetailsBean. Rows are
 * reused through a ScheduleViewHolder kept in the view tag. A row whose scheduleStatus is C shows
 * 有排班 and gets a BookClickListener for its position. Any other status shows 无排班 with no listener.
 */
package com.cmcc.wificity.guahao.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.attention.bean.AttentionDetailsBean;

import java.util.List;

/**
 * 查询结果适配器
 */
public final class ScheduleAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount reads its size directly.
     */
    List<AttentionDetailsBean> items;
    Context context;

    public ScheduleAdapter(List<AttentionDetailsBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public final AttentionDetailsBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates a row and binds its holder only when no view is passed in; recycled views
        // already carry a holder in their tag.
        if (view == null) {
            ScheduleViewHolder newHolder = new ScheduleViewHolder(
                    this);
            view = LayoutInflater.from(context).inflate(R.layout.schedule_item, null);
            newHolder.nameText = ((TextView) view
                    .findViewById(R.id.hospital));
            newHolder.titleText = ((TextView) view
                    .findViewById(R.id.department));
            newHolder.remarkText = ((TextView) view
                    .findViewById(R.id.date));
            newHolder.scheduleButton = ((Button) view
                    .findViewById(R.id.state));
            view.setTag(newHolder);
        }
        ScheduleViewHolder holder = (ScheduleViewHolder) view.getTag();
        holder.nameText.setText(getBean(position).name);
        holder.titleText.setText(getBean(position).title);
        holder.remarkText.setText(getBean(position).remark);

        // Writing "C".equals first lets a null status fall through to 无排班 without an exception.
        if ("C".equals(getBean(position).scheduleStatus)) {
            holder.scheduleButton.setText("有排班");
            holder.scheduleButton.setBackgroundResource(R.drawable.guahao_list_bg_white);
            holder.scheduleButton.setOnClickListener(new BookClickListener(this, position));
        } else {
            holder.scheduleButton.setText("无排班");
            holder.scheduleButton.setBackgroundResource(R.drawable.guahao_list_arrow_bg);
            // Clearing the listener matters because a recycled row may still hold the
            // BookClickListener from an earlier row with status C.
            holder.scheduleButton.setOnClickListener(null);
        }
        return view;
    }

}
