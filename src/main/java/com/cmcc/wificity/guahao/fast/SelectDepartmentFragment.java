/*
 * Lets the user pick a department in two steps: a category list, then the departments under the
 * chosen category. On creation it requests the categories, and the category list then clicks its
 * own first row, so the department list fills at once. Clicking another category stores its code
 * in parentId, sets level to 1 and sends the next request. Clicking a department opens the result
 * screen. Both requests share one callback, and showDepartments reads the level field at display
 * time, so level must be set before each request goes out.
 */
package com.cmcc.wificity.guahao.fast;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.booking.BaseFragment;
import com.cmcc.wificity.guahao.count.CountUtil;
import com.cmcc.wificity.guahao.fast.adapter.StandardDepAdapter;
import com.cmcc.wificity.guahao.fast.bean.StandardDepBean;
import com.cmcc.wificity.guahao.fast.request.PostRequest;
import com.cmcc.wificity.guahao.utils.DateUtil;
import com.cmcc.wificity.guahao.utils.UserInfo;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cylalix.afinal.a.d;
import com.pelvirex.plugin.ProxyActivity;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SelectDepartmentFragment extends BaseFragment {

	private View rootView;
	
	private int year;
	private int month;
	private int day ;
	private TextView categoryTextView;
	private TextView deptTextView;
	private TextView hintView;
	ListView categoryList;
	ListView deptList;
	ProgressDialog progressDialog = null;
	
	/**
	 * Code of the chosen category; empty until a category is clicked and sent as parentId only in
	 * level-1 requests.
	 */
	String parentId = "";
	
	private String title="";
	long tomorrowMillis ;
	/**
	 * Decides which list showDepartments fills when a reply arrives, so every caller sets it
	 * before calling sendRequest.
	 */
	int level = 0;//级别，0是科别， 1是科室

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.select_department, container, false);
	
		// titlebar layout
		ImageView backBtn = (ImageView) rootView.findViewById(R.id.backImg);
		TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
		titleText.setText("选择科室");

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getRealBaseActivity().onBackPressed();
			}
		});
        
		// choose date layout
		long tomorrow = new Date().getTime() + 24 * 60 * 60 * 1000;// 默认是明天
		Date tomorrowDate = new Date(tomorrow);
		Calendar c = Calendar.getInstance();
		c.setTime(tomorrowDate);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, so month gets +1 before formatting: if tomorrow is 5 March,
		// month is 2 and the string is year-03-05, which DateUtil.parseDate turns into the Date
		// whose time is stored.
		tomorrowMillis = DateUtil.parseDate(year+"-"+ DateUtil.formatTwoDigits(month + 1)+"-"+DateUtil.formatTwoDigits(day)).getTime();
		categoryTextView = (TextView) rootView.findViewById(R.id.category_department_title_left_tv);
		deptTextView = (TextView) rootView.findViewById(R.id.dept_department_title_right_tv);
		categoryTextView.setText("科别");
		deptTextView.setText("科室");
		
		hintView = (TextView) rootView.findViewById(R.id.errorDateTipstTV);
		hintView.setVisibility(View.GONE);
		
		categoryList = (ListView) rootView.findViewById(R.id.category_department_list);
		categoryList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StandardDepBean bean = (StandardDepBean) parent.getItemAtPosition(position);
				// Storing the code and switching to level 1 before the request makes the reply
				// fill the department list for this category.
				parentId = bean.getStandardCode();
				categoryTextView.setText(bean.getStandardName());
				level = 1;
				sendRequest(1);
			}
		});
		
		deptList = (ListView) rootView.findViewById(R.id.dept_department_list);
		deptList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StandardDepBean bean = (StandardDepBean) parent.getItemAtPosition(position);
				String deptId = bean.getStandardCode();
				
				// Only the department code goes along, as STANDARDID, and the activity is started
				// through ProxyActivity's remote activity rather than through this fragment.
				Intent intent = new Intent(getActivity(), YYGHFastResultActivity.class);
				intent.putExtra("STANDARDID", deptId);
				ProxyActivity.getRemoteActivity(getActivity()).startActivity(intent);
			}
		});
		
		// The first load is a category request, so its parentId is empty.
		level = 0;
		sendRequest(0);
		CountUtil.sendCount(getActivity(), CountUtil.getGuaHaoUrl(getClass().getName(), "", "推荐挂号－选择科别科室"));
		return rootView;
		
	}

	
	
	private void sendRequest(int requestLevel) {
        // Each call builds a new PostRequest, but all of them report to the same responseCallback.
        final PostRequest request = new PostRequest(getActivity(), "http://203.0.113.10:8010/registration/service.action");
        request.callback = responseCallback;
        try {
        	// If the UTF-8 entity can't be made, nothing is posted and the error is only printed;
        	// a failed build or encryption instead posts an empty body.
        	request.post(new StringEntity(buildRequestBody(requestLevel), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Shows the loaded departments: the category list for level 0 (selecting its first entry),
	 * the department list otherwise.
	 */
	void showDepartments(List<StandardDepBean> list) {
		if (getActivity() != null) {
			StandardDepAdapter adapter = new StandardDepAdapter(getActivity(), list, level);
			// At level 0 the first category is clicked in code, which runs the category listener
			// and loads that category's departments without user input.
			if (level == 0) {
				categoryList.setAdapter(adapter);
				if (list != null && !list.isEmpty()) {
					// Null parents are enough here because StandardDepAdapter caches each row view
					// by position, so the list later shows this same view for row 0.
					View first = adapter.getView(0, null, null);
					if (first != null) {
						categoryList.performItemClick(first, 0, adapter.getItemId(0));
					}
				}
			} else {
				deptList.setAdapter(adapter);
			}
		}
	}
	
	/**
	 * Created once per fragment and handed to every PostRequest; it is built with a reference to
	 * this fragment.
	 */
	private d<List<StandardDepBean>> responseCallback = new StandardDepCallback(this);

    private String buildRequestBody(int requestLevel) {
    	String result = "";
    	try {
			JSONObject object = new JSONObject();
			object.put("service_name", "getStandardDep");
			object.put("accessType", "01");
			object.put("userId", UserInfo.getInstance(getActivity()).getUserId());
			object.put("token", UserInfo.getInstance(getActivity()).getToken());
			// Level 0 sends an empty parentId; level 1 sends the stored category code.
			object.put("parentId", requestLevel == 0 ? "" : parentId);//科别时为空
			object.put("pageNum", "1");
			object.put("pageCount", "100");

			// The JSON text is encrypted by DesBase64Tool with Base64.KEY; any exception leaves
			// result empty.
			result = DesBase64Tool.encrypt(object.toString(), Base64.KEY);
		} catch (Exception e) {

		}
    	return result;
    }
}
