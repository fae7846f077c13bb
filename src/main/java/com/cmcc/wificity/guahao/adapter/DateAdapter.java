/*
 * Lists dates for booking in one of two modes fixed at construction. In collapsed mode a row shows
 * the weekday-date and period name with an HTML availability tag, and a cached row is returned as
 * is. In expanded mode a row gets a click listener when it is first built. On every call its slot
 * area is then rebuilt from the date's time periods, one per line for period type 1 or two per
 * line for type 2, and shown or hidden by the item's checked flag. The listeners receive this
 * adapter and the row position.
 */
package com.cmcc.wificity.guahao.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.DateBean;
import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;

import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class DateAdapter extends ArrayAdapter<DateBean> {
    private ProgressDialog progressDialog;

    /**
     * Chooses between collapsed and expanded rows; it never changes after construction.
     */
    private boolean expanded;

    private LayoutInflater inflater;
    Context context;
    WeakHashMap<Integer, View> viewCache = new WeakHashMap<>();
    /**
     * The same list given to the superclass; getView reads items from it directly by position.
     */
    List<DateBean> dates;
    String periodType;
    int selectedPosition = -1;

    public DateAdapter(Context context, List<DateBean> dates, boolean expanded, String periodType) {
        super(context, 0, dates);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.expanded = expanded;
        this.dates = dates;
        this.periodType = periodType;
    }

    // Returns a random int between 0 and max, inclusive.
    static int nextRandom(DateAdapter adapter, int min, int max) {
        return 0 + new Random().nextInt(max - 0 + 1);
    }

    /**
     * Static entry point that lets other classes build a request through the private encoder of a
     * given adapter.
     */
    static String buildCommand(DateAdapter adapter, String dutyId, String serviceName) {
        return adapter.encodeRequest(dutyId, serviceName);
    }

    /**
     * Builds a JSON request from the service name, access type 01, the session's user id and
     * token, and the duty id, then encrypts it with DesBase64Tool. If any step throws, the empty
     * string set at the start is returned.
     */
    private String encodeRequest(String dutyId, String serviceName) {
        String command = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("service_name", serviceName);
            jo.put("accessType", "01");
            jo.put("userId", UserSession.getInstance(context).getUserId());
            jo.put("token", UserSession.getInstance(context).getToken());
            jo.put("dutyId", dutyId);
            command = DesBase64Tool.encrypt(jo.toString(), Base64.KEY);
        }
        catch (Exception e) {
        }
        return command;
    }

    /**
     * Does nothing in this class; subclasses can override it to react to a chosen remaining slot.
     */
    public void onRemainSelected(RemainBean remain, int groupPosition) {
    }

    /**
     * Creates the indeterminate, cancelable dialog once and shows the same instance again on later
     * calls.
     */
    protected final void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "", "努力加载中... ", true);
            progressDialog.setCancelable(true);
        }
        else {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog has been created or when it is already hidden.
     */
    protected final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DateBean group = dates.get(position);

        DateViewHolder groupViewHolder;
		// Stays plain text in expanded mode. Collapsed mode appends an HTML tag before the text is
		// rendered through Html.fromHtml.
		String info = group.getWeekDay_Date() + " " + group.getPeriod_Name();

        View view = viewCache.get(position);
        // In collapsed mode a cached row is returned untouched. Expanded rows fall through so
        // their slots and colours are refreshed.
        if (view != null) {
            if (!expanded) {
                return view;
            }
        } else {
            view = inflater.inflate(R.layout.guahao_menu, null);

            groupViewHolder = new DateViewHolder();
            groupViewHolder.container = (LinearLayout) view.findViewById(R.id.menu);
            // The row click listener is attached only when the row is first inflated, never on
            // later refreshes.
            if (expanded) {
                groupViewHolder.container.setOnClickListener(new DateClickListener(this, position));
            }
            groupViewHolder.dateText = (TextView) view.findViewById(R.id.text);
            view.setTag(groupViewHolder);
            groupViewHolder.arrowIcon = (ImageView) view.findViewById(R.id.icon);
            groupViewHolder.periodContainer = (LinearLayout) view.findViewById(R.id.slot_container);
        }
        groupViewHolder = (DateViewHolder) view.getTag();
        if (expanded) {
            // Old slot views are removed first so that repeated calls do not append duplicates.
            groupViewHolder.periodContainer.removeAllViews();

            if (periodType != null && "1".equals(periodType)) {
	            for (int i = 0; i < group.getTimePeriodList().size(); i++) {
	                View childView = inflater.inflate(R.layout.guahao_slot, null);
	                List<RemainBean> remainList = group.getTimePeriodList().get(i).remainList;
	
	                TextView timePeriod = (TextView) childView.findViewById(R.id.time);
	                TextView guahaoSum = (TextView) childView.findViewById(R.id.sum);
	
	                childView.setOnClickListener(new DateSlotClickListener(this, remainList, position));
	                timePeriod.setText(group.getTimePeriodList().get(i).remainTime);
	                // remainNum is a string. A value of 0 greys the slot and shows 已满, the literal
	                // null shows 无限制, and any other value is shown as the count.
	                if ("0".equals(group.getTimePeriodList().get(i).remainNum)) {
	                	timePeriod.setTextColor(context.getResources().getColor(R.color.gray_color2));
	                	guahaoSum.setTextColor(context.getResources().getColor(R.color.gray_color2));
	                	guahaoSum.setText("已满");
	                } else if ("null".equals(group.getTimePeriodList().get(i).remainNum)) {
	                	guahaoSum.setText("无限制");
	                } else {
	                	guahaoSum.setText(group.getTimePeriodList().get(i).remainNum);
	                }
	                groupViewHolder.periodContainer.addView(childView);
	            }
            } else if (periodType != null && "2".equals(periodType)){
            	// Two periods share a line, so the row count is the size halved and rounded up.
            	// For example, 5 periods give 5/2+1 = 3 rows holding periods 0-1, 2-3 and 4.
            	int row = 0;
            	if (group.getTimePeriodList().size()%2 ==0) {
            		row = group.getTimePeriodList().size()/2;
            	} else {
            		row = group.getTimePeriodList().size()/2 + 1;
            	}
            	for (int i = 0; i < row; i++) {
	                View childView = inflater.inflate(R.layout.guahao_slot2, null);
	                TextView timePeriod1 = (TextView) childView.findViewById(R.id.time1);
	                TextView timePeriod2 = (TextView) childView.findViewById(R.id.time2);
	                List<RemainBean> remainList1 = group.getTimePeriodList().get(i*2).remainList;
	                timePeriod1.setText(group.getTimePeriodList().get(i*2).remainTime);
	                timePeriod1.setBackgroundResource(R.drawable.selector_guahao_item1);
	                timePeriod1.setOnClickListener(new DateSlotEvenClickListener(this, remainList1, position));
	                // The right cell is filled only when a period exists for it. In the 5-period
	                // example the third line leaves time2 with no text and no listener.
	                if (i*2+1 < group.getTimePeriodList().size()) {
	                    List<RemainBean> remainList2 = group.getTimePeriodList().get(i*2+1).remainList;
		                timePeriod2.setText(group.getTimePeriodList().get(i*2+1).remainTime);
		                timePeriod2.setBackgroundResource(R.drawable.selector_guahao_item1);
		                timePeriod2.setOnClickListener(new DateSlotOddClickListener(this, remainList2, position));
	                }
	                groupViewHolder.periodContainer.addView(childView);
            	}
            }
            
            // The checked flag picks the open look (blue header, white text, down arrow, visible
            // slots) or the closed look with the slots gone.
            if (group.is_item_checked) {
		        groupViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.blue_word_color));
                groupViewHolder.arrowIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_arrow_down_area));
                groupViewHolder.dateText.setTextColor(context.getResources().getColor(R.color.white));
                groupViewHolder.periodContainer.setVisibility(View.VISIBLE);
            } else {
		        groupViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.blue_background_color));
                groupViewHolder.arrowIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_arrow_collapsed));
                groupViewHolder.dateText.setTextColor(context.getResources().getColor(R.color.gray_color));
                groupViewHolder.periodContainer.setVisibility(View.GONE);
            }
        } else {
			// Only a remaining count of 0 shows 已满 in pink. The literal null and any other value
			// show 可预约 in blue.
			if ("null".equalsIgnoreCase(group.getReg_Num_Remain())) {
				info += " <font color=\"#38b8d5\">可预约</font>";
			} else if ("0".equalsIgnoreCase(group.getReg_Num_Remain())) {
				info += " <font color=\"#ff7e97\">已满</font>";
			} else {
				info += " <font color=\"#38b8d5\">可预约</font>";
			}
	        ((LinearLayout)view.findViewById(R.id.menu)).setBackgroundResource(R.color.white);
	    }
        groupViewHolder.dateText.setText(Html.fromHtml(info));
        viewCache.put(position, view);
        return view;
    }
}
