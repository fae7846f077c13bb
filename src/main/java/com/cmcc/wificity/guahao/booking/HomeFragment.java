/*
 * The first tab of the booking screen: a header, an advert carousel, four shortcut tiles that
 * switch the main activity's tabs, a search entry and a dismissible clinic reminder. Creating the
 * view starts the advert load and posts an encrypted getDateNoDaily request, whose reply goes to
 * DateNoDailyCallback. The action button posts a getShareContent request handled by
 * ShareContentCallback. The reminder's visibility comes from the tipCanSee flag in the "tip"
 * preferences, falling back to tipPending, and is recomputed on every resume.
 */
package com.cmcc.wificity.guahao.booking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.activity.QueryOrgAndDoctorActivity;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.fast.task.DateNoDailyPostTask;
import com.cmcc.wificity.guahao.regist.task.PhoneRegistTask;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.newad.NewAdvertLoopView;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cmcc.wificity.zyuyueguahao.R;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.ProxyActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 预约挂号第一个TAB
 *
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener{
	private View rootView;
	private ImageView backButton;
	private ImageView actionButton;
	private TextView titleText;
	NewAdvertLoopView advertView;
	ImageView bannerImage;
	private final String adId = "ADLAP5000000000000104031";
	private LinearLayout tab1Layout;
	private LinearLayout tab2Layout;
	private LinearLayout tab3Layout;
	private LinearLayout tab4Layout;
	private LinearLayout queryLayout;
	private ProgressDialog loadingDialog;
	
	// 门诊提醒
	RelativeLayout tipLayout;
	TextView tipText;
	Button tipOkButton;
	Button tipCloseButton;
	ImageView tipCloseIcon;
	
	// 每个TAB的容器
	YYGHMainActivity mainActivity = YYGHMainActivity.getInstance();
	
	// 是否需要弹出提醒
	boolean tipPending = false;
	
	/**
	 * Builds the getDateNoDaily body from the session user and token, encrypted by DesBase64Tool
	 * with Base64.DES_KEY. Only JSONException is caught, and it leaves an empty string.
	 */
	private String encodeDateNoDailyRequest(){
		String data = "";
		try {
			JSONObject object = new JSONObject();
			object.put("service_name", "getDateNoDaily");
			object.put("accessType", "01");
			object.put("userId", UserSession.getInstance(getActivity()).getUserId());
			object.put("token", UserSession.getInstance(getActivity()).getToken());
					
			data = DesBase64Tool.encrypt(object.toString(),Base64.DES_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * Uses the same envelope for getShareContent; here the user id is sent under the key userid.
	 */
	private String encodeShareRequest(){
		String data = "";
		try {
			JSONObject object = new JSONObject();
			object.put("service_name", "getShareContent");
			object.put("accessType", "01");
			object.put("userid", UserSession.getInstance(getActivity()).getUserId());
			object.put("token", UserSession.getInstance(getActivity()).getToken());
			data = DesBase64Tool.encrypt(object.toString(),Base64.DES_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated on every call; nothing is cached, so each view creation repeats the advert
		// load, the request and the statistics event.
		rootView = inflater.inflate(R.layout.yygh_layout_homefragment, container,false);
		
		advertView = (NewAdvertLoopView) rootView.findViewById(R.id.advert_view);
		// 标题
		titleText = (TextView)rootView.findViewById(R.id.title_txt);
		backButton = (ImageView)rootView.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		titleText.setText("预约挂号");
		
		actionButton = (ImageView)rootView.findViewById(R.id.action_btn);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		
		bannerImage = (ImageView) rootView.findViewById(R.id.spike_img);
		
		// 预约流程栏
		tab1Layout = (LinearLayout) rootView.findViewById(R.id.tab_layout1);
		tab2Layout = (LinearLayout) rootView.findViewById(R.id.tab_layout2);
		tab3Layout = (LinearLayout) rootView.findViewById(R.id.tab_layout3);
		tab4Layout = (LinearLayout) rootView.findViewById(R.id.tab_layout4);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		tab4Layout.setOnClickListener(this);
		
		queryLayout = (LinearLayout) rootView.findViewById(R.id.query_layout);
		queryLayout.setOnClickListener(this);
		
		// 门诊提醒
		tipLayout = (RelativeLayout) rootView.findViewById(R.id.treat_tip_layout);
		tipText = (TextView) rootView.findViewById(R.id.treat_tip_text);
		tipOkButton = (Button) rootView.findViewById(R.id.tip_ok);
		tipCloseButton = (Button) rootView.findViewById(R.id.tip_close);
		
		tipCloseIcon = (ImageView) rootView.findViewById(R.id.tip_close_icon);
		tipCloseIcon.setOnClickListener(this);
		
		tipOkButton.setOnClickListener(this);
		tipCloseButton.setOnClickListener(this);
		
		// 默认不显示门诊提醒
		tipLayout.setVisibility(View.GONE);
		
		// The listener is set before loadAds starts the load, and it holds this fragment.
		advertView.setOnLoadOverListener(new AdvertLoadOverListener(this));
		//加载广告
		advertView.loadAds(adId,7,3, false, 4);

		// The reply is handled by loadCallback, a DateNoDailyCallback bound to this fragment.
		DateNoDailyPostTask dailyTask = new DateNoDailyPostTask(getActivity(),
				"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		dailyTask.callback = loadCallback;
		try {
			dailyTask.post(new StringEntity(encodeDateNoDailyRequest(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		
		StatisticsHelper.report(getActivity(), StatisticsHelper.createEvent(getClass().getName(), "",
				"首页"));
		
		return rootView;
	}

	
	private com.cylalix.afinal.a.d<String> loadCallback = new DateNoDailyCallback(this);


	@Override
	protected final void showLoading() {
		// The dialog is created once through ProgressDialog.show, indeterminate and cancelable,
		// and later calls show that same instance again.
		if (null == loadingDialog) {
			loadingDialog = ProgressDialog.show(getActivity(), "", "努力加载中...",
					true);
			loadingDialog.setCancelable(true);
		} else {
			loadingDialog.show();
		}
	}

	@Override
	protected final void hideLoading() {
		// Dismisses only a dialog that exists and is showing, so calling it before showLoading
		// does nothing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Back finishes the host activity returned by getRealBaseActivity, not just this
			// fragment.
			getRealBaseActivity().finish();
			break;
		case R.id.action_btn:
			// Share content is fetched anew on each tap, and ShareContentCallback handles the
			// reply.
			PhoneRegistTask task = new PhoneRegistTask(getActivity(),
					"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
			task.callback=registCallback;
			try {
				task.post(new StringEntity(encodeShareRequest(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		// The four tiles map to tab indexes 1, 4, 2 and 3, in that order.
		case R.id.tab_layout1:
			mainActivity.tabHost.setCurrentTab(1);
			break;
		case R.id.tab_layout2:
			mainActivity.tabHost.setCurrentTab(4);
			break;
		case R.id.tab_layout3:
			mainActivity.tabHost.setCurrentTab(2);
			break;
		case R.id.tab_layout4:
			mainActivity.tabHost.setCurrentTab(3);
			break;
		case R.id.query_layout:
			Intent intent = new Intent(getActivity(), QueryOrgAndDoctorActivity.class);
			ProxyActivity.getRemoteActivity(getActivity()).startActivity(intent);
			break;
		// With tipPending true, the reminder shows again on resume unless tipCanSee has been
		// stored as false.
		case R.id.tip_ok:
			// 查看
			tipPending = true;
			mainActivity.tabHost.setCurrentTab(3);
			break;
		// Storing false keeps the reminder hidden on later resumes until onDestroy clears the
		// file.
		case R.id.tip_close:
			// 关闭
			Activity activity = getActivity();
			if (null != activity) {
				activity.getSharedPreferences("tip", Context.MODE_PRIVATE).edit().putBoolean("tipCanSee", false).commit();
				tipPending = false;
				tipLayout.setVisibility(View.GONE);
			}
			break;
		// Behaves like tip_close, except the flag and the layout are reset even when detached; the
		// case then falls into default, which does nothing.
		case R.id.tip_close_icon:
			Activity currentActivity = getActivity();
			if (null != currentActivity) {
				currentActivity.getSharedPreferences("tip", Context.MODE_PRIVATE).edit().putBoolean("tipCanSee", false).commit();
			}
			tipPending = false;
			tipLayout.setVisibility(View.GONE);
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Clearing the whole "tip" file removes tipCanSee, so a later instance falls back to its
		// own tipPending, which is initially false.
		super.onDestroy();
		Activity activity = getActivity();
		if (null != activity) {
			activity.getSharedPreferences("tip", Context.MODE_PRIVATE).edit().clear().commit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Activity activity = getActivity();
		if (null != activity) {
			// For example, with no stored key and tipPending false the reminder is hidden; after
			// tip_ok sets tipPending true, it shows on the next resume.
			boolean tipCanSee = activity.getSharedPreferences("tip", Context.MODE_PRIVATE).getBoolean("tipCanSee",
					tipPending);
			if(!tipCanSee) {
				tipLayout.setVisibility(View.GONE);
			} else {
				tipLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private com.cylalix.afinal.a.d<String> registCallback = new ShareContentCallback(this);
	
}
