/*
 * Shows doctor names in a selectable list, keeping one built row per position in a WeakHashMap
 * instead of using convertView. Each getView call restyles the row, so only the position given to
 * setSelectedPosition gets the highlighted background, text colour and arrow image.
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
import com.cmcc.wificity.guahao.bean.DoctorBean;

import java.util.List;
import java.util.WeakHashMap;

public final class DoctorAdapter2 extends ArrayAdapter<DoctorBean>
{
  private LayoutInflater inflater;
  /**
   * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
   */
  private int selectedPosition = -1;
  WeakHashMap<Integer, View> cache = new WeakHashMap();

  public DoctorAdapter2(Context context, List<DoctorBean> list)
  {
    super(context, 0, list);
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Only stores the position; rows change when getView runs for them again, which happens after
   * the list is refreshed.
   */
  public final void setSelectedPosition(int pos)
  {
    this.selectedPosition = pos;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    DoctorBean doctor = getItem(position);
    // The cached row for this position is reused when it is still held; convertView is not
    // consulted.
    View rowView = this.cache.get(Integer.valueOf(position));
    DoctorHolder holder;
    if (rowView == null)
    {
      rowView = this.inflater.inflate(R.layout.select_row_item, null);
      holder = new DoctorHolder();
      holder.staffNameText = ((TextView)rowView.findViewById(R.id.itemname));

      rowView.setTag(holder);
      holder.arrowImage = ((ImageView)rowView.findViewById(R.id.right_view));
    }
    holder = (DoctorHolder)rowView.getTag();

    // The arrow is made invisible on every call, even though its image is switched below.
    holder.arrowImage.setVisibility(View.INVISIBLE);

    holder.staffNameText.setText(doctor.getStaffName());

    // Cached under its position, so a later call for the same position restyles this same view.
    this.cache.put(Integer.valueOf(position), rowView);

    rowView.setBackgroundResource(R.color.rounded_container_border);

    // Both branches set the background, text colour and arrow image, so a row that stops being
    // selected is fully reset.
    if (position == this.selectedPosition)
    {
      rowView.findViewById(R.id.item_head_ll).setBackgroundResource(R.drawable.guahao_input_bg);
      holder.staffNameText.setTextColor(0xFF38B8D5);
      holder.arrowImage.setImageResource(R.drawable.guahao_my_attention_have_schedule);
    } else {
      rowView.findViewById(R.id.item_head_ll).setBackgroundResource(R.color.rounded_container_border);
      holder.staffNameText.setTextColor(0xFF555555);
      holder.arrowImage.setImageResource(R.drawable.guahao_my_attention_have_no_schedule);
    }

    return rowView;
  }
}
