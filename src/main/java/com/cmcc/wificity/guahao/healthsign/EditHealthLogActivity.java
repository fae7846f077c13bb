/*
 * Shows an existing health log entry and sends either an edit or a delete request for it. onCreate
 * reuses the add-entry layout and fills it from the "date", "content" and "dailyId" extras. A save
 * click reads the text box into contentText; encodeEditRequest builds JSON keyed by dailyId, and
 * EditPostTask posts it. The delete button posts encodeDeleteRequest through DeletePostTask. Both
 * payloads carry the session user id and token, are encrypted with DesBase64Tool and sent as UTF-8
 * StringEntity bodies. Replies go to EditCallback or DeleteCallback.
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
import com.cmcc.wificity.guahao.healthsign.task.DeletePostTask;
import com.cmcc.wificity.guahao.healthsign.task.EditPostTask;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EditHealthLogActivity extends BaseFragmentActivity implements
		OnClickListener {
	
	private TextView titleView;
    private ImageView backButton;
    ImageView saveButton;
    private ImageView deleteButton;
    
    private TextView dateView;
    private EditText contentEdit;
	
	private String dateText;
	private String contentText;
	/**
	 * Server id of the entry, taken from the "dailyId" extra. Both requests identify the entry
	 * only by this value, so it stays null when the extra is absent.
	 */
	private String dailyId;
	
	/**
	 * Edit and delete replies get separate handlers, each built with this activity, so they can be
	 * handled differently.
	 */
	private com.cylalix.afinal.a.d<String> deleteCallback = new DeleteCallback(this);
	private com.cylalix.afinal.a.d<String> editCallback = new EditCallback(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as AddHealthLogActivity, so the view ids match. Unlike there, delete_btn
		// stays visible and gets a listener.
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

		// The edit request sends no date, so dateText is only used for display here.
		dateText = getIntent().getStringExtra("date");
		dateView.setText(dateText);
		contentText = getIntent().getStringExtra("content");
		contentEdit.setText(contentText);
		dailyId = getIntent().getStringExtra("dailyId");
		deleteButton = (ImageView) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		
		StatisticsHelper.record(getActivity(),
				StatisticsHelper.createEvent(getClass().getName(), "", "编辑健康笔记"));
	}
	
	/**
	 * Needs only dailyId and the session, so no view is read first. On JSONException the exception
	 * is dropped silently and the empty string is returned and posted.
	 */
	private String encodeDeleteRequest() {
		String result = "" ;
		try {
			JSONObject json = new JSONObject();
			json.put("service_name", "deleteDaily");
			json.put("dailyId", this.dailyId );
			json.put("userId", UserSession.getInstance(getActivity()).getUserId());
			json.put("token", UserSession.getInstance(getActivity()).getToken());
			json.put("accessType", "01" );
			result = DesBase64Tool.encrypt(json.toString(), Base64.BASE64_SIGN_KEY);
		} catch (JSONException e) {
		}
		return result;
	}
	
	/**
	 * Serializes the contentText field, which onClick refreshes just before calling. The date is
	 * not part of this payload.
	 */
	private String encodeEditRequest() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("service_name", "editDaily");
			json.put("userId", UserSession.getInstance(getActivity()).getUserId());
			json.put("token", UserSession.getInstance(getActivity()).getToken());
			json.put("accessType", "01");
			json.put("dailyId", this.dailyId);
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
			// The text box must be read before encoding; otherwise the request would carry the
			// text that came in with the extra.
			this.contentText = contentEdit.getText().toString();;
			EditPostTask editPostTask = new EditPostTask(getActivity(),
					"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
			editPostTask.callback = editCallback;
			try {
				editPostTask.post(new StringEntity(encodeEditRequest(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.delete_btn:
			// Delete goes straight to the server on the first tap; the result is handled by
			// deleteCallback.
			DeletePostTask deletePostTask = new DeletePostTask(getActivity(),
					"http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
			deletePostTask.callback = deleteCallback;
			try {
				deletePostTask.post(new StringEntity(encodeDeleteRequest(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
