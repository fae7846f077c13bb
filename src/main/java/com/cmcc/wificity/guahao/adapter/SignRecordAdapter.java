/*
 * Binds health-sign records to rows, reusing convertView through a tag holder. Each row shows the
 * record's content and its timestamp formatted as a year-month-day date.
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
import com.cmcc.wificity.guahao.healthsign.bean.HealthSignRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class SignRecordAdapter extends BaseAdapter
{
  Context context;
  List<HealthSignRecord> items;

  public SignRecordAdapter(Context context, List<HealthSignRecord> items)
  {
    this.context = context;
    this.items = items;
  }

  private HealthSignRecord getItemAt(int position)
  {
    return this.items.get(position);
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return getItemAt(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    SignRecordHolder holder;
    if (convertView == null)
    {
      // The icon view is looked up after setTag; this still works because the holder stored in the
      // tag is the same object.
      holder = new SignRecordHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.sign_record_item, null);
      holder.titleText = ((TextView)convertView.findViewById(R.id.hospital));
      holder.dateText = ((TextView)convertView.findViewById(R.id.doctor_info));


      convertView.setTag(holder);
      holder.iconImage = ((ImageView)convertView.findViewById(R.id.img_point));
    }
    holder = (SignRecordHolder)convertView.getTag();
    HealthSignRecord item = getItemAt(position);

    holder.titleText.setText(item.content);
    // Every row gets the same icon resource, whatever the record holds.
    holder.iconImage.setImageResource(R.drawable.guahao_title_back_selector);
    // item.date.time is taken as milliseconds since the epoch, as Date(long) expects.
    Date date = new Date(item.date.time);
    // A new formatter is made for each row, and it uses the device's default time zone; for
    // example, time 0 shows as 1970-01-01 in UTC.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    holder.dateText.setText(formatter.format(date));

    return convertView;
  }
}
