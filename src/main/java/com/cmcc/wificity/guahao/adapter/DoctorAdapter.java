/*
 * Lists doctors with name, level, office, fees and availability, all based on each doctor's first
 * date and first fee entry. In expanded mode a row is clickable only if its first date's remaining
 * count is not 0. Each call rebuilds the slot area from that first date's time periods, one per
 * line for period type 1 or two per line for type 2, and the item's checked flag shows or hides
 * it. In collapsed mode cached rows are returned unchanged. notifyDataSetChanged empties the cache
 * so new data is drawn. The helpers for building requests and showing progress have the same logic
 * as in the date list.
 */
package com.cmcc.wificity.guahao.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;

import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class DoctorAdapter extends ArrayAdapter<DoctorBean> {
    private ProgressDialog progressDialog;
    
    private boolean expanded;

    private LayoutInflater inflater;
    Context context;
    WeakHashMap<Integer, View> viewCache = new WeakHashMap<>();
    /**
     * The same list given to the superclass; getView indexes it directly by position.
     */
    List<DoctorBean> doctors;
    String periodType;
    int selectedPosition = -1;

    public DoctorAdapter(Context context, List<DoctorBean> doctors, boolean expanded, String periodType) {
        super(context, 0, doctors);
        this.inflater = LayoutInflater.from(context);
        this.expanded = expanded;
        this.context = context;
        this.doctors = doctors;
        this.periodType = periodType;
    }

    // Returns a random int between 0 and max, inclusive.
    static int nextRandom(DoctorAdapter adapter, int min, int max) {
        return 0 + new Random().nextInt(max - 0 + 1);
    }

    /**
     * Static entry point so other classes can build an encrypted request through this adapter's
     * private encoder.
     */
    static String buildCommand(DoctorAdapter adapter, String dutyId, String serviceName) {
        return adapter.encodeRequest(dutyId, serviceName);
    }

    /**
     * Puts the service name, access type 01, the session's user id and token, and the duty id into
     * JSON and encrypts it with DesBase64Tool. If anything throws, the empty string is returned.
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
     * Empty here; a subclass can override it to handle a chosen remaining slot.
     */
    public void onRemainSelected(RemainBean remain, int groupPosition) {
    }

    /**
     * The dialog is created once, indeterminate and cancelable, then reused on later calls.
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
     * Has no effect when no dialog has been created or when it is not showing.
     */
    protected final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The cached rows show the old doctors once the list changes, so they are built again. */
    @Override
    public void notifyDataSetChanged() {
        viewCache.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorViewHolder groupViewHolder;

        View view = viewCache.get(position);
        // Collapsed rows come back from the cache untouched. Expanded rows continue so their slots
        // and arrow are refreshed.
        if (view != null) {
            if (!expanded) {
                return view;
            }
        } else {
            view = inflater.inflate(R.layout.guahao_group, null);

            groupViewHolder = new DoctorViewHolder();
            groupViewHolder.container = (LinearLayout) view.findViewById(R.id.menu);
            if (expanded) {
            	// No listener is set when the date list is empty or the first date's remaining
            	// count is 0. For example, Reg_Num_Remain 0 leaves the row not clickable. This is
            	// decided only when the row is inflated.
            	if (doctors.get(position).getDateList().isEmpty() || doctors.get(position).getDateList().get(0).getReg_Num_Remain() != null && "0".equals(doctors.get(position).getDateList().get(0).getReg_Num_Remain())) {
            		groupViewHolder.container.setOnClickListener(null);
            	} else {
            		groupViewHolder.container.setOnClickListener(new DoctorClickListener(this, position));
            	}
            }
            groupViewHolder.slotContainer = (LinearLayout) view.findViewById(R.id.slot_container);
            groupViewHolder.staffName = (TextView) view.findViewById(R.id.text1);
            groupViewHolder.levelName = (TextView) view.findViewById(R.id.text2);
            groupViewHolder.infoText = (TextView) view.findViewById(R.id.text3);
            groupViewHolder.remainText = (TextView) view.findViewById(R.id.text4);
            view.setTag(groupViewHolder);
            groupViewHolder.arrowIcon = (ImageView) view.findViewById(R.id.icon);
        }
        groupViewHolder = (DoctorViewHolder) view.getTag();
        if (expanded) {
            // Existing slots are removed first so that each call starts from an empty container.
            groupViewHolder.slotContainer.removeAllViews();

            // Slots come only from the first date, and nothing is added when the date list is
            // empty.
            if (periodType != null && "1".equals(periodType) && !doctors.get(position).getDateList().isEmpty()) {
	            for (int i = 0; i < doctors.get(position).getDateList().get(0).getTimePeriodList().size(); i++) {
	                View childView = inflater.inflate(R.layout.guahao_slot, null);
	                List<RemainBean> remainList = doctors.get(position).getDateList().get(0).getTimePeriodList().get(i).remainList;
	
	                TextView timePeriod = (TextView) childView.findViewById(R.id.time);
	                TextView guahaoSum = (TextView) childView.findViewById(R.id.sum);
	
	                childView.setOnClickListener(new DoctorSlotClickListener(this, remainList, position));
	                timePeriod.setText(doctors.get(position).getDateList().get(0).getTimePeriodList().get(i).remainTime);
	                // A count of 0 greys the slot and shows 已满. Every other value, including the
	                // literal null, shows 可预约.
	                if ("0".equals(doctors.get(position).getDateList().get(0).getTimePeriodList().get(i).remainNum)) {
	                	timePeriod.setTextColor(context.getResources().getColor(R.color.gray_color2));
	                	guahaoSum.setTextColor(context.getResources().getColor(R.color.gray_color2));
	                	guahaoSum.setText("已满");
	                } else if ("null".equals(doctors.get(position).getDateList().get(0).getTimePeriodList().get(i).remainNum)) {
	                	guahaoSum.setText("可预约");
	                } else {
	                	guahaoSum.setText("可预约");
	                }
	                groupViewHolder.slotContainer.addView(childView);
	            }
            } else if (periodType != null && "2".equals(periodType) && !doctors.get(position).getDateList().isEmpty()){
            	// Two periods per line, rounded up. For example, 4 periods give 2 rows and 3
            	// periods also give 2.
            	int rows = 0;
            	if (doctors.get(position).getDateList().get(0).getTimePeriodList().size()%2 ==0) {
            		rows = doctors.get(position).getDateList().get(0).getTimePeriodList().size()/2;
            	} else {
            		rows = doctors.get(position).getDateList().get(0).getTimePeriodList().size()/2 + 1;
            	}
            	for (int i = 0; i < rows; i++) {
	                View childView = inflater.inflate(R.layout.guahao_slot2, null);
	                TextView timePeriod1 = (TextView) childView.findViewById(R.id.time1);
	                TextView timePeriod2 = (TextView) childView.findViewById(R.id.time2);
	                List<RemainBean> remainList1 = doctors.get(position).getDateList().get(0).getTimePeriodList().get(i*2).remainList;
	                timePeriod1.setText(doctors.get(position).getDateList().get(0).getTimePeriodList().get(i*2).remainTime);
	                timePeriod1.setBackgroundResource(R.drawable.selector_guahao_item1);
	                timePeriod1.setOnClickListener(new DoctorSlotEvenClickListener(this, remainList1, position));
	                // The right cell gets text and a listener only when an odd-indexed period
	                // exists. With 3 periods the second line fills time1 only.
	                if (i*2+1 < doctors.get(position).getDateList().get(0).getTimePeriodList().size()) {
	                    List<RemainBean> remainList2 = doctors.get(position).getDateList().get(0).getTimePeriodList().get(i*2+1).remainList;
		                timePeriod2.setText(doctors.get(position).getDateList().get(0).getTimePeriodList().get(i*2+1).remainTime);
		                timePeriod2.setBackgroundResource(R.drawable.selector_guahao_item1);
		                timePeriod2.setOnClickListener(new DoctorSlotOddClickListener(this, remainList2, position));
	                }
	                groupViewHolder.slotContainer.addView(childView);
            	}
            }
            
            // The checked flag selects the down arrow with visible slots, or the collapsed arrow
            // with the slots gone.
            if (doctors.get(position).is_item_checked) {
                groupViewHolder.arrowIcon.setBackgroundResource(R.drawable.main_arrow_down_area);
                groupViewHolder.slotContainer.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.arrowIcon.setBackgroundResource(R.drawable.main_arrow_collapsed);
                groupViewHolder.slotContainer.setVisibility(View.GONE);
            }
        }
        groupViewHolder.staffName.setText(doctors.get(position).getStaffName());
        groupViewHolder.levelName.setText(doctors.get(position).getLevelName());
        // Reads the first fee entry for both prices. For example, office ENT, fee 5 and service 1
        // give three lines: 科室：ENT, 挂号诊疗费：5元 and 信息服务费：1元.
        groupViewHolder.infoText.setText("科室：" + doctors.get(position).getOfficeName() + "\n"
        		+ "挂号诊疗费：" + doctors.get(position).getFeeList().get(0).getGuahaoPrice() + "元" + "\n"
        		+ "信息服务费：" + doctors.get(position).getFeeList().get(0).getInfoPrice() + "元");
        // Header availability uses the first date. A count of 0 shows 已满 in grey. Null, empty, the
        // literal null or any other count shows 可预约 in blue. A missing or empty date list shows
        // 已过期.
        if (doctors.get(position).getDateList() != null && doctors.get(position).getDateList().size() > 0) {
	        String reg_Num_Remain = doctors.get(position).getDateList().get(0).getReg_Num_Remain();
	        if ("0".equals(reg_Num_Remain)) {
	        	groupViewHolder.remainText.setText("已满");
	        	groupViewHolder.remainText.setTextColor(context.getResources().getColor(R.color.gray_color_99));
	        } else if ("null".equalsIgnoreCase(reg_Num_Remain) || reg_Num_Remain == null || "".equals(reg_Num_Remain)) {
	        	groupViewHolder.remainText.setText("可预约");
	        	groupViewHolder.remainText.setTextColor(context.getResources().getColor(R.color.blue_word_color));
	        } else {
	        	groupViewHolder.remainText.setText("可预约");
	        	groupViewHolder.remainText.setTextColor(context.getResources().getColor(R.color.blue_word_color));
	        }
        } else {
        	groupViewHolder.remainText.setText("已过期");
        }
        viewCache.put(position, view);

		// The background is reset to the list selector whenever the row is filled.
		view.setBackgroundResource(R.color.selector_list_item);
        return view;
    }
}
