/*
 * Shows areas as menu rows and highlights the row whose position equals the selected index. Each
 * position keeps its own inflated row in a cache map instead of reusing convertView. Callers set
 * the index with setSelectedIndex, which does not notify the list, so the highlight moves only
 * when getView runs again.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.AreaBean;

import java.util.List;
import java.util.WeakHashMap;

public final class AreaAdapter extends ArrayAdapter<AreaBean> {
    /**
     * Rows are keyed by position. Because this is a WeakHashMap, the garbage collector can drop an
     * entry, and that row is then inflated again.
     */
    WeakHashMap<Integer, View> viewCache = new WeakHashMap<>();

    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private int selectedIndex = 0;

    public AreaAdapter(Context context, List<AreaBean> groups) {
        super(context, 0, groups);
        this.inflater = LayoutInflater.from(context);
    }

    public final void setSelectedIndex(int ix) {
        selectedIndex = ix;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AreaBean group = getItem(position);
        AreaViewHolder groupViewHolder;
        // convertView is not used; each row is looked up only by its position.
        View view = viewCache.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.guahao_menu, null);
            groupViewHolder = new AreaViewHolder();
            groupViewHolder.nameView = (TextView) view.findViewById(R.id.text);
            view.setTag(groupViewHolder);
            groupViewHolder.iconView = (ImageView)view.findViewById(R.id.icon);
        } else {
            groupViewHolder = (AreaViewHolder) view.getTag();
        }
        // The name and style are set on every call, so a cached row still shows the current item
        // and the current selection.
        groupViewHolder.nameView.setText(group.getAreaName());
        viewCache.put(position, view);
        
        // A selected row gets a highlighted background, blue text and an area arrow. Every other
        // row gets the list selector background, grey text and the plain arrow.
        if (position == selectedIndex) {
            ((LinearLayout)view.findViewById(R.id.menu)).setBackgroundResource(R.drawable.button_area_selected);
            groupViewHolder.nameView.setTextColor(0xFF38B8D5);
            groupViewHolder.iconView.setImageResource(R.drawable.main_arrow_right_area);
        } else {
            ((LinearLayout)view.findViewById(R.id.menu)).setBackgroundResource(R.color.selector_list_item);
            groupViewHolder.nameView.setTextColor(0xFF555555);
            groupViewHolder.iconView.setImageResource(R.drawable.main_arrow_right);
        }
        return view;
    }
}
