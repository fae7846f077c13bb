/*
 * Screen for picking a doctor and date within a department. onCreateView builds the views, wires
 * DeptTabListener to the radio group, DoctorClickListener to the upper list and
 * BookingClickListener to the lower list, and posts a staff-type request. The listeners reload
 * either doctors by date or the doctor list through DES-encrypted JSON requests, and the responses
 * go to the callback objects held in fields. The listeners read and write this class's
 * package-private fields directly. Mode 1 means the screen was opened for a named doctor:
 * onDoctorsLoaded clicks that doctor's row and then sets mode back to 0.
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

import com.cmcc.wificity.guahao.activity.MengcenActivity;
import com.cmcc.wificity.guahao.adapter.DoctorAdapter2;
import com.cmcc.wificity.guahao.adapter.StaffTypeAdapter;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.DoctorByTimeBean;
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

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 选择医生的fragment
 *
 */
@SuppressLint("NewApi")
public final class DoctorFragment extends BaseFragment
{

	MyGalleryLayout	galleryLayout;
	
	View			infoPanel;
	private View	rootView;
	RadioButton		timeRadio;
	TextView		deptInfoText, levelText, feeText;
	
	private TextView deptNameText,titleText;

	/**
	 * onDoctorsLoaded calls getView and getItemId on this adapter, so it must be non-null before a
	 * non-empty list is handled.
	 */
	DoctorAdapter2 doctorAdapter = null;
	ImageView		doctorIcon;

	RadioButton		doctorRadio;
	ListView		doctorList, scheduleList;
	/**
	 * Only the first element is sent, as depId, by both request builders.
	 */
	private String[] depIds;// 科别id
	private String deptName;
	/**
	 * Set only in mode 1, and onDoctorsLoaded searches for this name.
	 */
	String staffName = null;

	/**
	 * DoctorClickListener and BookingClickListener write this field, and BookingClickListener puts
	 * it into the booking intent.
	 */
	DoctorBean		selectedDoctor;
	private RadioGroup tabGroup;
	private ImageView backButton;

	String			staffTypeId		= "";

	int				mode			= 0;	// 模式,为1时按指定医生进入
	

	/**
	 * While this is true, requestDoctorsByDate builds the request but posts nothing.
	 */
	boolean busy = false;
	/**
	 * Allows one booking launch at a time. BookingClickListener clears it and onResume sets it
	 * again.
	 */
	boolean bookingEnabled = true;
	
	// 按时间查询医生的回调
	com.cylalix.afinal.a.d<List<DoctorByTimeBean>> doctorByTimeCallback = new DoctorByTimeCallback(
			this);

	/**
	 * 请求按医生回调
	 */
	private com.cylalix.afinal.a.d<List<DoctorBean>> doctorListCallback = new DoctorListCallback(this);


	private com.cylalix.afinal.a.d<List<StaffTypeBean>> staffTypeCallback = new StaffTypeCallback(this);

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{

		// A view that is already built and still attached is reused. Its old parent's children are
		// cleared so it can be attached again, and no views are inflated and no requests are
		// re-sent. A cached view with no parent falls through and is inflated anew.
		if (rootView != null && rootView.getParent() != null)
		{
			((ViewGroup) rootView.getParent()).removeAllViews();
			return rootView;
		}

		rootView = inflater.inflate(R.layout.guahao_ksyy_select_doc, container,
				false);

		deptName = getArguments().getString("TOP_WAVE");//获取科室名字
		
		//顶部头部布局
		backButton = (ImageView) rootView.findViewById(R.id.guahao_ksyy_select_back);//返回
		titleText = (TextView) rootView.findViewById(R.id.guahao_ksyy_select_dept_title);
		titleText.setText("选择医生");
		backButton.setOnClickListener(new BackClickListener(this));
		deptNameText = (TextView) rootView.findViewById(R.id.guahao_ksyy_select_department);//科室名字
		deptNameText.setText(deptName);
		//医生信息布局
		infoPanel = rootView
				.findViewById(R.id.guahao_ksyy_select_doc_info_panel);
		timeRadio = (RadioButton) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_time_rb);
		
		timeRadio.setText("时间");
		
		// mode is still the field's value here, because the argument is read only further down.
		// The group listener is not attached yet, so this default check fires no request.
		if (mode != 1){
			timeRadio.setChecked(true);
		}
			
		tabGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_doctor);
		tabGroup.setOnCheckedChangeListener(new DeptTabListener(this));
		
		//医生类型列表
		galleryLayout = (MyGalleryLayout) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_scroll);
		
		doctorRadio = (RadioButton) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_doc_rb);
		
		doctorRadio.setText("医生");
		
		//医生信息
		deptInfoText = (TextView) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_dept);
		
		levelText = (TextView) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_level);
		
		feeText = (TextView) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_fee);
		
		
		doctorIcon = (ImageView) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_icon);//头像
		
		//医生或时间列表
		doctorList = (ListView) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_list);
		
		doctorList.setOnItemClickListener(new DoctorClickListener(this));

		//排班或医生列表
		scheduleList = (ListView) rootView
				.findViewById(R.id.guahao_ksyy_select_doc_sch_list);
		
		scheduleList.setOnItemClickListener(new BookingClickListener(this));
		
		depIds = getArguments().getStringArray("Strings_dep");//科别id
		
		
		// The staff-type list is requested once for each newly inflated view, and
		// staffTypeCallback receives the result.
		StaffTypeRequest staffTypeRequest = new StaffTypeRequest(
				getActivity(),
				"http://203.0.113.20:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");

		staffTypeRequest.callback = staffTypeCallback;
		
		try {
			staffTypeRequest.post((new StringEntity(buildTypeRequest(),
					"UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// By now the group listener is attached, so checking the doctor button in mode 1 notifies
		// DeptTabListener. That listener then skips requestDoctorList because mode is 1.
		mode = getArguments().getInt("flag");
		
		if (mode == 1) {//按指定医生进入
			doctorRadio.setChecked(true);//选择医生
			// The literal text ">null" is stripped from the department title.
			deptNameText.setText(getArguments().getString("TOP_WAVE").replace(">null","" ));//科室名字
			staffName = getArguments().getString("staffName");//医生名
		}
		// The guide screen opens while the Doc_guide preference is false or missing.
		if (!AppPreferences.getInstance().getBoolean("Doc_guide", false))//未看过引导页时显示引导页
		{
			Intent intent = new Intent(getActivity(), MengcenActivity.class);
			startActivity(intent);
		}
		
		return rootView;
	}

	/**
	 * 构造医生列表请求参数
	 * @param staffTypeId 医生类型id
	 * @param service_name 服务名称
	 * @return 加密后的请求参数
	 */
	final String encodeRequest(String staffTypeId, String service_name) {
		// Builds the JSON body and encrypts it with DesBase64Tool under Base64.KEY. Any exception,
		// such as a missing depIds, is swallowed, and "" is returned.
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("service_name", service_name);// 服务名称
			json.put("accessType", "01");//访问类型
			json.put("userId", UserSession.getInstance(getActivity())
					.getUserId());// 用户id
			json.put("token", UserSession.getInstance(getActivity())
					.getToken());// 访问凭证
			json.put("depId", depIds[0]);// 科别id
			json.put("staffTypeId", staffTypeId);// 医生类型id
			result = DesBase64Tool.encrypt(json.toString(),
					Base64.KEY);

		} catch (final Exception e) {
			
		}

		return result;
	}

	/**
	 * 显示医生类型列表
	 */
	final void showStaffTypes(List<StaffTypeBean> list)
	{
		if (getActivity() != null)
		{
			StaffTypeAdapter staffTypeAdapter = new StaffTypeAdapter(getActivity(), list);
			MyGalleryLayout gallery = galleryLayout;
			getActivity();
			gallery.setAdapter(staffTypeAdapter, "StaffTypeBean", false);
			StaffTypeHolder.fragment = this;
		}
	}

	/**
	 * 按时间获取医生列表
	 * 
	 * @param staffTypeId
	 */
	final void requestDoctorsByDate(String staffTypeId)
	{
		DoctorByDateRequest doctorbydaterequest = new DoctorByDateRequest(
				getActivity(),
				"http://203.0.113.20:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		doctorbydaterequest.callback = doctorByTimeCallback;
		try
		{
			// No request is sent while busy is set, even though the request object and callback
			// were already created.
			if (!busy)
			{
				doctorbydaterequest.post((new StringEntity(
						encodeRequest(staffTypeId,
								"getDoctorListByDate"), "UTF-8")));
			}
		} catch (UnsupportedEncodingException e)
		{ 
			e.printStackTrace();
		}
	}

	/**
	 * 医生列表加载后,选中指定的医生,找不到时选中第一个医生
	 */
	protected final void onDoctorsLoaded(List<DoctorBean> doctors)
	{
		// Example: for doctors [A, B, C] with staffName "B", the list scrolls to row 1 and clicks
		// it. With staffName "D", a notice dialog appears and row 0 is clicked. With an empty
		// staffName, row 0 is clicked silently. With an empty list and a staffName, only the
		// dialog appears.
		int found = 0;
		if ((doctors != null)) {
			int j = doctors.size();// 寻找doctors中是否存在与 staffName相等的值
			for (int i = 0; i < j; i++) {
				String value = doctors.get(i).getStaffName();
				if (value != null && value.equals(staffName)) {// 找到指定医生
					doctorList.smoothScrollToPosition(i);//跳到医生的位置
					// With no convertView and no parent, the adapter builds a fresh row view,
					// which is used only as the view argument for performItemClick. That click
					// runs DoctorClickListener as a user tap would.
					final View view = doctorAdapter.getView(i, null, null);//绘制视图
					if (view != null)
					{
						doctorList.performItemClick(view, i, doctorAdapter
								.getItemId(i));
					}
					found = 1;
					break;
				}
			}

		}
		if (found == 0 && !StringUtil.isEmpty(staffName)) {//没有找到就会弹出提示
			new AlertDialog.Builder(getActivity()).setTitle(
					"提示").setMessage(staffName
					+ "医生暂无排班信息，为您推荐了同科室的其他医生！").setNegativeButton(
					"确定", null).create().show();

			final View view = doctors != null && doctors.size() > 0 ? doctorAdapter.getView(0, null, null) : null;
			if (view != null)
			{
				doctorList.performItemClick(view, 0, doctorAdapter
						.getItemId(0));
			}
		} else if (found == 0 && doctors != null && doctors.size() > 0) {
			final View view = doctorAdapter.getView(0,
					null, null);
			
			if (view != null){

				doctorList.performItemClick(view, 0, doctorAdapter
						.getItemId(0));

			}
		}
		// Resetting mode lets later switches to the doctor tab request the list again, and it
		// stops later loads from looking for staffName again.
		this.mode = 0;
	}

	/**
	 * 按医生获取医生列表
	 * 
	 * @param staffTypeId
	 */
	final void requestDoctorList(String staffTypeId){
		DoctorListRequest request = new DoctorListRequest(getActivity(),
				"http://203.0.113.20:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
		request.callback = doctorListCallback;
		try {
			request.post((new StringEntity(this.encodeRequest(staffTypeId,
					"getDoctorList"), "UTF-8")));
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造查询医生类型的请求参数
	 * @return
	 */
	private String buildTypeRequest(){
		 // Like encodeRequest, but for the getTypeByDepId service and without staffTypeId. It
		 // returns "" when building or encrypting fails.
		 String result = "";
		try
		{
			JSONObject json = new JSONObject();
			json.put("service_name", "getTypeByDepId");// 服务名称
			
			json.put("accessType", "01");//访问类型
			json.put("userId", UserSession.getInstance(getActivity()).getUserId());// 用户id
			json.put("token", UserSession.getInstance(getActivity()).getToken());// 访问凭证
			json.put("depId", depIds[0]);// 科别id
			
			return DesBase64Tool.encrypt(json.toString(), Base64.KEY);
		} catch (final Exception e) {
			result = "";
		}
		return result;
	}
	
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// Booking is enabled again when the screen comes back, for example after returning from
		// the user-info screen started by BookingClickListener.
		bookingEnabled = true;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Removes this fragment from the shared list that step navigation appends fragments to.
		YYGHMainActivity.fragment_list.remove(this);
	}

}
