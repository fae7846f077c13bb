/*
 * Shows past users' names, building each row once per position and caching it in a WeakHashMap;
 * later calls for that position return the cached view unchanged.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.HistoryInfoBean;

import java.util.List;
import java.util.WeakHashMap;

public final class HistoryUserAdapter extends ArrayAdapter<HistoryInfoBean>
{
  private Context context;
  private WeakHashMap<Integer, View> cache = new WeakHashMap();

  public HistoryUserAdapter(Context context, List<HistoryInfoBean> list)
  {
    super(context, 0, list);
    this.context = context;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View rowView = this.cache.get(Integer.valueOf(position));
    HistoryInfoBean user = getItem(position);
    // A holder is created on every call, but it is only used, and stored in the tag, when a new
    // row is built.
    HistoryUserHolder holder = new HistoryUserHolder(this);
    // The name is bound only while building; a cached row keeps the text it got the first time,
    // even if the item at that position changes.
    if (rowView == null)
    {
      rowView = LayoutInflater.from(this.context).inflate(R.layout.history_user_item, null);
      holder.userNameText = ((TextView)rowView.findViewById(R.id.userName));

      rowView.setTag(holder);

      ((HistoryUserHolder)rowView.getTag()).userNameText.setText(user.getUserName());

      this.cache.put(Integer.valueOf(position), rowView);
    }
    return rowView;
  }
}
