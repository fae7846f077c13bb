/*
 * Collects a patient's name, ID number and phone for a registration booking, validates them, and
 * then either posts an encrypted order or hands off to AddInfoActivity for extra details. onCreate
 * reads the booked slot (a SearchDutyStaffBean or a DoctorBean, plus an optional RemainBean) from
 * the intent, wires the inputs and shows the fees. onResume either sends the user to login once
 * or, when logged in, loads saved patient entries and requests the organization config that later
 * steers onClick. certificateId is shared state: empty means the ID was typed, while non-empty
 * means it came from a saved entry and the ID field shows only a masked, read-only copy.
 */
package com.cmcc.wificity.guahao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.adapter.HistoryUserAdapter;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.HistoryInfoBean;
import com.cmcc.wificity.guahao.bean.HistoryInfoList;
import com.cmcc.wificity.guahao.bean.OrderBean;
import com.cmcc.wificity.guahao.bean.OrgConfigBean;
import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.cmcc.wificity.guahao.request.OrderTask;
import com.cmcc.wificity.guahao.request.RegisterRequest;
import com.cmcc.wificity.guahao.request.SaveUserInfoRequest;
import com.cmcc.wificity.guahao.request.UserInfoRequest;
import com.cmcc.wificity.guahao.utils.OrderCheckUtils;
import com.cmcc.wificity.guahao.utils.StringUtil;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;
import com.pelvirex.plugin.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GuaHaoUserInfoActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    EditText userNameEdit;
    EditText idCardEdit;
    EditText phoneEdit;

    private ImageView historyButton;
    private Button submitButton;
    private Button cancelButton;

    private TextView totalFeeText;
    private TextView feeDetailText;
    private TextView sideFeeText;

    /**
     * The booked slot; at most one is expected. submitOrder, buildOrgConfigParams and onClick
     * check searchDutyStaff first, while the fee display in onCreate checks doctorBean first.
     */
    SearchDutyStaffBean searchDutyStaff;
    DoctorBean doctorBean;

    /**
     * Optional slot details from the intent; when present they are added to the doctor order only
     * and forwarded to AddInfoActivity.
     */
    private RemainBean remainBean;

    private ProgressDialog progressDialog;

    /**
     * Full ID of a patient picked from saved entries; "" while the user types the ID, so every ID
     * read chooses between this and idCardEdit.
     */
    String certificateId = "";

    ImageView clearCardButton;

    // 是否已经加载过历史用户信息
    boolean hasLoadedInfo = false;
    /**
     * Set after launching the login screen, so the next onResume without a login closes this
     * screen instead of opening login again.
     */
    private boolean loginRequested = false;
    /**
     * fillHistoryInfo reads only the first entry of this list.
     */
    HistoryInfoList historyInfo = null;

    private Dialog historyDialog = null;
    private ListView historyListView;

    View.OnClickListener historyClickListener = new HistoryClickListener(this);

    /**
     * Receives the response of the order posted by submitOrder.
     */
    private com.cylalix.afinal.a.d<OrderBean> orderCallback = new OrderResponseCallback(this);

    /**
     * Receives the organization config requested in onResume.
     */
    private com.cylalix.afinal.a.d<OrgConfigBean> orgConfigCallback = new OrgConfigResponseCallback(this);
    /**
     * Null until the config arrives; while null, onClick skips the child-hospital checks and the
     * extra-info step and submits the order directly.
     */
    OrgConfigBean orgConfig;

    /**
     * Returns true when the name should be rejected, i.e. when it is not 2 to 6 characters all in
     * the range U+4E00–U+9FA5. For example "Tom" gives true, and a two-character Chinese name
     * gives false; a null argument would throw, which onClick avoids by checking for empty input
     * first.
     */
    public static boolean StringFilterRealName(String str) {
        String regEx = "[\u4e00-\u9fa5]{2,6}";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return !matcher.matches();
    }

    /**
     * Builds the createOrder request for a doctor booking as JSON, then encrypts it with
     * DesBase64Tool. The ID sent is certificateId when set, otherwise the typed text. Any
     * exception, such as an out-of-range slot index or an empty fee list, is printed and yields
     * "", which submitOrder still posts.
     */
    private String buildDoctorOrderParams(DoctorBean bean) {
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("service_name", "createOrder");
            obj.put("accessType", "01");
            obj.put("userId", UserSession.getInstance(getActivity()).getUserId());
            obj.put("token", UserSession.getInstance(getActivity()).getToken());
            obj.put("orderType", "guahao");
            obj.put("staffTypeId", bean.getLevelId());
            obj.put("depId", bean.getDepId());
            obj.put("userName", userNameEdit.getText().toString());
            obj.put("cardNum", "");
            obj.put("warrantNum", "".equals(certificateId) ? idCardEdit.getText().toString() : certificateId);
            obj.put("callPhone", phoneEdit.getText().toString());
            obj.put("depName", bean.getDepName());

            obj.put("orgId", bean.getOrgId());
            obj.put("orgName", bean.getOrgName());
            // The chosen slot is the date list entry at bean.getIndex(); the same entry supplies
            // the period, duty and uuid fields below.
            obj.put("orderTime", bean.getDateList().get(bean.getIndex()).getWeekDay_Date());
            obj.put("periodName", bean.getDateList().get(bean.getIndex()).getPeriod_Name());
            obj.put("periodId", bean.getDateList().get(bean.getIndex()).getPeriod_Id());
            obj.put("hasRegConfirm", bean.getHasRegConfirm());
            obj.put("dutyId", bean.getDateList().get(bean.getIndex()).getDutyId());
            obj.put("staffId", bean.getStaffId());
            obj.put("staffName", bean.getStaffName());
            // Only the first fee entry is sent here, whereas onCreate sums all entries for
            // display.
            obj.put("infoAmount", "" + bean.getFeeList().get(0).getInfoPrice());
            obj.put("guahaoAmount", "" + bean.getFeeList().get(0).getGuahaoPrice());

            obj.put("dutyGradeRelId", bean.getDateList().get(bean.getIndex()).getUuid());

            obj.put("mcityUserID", UserSession.getInstance(getActivity()).getUserId());
            obj.put("addAddress", "");
            obj.put("callType", "3");
            obj.put("mobileSystem", "1");

            // Without a RemainBean these period fields and newFlag are left out entirely.
            if (remainBean != null) {
                obj.put("periodStartTime", remainBean.startTime);
                obj.put("periodEndTime", remainBean.endTime);
                obj.put("regNum", remainBean.regNum);
                obj.put("regTime", remainBean.regTime);
                obj.put("periodUniqueId", remainBean.periodUniqueId);
                obj.put("newFlag", "1");
            }
            ret = DesBase64Tool.encrypt(obj.toString(), Base64.DES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Staff-booking counterpart of buildDoctorOrderParams: slot and fee come straight from the
     * staff bean, and no RemainBean fields are added. Exceptions are swallowed silently and yield
     * "".
     */
    private String buildStaffOrderParams(SearchDutyStaffBean staff) {
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("service_name", "createOrder");
            obj.put("accessType", "01");
            obj.put("userId", UserSession.getInstance(getActivity()).getUserId());
            obj.put("token", UserSession.getInstance(getActivity()).getToken());
            obj.put("orderType", "guahao");
            obj.put("staffTypeId", staff.getStaffTypeId());
            obj.put("depId", staff.getDepId());
            obj.put("userName", userNameEdit.getText().toString());
            obj.put("cardNum", "");
            obj.put("warrantNum", "".equals(certificateId) ? idCardEdit.getText().toString() : certificateId);
            obj.put("callPhone", phoneEdit.getText().toString());
            obj.put("depName", staff.getDepName());
            obj.put("orgId", staff.getOrgId());
            obj.put("orgName", staff.getOrgName());
            obj.put("orderTime", staff.getDutyDate());
            obj.put("periodName", staff.getPeriodName());
            obj.put("periodId", staff.getPeriodId());
            obj.put("hasRegConfirm", staff.getHasRegConfirm());
            obj.put("dutyId", staff.getDutyId());
            obj.put("staffId", staff.getStaffId());
            obj.put("staffName", staff.getStaffName());

            obj.put("infoAmount", staff.getMpriPrice().infoPrice + "");
            obj.put("guahaoAmount", staff.getMpriPrice().guahaoPrice + "");

            obj.put("dutyGradeRelId", staff.getDutyGradeRelId());

            obj.put("mcityUserID", UserSession.getInstance(getActivity()).getUserId());
            obj.put("addAddress", "");
            obj.put("callType", "3");
            obj.put("mobileSystem", "1");

            ret = DesBase64Tool.encrypt(obj.toString(), Base64.DES_KEY);
        } catch (Exception e) {
        }
        return ret;
    }

    // 身份证号只显示前后各4位；不足8位的原样显示
    static String maskId(String id) {
        // For example, "123456789012345678" becomes "1234*****5678", while a 7-character input is
        // returned as is. A null argument would throw.
        return id.length() < 8 ? id : id.substring(0, 4) + "*****" + id.substring(id.length() - 4);
    }

    /**
     * Decides whether an 18-character ID belongs to someone aged 18 or under. Any shorter ID,
     * including every 15-digit one, gives false, and so does an unparseable birth date. Characters
     * 6 to 13 are read as yyyyMMdd.
     */
    private static boolean isMinorIdCard(String id) {
        boolean minor = false;
        try {
            if (id.length() < 18) {
                minor = false;
            } else {
                // 出生日期不早于18年前的今天，即18岁及以下
                String birthday = id.substring(6, 14);
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                Date birthdate = df.parse(birthday);

                String currdate = df.format(new Date());
                int currYear = Integer.parseInt(currdate.substring(0, 4));
                // The limit is today's month and day 18 years back. If today is year Y, date MMDD,
                // a birthday exactly on (Y-18)MMDD counts as minor, and one a day earlier does
                // not. SimpleDateFormat is lenient by default, so an out-of-range date such as a
                // 29 February limit in a non-leap year rolls over instead of failing.
                String adultDate = (currYear - 18) + currdate.substring(4, 8);
                java.util.Date limitdate = df.parse(adultDate);
                if (limitdate.getTime() <= birthdate.getTime()) {
                    minor = true;
                } else {
                    minor = false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minor;
    }

    // 组装提交信息
    final HttpEntity buildUserInfoForm(String userId) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("accessType", "01");
            map.put("appId", "006");
            map.put("userId", userId);
            map.put("phone", DesBase64Tool.encrypt(phoneEdit.getText().toString().trim(), Base64.DES_KEY));
            if ("".equals(certificateId)) {
                map.put("certificateId", DesBase64Tool.encrypt(idCardEdit.getText().toString(), Base64.DES_KEY));
            } else {
                map.put("certificateId", DesBase64Tool.encrypt(certificateId, Base64.DES_KEY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("userName", userNameEdit.getText().toString());
        map.put("uniqueRule", "userId,appId,userName,phone,certificateId");

        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        for (String key : map.keySet()) {
            pairList.add(new BasicNameValuePair(key, map.get(key)));
        }
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairList, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null only if UTF-8 were unsupported, which Java platforms do not allow.
        return entity;
    }

    /**
     * Posts the encrypted order, with the staff booking taking precedence. If neither bean is set,
     * nothing is sent and no callback fires.
     */
    private void submitOrder() {
        OrderTask task = new OrderTask(getActivity(),
                "http://203.0.113.1:8010/cqCityAppFM/phoneRegist/phoneRegistPayAction.action");
        task.callback = orderCallback;
        try {
            if (searchDutyStaff != null) {
                task.post(new StringEntity(buildStaffOrderParams(searchDutyStaff), "UTF-8"));
            } else if (doctorBean != null) {
                task.post(new StringEntity(buildDoctorOrderParams(doctorBean), "UTF-8"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the encrypted getOrgConfig request for the booking's organization. orgId is omitted
     * when neither bean is set, and any exception yields "".
     */
    private String buildOrgConfigParams() {
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("service_name", "getOrgConfig");
            obj.put("accessType", "01");
            obj.put("userId", UserSession.getInstance(getActivity()).getUserId());
            obj.put("token", UserSession.getInstance(getActivity()).getToken());
            if (searchDutyStaff != null) {
                obj.put("orgId", searchDutyStaff.getOrgId());
            } else if (doctorBean != null) {
                obj.put("orgId", doctorBean.getOrgId());
            }
            ret = DesBase64Tool.encrypt(obj.toString(), Base64.DES_KEY);
        } catch (Exception e) {
        }
        return ret;
    }

    // 保存当前填写的用户信息
    void saveUserInfo() {
        try {
            String userId = UserSession.getInstance(getActivity()).getUserId();
            if (userId != null && !userId.equals("")) {
                SaveUserInfoRequest request = new SaveUserInfoRequest(getActivity(),
                        "http://203.0.113.2:8080/cqCityAppFM/userInfo/keepUserInfoAction!keepUserInfo.action");
                request.callback = new SaveUserInfoCallback(this);
                request.post(buildUserInfoForm(userId));
            }
        } catch (Exception e) {
        }
    }

    // 用第一条历史信息填充输入框
    void fillHistoryInfo() {
        // Needs at least one entry in the list. Like onItemClick, it stores the full ID in
        // certificateId, shows it masked and locks the field so the masked text is never edited or
        // validated.
        if (historyInfo != null) {
            userNameEdit.setText(historyInfo.getmList().get(0).getUserName());
            certificateId = historyInfo.getmList().get(0).getCertificateId();
            idCardEdit.setText(maskId(certificateId));
            setEditTextReadOnly(idCardEdit);
            phoneEdit.setText(historyInfo.getmList().get(0).getPhone());
        }
    }

    /**
     * The dialog is created once, with an empty title, indeterminate progress and cancelable, and
     * is reused on later calls.
     */
    protected final void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), "", "努力加载中...", true);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    /**
     * Inflates a new dialog on every call; tapping a row reaches onItemClick, which fills the form
     * and dismisses it. The parameter shadows the historyInfo field.
     */
    protected final void showHistoryDialog(HistoryInfoList historyInfo) {
        View historyDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_history_user, null);
        historyListView = (ListView) historyDialogView.findViewById(R.id.list_history);
        historyDialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        historyDialog.setContentView(historyDialogView);

        if (getActivity() != null) {
            HistoryUserAdapter adapter = new HistoryUserAdapter(getActivity(), historyInfo.getmList());
            historyListView.setAdapter(adapter);
            historyListView.setOnItemClickListener(this);
            historyDialog.show();
        }
    }

    protected final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The left button closes the screen. The right button checks, in order: all three fields
        // filled, a 2 to 6 character Chinese name, the ID, and an 11-digit mobile number. It then
        // runs OrderCheckUtils on the ID and routes to AddInfoActivity or submitOrder; each
        // failure shows a toast and stops.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_right:
                if (!TextUtils.isEmpty(userNameEdit.getText()) && !TextUtils.isEmpty(idCardEdit.getText())
                        && !TextUtils.isEmpty(phoneEdit.getText())) {
                    if (StringFilterRealName(userNameEdit.getText().toString().trim())) {
                        CustomToast.makeText(getActivity(), "请输入中文名").show();
                        return;
                    }
                    if ("".equals(certificateId)) {
                        // A typed ID must be 15 or 18 characters after trimming and pass
                        // StringUtil.isIdCardNo. For a children's hospital it must also be a
                        // minor's, so a valid 15-digit ID is always refused there because
                        // isMinorIdCard returns false for it.
                        if (idCardEdit.getText().toString().trim().length() == 15
                                || idCardEdit.getText().toString().trim().length() == 18) {
                            if (StringUtil.isIdCardNo(idCardEdit.getText().toString().trim())) {
                                if (orgConfig != null) {
                                    if ("Y".equalsIgnoreCase(orgConfig.getIsChildHospital())) {
                                        if (!isMinorIdCard(idCardEdit.getText().toString().trim())) {
                                            CustomToast.makeText(getActivity(), "请输入18岁及以下患儿身份信息").show();
                                            return;
                                        }
                                    }
                                }
                            } else {
                                CustomToast.makeText(getActivity(), "请填写正确的身份证号").show();
                                return;
                            }
                        } else {
                            // At a children's hospital a wrong-length ID gets the minors-only
                            // message instead of the length message.
                            if (orgConfig != null) {
                                if ("Y".equalsIgnoreCase(orgConfig.getIsChildHospital())) {
                                    CustomToast.makeText(getActivity(), "请输入18岁及以下患儿身份信息").show();
                                    return;
                                }
                            }
                            CustomToast.makeText(getActivity(), "请输入15位或18位身份证号").show();
                            return;
                        }
                    } else {
                        // An ID taken from a saved entry skips the length and format checks; only
                        // the children's-hospital age rule applies.
                        if (orgConfig != null) {
                            if ("Y".equalsIgnoreCase(orgConfig.getIsChildHospital())) {
                                if (!isMinorIdCard(certificateId)) {
                                    CustomToast.makeText(getActivity(), "请输入18岁及以下患儿身份信息").show();
                                    return;
                                }
                            }
                        }
                    }
                    if (!(phoneEdit.getText().toString().trim().length() == 11)
                            || !StringUtil.isMobileNo(phoneEdit.getText().toString().trim())) {
                        CustomToast.makeText(getActivity(), "请填写正确的11位手机号").show();
                        return;
                    }
                    // 提交的内容与检查的一致（去掉首尾空格）
                    userNameEdit.setText(userNameEdit.getText().toString().trim());
                    phoneEdit.setText(phoneEdit.getText().toString().trim());
                    // The ID field is trimmed only when typed, because a saved entry's field holds
                    // the masked text.
                    if ("".equals(certificateId)) idCardEdit.setText(idCardEdit.getText().toString().trim());
                    // checkOrder sees the real ID. On success its message is reset to ""; on
                    // failure the message is shown only when non-empty.
                    if (OrderCheckUtils.checkOrder("".equals(certificateId) ? idCardEdit.getText().toString()
                            : certificateId)) {
                        OrderCheckUtils.message = "";
                        if (orgConfig != null) {
                            // If the organization wants an address or card input, the entered data
                            // and the booking beans go to AddInfoActivity. Otherwise the order is
                            // posted from here.
                            if ("Y".equalsIgnoreCase(orgConfig.getIsAddAddress())
                                    || "Y".equalsIgnoreCase(orgConfig.getIsInputCard())) {
                                Intent intent = new Intent(getActivity(), AddInfoActivity.class);
                                intent.putExtra("ISINPUTCARD", "Y".equalsIgnoreCase(orgConfig.getIsInputCard()));
                                intent.putExtra("ISADDADDRESS", "Y".equalsIgnoreCase(orgConfig.getIsAddAddress()));
                                intent.putExtra("username", userNameEdit.getText().toString());
                                intent.putExtra("idcard", "".equals(certificateId) ? idCardEdit.getText()
                                        .toString() : certificateId);
                                intent.putExtra("userphone", phoneEdit.getText().toString());
                                // Theme to apply to the launched screen.
                                intent.putExtra("FLAG_APPLY_STYLE", android.R.style.Theme_Light_NoTitleBar);
                                if (remainBean != null) {
                                    IntentHelper.putObject(intent, "REMAINBEAN", remainBean);
                                }
                                if (searchDutyStaff != null) {
                                    IntentHelper.putObject(intent, "MSEARCHDUTYSTAFFBEAN", searchDutyStaff);
                                } else if (doctorBean != null) {
                                    IntentHelper.putObject(intent, "DOCTORBEAN", doctorBean);
                                }
                                saveUserInfo(); // 第二步（AddInfoActivity）只保存地址，就诊人在此保存
                                startActivity(intent);
                            } else {
                                submitOrder();
                            }
                        } else {
                            submitOrder();
                        }
                    } else {
                        if (!OrderCheckUtils.message.equals("")) {
                            CustomToast.makeText(getActivity(), OrderCheckUtils.message).show();
                        }
                        return;
                    }
                } else {
                    CustomToast.makeText(getActivity(), "请填写完整患者信息").show();
                    return;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);

        searchDutyStaff = (SearchDutyStaffBean) IntentHelper.getObject(getIntent(), "MSEARCHDUTYSTAFFBEAN");
        doctorBean = (DoctorBean) IntentHelper.getObject(getIntent(), "DOCTORBEAN");
        remainBean = (RemainBean) IntentHelper.getObject(getIntent(), "REMAINBEAN");

        userNameEdit = (EditText) findViewById(R.id.edit_name);
        idCardEdit = (EditText) findViewById(R.id.edit_idcard);
        idCardEdit.setOnTouchListener(new IdCardTouchListener(this));

        clearCardButton = (ImageView) findViewById(R.id.btn_cancel_card);
        clearCardButton.setOnClickListener(new ClearCardClickListener(this));
        if (idCardEdit.hasFocus()) {
            if (idCardEdit.getText() == null || "".equals(idCardEdit.getText().toString())) {
                clearCardButton.setVisibility(View.INVISIBLE);
            } else {
                clearCardButton.setVisibility(View.VISIBLE);
            }
        } else {
            clearCardButton.setVisibility(View.INVISIBLE);
        }

        idCardEdit.addTextChangedListener(new IdCardTextWatcher(this));
        idCardEdit.setOnFocusChangeListener(new IdCardFocusListener(this));

        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        historyButton = (ImageView) findViewById(R.id.btn_history);
        submitButton = (Button) findViewById(R.id.btn_right);
        cancelButton = (Button) findViewById(R.id.btn_left);
        historyButton.setOnClickListener(historyClickListener);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        totalFeeText = (TextView) findViewById(R.id.txt_total_fee);
        feeDetailText = (TextView) findViewById(R.id.txt_fee_detail);
        sideFeeText = (TextView) findViewById(R.id.txt_side_fee);

        // Doctor fees are summed over all fee entries. When recoupWay is not "1", the registration
        // fee is shown as paid on site and left out of the total. For example, a service fee of
        // 2.0, a registration fee of 5.0 and a recoupWay of "0" show the on-site note with 5.0, a
        // total of 2.0, and a detail line with 0.0 and 2.0. Any exception, such as both beans
        // being null, leaves the texts unset.
        try {
            double infoPrice = 0;
            double guahaoPrice = 0;
            if (doctorBean != null) {
                for (int i = 0; i < doctorBean.getFeeList().size(); i++) {
                    infoPrice += doctorBean.getFeeList().get(i).getInfoPrice();
                    guahaoPrice += doctorBean.getFeeList().get(i).getGuahaoPrice();
                }
                if (!"1".equals(doctorBean.getRecoupWay())) {
                    sideFeeText.setText("（另现场缴纳" + guahaoPrice + "元挂号诊疗费）");
                    guahaoPrice = 0;
                }
            } else {
                infoPrice += searchDutyStaff.getMpriPrice().infoPrice;
                guahaoPrice += searchDutyStaff.getMpriPrice().guahaoPrice;
                if (!"1".equals(searchDutyStaff.getRecoupWay())) {
                    sideFeeText.setText("（另现场缴纳" + guahaoPrice + "元挂号诊疗费）");
                    guahaoPrice = 0;
                }
            }
            totalFeeText.setText("" + (infoPrice + guahaoPrice));
            feeDetailText.setText("挂号诊疗费：   " + guahaoPrice + "元   服务费：" + infoPrice + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new instance starts with no saved entries loaded and no login attempt made.
        hasLoadedInfo = false;
        loginRequested = false;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Fills the form from the tapped entry the same way as fillHistoryInfo, then closes the
        // dialog.
        HistoryInfoBean info = (HistoryInfoBean) parent.getAdapter().getItem(position);
        userNameEdit.setText(info.getUserName());

        certificateId = info.getCertificateId();
        idCardEdit.setText(maskId(certificateId));
        setEditTextReadOnly(idCardEdit);

        phoneEdit.setText(info.getPhone());
        historyDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!UserSession.getInstance(getActivity()).isLogin()) {
            if (loginRequested) {
                finish();
            } else {
                Activity remoteActivity = ProxyActivity.getRemoteActivity(getActivity());
                UserSession.getInstance(getActivity());
                remoteActivity.startActivity(UserSession.getLoginIntent());
                loginRequested = true;
            }

        } else {
            startLoadHisInfo();
            // 机构配置信息
            RegisterRequest request = new RegisterRequest(getActivity(),
                    "http://203.0.113.1:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
            request.callback = orgConfigCallback;
            try {
                request.post(new StringEntity(buildOrgConfigParams(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 统计
            StatisticsHelper.onEvent(getActivity(), StatisticsHelper.buildEvent(getClass().getName(), "",
                    "填写个人信息"));
        }
    }

    /**
     * Locks the field so it cannot receive focus or show a cursor; used after a saved entry fills
     * the masked ID.
     */
    public void setEditTextReadOnly(EditText editText) {
        if (editText instanceof EditText) {
            editText.setCursorVisible(false);// 设置输入框中的光标不可见
            editText.setFocusable(false);// 无焦点
            editText.setFocusableInTouchMode(false);// 触摸时也得不到焦点
        }
    }

    /**
     * Reverses setEditTextReadOnly and moves focus to the field.
     */
    public void setEditTextUnReadOnly(EditText editText) {
        if (editText instanceof EditText) {
            editText.setCursorVisible(true);// 设置输入框中的光标可见
            editText.setFocusable(true);// 有焦点
            editText.setFocusableInTouchMode(true);// 触摸时也得到焦点
            editText.requestFocus();// 请求焦点
        }
    }

    public void startLoadHisInfo() {
        // Substitutes the logged-in user's id into the query. String.replace throws if the id is
        // null, so this relies on onResume calling it only after the login check.
        String urlPattern = "http://203.0.113.2:8080/cqCityAppFM/userInfo/keepUserInfoAction!getUserInfo.action?userId=????&appId=006";
        String url = urlPattern.replace("????", UserSession.getInstance(getActivity()).getUserId());
        UserInfoRequest request = new UserInfoRequest(getActivity(), url);
        request.callback = new UserInfoResponseCallback(this);
        request.get();
    }
}
