/*
 * Collects the last details a booking needs (a visit address and a card number, each shown only
 * when the incoming intent asks for it), then posts an encrypted order and hands the reply to a
 * callback. onCreate reads the chosen doctor or duty slot, the patient identity and the two flags
 * from the intent, wires the buttons and starts fetching the user's stored info. The submit button
 * checks the required fields before submitOrder builds a JSON body from whichever bean was passed.
 * Helpers for a progress dialog, a history picker dialog and saving the address are meant to be
 * driven by the request callbacks.
 */
package com.cmcc.wificity.guahao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.HistoryInfoList;
import com.cmcc.wificity.guahao.bean.OrderBean;
import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.request.OrderTask;
import com.cmcc.wificity.guahao.request.SaveUserInfoRequest;
import com.cmcc.wificity.guahao.request.UserInfoRequest;
import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.cmcc.wificity.guahao.utils.StringUtil;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;
import com.pelvirex.plugin.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddInfoActivity extends BaseFragmentActivity
  implements View.OnClickListener
{
  /**
   * Sent as addAddress in the order and as the address saved for the user; can also be filled from
   * the first history record.
   */
  EditText addressEdit;
  private LinearLayout addressLayout;
  private LinearLayout cardNumLayout;
  /**
   * Set from the ISADDADDRESS intent extra (default false); it controls both whether the address
   * row is shown and whether an empty address blocks submission.
   */
  private boolean addressRequired;
  ListView listView;
  TextView historyText;
  private String userName;
  private String idCard;
  private String phone;
  private EditText cardNumEdit;
  private ImageView clearAddressButton;
  private ImageView clearCardNumButton;
  private Button submitButton;
  private Button cancelButton;

  boolean orderSubmitted = false;
  Dialog historyDialog = null;
  HistoryInfoList historyList = null;

  private ProgressDialog progressDialog;
  /**
   * Optional extra; when present its period and registration fields are added to the doctor-based
   * order and newFlag is set.
   */
  private RemainBean remain;
  /**
   * Set from ISINPUTCARD (default false); like addressRequired, it controls both visibility and
   * validation.
   */
  private boolean cardNumRequired;
  private UserInfoRequest userInfoTask;
  SaveUserInfoRequest keepUserInfoTask;
  /**
   * Assigned to every OrderTask that submitOrder creates, so a single instance receives all order
   * replies.
   */
  private com.cylalix.afinal.a.d<OrderBean> orderCallback = new OrderCallback(this);

  View.OnClickListener historyClickListener = new HistoryButtonListener(this);
  /**
   * Takes precedence over doctor when both arrive in the intent: submitOrder checks this one
   * first.
   */
  SearchDutyStaffBean searchDutyStaff;
  DoctorBean doctor;

  // true when the name is not 2 to 6 Chinese characters
  public static boolean StringFilterRealName(String str)
  {
    // matches() must cover the whole string, so a valid name with a trailing space or digit still
    // counts as invalid; for example, a seven-character name returns true.
    String regEx = "[一-龥]{2,6}";

    Pattern p = Pattern.compile(regEx);

    Matcher m = p.matcher(str);

    return !m.matches();
  }

  /**
   * Fields come from the DoctorBean's date entry at its current index and from its first fee
   * entry, so both lists must be non-empty and the index must be in range.
   */
  private String buildOrderJson(DoctorBean doctor)
  {
    String result = "";
    try {
      JSONObject json = new JSONObject();
      json.put("service_name", "createOrder");

      json.put("accessType", "01");
      json.put("userId", UserSession.getInstance(getActivity()).getUserId());
      json.put("token", UserSession.getInstance(getActivity()).getToken());

      json.put("orderType", "guahao");
      json.put("staffTypeId", doctor.getLevelId());
      json.put("depId", doctor.getDepId());
      json.put("userName", this.userName);
      json.put("cardNum", this.cardNumEdit.getText().toString());
      json.put("warrantNum", this.idCard);
      json.put("callPhone", this.phone);
      json.put("depName", doctor.getDepName());
      json.put("orgId", doctor.getOrgId());
      json.put("orgName", doctor.getOrgName());
      // The same date entry, chosen by doctor.getIndex(), supplies orderTime, periodName,
      // periodId, dutyId and dutyGradeRelId, so they all describe one slot.
      json.put("orderTime", doctor.getDateList().get(doctor.getIndex()).getWeekDay_Date());
      json.put("periodName", doctor.getDateList().get(doctor.getIndex()).getPeriod_Name());
      json.put("periodId", doctor.getDateList().get(doctor.getIndex()).getPeriod_Id());
      json.put("hasRegConfirm", doctor.getHasRegConfirm());
      json.put("dutyId", doctor.getDateList().get(doctor.getIndex()).getDutyId());
      json.put("staffId", doctor.getStaffId());
      json.put("staffName", doctor.getStaffName());
      // Only the first fee entry is read; "" + turns the price into a string whatever its type.
      json.put("infoAmount", "" + doctor.getFeeList().get(0).getInfoPrice());
      json.put("guahaoAmount", "" + doctor.getFeeList().get(0).getGuahaoPrice());
      json.put("dutyGradeRelId", doctor.getDateList().get(doctor.getIndex()).getUuid());
      json.put("mcityUserID", UserSession.getInstance(getActivity()).getUserId());
      json.put("addAddress", this.addressEdit.getText().toString());
      json.put("callType", "3");

      json.put("mobileSystem", "1");
      // With no RemainBean the period times, registration number and newFlag are left out of the
      // JSON entirely.
      if (this.remain != null)
      {
        json.put("periodStartTime", this.remain.startTime);
        json.put("periodEndTime", this.remain.endTime);
        json.put("regNum", this.remain.regNum);
        json.put("regTime", this.remain.regTime);
        json.put("periodUniqueId", this.remain.periodUniqueId);
        json.put("newFlag", "1");
      }

      // The whole JSON text is DES-encrypted and Base64-encoded with the shared key; if anything
      // above throws, result stays "" and that is what is returned.
      result = DesBase64Tool.encrypt(json.toString(), Base64.KEY);
    }
    catch (Exception e)
    {
    }

    return result;
  }

  /**
   * Same body as the doctor variant, but every slot and price field comes directly from the search
   * bean, and no RemainBean fields are ever added.
   */
  private String buildOrderJson(SearchDutyStaffBean staff)
  {
    String result = "";
    try {
      JSONObject json = new JSONObject();
      json.put("service_name", "createOrder");

      json.put("accessType", "01");
      json.put("userId", UserSession.getInstance(getActivity()).getUserId());
      json.put("token", UserSession.getInstance(getActivity()).getToken());

      json.put("orderType", "guahao");
      json.put("staffTypeId", staff.getStaffTypeId());
      json.put("depId", staff.getDepId());
      json.put("userName", this.userName);
      json.put("cardNum", this.cardNumEdit.getText().toString());
      json.put("warrantNum", this.idCard);
      json.put("callPhone", this.phone);
      json.put("depName", staff.getDepName());
      json.put("orgId", staff.getOrgId());
      json.put("orgName", staff.getOrgName());
      json.put("orderTime", staff.getDutyDate());
      json.put("periodName", staff.getPeriodName());
      json.put("periodId", staff.getPeriodId());
      json.put("hasRegConfirm", staff.getHasRegConfirm());
      json.put("dutyId", staff.getDutyId());
      json.put("staffId", staff.getStaffId());
      json.put("staffName", staff.getStaffName());
      json.put("infoAmount", "" + staff.getMpriPrice().infoPrice);
      json.put("guahaoAmount", "" + staff.getMpriPrice().guahaoPrice);
      json.put("dutyGradeRelId", staff.getDutyGradeRelId());
      json.put("mcityUserID", UserSession.getInstance(getActivity()).getUserId());
      json.put("addAddress", this.addressEdit.getText().toString());
      json.put("callType", "3");

      json.put("mobileSystem", "1");

      result = DesBase64Tool.encrypt(json.toString(), Base64.KEY);
    }
    catch (Exception e)
    {
    }

    return result;
  }

  private void showMessage(String msg) {
    CustomToast.makeText(getActivity(), msg).show();
  }

  /**
   * Builds a UTF-8 form body for saving the address. The parameters come from a HashMap, so their
   * order in the body is not fixed. Returns null if the encoding is rejected.
   */
  final HttpEntity buildKeepUserInfoEntity(String userId) {
    UrlEncodedFormEntity entity = null;
    Map params = new HashMap();
    params.put("accessType", "01");
    params.put("appId", "007");
    params.put("userId", userId);
    params.put("adress", this.addressEdit.getText().toString());
    // uniqueRule names the three keys that are sent above, including the key spelled "adress".
    params.put("uniqueRule", "userId,appId,adress");
    List formparams = new ArrayList();
    for (String k : (Set<String>)params.keySet()) {
      formparams.add(new BasicNameValuePair(k, (String)params.get(k)));
    }
    try
    {
      entity = new UrlEncodedFormEntity(formparams, "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return entity;
  }

  /**
   * The encrypted JSON is posted as a UTF-8 string body. If neither bean arrived in the intent,
   * nothing is posted and the callback is never invoked.
   */
  private void submitOrder() {
    OrderTask task = new OrderTask(getActivity(), "http://203.0.113.1:8010/cqCityAppFM/phoneRegist/phoneRegistPayAction.action");

    task.callback = this.orderCallback;
    try {
      if (this.searchDutyStaff != null)
      {
        task.post(new StringEntity(buildOrderJson(this.searchDutyStaff), "UTF-8"));
      } else {
        if (this.doctor != null) {
          task.post(new StringEntity(buildOrderJson(this.doctor), "UTF-8"));
        }
      } } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
  }

  // stores the entered address for the logged-in user
  final void saveUserInfo() {
    try {
      String userId = UserSession.getInstance(getActivity()).getUserId();
      // Skipped when there is no logged-in user id, so an anonymous session sends nothing.
      if ((userId != null) && (!userId.equals(""))) {
        this.keepUserInfoTask = new SaveUserInfoRequest(this.mProxyActivity, "http://203.0.113.2:8080/cqCityAppFM/userInfo/keepUserInfoAction!keepUserInfo.action");
        this.keepUserInfoTask.callback = new KeepUserInfoCallback(this);
        this.keepUserInfoTask.post(buildKeepUserInfoEntity(userId));
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Copies only the first history record's address; the list held in historyList must contain at
   * least one entry.
   */
  final void fillAddressFromHistory() {
    if (this.historyList != null) {
      this.addressEdit.setText(this.historyList.getmList().get(0).getAdress());
    }
  }

  /**
   * Creates the dialog once, then reuses it on later calls; it is indeterminate, and the user can
   * cancel it with back.
   */
  protected final void showProgress() {
    if (this.progressDialog == null) {
      this.progressDialog = ProgressDialog.show(getActivity(), "", "努力加载中... ", true);

      this.progressDialog.setCancelable(true);
    } else {
      this.progressDialog.show();
    }
  }

  /**
   * Each call inflates a new layout and a new Dialog, replacing historyDialog. The adapter is
   * attached and the dialog shown only while the fragment still has an activity.
   */
  protected final void showHistoryDialog(HistoryInfoList list) {
    View layout = LayoutInflater.from(this.mProxyActivity).inflate(R.layout.history_info_list, null);

    this.listView = ((ListView)layout.findViewById(R.id.resultlist1));
    this.historyDialog = new Dialog(this.mProxyActivity, R.style.history_dialog_style);
    this.historyDialog.setContentView(layout);
    if (getActivity() != null) {
      HistoryInfoAdapter adapter = new HistoryInfoAdapter(this, this.mProxyActivity, list.getmList());

      this.listView.setAdapter(adapter);

      this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
      this.historyDialog.show();
    }
  }

  /**
   * Dismisses only a dialog that exists and is currently showing, so it can be called before
   * showProgress or more than once.
   */
  protected final void dismissProgress() {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.address_del:
      this.addressEdit.setText("");
      break;
    case R.id.inputcard_del:
      this.cardNumEdit.setText("");
      break;
    case R.id.hspt_chkin_prev:
      finish();
      break;
    // Validation order: the address is checked first, then the card number; the first missing
    // required field shows a toast and stops submission.
    case R.id.hspt_chkin_next:
      if ((this.addressRequired) && (StringUtil.isEmpty(this.addressEdit.getText().toString()))) {
        showMessage("请输入地址！");

        return;
      }if ((this.cardNumRequired) && (StringUtil.isEmpty(this.cardNumEdit.getText().toString())))
      {
        showMessage("请输入就诊卡号！");

        return;
      }
      submitOrder();
    }
  }

  /**
   * The extras must be read before the layout setup below, because the two flags decide which
   * input rows are visible and logged.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hspt_chkin_layout);

    this.searchDutyStaff = ((SearchDutyStaffBean)IntentHelper.getExtra(getIntent(), "MSEARCHDUTYSTAFFBEAN"));
    this.doctor = ((DoctorBean)IntentHelper.getExtra(getIntent(), "DOCTORBEAN"));
    this.remain = ((RemainBean)IntentHelper.getExtra(getIntent(), "REMAINBEAN"));
    this.userName = getIntent().getStringExtra("username");
    this.idCard = getIntent().getStringExtra("idcard");
    this.phone = getIntent().getStringExtra("userphone");
    this.addressRequired = getIntent().getBooleanExtra("ISADDADDRESS", false);
    this.cardNumRequired = getIntent().getBooleanExtra("ISINPUTCARD", false);

    this.addressEdit = ((EditText)findViewById(R.id.hspt_chkin_address_et));
    this.cardNumEdit = ((EditText)findViewById(R.id.hspt_chkin_inputcard_et));
    this.addressLayout = ((LinearLayout)findViewById(R.id.hspt_chkin_address));
    this.cardNumLayout = ((LinearLayout)findViewById(R.id.hspt_chkin_inputcard));
    // A statistics event is recorded only when the address row is actually shown; the card-number
    // row below follows the same pattern.
    if (this.addressRequired) {
      this.addressLayout.setVisibility(View.VISIBLE);
      StatisticsHelper.onEvent(getActivity(), StatisticsHelper.createEvent(getClass().getName(), "", "填写个人信息－填写地址"));
    }
    else
    {
      this.addressLayout.setVisibility(View.GONE);
    }
    if (this.cardNumRequired) {
      this.cardNumLayout.setVisibility(View.VISIBLE);
      StatisticsHelper.onEvent(getActivity(), StatisticsHelper.createEvent(getClass().getName(), "", "填写个人信息－填写就诊卡号"));
    }
    else
    {
      this.cardNumLayout.setVisibility(View.GONE);
    }

    this.submitButton = ((Button)findViewById(R.id.hspt_chkin_next));
    this.cancelButton = ((Button)findViewById(R.id.hspt_chkin_prev));

    this.clearAddressButton = ((ImageView)findViewById(R.id.address_del));
    this.clearCardNumButton = ((ImageView)findViewById(R.id.inputcard_del));

    this.clearAddressButton.setOnClickListener(this);
    this.clearCardNumButton.setOnClickListener(this);

    this.submitButton.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);

    this.historyText = ((TextView)findViewById(R.id.imgNext1));
    this.historyText.setOnClickListener(this.historyClickListener);

    // The history load starts as soon as the screen is built; its result is handled by
    // UserInfoCallback.
    startLoadHisInfo();
  }

  /**
   * Puts the session user id in place of the "????" placeholder; String.replace throws if that id
   * is null.
   */
  public void startLoadHisInfo()
  {
    String urlPattern = "http://203.0.113.2:8080/cqCityAppFM/userInfo/keepUserInfoAction!getUserInfo.action?userId=????&appId=007";

    String url = urlPattern.replace("????", UserSession.getInstance(getActivity()).getUserId());

    this.userInfoTask = new UserInfoRequest(getActivity(), url);

    this.userInfoTask.callback = new UserInfoCallback(this);

    this.userInfoTask.get();
  }
}
