/*
 * Shows the detail screen for one day. The date comes from the DATETIME extra in yyyy-MM-dd form
 * and is shown as a title with its lunar date. Each onResume posts an encrypted queryRegist
 * request for that day, with queryRegistCallback as the task callback. requestDaily posts the
 * matching queryDaily request with dailyQueryCallback. selectRecord hands a chosen record back
 * through the static detailBean and switchToTab1 fields of QueryOrgAndDoctorActivity and then
 * closes the screen. Both request builders read selectedDate, so it has to be set in onCreate
 * before either of them runs.
 */
package com.cmcc.wificity.guahao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.healthsign.bean.DailyQueryResponse;
import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;
import com.cmcc.wificity.guahao.healthsign.bean.RegistQueryResponse;
import com.cmcc.wificity.guahao.healthsign.task.DailyPostTask;
import com.cmcc.wificity.guahao.healthsign.task.RegistPostTask;
import com.cmcc.wificity.guahao.utils.LunarCalendar;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.MyListView;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;
import com.cylalix.afinal.a.d;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日期详情
 * @ClassName: GuahaoCalendarDetailActivity
 */
public class GuahaoCalendarDetailActivity extends BaseFragmentActivity {
	private TextView dateTitle;
	private ImageView backButton;
	private ProgressDialog progressDialog;

	MyListView registList;
	MyListView noteList;

	String selectedDate;

	LinearLayout prevDayLayout;
	LinearLayout nextDayLayout;

	/**
	 * Given to every RegistPostTask created in onResume; it is typed for RegistQueryResponse
	 * results.
	 */
	private d<RegistQueryResponse> queryRegistCallback = new RegistQueryCallback(this);
	/**
	 * Given to each DailyPostTask that requestDaily builds.
	 */
	d<DailyQueryResponse> dailyQueryCallback = new DailyQueryCallback(this);

	/**
	 * 发起按日期查询的请求
	 */
	static void requestDaily(GuahaoCalendarDetailActivity activity) {
		// A new task is built on every call; its body is the encrypted string from
		// buildDailyRequest, sent as UTF-8 text.
		DailyPostTask dailyRequestTask = new DailyPostTask(activity.getActivity(),
				"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		dailyRequestTask.callback = activity.dailyQueryCallback;
		// Every Java platform must support UTF-8, so the catch exists only to satisfy the checked
		// exception.
		try {
			dailyRequestTask.post(new StringEntity(activity.buildDailyRequest(),
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选中一条预约记录，带回医生信息并关闭页面
	 */
	static void selectRecord(GuahaoCalendarDetailActivity activity, GuahaoRecordBean record) {
		// A null record is ignored and the screen stays open. Otherwise the record's fields go
		// into the shared static bean, type is forced to "doc" and switchToTab1 becomes 1 before
		// finish(), so the values outlive this activity.
		if (record != null) {
			QueryOrgAndDoctorActivity.detailBean.deptId = record.depId;
			QueryOrgAndDoctorActivity.detailBean.itemId = record.itemId;
			QueryOrgAndDoctorActivity.detailBean.title = record.title;
			QueryOrgAndDoctorActivity.detailBean.type = "doc";
			QueryOrgAndDoctorActivity.detailBean.deptName = record.departmentName;
			QueryOrgAndDoctorActivity.detailBean.orgId = record.orgId;
			QueryOrgAndDoctorActivity.detailBean.orgName = record.hospitalName;
			QueryOrgAndDoctorActivity.detailBean.description = record.description;
			QueryOrgAndDoctorActivity.detailBean.name = record.doctorName;
			QueryOrgAndDoctorActivity.switchToTab1 = 1;
			activity.finish();
		}
	}

	/**
	 * 构建查询预约的加密请求串
	 * 
	 * @return 加密请求串
	 */
	private String buildRegistRequest() {
		// Stays empty if any put throws, and the caller still posts that empty string as the body.
		String request = "";
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("service_name", "queryRegist");
			jsonObj.put("accessType", "01");
			jsonObj.put("userId", UserSession.getInstance(getActivity()).getUserId());
			jsonObj.put("token", UserSession.getInstance(getActivity()).getToken());
			jsonObj.put("dailyDate",selectedDate);
			// Only page 1, with a page size of 100, is requested; no later pages are fetched here.
			jsonObj.put("pageNum","1");
			jsonObj.put("pageCount","100");
			request = DesBase64Tool.encrypt(jsonObj.toString(), Base64.key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 构建按日期查询的加密请求串
	 * 
	 * @return 加密请求串
	 */
	final String buildDailyRequest() {
		// Carries the same fields as buildRegistRequest except service_name; the different put
		// order does not matter, since JSONObject keys are unordered.
		String request = "";
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("service_name", "queryDaily");
			jsonObj.put("dailyDate", selectedDate);
			jsonObj.put("userId", UserSession.getInstance(getActivity()).getUserId());
			jsonObj.put("token", UserSession.getInstance(getActivity()).getToken());
			jsonObj.put("accessType", "01");
			jsonObj.put("pageNum", "1");
			jsonObj.put("pageCount", "100");
			request = DesBase64Tool.encrypt(jsonObj.toString(), Base64.key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 显示进度条
	 */
	protected final void showProgress() {
		// The dialog is created on the first call, can be cancelled by the user, and is shown
		// again on later calls.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(getActivity(), "",
				"努力加载中...", true);
			progressDialog.setCancelable(true);
		} else {
			progressDialog.show();
		}
	}

	/**
	 * 隐藏进度条
	 */
	protected final void hideProgress() {
		// Does nothing if the dialog was never created or is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_detail_layout);

		// This same string is sent as dailyDate by both request builders and is parsed below for
		// the title.
		selectedDate = getIntent().getStringExtra("DATETIME");
		dateTitle = (TextView) findViewById(R.id.calendar_detail_date);

		prevDayLayout = (LinearLayout) findViewById(R.id.calendar_detail_prev_day);
		nextDayLayout = (LinearLayout) findViewById(R.id.calendar_detail_next_day);
		registList = (MyListView) findViewById(R.id.calendar_detail_morning_list);
		registList.setOnItemClickListener(new ScheduleItemClickListener(this));
		noteList = (MyListView) findViewById(R.id.calendar_detail_afternoon_list);
		noteList.setOnItemClickListener(new AfternoonItemClickListener(this));
		backButton = (ImageView) findViewById(R.id.calendar_detail_back);

		backButton.setOnClickListener(new BackClickListener(this));

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// E adds the weekday name in the default locale; the lunar text from LunarCalendar is
		// appended after the literal suffix.
		SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年M月d日\tE\t农历");
		// If parsing fails, only the error is logged and the title keeps its layout text.
		try {
			Date d = sdf.parse(selectedDate);
			dateTitle.setText(titleFormat.format(d)+new LunarCalendar().getLunarDate(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// One statistics event is logged each time the screen is created.
		String label = StatisticsHelper.buildEvent(getClass().getName(), "", "日期详情");
		StatisticsHelper.logEvent(getActivity(), label);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, not only the first, so returning to the screen fetches the
		// day's records again.
		RegistPostTask registRequestTask = new RegistPostTask(getActivity(),
				"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		registRequestTask.callback = queryRegistCallback;
		try {
			registRequestTask.post(new StringEntity(buildRegistRequest(),
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
