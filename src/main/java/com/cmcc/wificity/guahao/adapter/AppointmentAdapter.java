/*
 * Binds appointment records to rows using the classic holder pattern: a recycled convertView keeps
 * its holder in its tag, and each call refills the two text views from the record at that
 * position.
 */
package com.cmcc.wificity.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;

import java.util.List;

public final class AppointmentAdapter extends BaseAdapter
{
  Context context;
  List<GuahaoRecordBean> items;

  public AppointmentAdapter(Context context, List<GuahaoRecordBean> items)
  {
    this.context = context;
    this.items = items;
  }

  private GuahaoRecordBean getItemAt(int position)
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
    AppointmentHolder holder;
    // Inflation and findViewById happen only for a fresh row; recycled rows reuse the views stored
    // in the tag.
    if (convertView == null)
    {
      holder = new AppointmentHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.sign_record_item, null);
      holder.titleText = ((TextView)convertView.findViewById(R.id.hospital));
      holder.infoText = ((TextView)convertView.findViewById(R.id.doctor_info));


      convertView.setTag(holder);
    }
    holder = (AppointmentHolder)convertView.getTag();
    GuahaoRecordBean item = getItemAt(position);

    holder.titleText.setText(item.hospitalName);
    // The info view holds three labelled lines joined by "\n": the doctor, the department and the
    // visit time.
    holder.infoText.setText("医师：" + item.doctorName + "\n科室：" + item.departmentName + "\n就诊时间：" + item.visitTime);

    return convertView;
  }
}
