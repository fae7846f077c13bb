package com.cmcc.wificity.guahao.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cmcc.wificity.guahao.attention.bean.AttentionDetailsBean;

import java.util.List;

/**
 * 查询结果适配器
 */
public final class ScheduleAdapter extends BaseAdapter {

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
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            ScheduleViewHolder newHolder = new ScheduleViewHolder(
                    this);
            view = LayoutInflater.from(context).inflate(2130903057, null);
            newHolder.nameText = ((TextView) view
                    .findViewById(2131034145));
            newHolder.titleText = ((TextView) view
                    .findViewById(2131034193));
            newHolder.remarkText = ((TextView) view
                    .findViewById(2131034194));
            newHolder.scheduleButton = ((Button) view
                    .findViewById(2131034195));
            view.setTag(newHolder);
        }
        ScheduleViewHolder holder = (ScheduleViewHolder) view.getTag();
        holder.nameText.setText(getBean(position).name);
        holder.titleText.setText(getBean(position).title);
        holder.remarkText.setText(getBean(position).remark);

        if ("C".equals(getBean(position).scheduleStatus)) {
            holder.scheduleButton.setText("有排班");
            holder.scheduleButton.setBackgroundResource(2130837559);
            holder.scheduleButton.setOnClickListener(new BookClickListener(this, position));
        } else {
            holder.scheduleButton.setText("无排班");
            holder.scheduleButton.setBackgroundResource(2130837558);
            holder.scheduleButton.setOnClickListener(null);
        }
        return view;
    }

}
