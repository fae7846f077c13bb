/*
 * Drives the patient-details screen at the end of a booking. A doctor is fetched from the test
 * server through DoctorListRequest, GuaHaoUserInfoActivity is opened with that doctor and an
 * optional number as intent objects, and the tests fill in or pick patient fields. They then check
 * the toasts, the activities started and the orders written into server.data. click() clears the
 * last toast first, so toast() reports only what the latest click raised. Departments D11, D41 and
 * D51 give the plain case, the age-limited case and the address-collecting case.
 */
package com.cmcc.wificity.guahao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.request.DoctorListRequest;
import com.cmcc.wificity.guahao.utils.StringUtil;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cmcc.wificity.stub.HostSignIn;
import com.cmcc.wificity.stub.Screen;
import com.cylalix.afinal.a.d;
import com.pelvirex.plugin.util.IntentHelper;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class GuaHaoUserInfoActivityTest extends AppTestCase {
    /**
     * A valid 18-character ID and an 11-digit mobile number used as good input; the checks test
     * changes one field at a time against them.
     */
    private static final String ID = "50010319850612123X";
    private static final String PHONE = "13900000009";

    @Test // fees, first saved patient masked, history pick, order recorded unpaid and its number gone
    public void ordersAtPlainHospital() throws Exception {
        DoctorBean doctor = doctor("D11");
        // This is the first remaining number of the first period on the first date, and the end of
        // the test checks that it is no longer offered.
        RemainBean remain = doctor.getDateList().get(0).getTimePeriodList().get(0).remainList.get(0);
        GuaHaoUserInfoActivity a = start(doctor, remain).get();
        assertTrue(Screen.texts(a).contains("挂号诊疗费：   20.0元   服务费：0.0元"));
        assertEquals("张三", text(a, R.id.edit_name));
        // The saved patient's ID is masked to its first four and last four characters with five
        // asterisks between them, and the field is made non-focusable.
        assertEquals("1101*****4514", text(a, R.id.edit_idcard));
        assertFalse(a.findViewById(R.id.edit_idcard).isFocusable());
        click(a, R.id.btn_history);
        // Position 1 of the history dialog is the second saved patient, and choosing it fills
        // name, ID and phone together.
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_history), 1);
        assertEquals("张小宝 1101*****0018 13800000003", text(a, R.id.edit_name) + " " + text(a, R.id.edit_idcard) + " " + text(a, R.id.edit_phone));
        click(a, R.id.btn_right);
        settle();
        // Index 0 is the only order, since each test starts with a fresh server.
        JSONObject order = server.data.getJSONArray("orders").getJSONObject(0);
        // The order holds the full unmasked ID as warrantNum even though the screen shows it
        // masked, and it is created unpaid with the chosen number.
        assertEquals("unpaid 110101201503070018 " + remain.regNum, order.get("status") + " " + order.get("warrantNum") + " " + order.get("number"));
        assertTrue(a.isFinishing());
        // After ordering, the screen both finishes and starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        // The doctor is fetched again, and none of its remaining numbers may equal the booked one.
        for (RemainBean left : doctor("D11").getDateList().get(0).getTimePeriodList().get(0).remainList) {
            assertFalse(left.regNum.equals(remain.regNum));
        }
    }

    @Test // signed out: the host's login opens; still signed out on return closes the screen
    public void signedOutAsksHostLogin() throws Exception {
        DoctorBean doctor = doctor("D11");
        HostSignIn.signOut(app);
        ActivityController<GuaHaoUserInfoActivity> c = start(doctor, null);
        // The expected class comes from UserSession.LOGIN_ACTIVITY rather than a literal, and at
        // this point the screen has not finished yet.
        assertEquals(UserSession.LOGIN_ACTIVITY, shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(c.get().isFinishing());
        // pause().resume() acts as the return from the login screen; the user is still signed out,
        // so the screen must finish now.
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }

    @Test // ID card and mobile rules, and each check's message on the screen
    public void checksGiveTheirMessages() throws Exception {
        // A lower-case check letter is accepted, and a 15-digit number passes as well.
        assertTrue(StringUtil.isIdCardNo(ID) && StringUtil.isIdCardNo(ID.toLowerCase()) && StringUtil.isIdCardNo("110105491231002"));
        // Each rejected value breaks one rule of isIdCardNo, and the last one has 16 digits, which
        // is neither 15 nor 18.
        assertFalse(StringUtil.isIdCardNo("500103198506121231") || StringUtil.isIdCardNo("500103198502301233")
                || StringUtil.isIdCardNo("110105491331002") || StringUtil.isIdCardNo("5001031985061212"));
        assertTrue(StringUtil.isMobileNo(PHONE));
        // A number one digit short and an 11-digit number not starting with 1 both fail.
        assertFalse(StringUtil.isMobileNo("1390000000") || StringUtil.isMobileNo("23900000009"));
        GuaHaoUserInfoActivity a = start(doctor("D11"), null).get();
        // btn_cancel_card clears the prefilled saved ID and makes the field editable again, and
        // submit() needs that to type a new ID.
        click(a, R.id.btn_cancel_card);
        assertTrue(text(a, R.id.edit_idcard).isEmpty() && a.findViewById(R.id.edit_idcard).isFocusable());
        // Each case leaves the other fields valid, so the toast names exactly the check that
        // failed: empty name, non-Chinese name, wrong ID length, invalid ID, short phone.
        assertEquals("请填写完整患者信息", submit(a, "", ID, PHONE));
        assertEquals("请输入中文名", submit(a, "Tom", ID, PHONE));
        assertEquals("请输入15位或18位身份证号", submit(a, "李雷", "5001031985061212", PHONE));
        assertEquals("请填写正确的身份证号", submit(a, "李雷", "500103198506121231", PHONE));
        assertEquals("请填写正确的11位手机号", submit(a, "李雷", ID, "1390000000"));
        // D41 has an age limit: an adult ID is refused, while a child's ID passes and leads to
        // AddInfoActivity instead of an order.
        GuaHaoUserInfoActivity child = start(doctor("D41"), null).get();
        click(child, R.id.btn_cancel_card);
        assertEquals("请输入18岁及以下患儿身份信息", submit(child, "李雷", ID, PHONE));
        submit(child, "李小雷", "500103201801010027", PHONE);
        assertEquals(AddInfoActivity.class.getName(), shadowOf(child).getNextStartedActivity().getComponent().getClassName());
        // Its far-future opTime makes this the newest saved patient, so the next screen prefills
        // it, and its seven-character ID is shown unmasked.
        server.data.getJSONArray("patients").put(new JSONObject().put("userId", "u1001").put("userName", "王五")
                .put("certificateId", "1234567").put("phone", PHONE).put("opTime", "2099-01-01 00:00:00"));
        GuaHaoUserInfoActivity saved = start(doctor("D11"), null).get();
        assertEquals("1234567", text(saved, R.id.edit_idcard));
        click(saved, R.id.btn_right);
        // A prefilled saved ID is still validated on submit, so no order is written.
        assertEquals("请填写正确的身份证号", toast());
        assertEquals(0, server.data.getJSONArray("orders").length());
    }

    @Test // address hospital: AddInfoActivity refuses an empty address, offers saved ones, orders with it; the patient is offered next time
    public void ordersWithAddress() throws Exception {
        GuaHaoUserInfoActivity a = start(doctor("D51"), null).get();
        click(a, R.id.btn_cancel_card);
        // The spaces around the name and phone check trimming: the order below stores both without
        // them.
        submit(a, " 李雷 ", ID, PHONE + " ");
        // AddInfoActivity is built from the intent the details screen started, so it gets exactly
        // the extras that screen passed on.
        AddInfoActivity add = Robolectric.buildActivity(AddInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        // The address field is prefilled from the server's saved addresses once settle() has run.
        assertEquals("渝中区解放碑1号", text(add, R.id.hspt_chkin_address_et));
        click(add, R.id.address_del);
        click(add, R.id.hspt_chkin_next);
        assertEquals("请输入地址！", toast());
        // imgNext1 opens the saved-address dialog, and position 0 puts the first saved address
        // back into the field.
        click(add, R.id.imgNext1);
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.resultlist1), 0);
        click(add, R.id.hspt_chkin_next);
        settle();
        JSONObject order = server.data.getJSONArray("orders").getJSONObject(0);
        assertEquals("渝中区解放碑1号 unpaid 李雷 " + ID + " " + PHONE, order.get("addAddress") + " " + order.get("status") + " "
                + order.get("userName") + " " + order.get("warrantNum") + " " + order.get("callPhone"));
        assertTrue(add.isFinishing());
        // A new screen for another department prefills this patient, masked, which shows the
        // submitted patient was saved.
        GuaHaoUserInfoActivity again = start(doctor("D11"), null).get();
        assertEquals("李雷 5001*****123X", text(again, R.id.edit_name) + " " + text(again, R.id.edit_idcard));
    }

    /**
     * Fetches depId's doctors from the test server the way the app does, by posting a JSON body
     * with service_name getDoctorList, DES-encrypted with Base64.DES_KEY. It returns the first
     * doctor with index 0, so date 0 is selected, and it throws IndexOutOfBoundsException if the
     * reply carried no doctors.
     */
    private DoctorBean doctor(String depId) throws Exception {
        // This is final so that the anonymous callback can add to it.
        final List<DoctorBean> found = new ArrayList<DoctorBean>();
        DoctorListRequest request = new DoctorListRequest(app, "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
        // Only the method that receives the list records anything, and the other three are empty,
        // so an error reply leaves found empty.
        request.callback = new d<List<DoctorBean>>() {
            public void b() {
            }
            public void a(List<DoctorBean> list) {
                found.addAll(list);
            }
            public void a(String message) {
            }
            public void a() {
            }
        };
        String body = new JSONObject().put("service_name", "getDoctorList").put("depId", depId).put("staffTypeId", "").put("versionFlag", "1").toString();
        request.post(new StringEntity(DesBase64Tool.encrypt(body, Base64.DES_KEY), "UTF-8"));
        settle();
        found.get(0).setIndex(0);
        return found.get(0);
    }

    /**
     * remain may be null for tests that pick no number. setup() runs the activity up to resumed,
     * and settle() then lets its first requests finish.
     */
    private ActivityController<GuaHaoUserInfoActivity> start(DoctorBean doctor, RemainBean remain) {
        Intent intent = new Intent(app, GuaHaoUserInfoActivity.class);
        IntentHelper.putObject(intent, "DOCTORBEAN", doctor);
        IntentHelper.putObject(intent, "REMAINBEAN", remain);
        ActivityController<GuaHaoUserInfoActivity> c = Robolectric.buildActivity(GuaHaoUserInfoActivity.class, intent).setup();
        settle();
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // Resetting here means toast() afterwards sees only a toast raised by this click, or null.
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    private static void pick(ListView list, int position) {
        // The row is made fresh from the adapter, so picking works even when the dialog's list has
        // not been laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Replaces all three fields, presses btn_right and returns the toast that raised, or null when
     * none appeared.
     */
    private static String submit(Activity a, String name, String id, String phone) {
        ((TextView) a.findViewById(R.id.edit_name)).setText(name);
        ((TextView) a.findViewById(R.id.edit_idcard)).setText(id);
        ((TextView) a.findViewById(R.id.edit_phone)).setText(phone);
        click(a, R.id.btn_right);
        return toast();
    }

    private static String toast() {
        // getLatestToast is null when nothing was shown since the last reset, and the text is read
        // from the toast view's message child.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }
}
