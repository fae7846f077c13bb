/*
 * Shows organisation names in a list, building a fixed-style row per position, with the arrow
 * removed, and caching it in a WeakHashMap keyed by position; convertView is not used.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.OrgBean;

import java.util.List;
import java.util.WeakHashMap;

public final class OrgAdapter2 extends ArrayAdapter<OrgBean>
{
  WeakHashMap<Integer, View> cache = new WeakHashMap();
  private LayoutInflater inflater;

  public OrgAdapter2(Context context, List<OrgBean> list)
  {
    super(context, 0, list);
    this.inflater = LayoutInflater.from(context);
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    OrgBean org = getItem(position);
    View rowView = this.cache.get(Integer.valueOf(position));
    OrgHolder holder;
    // rows are built once per position and then reused as they are
    if (rowView == null)
    {
      rowView = this.inflater.inflate(R.layout.select_row_item, null);

      // The inner header and the outer row get the same colour resource, so the row looks uniform.
      rowView.findViewById(R.id.item_head_ll).setBackgroundResource(R.color.guahao_huang);

      holder = new OrgHolder();
      holder.orgNameText = ((TextView)rowView.findViewById(R.id.itemname));

      rowView.setTag(holder);
      holder.arrowImage = ((ImageView)rowView.findViewById(R.id.right_view));

      holder = (OrgHolder)rowView.getTag();

      // The name is set only here, so a cached row keeps its first organisation name even if the
      // list contents change.
      holder.orgNameText.setText(org.getOrgName());

      this.cache.put(Integer.valueOf(position), rowView);
      // GONE also removes the arrow's space from the layout, unlike the INVISIBLE used in the
      // doctor lists.
      holder.arrowImage.setVisibility(View.GONE);

      rowView.setBackgroundResource(R.color.guahao_huang);
    }

    return rowView;
  }
}
