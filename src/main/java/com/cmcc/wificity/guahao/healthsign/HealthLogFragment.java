/*
 * Health records screen with two modes: a month calendar and a list that switches between
 * registration records and health log entries. The month shown comes from monthOffset, counted
 * from today. updateMonthView recomputes the label and posts a month query; setupCalendar attaches
 * a grid adapter with the dates to mark; the prev and next listeners shift monthOffset. In list
 * mode the radio group picks which list loads, and both loaders post encrypted JSON queries for 20
 * items per page. Page "1" resets what was already collected. onResume sends a logged-out user to
 * login; otherwise it refreshes the month and, after a return from the add screen, reloads the
 * health logs.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.activity.GuahaoCalendarDetailActivity;
import com.cmcc.wificity.guahao.booking.BaseFragment;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.healthsign.adapter.DoctorListAdapter;
import com.cmcc.wificity.guahao.healthsign.bean.DailyQueryResponse;
import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;
import com.cmcc.wificity.guahao.healthsign.bean.HealthSignItem;
import com.cmcc.wificity.guahao.healthsign.bean.RegistQueryResponse;
import com.cmcc.wificity.guahao.healthsign.task.DailyPostTask;
import com.cmcc.wificity.guahao.healthsign.task.MonthPostTask;
import com.cmcc.wificity.guahao.healthsign.task.RegistPostTask;
import com.cmcc.wificity.guahao.healthsign.view.CalenderScrollView;
import com.cmcc.wificity.guahao.healthsign.view.LazyScrollListener;
import com.cmcc.wificity.guahao.healthsign.view.LazyScrollView;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cmcc.wificity.guahao.view.MyGridView;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.ProxyActivity;
import com.cylalix.pulltorefresh.library.PullToRefreshView;
import com.cylalix.pulltorefresh.library.t;
import com.cylalix.pulltorefresh.library.u;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthLogFragment extends BaseFragment implements OnClickListener, AdapterView.OnItemClickListener,
    RadioGroup.OnCheckedChangeListener, 
    LazyScrollListener, t, u {
	/**
	 * 0 on first creation, 1 after switching back to the calendar, 2 in list mode. onClick treats
	 * 0 and 1 the same.
	 */
	private int viewMode;
    private ImageView switchButton;
    private ImageView backButton;
    private TextView titleView;
    private View rootView;
    private LinearLayout calendarLayout;
    private LinearLayout listLayout;
    private CalendarAdapter calendarAdapter = null;
	private MyGridView calendarGrid = null;
	TextView monthText = null;
	private LinearLayout prevButton;
    private LinearLayout nextButton;
    /**
     * The dates array of the most recent CalendarAdapter; replaced each time an adapter is built.
     */
    String[] days;
    /**
     * Months away from the current month, passed to every CalendarAdapter. The next and prev
     * listeners change it by one; onCreateView resets it to 0.
     */
    int monthOffset = 0;
    private int dayOffset = 0;
    private int currentYear = 0;
	private int currentMonth = 0;
	private int currentDay = 0;
	/**
	 * Today as year-month-day without zero padding (pattern yyyy-M-d); onCreateView splits it into
	 * currentYear, currentMonth and currentDay.
	 */
	private String todayText = "";
	/**
	 * First day of the displayed month as yyyy-MM-01, written by updateMonthView.
	 */
	private String firstDayText = "";
	
	private RadioGroup tabGroup;
    private RadioButton registRadio;
	private RadioButton logRadio;
	
	PullToRefreshView refreshView;
    ListView listView;
    LinearLayout emptyLayout;
    
	private LinearLayout registLayout;
	/**
	 * Registration records, created in onCreateView and emptied whenever page "1" is requested.
	 */
	List<GuahaoRecordBean> records;
	DoctorListAdapter recordAdapter;
	/**
	 * onBottom compares currentPage against totalPages to decide whether another page may be
	 * requested.
	 */
	int totalPages;
    int currentPage;
    private RelativeLayout healthLogLayout;
    private LazyScrollView scrollView;
    private ImageView addButton;
    LinearLayout leftColumn;
    LinearLayout rightColumn;
    /**
     * Health log entries loaded so far. Its size becomes loadedCount when a later page is
     * requested.
     */
    List<HealthSignItem> dailyLogs = new ArrayList<HealthSignItem>();
    int firstLoaded ;
    int secondLoaded ;
    /**
     * Entries already held before the current request; 0 after a page-1 reset.
     */
    int loadedCount;
    /**
     * Reset to 0, together with rightCursor and both column layouts, whenever page "1" loads.
     */
    long leftCursor;
    long rightCursor;
    private ProgressDialog progressDialog;
    
    /**
     * Set when the add screen is opened. onResume reloads page 1 of the health logs once and
     * clears it; markAddPending can also set or clear it.
     */
    boolean addPending = false;
    /**
     * Makes the login redirect two-step. The first resume while logged out opens the login screen
     * and sets this flag. The next resume, if still logged out, switches the main tab host to tab
     * 0 and clears the flag.
     */
    private boolean redirectPending = false;
    
	/**
	 * Captured once when the fragment is constructed; onItemClick routes a tapped record through
	 * it.
	 */
	public YYGHMainActivity mainActivity = YYGHMainActivity.getInstance();
	
	private com.cylalix.afinal.a.d<Map<String, String[]>> monthCallback = new MonthCallback(
			this);
	
	private com.cylalix.afinal.a.d<RegistQueryResponse> registCallback = new RegistCallback(
		this);
	
	private com.cylalix.afinal.a.d<DailyQueryResponse> dailyCallback = new HealthLogCallback(
		this);
    
	/**
	 * Builds a calendar adapter with empty mark arrays only to resolve the year and month for
	 * monthOffset. It then writes the bold label, sets firstDayText and posts a queryDailyByMonth
	 * request. In this class only setupCalendar attaches an adapter to the grid; this method does
	 * not.
	 */
	private void updateMonthView(TextView monthText) {
		calendarAdapter = new CalendarAdapter(this, this.getActivity(), this
				.getResources(), monthOffset, dayOffset, currentYear, currentMonth, currentDay, new String[0], new String[0]);
		days = calendarAdapter.dates;
		StringBuffer textDate = new StringBuffer();
		String monthDigits = "";
		monthDigits = calendarAdapter.getMonth();
		// Pads a one-digit month to two digits: "3" becomes "03", which keeps the yyyy-MM shape of
		// the label, firstDayText and the month query.
		if (calendarAdapter.getMonth().length() == 1) {
			monthDigits = "0" + calendarAdapter.getMonth();
		}
		textDate.append(calendarAdapter.getYear()).append("年").append(monthDigits)
				.append("月").append("\t");
		monthText.setText(textDate);
		monthText.setTypeface(Typeface.DEFAULT_BOLD);
		if (!monthDigits.equals("04") && !monthDigits.equals("06") && !monthDigits.equals("09")) {
			monthDigits.equals("11");
		}
		if (monthDigits.equals("02")) {
			Integer.parseInt(calendarAdapter.getYear());
		}
		
		firstDayText = new StringBuilder().append(calendarAdapter.getYear()).append("-")
			.append(monthDigits).append("-01").toString();
		// The month key sent to the server, year then "-" then the padded month, such as year +
		// "-03".
		String month = new StringBuilder().append(calendarAdapter.getYear()).append("-").append(monthDigits).toString();
		
		MonthPostTask postTask = new MonthPostTask(getActivity(), "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		postTask.callback = this.monthCallback;
		try {
			postTask.post(new StringEntity( this.encodeMonthQuery(month), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Looks up the grid and scroll view on each call and attaches fresh item and fling listeners.
	 * It then binds a new adapter marking the given dailyDates and registDates. onCreateView calls
	 * it with two empty arrays.
	 */
	final void setupCalendar( String[] dailyDates, String[] registDates ) {
		calendarGrid = (MyGridView) rootView.findViewById(R.id.gridview);// 找到控件
		calendarGrid.setOnItemClickListener(new CalendarItemClickListener(this));

		CalenderScrollView calendarScrollView = (CalenderScrollView) rootView
				.findViewById(R.id.calender_scroll);
		calendarScrollView.setOnDealOnFing(new CalendarFlingListener(this));

		calendarAdapter = new CalendarAdapter(this,this.getActivity(), this
				.getResources(), monthOffset, dayOffset, currentYear, currentMonth, currentDay, dailyDates, registDates);
		days = calendarAdapter.dates;
		calendarGrid.setAdapter(calendarAdapter);
	}
	
	/**
	 * Returns the empty string if building the JSON fails.
	 */
	private String encodeMonthQuery( String month ) {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("service_name", "queryDailyByMonth" );
			json.put("accessType", "01" );
			json.put("userId",
					UserSession.getInstance(getActivity()).getUserId());
			json.put("token",
					UserSession.getInstance(getActivity()).getToken());
			json.put("monthDate", month );
			result = DesBase64Tool.encrypt(json.toString(), Base64.BASE64_SIGN_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Page "1" empties records before posting; later pages leave it as it is. Requires records to
	 * be non-null, which onCreateView ensures.
	 */
	final void loadRegistRecords(final String page) {
		if ("1".equals(page)) {
			this.records.clear();
		}
		RegistPostTask registTask = new RegistPostTask(getActivity(),
				"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		registTask.callback = this.registCallback;
		try {
			registTask.post(new StringEntity(encodeRegistQuery(page),
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private String encodeRegistQuery(String page) {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("service_name", "queryRegist");
			json.put("accessType", "01");
			json.put("userId",
					UserSession.getInstance(getActivity()).getUserId());
			json.put("token",
					UserSession.getInstance(getActivity()).getToken());
			json.put("dailyDate", "");
			json.put("pageNum", page);
			// Each request asks for 20 items, in this query and in the daily query.
			json.put("pageCount", "20");
			result = DesBase64Tool.encrypt(json.toString(), Base64.BASE64_SIGN_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * For any page other than "1", entries already held are kept and their count goes into
	 * loadedCount. Page "1", or an empty list, clears both columns, both cursors and the list
	 * instead. Example: page "3" with 40 entries held sets loadedCount to 40; page "2" with
	 * nothing held resets as if it were page 1.
	 */
	final void loadDailyLogs(final String page) {
		if (!page.equals("1") && this.dailyLogs.size() != 0) {
			this.loadedCount = this.dailyLogs.size();
		} else {
			this.loadedCount = 0;
			this.leftColumn.removeAllViews();
			this.rightColumn.removeAllViews();
			this.leftCursor = 0;
			this.rightCursor = 0;
			this.dailyLogs.clear();
		}
		DailyPostTask dailyTask = new DailyPostTask(getActivity(),
				"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		dailyTask.callback = this.dailyCallback;
		try {
			dailyTask.post(new StringEntity(encodeDailyQuery(page),
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private String encodeDailyQuery(String page) {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("service_name", "queryDaily");
			json.put("dailyDate", "");
			json.put("userId",
					UserSession.getInstance(getActivity()).getUserId());
			json.put("token",
					UserSession.getInstance(getActivity()).getToken());
			json.put("accessType", "01");
			json.put("pageNum", page);
			json.put("pageCount", "20");
			result = DesBase64Tool.encrypt(json.toString(), Base64.BASE64_SIGN_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Static entry points that act on a given fragment instance; markAddPending sets or clears the
	 * reload-after-add flag.
	 */
	static void markAddPending(HealthLogFragment fragment, boolean pending) {
		fragment.addPending = pending;
	}
	
	/**
	 * Opens the detail screen for the tapped date, passed under "DATETIME", through
	 * ProxyActivity's remote activity.
	 */
	static void openCalendarDetail(HealthLogFragment fragment, String date) {
		Intent intent = new Intent(fragment.getActivity(), GuahaoCalendarDetailActivity.class);
		intent.putExtra("DATETIME", date);
		ProxyActivity.getRemoteActivity(fragment.getActivity()).startActivity(intent);
	}
	
	/**
	 * Moves one month forward, then relabels and re-queries. showPreviousMonth below does the same
	 * one month back.
	 */
	static void showNextMonth(HealthLogFragment fragment) {
		fragment.monthOffset++;
		fragment.updateMonthView(fragment.monthText);
	}
	
	static void showPreviousMonth(HealthLogFragment fragment) {
		fragment.monthOffset--;
		fragment.updateMonthView(fragment.monthText);
	}
	
	/**
	 * Creates a cancelable, indeterminate dialog on first use and re-shows that same instance
	 * afterwards.
	 */
	@Override
    protected final void showProgress()
    {
        if (progressDialog == null)
        {
        	progressDialog = ProgressDialog.show(this.getActivity(), "", "努力加载中...", true);
        	progressDialog.setCancelable(true);
        } else
        {
        	progressDialog.show();
        }
    }
	
	@Override
	protected final void hideProgress()
    {
        // Dismisses only a dialog that exists and is showing, so calling this before showProgress
        // does nothing.
        if (progressDialog != null && progressDialog.isShowing())
        {
        	progressDialog.dismiss();
        }
    }
	
	@Override
	public final void c() {
		this.refreshView.postDelayed(new HeaderRefreshRunnable(this), 1000);
	}

	@Override
	public final void d() {
		this.refreshView.postDelayed(new FooterRefreshRunnable(this), 1000);
	}
	
	@Override
	public final void onBottom() {
		if ( this.currentPage == this.totalPages ) {
			CustomToast.makeText(getActivity(), "没有更多数据").show();
		} else {
			this.currentPage++;
			this.loadDailyLogs(this.currentPage + "");
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch ( checkedId ) {
		case R.id.registrecord:
			healthLogLayout.setVisibility(View.GONE);
			registLayout.setVisibility(View.VISIBLE);
			StatisticsHelper.record(getActivity(),StatisticsHelper.createEvent(getClass().getName(), "", "挂号记录"));
			loadRegistRecords("1");
			break;
			
		case R.id.healthrecord:
			healthLogLayout.setVisibility(View.VISIBLE);
			registLayout.setVisibility(View.GONE);
			StatisticsHelper.record(getActivity(),StatisticsHelper.createEvent(getClass().getName(), "", "健康笔记"));
			loadDailyLogs("1");
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		case R.id.extra_btn_one:
			// Going to list mode always shows registration records. If registRadio is already
			// checked, setChecked would not fire onCheckedChanged, so the load is started
			// directly; otherwise setChecked triggers the load through onCheckedChanged.
			if ( this.viewMode == 1 || this.viewMode == 0 ) {
				//switch to list view
				viewMode = 2;
				calendarLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				healthLogLayout.setVisibility(View.GONE);
				registLayout.setVisibility(View.VISIBLE);
				// load data from server
				if (this.registRadio.isChecked()) {
					this.loadRegistRecords("1");
				} else {
					this.registRadio.setChecked(true);
				}
			} else {
				//switch to calendar view
				viewMode = 1;
				calendarLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
			}
			break;
			
		case R.id.add_btn:
			// Flagged so that onResume reloads the health logs when the add screen closes.
			addPending = true;
			Intent intent = new Intent( this.getActivity(), AddHealthLogActivity.class );
			ProxyActivity.getRemoteActivity(getActivity()).startActivity( intent );
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every new view starts on the current month, with both offsets reset to 0.
		rootView = inflater.inflate(R.layout.fragment_healthlog, container, false);
		monthOffset = 0;
		dayOffset = 0;
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
		todayText = formatter.format(date);
		// The unpadded pattern splits on "-" into exactly three numeric parts: year, month and
		// day.
		currentYear = Integer.parseInt(todayText.split("-")[0]);
		currentMonth = Integer.parseInt(todayText.split("-")[1]);
		currentDay = Integer.parseInt(todayText.split("-")[2]);
		this.records = new ArrayList<GuahaoRecordBean>();

		monthText = (TextView) rootView.findViewById(R.id.month_text);
		nextButton = (LinearLayout) rootView.findViewById(R.id.next_month);
		nextButton.setOnClickListener(new NextMonthClickListener(this));
		prevButton = (LinearLayout) rootView.findViewById(R.id.prev_month);
		prevButton.setOnClickListener(new PrevMonthClickListener(this));
		
		this.setupCalendar( new String[0], new String[0]);
		
		titleView = (TextView) rootView.findViewById(R.id.head_title);
		titleView.setText("健康记录");
		backButton = (ImageView) rootView.findViewById(R.id.tab_btn);
		backButton.setOnClickListener(new BackClickListener(this));
		switchButton = (ImageView) rootView.findViewById(R.id.extra_btn_one);
		switchButton.setVisibility(View.VISIBLE);
		switchButton.setOnClickListener(this);
		calendarLayout = (LinearLayout) rootView.findViewById( R.id.calendar);
		listLayout = (LinearLayout) rootView.findViewById(R.id.list_layout);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.tabgroup);
		registRadio = (RadioButton) rootView.findViewById( R.id.registrecord);
		logRadio = (RadioButton) rootView.findViewById( R.id.healthrecord );
		
		((RadioButton)tabGroup.getChildAt(0)).setChecked(true);
		
		// The listener is attached after the first tab has been checked, so that initial check
		// does not start a load.
		tabGroup.setOnCheckedChangeListener(this);
		// viewMode is 0 only before any toggle, so the calendar is the first mode shown.
		if ( viewMode == 0 ) {
			calendarLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		}
		
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView = (ListView) rootView.findViewById(R.id.listview);
        registLayout = (LinearLayout) rootView.findViewById(R.id.regist_layout);
        healthLogLayout = (RelativeLayout) rootView.findViewById( R.id.healthlog_layout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        
        scrollView = (LazyScrollView) rootView.findViewById(R.id.scrollview);
        leftColumn = (LinearLayout) rootView.findViewById(R.id.first_column);
        rightColumn = (LinearLayout) rootView.findViewById(R.id.second_column);
        scrollView.getView();
        // Scroll events go to this fragment; onBottom pages in more health logs.
        scrollView.setOnScrollListener(this);
        addButton = (ImageView) rootView.findViewById( R.id.add_btn);
        addButton.setOnClickListener(this);
        
        
        LayoutInflater.from(this.getActivity()).inflate( R.layout.frst_column, null);
        
        listView.setOnItemClickListener(this);
        
        StatisticsHelper.record(getActivity(),StatisticsHelper.createEvent(getClass().getName(), "", "日历"));
        return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The record at the tapped position comes from the list's adapter and is handed to the
		// main activity with 1.
		GuahaoRecordBean record = new GuahaoRecordBean();
		record = (GuahaoRecordBean) parent.getAdapter().getItem(position);
		
		this.mainActivity.toTab1FromGuaHaoRecord(record, 1);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Login is checked on every resume, since the user may come back from the login screen
		// without signing in.
		if (!UserSession.getInstance(getActivity()).isLogin()) {
			if (this.redirectPending) {
				YYGHMainActivity activity = (YYGHMainActivity) getRealBaseActivity();
				activity.tabHost.setCurrentTab(0);
				this.redirectPending = false;
			} else {
				ProxyActivity.getRemoteActivity(this.getActivity()).startActivity(
						UserSession.getInstance(this.getActivity()).getLoginIntent());
				this.redirectPending = true;
			}
		} else {
			// While logged in, every resume re-queries the displayed month. Only a pending add
			// also reloads page 1 of the health logs.
			this.updateMonthView(this.monthText);
			if ( this.addPending ) {
				this.addPending = false;
				this.loadDailyLogs("1");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
}
