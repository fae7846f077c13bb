/*
 * Shows search results that are either organisations or doctors, recycling rows through
 * convertView and a holder stored as the tag. Items of type org show an organisation icon, the
 * organisation name and a description. Every other item shows a doctor icon, the person's name and
 * a title/department/organisation line. A more button with its own click listener appears only for
 * items flagged hasMore.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.DetailBean;

import java.util.List;

public final class OrgAdapter extends BaseAdapter {
    Context context;
    List<DetailBean> items;
    public OrgAdapter(List<DetailBean> list, Context context) {
        this.context = context;
        this.items = list;
    }

    public final DetailBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so an id follows the slot and not the item when the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	OrgViewHolder holder;
        // A row is inflated and its views are looked up only when there is no recycled view to
        // reuse.
        if (convertView == null) {
            holder = new OrgViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.guahao_item, null);

            holder.typeIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.more);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_text);
            holder.detailText = (TextView) convertView.findViewById(R.id.text_detail);

            convertView.setTag(holder);
        }
        else {
            holder = (OrgViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (getItemAt(position).hasMore) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new OrgClickListener(this, position));
        }
        else {
            holder.moreButton.setVisibility(View.GONE);
        }
        // Any type other than org is drawn as a doctor.
        if (getItemAt(position).type.equals("org")) {
            holder.typeIcon.setBackgroundResource(R.drawable.guahao_icon_medical);
            holder.nameText.setText(getItemAt(position).orgName);
            holder.detailText.setText(getItemAt(position).description);
        }
        else {
            holder.typeIcon.setBackgroundResource(R.drawable.guahao_icon_doctor);
            holder.nameText.setText(getItemAt(position).name);
            // A title that is empty after trimming is left out. For example, dept Surgery and org
            // City give Surgery/City, while title Chief gives Chief/Surgery/City.
            if (getItemAt(position).title.trim().equals("")) {
                holder.detailText.setText(getItemAt(position).deptName + "/" + getItemAt(position).orgName);
            }
            else {
                holder.detailText.setText(getItemAt(position).title + "/" + getItemAt(position).deptName + "/" + getItemAt(position).orgName);
            }
        }
        return convertView;
    }
}
