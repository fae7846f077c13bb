/*
 * A fragment screen for choosing a doctor within a department, with the doctors grouped either by
 * doctor or by time slot. On first creation it reads its arguments, posts an encrypted staff-type
 * request, and wires the mode radios to GalleryModeListener and the doctor list to
 * DoctorItemClickListener. Staff-type, doctor-list and by-date responses come back through the
 * callback fields, which update the package-private views and state. In doctor-name mode,
 * selectDoctor can auto-click a named doctor. openUserInfo passes the chosen doctor and slot on to
 * GuaHaoUserInfoActivity.
 */
package com.cmcc.wificity.guahao.booking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cmcc.wificity.guahao.activity.GuaHaoUserInfoActivity;
import com.cmcc.wificity.guahao.activity.MengcenActivity;
import com.cmcc.wificity.guahao.adapter.DoctorAdapter2;
import com.cmcc.wificity.guahao.adapter.StaffTypeAdapter;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.DoctorByTimeBean;
import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.bean.StaffTypeBean;
import com.cmcc.wificity.guahao.request.DoctorByDateRequest;
import com.cmcc.wificity.guahao.request.DoctorListRequest;
import com.cmcc.wificity.guahao.request.StaffTypeRequest;
import com.cmcc.wificity.guahao.utils.AppPreferences;
import com.cmcc.wificity.guahao.utils.StringUtil;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.MyGalleryLayout;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cmcc.wificity.zyuyueguahao.R;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

@SuppressLint("NewApi")
public final class DoctorListFragment extends BaseFragment {

	private View rootView;
	// 上方提示条
	private TextView topWaveText;
	
	// 分类方式
	private RadioGroup modeGroup;
	RadioButton timeRadio;
	RadioButton doctorRadio;
	
	// 科室信息
	TextView officeText;
	// 级别信息
	TextView levelText;
	// 费用信息
	TextView feeText;
	// 医生头像
	ImageView staffIcon;
	MyGalleryLayout galleryLayout;

	ListView dateListView;
	
	/**
	 * Read from the "type" argument and passed through to DateAdapter and DoctorAdapterForTime.
	 */
	String bookType;

	ListView doctorListView;

	View detailPanel;
	
	/**
	 * Set by DoctorItemClickListener in doctor mode or by openUserInfo in time mode, then sent on
	 * as DOCTORBEAN.
	 */
	DoctorBean selectedDoctor;

	private ImageView backIcon;

	private TextView pageTitle;

	/**
	 * Taken from the Strings_dep argument; only element 0 is ever sent, as depId.
	 */
	private String[] depIds;

	// 顶部标题
	private String topWave;
	
	DoctorAdapter2 doctorAdapter = null;
	
	String staffName = null;
	
	/**
	 * A value of 1 makes GalleryModeListener skip its doctor-list load until selectDoctor resets
	 * mode to 0.
	 */
	int mode = 0;// 为1时按指定医生进入
	
	/**
	 * Builds the doctor request body: JSON with the given service name, the session user and
	 * token, the first depId and staffTypeId, encrypted by DesBase64Tool with Base64.DES_KEY. Any
	 * exception, including a null or empty depIds, yields an empty string, which callers still
	 * post.
	 */
	private String encodeDoctorRequest(String staffTypeId,String service) {
		String data = "";
		try {
			JSONObject object = new JSONObject();
			object.put("service_name", service);
			object.put("accessType", "01");
			object.put("userId", UserSession.getInstance(getActivity())
					.getUserId());
			object.put("token", UserSession.getInstance(getActivity()).getToken());
			object.put("depId", depIds[0]);
			object.put("staffTypeId", staffTypeId);
			object.put("versionFlag", "1");
			data = DesBase64Tool.encrypt(object.toString(), Base64.DES_KEY);
		} catch (Exception e) {
			
		}
		return data;
	}

	// 将职称类型列表显示到顶部选择栏
	static void showStaffTypes(DoctorListFragment fragment, List<StaffTypeBean> list) {
		// Skipped when detached. Otherwise the staff-type bar gets a new StaffTypeAdapter, and
		// StaffTypeClickListener's static fragment field is pointed here, so bar clicks act on
		// this instance.
		if (fragment.getActivity() != null) {
			StaffTypeAdapter adapter = new StaffTypeAdapter(fragment.getActivity(), list);
			MyGalleryLayout layout = fragment.galleryLayout;
			fragment.getActivity();
			layout.setAdapter(adapter, "StaffTypeBean", true);
			StaffTypeClickListener.fragment = fragment;
		}
	}

	/**
	 * Posts getDoctorListByDate for the staff type, with replies going to timeCallback. Nothing is
	 * sent while requesting is true; loadDoctors has no such check.
	 */
	static void loadDoctorsByDate(DoctorListFragment fragment, String staffTypeId) {
		DoctorByDateRequest dateRequest = new DoctorByDateRequest(
				fragment.getActivity(),"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		dateRequest.callback = fragment.timeCallback;
		try {
			if(!fragment.requesting){
				dateRequest.post(new StringEntity(fragment.encodeDoctorRequest(staffTypeId,"getDoctorListByDate"),
						"UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same envelope as encodeDoctorRequest, but for getTypeByDepId and without
	 * staffTypeId or versionFlag; a failure gives an empty string.
	 */
	private String encodeTypeRequest(){
		String data = "";
		try {
			JSONObject object = new JSONObject();
			object.put("service_name", "getTypeByDepId");
			object.put("accessType", "01");
			object.put("userId", UserSession.getInstance(getActivity()).getUserId());
			object.put("token", UserSession.getInstance(getActivity()).getToken());
			object.put("depId", depIds[0]);
			data = DesBase64Tool.encrypt(object.toString(),Base64.DES_KEY);
		} catch (Exception e) {
			
		}
		return data;
	}

	/**
	 * The current staff type, used by GalleryModeListener when the mode changes; it starts empty.
	 */
	String staffTypeId = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached. If it is still attached to an old parent, that parent's children are
		// all removed and the same rootView is returned without re-reading arguments or
		// re-posting. Otherwise, including a cached view with no parent, it is inflated afresh.
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeAllViews();
		} else {
			rootView = inflater.inflate(R.layout.yygh_layout_doctorlistfragment,
					container, false);
			
			// 顶部标题
			topWave = getArguments().getString("TOP_WAVE");
			backIcon = (ImageView)rootView.findViewById(R.id.back_btn);
			pageTitle = (TextView) rootView.findViewById(R.id.title_txt);
			pageTitle.setText("选择医生");
			backIcon.setOnClickListener(new BackClickListener(this));
			topWaveText = (TextView)rootView.findViewById(R.id.top_wave);
			topWaveText.setText(topWave);

			detailPanel = rootView.findViewById(R.id.panel_layout);

			timeRadio = (RadioButton) rootView.findViewById(R.id.mode_time);
			timeRadio.setText("时间");
			// mode still holds its field value here (0 on a fresh instance), because the flag
			// argument is read further down.
			if(mode!=1){
				timeRadio.setChecked(true);
			}
			
			modeGroup = (RadioGroup) rootView.findViewById(R.id.roomgroup);
			// 监听分类方式
			modeGroup.setOnCheckedChangeListener(new GalleryModeListener(this));
			galleryLayout = (MyGalleryLayout) rootView.findViewById(R.id.calendar_layout);

			doctorRadio = (RadioButton) rootView.findViewById(R.id.mode_doctor);
			doctorRadio.setText("医生");
			officeText = (TextView) rootView.findViewById(R.id.office_txt);
			levelText = (TextView) rootView.findViewById(R.id.level_txt);
			feeText = (TextView) rootView.findViewById(R.id.fee_txt);
			staffIcon = (ImageView) rootView.findViewById(R.id.doctor_img);

			doctorListView = (ListView) rootView.findViewById(R.id.list_doctor);
			doctorListView.setOnItemClickListener(new DoctorItemClickListener(this));

			dateListView = (ListView) rootView.findViewById(R.id.list_date);

			depIds = getArguments().getStringArray("Strings_dep");
			//请求类型
			StaffTypeRequest staffTypeRequest = new StaffTypeRequest(
					getActivity(), "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
			staffTypeRequest.callback = staffTypeCallback;

			// The staff-type request is posted before mode and bookType are read; its reply
			// arrives later through staffTypeCallback.
			try {
				staffTypeRequest.post(new StringEntity(encodeTypeRequest(),
						"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mode = getArguments().getInt("flag");
			bookType = getArguments().getString("type");
			// In doctor-name mode the doctor radio is checked with the listener already attached.
			// If that fires GalleryModeListener, its loadDoctors is skipped because mode is 1. The
			// banner also drops ">null", so "A>B>null" becomes "A>B".
			if(mode==1){
				doctorRadio.setChecked(true);
				topWaveText.setText(getArguments().getString("TOP_WAVE").replace(">null", ""));
				staffName = getArguments().getString("staffName");
			}
			
			// MengcenActivity is started on every fresh creation until the Doc_guide preference is
			// true.
			if(!AppPreferences.getInstance().getBoolean("Doc_guide",false)){
				startActivity(new Intent(getActivity(), MengcenActivity.class));
			}
		}
		return rootView;
	}
	
	/**
	 * Posts getDoctorList for the staff type, with replies going to doctorCallback; unlike
	 * loadDoctorsByDate, it ignores requesting.
	 */
	final void loadDoctors(String staffTypeId){
		DoctorListRequest request;
		request = new DoctorListRequest(
				getActivity(), "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		request.callback = doctorCallback;
		try {
			request.post(new StringEntity(encodeDoctorRequest(staffTypeId,"getDoctorList"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each callback holds this fragment so its reply handler can update the fragment's views and
	 * state.
	 */
	private com.cylalix.afinal.a.d<List<DoctorBean>> doctorCallback = new DoctorListCallback(this);

	com.cylalix.afinal.a.d<List<DoctorByTimeBean>> timeCallback = new DoctorByTimeCallback(this);

	/**
	 * In doctor mode, selectedDoctor must already be set by a doctor-list tap, and position is
	 * stored as its index. In time mode the doctor is read from dateListView at position, and its
	 * index is 0. Both beans reach GuaHaoUserInfoActivity through IntentHelper, started via
	 * ProxyActivity's remote activity.
	 */
	public final void openUserInfo(RemainBean bean, int position){
		if(doctorRadio.isChecked()){
			selectedDoctor.setIndex(position);
		}else{
			selectedDoctor = (DoctorBean)dateListView.getAdapter().getItem(position);
			selectedDoctor.setIndex(0);
		}
		
		Intent intent = new Intent(getActivity(), GuaHaoUserInfoActivity.class);
		IntentHelper.putObject(intent, "DOCTORBEAN", selectedDoctor);
		IntentHelper.putObject(intent, "REMAINBEAN",bean);
		ProxyActivity.getRemoteActivity(getActivity()).startActivity(intent);
	}
	
	/**
	 * Auto-selects a doctor once a list arrives. The first doctor whose name equals staffName is
	 * scrolled to and clicked, which runs DoctorItemClickListener. The row view comes from
	 * doctorAdapter.getView, so doctorAdapter must already hold this list. For example, names [A,
	 * B, C] with staffName B click position 1.
	 */
	protected final void selectDoctor(List<DoctorBean> doctors){
		// 判断是否找到了名字一致的医生,是则自动点击
		boolean found = false;
		if(doctors!=null){
			for(int i=0,size=doctors.size();i<size;i++){
				DoctorBean bean = doctors.get(i);
				String name = bean.getStaffName();
				if (name != null && name.equals(staffName)) {
					found = true;
					doctorListView.smoothScrollToPosition(i);
					View view = doctorAdapter.getView(i, null, null);
					if (view != null) {
						doctorListView.performItemClick(view, i, doctorAdapter.getItemId(i));
					}
					break;
				}
			}
		}
		
		// When a name was requested but not matched, a dialog says that doctor has no schedule and
		// the first doctor is clicked instead. With no name, the first doctor is simply clicked. A
		// null or empty list clicks nothing.
		if (!found&&!StringUtil.isEmpty(staffName)){
			new AlertDialog.Builder(getActivity()).setTitle("提示")
			.setMessage(staffName+"医生暂无排班信息，为您推荐了同科室的其他医生！").setNegativeButton("确定", null)
			.create().show();
			
			View view = doctors!=null&&doctors.size()>0 ? doctorAdapter.getView(0, null, null) : null;
			if (view != null) {
				doctorListView.performItemClick(view, 0, doctorAdapter.getItemId(0));
			}
		}else if (!found&&doctors!=null&&doctors.size()>0) {
			View view = doctorAdapter.getView(0, null, null);
			if (view != null) {
				doctorListView.performItemClick(view, 0, doctorAdapter.getItemId(0));
			}
		}
		
		// Leaving doctor-name mode lets later switches to doctor mode load the list again.
		mode=0;
	}
	/**
	 * While true, loadDoctorsByDate posts nothing.
	 */
	boolean requesting = false;
	
	private com.cylalix.afinal.a.d<List<StaffTypeBean>> staffTypeCallback = new StaffTypeCallback(this);
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this fragment from the activity's shared fragment_list.
		YYGHMainActivity.fragment_list.remove(this);
	}

	boolean resumed = true;
}
