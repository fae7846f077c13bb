/*
 * Shows child departments as white menu rows with the arrow icon hidden, and marks departments
 * that are unavailable as full. A row is built and filled only the first time its position is
 * requested. Later calls return the cached row unchanged, so changes to the item do not show while
 * its cache entry lives.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.ChildDepBean;

import java.util.List;
import java.util.WeakHashMap;

public final class ChildDepAdapter extends ArrayAdapter<ChildDepBean> {

    WeakHashMap<Integer, View> viewCache = new WeakHashMap<>();
    
    private LayoutInflater inflater;

    public ChildDepAdapter(Context context, List<ChildDepBean> groups) {
        super(context, 0, groups);
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChildDepBean group = getItem(position);

        ChildDepViewHolder groupViewHolder;

        // convertView is ignored, and rows are cached per position in a WeakHashMap. A row whose
        // entry has been collected is built again.
        View view = viewCache.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.guahao_menu, null);
            ((LinearLayout)view.findViewById(R.id.menu)).setBackgroundResource(R.color.white);
            groupViewHolder = new ChildDepViewHolder();
            groupViewHolder.nameView = (TextView) view.findViewById(R.id.text);
            view.setTag(groupViewHolder);
            groupViewHolder.iconView = (ImageView)view.findViewById(R.id.icon);
            groupViewHolder = (ChildDepViewHolder) view.getTag();
            groupViewHolder.nameView.setText(group.getDepName());
        
            // A department counts as full when hasDuty is N or status is R, compared without case.
            // For example, name Eye with hasDuty n shows as Eye(已满) in light grey.
            if ("N".equalsIgnoreCase(group.getHasDuty()) || "R".equalsIgnoreCase(group.getStatus())) {
            	groupViewHolder.nameView.setText(group.getDepName() + "(已满)");
            	groupViewHolder.nameView.setTextColor(Color.LTGRAY);
            }
            viewCache.put(position, view);
        
            // The shared menu layout carries an arrow icon, which these rows remove from the
            // layout.
            groupViewHolder.iconView.setVisibility(View.GONE);
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
