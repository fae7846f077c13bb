/*
 * Lets the user write a new health log entry for one date and send it to the server. onCreate
 * fills the date label from the "DATETIME" extra, or from today's date in yyyy-MM-dd when that
 * extra is missing or empty. A save click copies the label and text box into dateText and
 * contentText. encodeAddRequest then turns those fields, plus the session user id and token, into
 * JSON and encrypts it with DesBase64Tool. AddPostTask posts the result and hands the reply to
 * SubmitCallback.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.healthsign.task.AddPostTask;
import com.cmcc.wificity.guahao.utils.StringUtil;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHealthLogActivity extends BaseFragmentActivity implements
		OnClickListener {
	
	private TextView titleView;
    private ImageView backButton;
    ImageView saveButton;
    private ImageView extraButton;
    
    private TextView dateView;
    private EditText contentEdit;
    private String dateText;
	private String contentText;
	
	/**
	 * Reply handler for the add request, built with this activity. Each AddPostTask created in
	 * onClick gets this same instance.
	 */
	private com.cylalix.afinal.a.d<String> submitCallback = new SubmitCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_add_healthlog );
		
		titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText("详情");
		backButton = (ImageView) findViewById(R.id.tab_btn);
		backButton.setOnClickListener(this);
		
		saveButton = (ImageView) findViewById(R.id.temp_btn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		
		dateView = (TextView) findViewById(R.id.date);
		contentEdit = (EditText) findViewById(R.id.content);
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String curDateText = formatter.format(new Date(System.currentTimeMillis()));
		String argDate = getIntent().getStringExtra("DATETIME");
		// The caller's date wins when it has text. Otherwise the label shows the current date
		// formatted just above.
		dateView.setText(StringUtil.isEmpty(argDate) ? curDateText : argDate);
		extraButton = (ImageView) findViewById(R.id.delete_btn);
		// The delete button is hidden on this screen because it only adds entries.
		extraButton.setVisibility(View.GONE);
		
		StatisticsHelper.record(getActivity(),
				StatisticsHelper.createEvent(getClass().getName(), "", "添加健康笔记"));
	}
	
	/**
	 * Reads dateText and contentText, so onClick must fill both before calling it. If a
	 * JSONException occurs, it returns the empty string, and that empty string is still posted.
	 */
	private String encodeAddRequest() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("service_name", "addDaily");
			json.put("userId",
					UserSession.getInstance(getActivity()).getUserId());
			json.put("token",
					UserSession.getInstance(getActivity()).getToken());
			json.put("accessType", "01");
			json.put("dailyDate", this.dateText);
			json.put("content", this.contentText);
			result = DesBase64Tool.encrypt(json.toString(), Base64.BASE64_SIGN_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		case R.id.tab_btn:
			finish();
			break;
			
		case R.id.temp_btn:
			// Both fields are re-read on every click, so the request always carries what is on
			// screen at that moment.
			dateText = this.dateView.getText().toString();
			contentText = this.contentEdit.getText().toString();;
			// Whitespace-only text counts as empty: "   " trims to "", so the toast shows and no
			// request is sent.
			if ( contentText.trim().equals( "") ) {
				CustomToast.makeText(getActivity(), "健康日志内容不能为空").show();
				return;
			}
			
			AddPostTask addPostTask = new AddPostTask(getActivity(),
					"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
			addPostTask.callback = submitCallback;
			try {
				// The encrypted text is wrapped as a UTF-8 body. If the encoding is rejected,
				// nothing is posted and only the stack trace is printed.
				addPostTask.post(new StringEntity(encodeAddRequest(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			break;
		}
	}

}
