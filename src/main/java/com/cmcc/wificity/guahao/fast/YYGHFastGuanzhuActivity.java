/*
 * Lets the user pick up to five future days on which to watch a hospital department for schedules,
 * then submits a paid watch order for those days. onCreate loads a stored date into the picker
 * fields and calls initViews. initViews binds the five date slots, writes the stored date into
 * slot startIndex through setConcernDays and, when the intent carries a SearchDutyStaffBean, posts
 * an encrypted query for days already watched. Picked dates are checked by checkDate against the
 * slots and the allowed range. On submit, collectConcernDates joins the slots into the order that
 * buildOrderRequest encrypts. The static helpers take the activity as argument so code outside the
 * class can drive the dialog and the slots.
 */
package com.cmcc.wificity.guahao.fast;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.OrderBean;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.fast.adapter.DotcorAdapter;
import com.cmcc.wificity.guahao.fast.bean.DotcorBean;
import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.cmcc.wificity.guahao.fast.task.ConcernRequestTask;
import com.cmcc.wificity.guahao.request.OrderTask;
import com.cmcc.wificity.guahao.utils.AppPreferences;
import com.cmcc.wificity.guahao.utils.DateUtils;
import com.cmcc.wificity.guahao.utils.StringUtil;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cmcc.wificity.guahao.view.MyListView;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;
import com.pelvirex.plugin.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 */
public class YYGHFastGuanzhuActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Created on the first showProgressDialog call and reused afterwards; null until then.
     */
    ProgressDialog progressDialog;

    private TextView orgNameText;
    private TextView depNameText;

    private TextView tipText;
    private TextView feeTipText;
    private TextView concernDaysText;

    Button addDateButton;
    private Button submitButton;
    private Button cancelButton;

    private MyListView dutyListView;
    private SearchDutyStaffBean staffBean;

    /**
     * Starting values for the date picker. The month is zero-based as returned by Calendar.MONTH,
     * which is the form DatePicker.init expects. All three stay 0 when the stored date fails to
     * parse.
     */
    private int pickerYear, pickerMonth, pickerDay;

    private EditText phoneEditText;

    /**
     * Holds the slot count that setConcernDays last set: equal to its days argument when that is
     * below 5, and days - 1 when it is 5 or more.
     */
    int concernCount = 0;

    /**
     * Slot i is the view tagged with the string i + 1. The fixed length of five is the maximum
     * number of watch days and bounds every index used on these arrays.
     */
    TextView[] dateTextViews = new TextView[5];
    /**
     * Close icon for the slot at the same index; onLongClick reveals it.
     */
    TextView[] dateCloseViews = new TextView[5];
    /**
     * Date read from preferences in onCreate and written into the next free slot by
     * setConcernDays; empty when nothing was stored.
     */
    private String selectedDate = "";

    /**
     * First slot read by collectConcernDates, and the days value that initViews passes to
     * setConcernDays.
     */
    int startIndex = 0;

    /**
     * Receives this activity; requestConcern attaches it to the watch query task.
     */
    private com.cylalix.afinal.a.d<List<SearchDutyStaffBean>> staffCallback = new StaffCallback(this);

    /**
     * Receives this activity; submitOrder attaches it to the order task.
     */
    private com.cylalix.afinal.a.d<OrderBean> orderCallback = new OrderCallback(this);

    /**
     * 关注
     */
    private void requestConcern() {
        // Uses the same action URL as the schedule search in YYGHFastResultActivity; the two
        // requests differ in the service_name inside the encrypted body.
        ConcernRequestTask concernTask = new ConcernRequestTask(getActivity(),
                "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
        concernTask.callback = staffCallback;
        try {
            // The body is the ciphertext from buildConcernRequest, or an empty string if building
            // the JSON failed. UTF-8 is a charset every Java platform must support, so the catch
            // only satisfies the checked exception.
            concernTask.post(new StringEntity(buildConcernRequest(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows how many days are watched and how many of the five remain, then either fills the next
     * slot or locks the form. Example: days 2 shows 2 watched and 3 remaining, writes selectedDate
     * into slot 2 and leaves concernCount at 2. Days 5 leaves concernCount at 4 and touches no
     * slot, since index 5 is past the arrays. It also makes the add and submit buttons unclickable
     * and gives them the shapes used for the disabled state.
     */
    private void setConcernDays(int days) {
        concernCount = days - 1;
        concernDaysText.setText(Html.fromHtml("已关注<font color=\"#6666FF\">" + days + "</font>天，还可添加<font color=\"#6666FF\">"
                + (5 - days) + "</font>天关注时间"));
        if (days < 5) {
            dateTextViews[days].setText(selectedDate);
            dateTextViews[days].setVisibility(View.VISIBLE);
            concernCount += 1;
        } else {
            addDateButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttom_shape_select));
            addDateButton.setClickable(false);
            submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_solid_red_stroke));
            submitButton.setClickable(false);
        }
    }

    /**
     * Uses the host mProxyActivity as the dialog context. Any exception from creating or showing
     * the dialog is swallowed, so a failed display does not stop the caller.
     */
    static void showProgressDialog(YYGHFastGuanzhuActivity activity) {
        try {
            if (activity.progressDialog == null) {
                activity.progressDialog = ProgressDialog.show(activity.mProxyActivity, "", "努力加载中...", true);
                activity.progressDialog.setCancelable(true);
            } else {
                activity.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示已关注的日期
     */
    static void showConcernDates(YYGHFastGuanzhuActivity activity, List<SearchDutyStaffBean> list) {
        // Fills slots from index 0 in list order, so the list must hold at most five entries or
        // the array access overruns. Removing the long-click listener means days already stored on
        // the server get no close icon here.
        for (int i = 0; i < list.size(); i++) {
            activity.dateTextViews[i].setText(list.get(i).getConcernDate());
            activity.dateTextViews[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.next_btn_selector));
            activity.dateTextViews[i].setOnLongClickListener(null);
            activity.dateTextViews[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Package-level route to the private checkDate, for code outside this class.
     */
    static boolean isDateValid(YYGHFastGuanzhuActivity activity, String date) {
        return activity.checkDate(date);
    }

    /**
     * 验证时间...合法返回true
     * 
     * @param date
     */
    private boolean checkDate(String date) {
        // 不能重复
        String[] checkArray = { dateTextViews[0].getText().toString().trim(), dateTextViews[1].getText().toString().trim(),
                dateTextViews[2].getText().toString().trim(), dateTextViews[3].getText().toString().trim(),
                dateTextViews[4].getText().toString().trim() };
        // Rejects a date equal to the text of any of the five slots. A blank slot only matches
        // when the date itself is blank.
        for (int index = 0; index < checkArray.length; index++) {
            if (date.equals(checkArray[index])) {
                CustomToast.makeText(mProxyActivity, "不能添加相同日期！").show();
                return false;
            }
        }
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date picked = sdf.parse(date);

            // Parsing the current date back with a pattern that has no time fields gives midnight
            // today, so the check below counts whole calendar days.
            Date today = sdf.parse(DateUtils.formatDate(new Date()));
            boolean afterToday = picked.getTime() > today.getTime();
            // Rounding the day difference lets a 23- or 25-hour day across a daylight-saving
            // change still count as one day. Example: a date three days ahead gives 259200000 ms /
            // 86400000 = 3 and passes when DateUtils.getDayCount() is at least 3. Today itself
            // fails afterToday.
            boolean withinDays = Math.round((picked.getTime() - today.getTime()) / (24 * 3600 * 1000.0)) <= DateUtils.getDayCount();
            result = afterToday && withinDays;

            if (!result)
                CustomToast.makeText(mProxyActivity, "请选择今天以后一个月内的时间").show();
        } catch (ParseException e) {
            // On a parse failure, result stays false and no range message is shown.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the query for the user's watch records on staffBean's department: first page, up to
     * 20 rows. It encrypts the query with DesBase64Tool under Base64.KEY. staffBean must be
     * non-null; initViews only calls requestConcern after checking this. Returns an empty string
     * if a JSONException occurs.
     */
    private String buildConcernRequest() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("service_name", "getRegConcern");
            requestJson.put("mcityUserId", UserSession.getInstance(getActivity()).getUserId());
            requestJson.put("pageNum", "1");
            requestJson.put("pageCount", "20");
            requestJson.put("accessType", "01");
            requestJson.put("depId", staffBean.getDepId());
            requestJson.put("userid", UserSession.getInstance(getActivity()).getUserId());
            requestJson.put("token", UserSession.getInstance(getActivity()).getToken());
            return DesBase64Tool.encrypt(requestJson.toString(), Base64.KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only dismisses a dialog that is showing, and keeps the instance for the next
     * showProgressDialog.
     */
    static void dismissProgressDialog(YYGHFastGuanzhuActivity activity) {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Package-level route to the private setConcernDays, for code outside this class.
     */
    static void updateConcernDays(YYGHFastGuanzhuActivity activity, int days) {
        activity.setConcernDays(days);
    }

    /**
     * The order of steps matters. The slots and concernDaysText must be bound before
     * setConcernDays(startIndex) writes into them. staffBean must be read before requestConcern
     * builds its body.
     */
    private void initViews() {
        StatisticsHelper.onEvent(getActivity(), StatisticsHelper.buildEvent(getClass().getName(), "", "推荐挂号－关注"));

        orgNameText = (TextView) findViewById(R.id.tj_org_name);
        depNameText = (TextView) findViewById(R.id.tj_dep_name);

        for (int i = 0; i < 5; i++) {
            // findViewWithTag searches the whole window for the tags 1 to 5; onLongClick parses
            // the same tag back into the slot index.
            dateTextViews[i] = (TextView) getWindow().getDecorView().findViewWithTag("" + (i + 1));
            dateTextViews[i].setOnLongClickListener(this);
            // Close icons are found by the tag date_tv_N_colseed, with N running from 1 to 5.
            dateCloseViews[i] = (TextView) getWindow().getDecorView().findViewWithTag("date_tv_" + (i + 1) + "_colseed");
        }

        addDateButton = (Button) findViewById(R.id.add_concern_date_btn);
        addDateButton.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.submit_guahao_btn);
        submitButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancel_concern_btn);
        cancelButton.setOnClickListener(this);

        dutyListView = (MyListView) findViewById(R.id.doctor_list_view);
        phoneEditText = (EditText) findViewById(R.id.input_phone_guahao);
        // Prefills the phone field only when the session has a non-empty phone.
        if (!StringUtil.isEmpty(UserSession.getInstance(getActivity()).getPhone())) {
            phoneEditText.setText(UserSession.getInstance(getActivity()).getPhone());
        }

        tipText = (TextView) findViewById(R.id.input_phone_guahao_tip);
        tipText.setText(Html.fromHtml("<font color=\"#FF0000\">*</font> 接收关注信息的手机号"));

        feeTipText = (TextView) findViewById(R.id.fee_tip_txt);
        feeTipText.setText(Html
                .fromHtml("关注提醒服务需付费（每添加一天关注时间收费1元）,成功关注后该科室在关注时间内有排班时会及时通知你。"));

        concernDaysText = (TextView) findViewById(R.id.cocern_days_tv);
        // With startIndex 0, this puts the stored date into slot 0 and reports 0 watched days.
        setConcernDays(startIndex);

        Intent intent = getIntent();
        staffBean = (SearchDutyStaffBean) IntentHelper.getObject(intent, "MSEARCHDUTYSTAFFBEAN");
        // Without a staff bean, no query is sent and the hospital, department and doctor list stay
        // empty.
        if (staffBean != null) {
            requestConcern();
            orgNameText.setText(staffBean.getOrgName());
            depNameText.setText(staffBean.getDepName());
            List<DotcorBean> doctors = staffBean.getDotcor_list();
            // The doctor list appears only when it has entries and the activity is still attached.
            if (doctors != null && doctors.size() > 0 && getActivity() != null) {
                DotcorAdapter dotcorAdapter = new DotcorAdapter(mProxyActivity, staffBean.getDotcor_list());
                dutyListView.setAdapter(dotcorAdapter);
                dutyListView.setVisibility(View.VISIBLE);
            }
        }

    }

    final void showDatePicker() {

        // Inflates a custom layout so the dialog can host its own DatePicker, which starts at the
        // stored date.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.date_picker_layout, null);
        // 使用自定义datepicker
        DatePicker datePicker = (DatePicker) layout.findViewById(R.id.DatePicker);
        // 初始化年月日
        datePicker.init(pickerYear, pickerMonth, pickerDay, null);
        // DatePickConfirmListener receives this activity and the picker for the confirm button;
        // the cancel button only closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle("请选择日期").setView(layout)
                .setPositiveButton("确定", new DatePickConfirmListener(this, datePicker)).setNegativeButton("取消", null).show();
    }

    /**
     * 遍历所有关注时间 拼成string
     * 
     * @return
     */
    private String collectConcernDates() {
        String dates = "";
        String[] dateArray = { dateTextViews[0].getText().toString().trim(), dateTextViews[1].getText().toString().trim(),
                dateTextViews[2].getText().toString().trim(), dateTextViews[3].getText().toString().trim(),
                dateTextViews[4].getText().toString().trim() };
        // Skips blank slots and joins the others with commas. Example: startIndex 0 and slots A,
        // blank, B, blank, blank give "A,B". All blank slots give an empty string, which onClick
        // treats as no dates added.
        for (int index = startIndex; index < dateArray.length; index++) {
            if (!StringUtil.isBlank(dateArray[index])) {
                if (index == startIndex) {
                    dates += dateArray[startIndex];
                } else {
                    dates += "," + dateArray[index];
                }
            }
        }
        return dates;
    }

    private void submitOrder() {
        // Posts to the pay action URL; orderCallback receives the reply.
        OrderTask orderTask = new OrderTask(mProxyActivity,
                "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistPayAction.action");
        orderTask.callback = orderCallback;
        try {
            orderTask.post(new StringEntity(buildOrderRequest(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 挂号提交订单
     * 
     * @return
     */
    private String buildOrderRequest() {
        // Any exception, including one from reading a missing staffBean, is caught and leaves the
        // result null.
        JSONObject requestJson = new JSONObject();
        String result = null;
        try {
            requestJson.put("service_name", "createOrder");
            requestJson.put("orderType", "guanz");
            requestJson.put("accessType", "01");
            requestJson.put("userid", UserSession.getInstance(getActivity()).getUserId());
            requestJson.put("token", UserSession.getInstance(getActivity()).getToken());
            // Sends the phone as typed, trimmed.
            requestJson.put("phone", phoneEditText.getText().toString().trim());
            requestJson.put("orgId", staffBean.getOrgId());
            requestJson.put("orgName", staffBean.getOrgName());
            requestJson.put("orgCode", staffBean.getOrgCode());
            requestJson.put("orgShortName", staffBean.getOrgShortName());
            requestJson.put("parentDepId", staffBean.getParentDepId());
            requestJson.put("parentDepName", staffBean.getParentDepName());
            requestJson.put("standardId", staffBean.getStandardId());
            requestJson.put("standardName", staffBean.getStandardName());
            requestJson.put("depId", staffBean.getDepId());
            requestJson.put("depName", staffBean.getDepName());
            requestJson.put("mcityUserId", UserSession.getInstance(getActivity()).getUserId());
            // Comma-separated list of the days to watch, as built by collectConcernDates.
            requestJson.put("concernTime", collectConcernDates());
            requestJson.put("call_type", "3");
            requestJson.put("mobile_system", "1");
            result = DesBase64Tool.encrypt(requestJson.toString(), Base64.KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // 添加关注时间
        case R.id.add_concern_date_btn:
            showDatePicker();
            break;
        // 提交关注
        case R.id.submit_guahao_btn:
            // 添加了关注？
            if (StringUtil.isNullOrBlank(collectConcernDates())) {
                // Shown when every slot from startIndex onward is blank; the break stops before
                // any request is sent.
                CustomToast.makeText(mProxyActivity, "没有添加关注时间").show();
                break;
            }
            // 登录用户的话，和填写的手机号相同 || 游客用户 有填写手机号
            if ((!StringUtil.isEmpty(UserSession.getInstance(getActivity()).getPhone()) && UserSession.getInstance(getActivity()).getPhone()
                    .equals(phoneEditText.getText().toString()))
                    || (!StringUtil.isEmpty(phoneEditText.getText().toString()))) {
                // Reached exactly when the phone field is non-empty. The first alternative
                // requires the field to equal a non-empty session phone, so it already implies the
                // second.
                submitOrder();
            } else {
                CustomToast.makeText(mProxyActivity, "请输入重庆移动手机号码").show();
            }
            break;
        // 取消
        case R.id.cancel_concern_btn:
            // Closes the screen without sending anything.
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyguahao_fast_guanzhu);

        // Reads the date saved under fast_datetime. The empty default makes the parse below fail.
        selectedDate = AppPreferences.getInstance().preferences.getString("fast_datetime", "");
        try {
            // 将日期加载到日期选择器中。
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Any parse failure, including the empty default, is swallowed and the picker fields
            // stay 0.
            Date date = format.parse(selectedDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
        }
        // 初始化views
        initViews();
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the five slots register this listener, and their tags 1 to 5 give the indexes 0 to
        // 4.
        int index = Integer.parseInt(view.getTag().toString()) - 1;
        // 删除关注图标的显示逻辑
        if (index == 0 || index == 1 || index == 2 || index == 3 || index == 4) {
            dateCloseViews[index].setVisibility(View.VISIBLE);
            // Each long press attaches a new DateCloseListener bound to this index, replacing any
            // earlier one on the icon.
            dateCloseViews[index].setOnClickListener(new DateCloseListener(this, index));
        }
        // Returning false leaves the long press unconsumed, so the default long-click handling can
        // still run.
        return false;
    }

}
