/*
 * Tests the booking tab, index 1 of the main activity: areas and hospitals, parent and child
 * departments, the two doctor screens a hospital's hasFsd selects, staff type filters, time-slot
 * numbers, and jumps there from search, records and followed doctors. Screens sharing view ids can
 * be in the window at once, so top() takes the last match in a depth-first walk of the decor view.
 * Rows are read through the adapter rather than from laid-out children. started() consumes the
 * next started intent, so a bare call clears older ones before a click is checked.
 */
package com.cmcc.wificity.guahao.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.activity.GuaHaoUserInfoActivity;
import com.cmcc.wificity.guahao.activity.MengcenActivity;
import com.cmcc.wificity.guahao.activity.QueryOrgAndDoctorActivity;
import com.cmcc.wificity.guahao.attention.bean.AttentionDetailsBean;
import com.cmcc.wificity.guahao.bean.DetailBean;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.RemainBean;
import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;
import com.cmcc.wificity.zyuyueguahao.R;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.util.IntentHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospitalBookingTest extends AppTestCase {
    private ActivityController<YYGHMainActivity> controller;
    private YYGHMainActivity a;

    /**
     * With tab1 false the activity stays on tab 0, for tests that set search state before
     * switching.
     */
    private void open(boolean tab1) {
        controller = Robolectric.buildActivity(YYGHMainActivity.class).setup();
        a = controller.get();
        settle();
        if (tab1) {
            a.tabHost.setCurrentTab(1);
            settle();
        }
    }

    /**
     * Walks depth-first, parent before children, appending every view with the id to out and
     * returning out.
     */
    private static List<View> find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    private View top(int id) {
        List<View> l = find(a.getWindow().getDecorView(), id, new ArrayList<View>());
        // The last match in that order is the one placed latest in the tree; with no match this
        // returns null.
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private String text(int id) {
        return ((TextView) top(id)).getText().toString();
    }

    private static List<String> texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, but only each view's own
        // visibility is checked.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private View row(int list, int i) {
        ListView lv = (ListView) top(list);
        // getView with a null convertView builds a fresh row, so a row can be read even if it is
        // off screen or not laid out.
        return lv.getAdapter().getView(i, null, lv);
    }

    private List<String> rows(int list) {
        List<String> out = new ArrayList<String>();
        // One string per adapter item: that row's visible texts joined with '|', for example
        // name|level|可预约|科室：….
        for (int i = 0; i < ((ListView) top(list)).getAdapter().getCount(); i++) out.add(String.join("|", texts(row(list, i), new ArrayList<String>())));
        return out;
    }

    private void click(int list, int i) {
        ListView lv = (ListView) top(list);
        // Passes a fresh row and the adapter's item id, which reaches the list's
        // OnItemClickListener just as a tap would.
        lv.performItemClick(row(list, i), i, lv.getAdapter().getItemId(i));
        settle();
    }

    private void tap(View v) {
        v.performClick();
        settle();
    }

    private Intent started() {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    private static String day(int offset) {
        // This is an ISO date counted from today, matching the offsets in the server's duties, so
        // the assertions hold on any run date.
        return LocalDate.now().plusDays(offset).toString();
    }

    private String dialogText() {
        return String.join("|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>()));
    }

    private ViewGroup staffTypes(int gallery) {
        // The staff type tabs are the first child of the given container, with 全部 first.
        return (ViewGroup) ((ViewGroup) top(gallery)).getChildAt(0);
    }

    private void order(String dutyId, String number) throws Exception {
        // An order holding a number on a duty; the tests below expect that number to stop being
        // offered.
        server.data.getJSONArray("orders").put(new JSONObject().put("dutyId", dutyId).put("number", number));
    }

    private void toTab0() {
        // Back first closes the open booking screen, and only then is tab 0 selected.
        a.onBackPressed();
        settle();
        a.tabHost.setCurrentTab(0);
        settle();
    }

    private void department(int h, int c) {
        // Clicks hospital h and then child department c in the same lv_hosp, because after the
        // hospital click that list shows its departments.
        click(R.id.lv_hosp, h);
        click(R.id.lv_hosp, c);
    }

    // areas, their hospitals, a hospital's parent and child departments
    @Test
    public void hospitalsAndDepartments() {
        open(true);
        assertEquals("选择医院", text(R.id.tv_title));
        // Area 0 is selected on open, so its hospitals are already listed.
        assertEquals(Arrays.asList("渝中区", "江北区", "沙坪坝区"), rows(R.id.lv_area));
        assertEquals(Arrays.asList("重庆市第一人民医院", "重庆市中医院"), rows(R.id.lv_hosp));
        click(R.id.lv_area, 1);
        assertEquals(Arrays.asList("重庆市儿童医院"), rows(R.id.lv_hosp));
        click(R.id.lv_area, 0);
        click(R.id.lv_hosp, 0);
        assertEquals("选择科室", text(R.id.tv_title));
        assertEquals("已选择:重庆市第一人民医院", text(R.id.tv_top_wavy));
        assertEquals(Arrays.asList("内科", "外科"), rows(R.id.lv_area));
        // A full department carries (已满) in its row text.
        assertEquals(Arrays.asList("心内科", "消化内科", "呼吸内科(已满)"), rows(R.id.lv_hosp));
        click(R.id.lv_area, 1);
        assertEquals(Arrays.asList("骨科"), rows(R.id.lv_hosp));
    }

    // by time (dates with doctors), by doctor (name, level, fee, dates), a date opens booking
    @Test
    public void doctorAndTime() {
        open(true);
        department(0, 0);
        assertEquals("已选择:重庆市第一人民医院>心内科", text(R.id.guahao_ksyy_select_department));
        List<String> dates = rows(R.id.guahao_ksyy_select_doc_list);
        assertEquals(2, dates.size());
        // The by-time list shows only dates with doctors on duty, here one and three days ahead.
        assertTrue(dates.get(0).startsWith(day(1)) && dates.get(1).startsWith(day(3)));
        assertTrue(rows(R.id.guahao_ksyy_select_doc_sch_list).get(0).startsWith("王建国|主任医师|可预约|科室：心内科"));
        assertTrue(rows(R.id.guahao_ksyy_select_doc_sch_list).get(1).startsWith("刘芳|主治医师|已满"));
        click(R.id.guahao_ksyy_select_doc_list, 1);
        assertEquals(1, rows(R.id.guahao_ksyy_select_doc_sch_list).size());
        // The doctor radio button switches to listing doctors, each with level, fee and dates.
        tap(top(R.id.guahao_ksyy_select_doc_doc_rb));
        assertEquals(Arrays.asList("王建国", "刘芳"), rows(R.id.guahao_ksyy_select_doc_list));
        assertEquals("级别：主任医师", text(R.id.guahao_ksyy_select_doc_level));
        assertEquals("资费：20.0元", text(R.id.guahao_ksyy_select_doc_fee));
        assertEquals(Arrays.asList(day(1) + " 上午 可预约", day(3) + " 下午 可预约"), rows(R.id.guahao_ksyy_select_doc_sch_list));
        // This drops any earlier started intent, so the next check sees only the click.
        started();
        click(R.id.guahao_ksyy_select_doc_sch_list, 1);
        Intent intent = started();
        assertEquals(GuaHaoUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        DoctorBean doctor = (DoctorBean) IntentHelper.getObject(intent, "DOCTORBEAN");
        assertEquals("王建国", doctor.getStaffName());
        // The doctor's index selects the clicked date, row 1, which is three days ahead.
        assertEquals(day(3), doctor.getDateList().get(doctor.getIndex()).getWeekDay_Date());
    }

    // a full department only shows the message; back: doctor screen -> departments (which open again) -> hospitals -> tab 0
    @Test
    public void fullDepartmentAndBackChain() {
        open(true);
        department(0, 2);
        // A full department only shows the alert and opens no doctor screen.
        assertTrue(dialogText().contains("您慢了一步哦，该科别号源已被抢光了！"));
        assertNull(top(R.id.guahao_ksyy_select_doc_list));
        click(R.id.lv_hosp, 0);
        // Back from the doctor screen removes its list from the tree and returns to the
        // departments, which can still be opened.
        tap(top(R.id.guahao_ksyy_select_back));
        assertNull(top(R.id.guahao_ksyy_select_doc_list));
        assertEquals("选择科室", text(R.id.tv_title));
        click(R.id.lv_hosp, 1);
        assertEquals("已选择:重庆市第一人民医院>消化内科", text(R.id.guahao_ksyy_select_department));
        a.onBackPressed();
        settle();
        tap(top(R.id.iv_back));
        assertEquals("选择医院", text(R.id.tv_title));
        tap(top(R.id.iv_back));
        assertEquals(0, a.tabHost.getCurrentTab());
    }

    // hasFsd "0" opens DoctorFragment, "1" DoctorListFragment; the guide shows on the first visit only
    @Test
    public void hasFsdAndGuide() {
        open(true);
        department(0, 0);
        // With hasFsd 0, hospital 0 shows the DoctorFragment ids, and the first visit also starts
        // MengcenActivity as a guide.
        assertNotNull(top(R.id.guahao_ksyy_select_doc_list));
        Intent guide = started();
        assertEquals(MengcenActivity.class.getName(), guide.getComponent().getClassName());
        MengcenActivity m = Robolectric.buildActivity(MengcenActivity.class, guide).setup().get();
        // Tapping the guide image finishes the guide.
        m.findViewById(R.id.mengcen_image).performClick();
        assertTrue(m.isFinishing());
        a.onBackPressed();
        settle();
        tap(top(R.id.iv_back));
        department(1, 0);
        // With hasFsd 1, hospital 1 shows the DoctorListFragment ids, such as top_wave, and no
        // guide starts this time.
        assertNull(top(R.id.guahao_ksyy_select_doc_list));
        assertEquals("已选择:重庆市中医院>中医心内科", text(R.id.top_wave));
        assertNull(started());
    }

    // staff types filter both versions' doctors; a full date or doctor does not open booking, a free one opens once per visit
    @Test
    public void staffTypesAndFullDate() {
        open(true);
        department(0, 0);
        ViewGroup types = staffTypes(R.id.guahao_ksyy_select_doc_scroll);
        assertEquals(Arrays.asList("全部", "专家门诊", "普通门诊"), texts(types, new ArrayList<String>()));
        assertTrue(types.getChildAt(0).isSelected());
        // The third staff type leaves one date and one doctor.
        tap(types.getChildAt(2));
        assertEquals(1, rows(R.id.guahao_ksyy_select_doc_list).size());
        assertTrue(rows(R.id.guahao_ksyy_select_doc_sch_list).get(0).startsWith("刘芳"));
        started();
        // That doctor is full, so the click opens nothing.
        click(R.id.guahao_ksyy_select_doc_sch_list, 0);
        assertNull(started());
        tap(top(R.id.guahao_ksyy_select_doc_doc_rb));
        assertEquals(Arrays.asList("刘芳"), rows(R.id.guahao_ksyy_select_doc_list));
        click(R.id.guahao_ksyy_select_doc_sch_list, 0);
        assertNull(started());
        // The second type leaves the free doctor: its first click opens booking, and a second
        // click in the same visit does not.
        tap(types.getChildAt(1));
        assertEquals(Arrays.asList("王建国"), rows(R.id.guahao_ksyy_select_doc_list));
        click(R.id.guahao_ksyy_select_doc_sch_list, 0);
        assertNotNull(started());
        click(R.id.guahao_ksyy_select_doc_sch_list, 0);
        assertNull(started());
        // pause().resume() counts as a new visit, so the same click opens booking again.
        controller.pause().resume();
        click(R.id.guahao_ksyy_select_doc_sch_list, 0);
        assertNotNull(started());
        a.onBackPressed();
        settle();
        tap(top(R.id.iv_back));
        department(1, 0);
        // On this screen the staff types sit in calendar_layout. In by-time mode list_doctor holds
        // dates and list_date holds doctors.
        tap(staffTypes(R.id.calendar_layout).getChildAt(2));
        assertEquals(1, rows(R.id.list_doctor).size());
        assertTrue(rows(R.id.list_doctor).get(0).startsWith(day(2)));
        assertTrue(rows(R.id.list_date).get(0).startsWith("周杰"));
    }

    // a time slot asks for the duty's numbers and books a free one; numbers taken by orders are not offered
    @Test
    public void timeSlotNumbers() throws Exception {
        open(true);
        department(1, 0);
        started();
        // menu expands the row's slots, and the second fresh row() still shows them, so the
        // expanded state is kept with the item and not the view.
        tap(row(R.id.list_date, 0).findViewById(R.id.menu));
        ViewGroup slots = (ViewGroup) row(R.id.list_date, 0).findViewById(R.id.slot_container);
        assertEquals(Arrays.asList("08:00-08:30", "可预约", "08:30-09:00", "可预约"), texts(slots, new ArrayList<String>()));
        // Once number 3 on duty R6 is taken, the slot books the next free number, 4. When 4 is
        // taken too, the slot only raises the full toast.
        order("R6", "3");
        tap(slots.getChildAt(1));
        Intent intent = started();
        assertEquals("4", ((RemainBean) IntentHelper.getObject(intent, "REMAINBEAN")).regNum);
        assertEquals("孙丽", ((DoctorBean) IntentHelper.getObject(intent, "DOCTORBEAN")).getStaffName());
        order("R6", "4");
        tap(slots.getChildAt(1));
        assertNull(started());
        assertEquals("该时段号源已约满", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        // hasFsd 2 is set before the department is reopened, so the new value applies. In the
        // screen that follows, each slot row holds two times, time1 and time2.
        server.data.getJSONArray("hospitals").getJSONObject(1).put("hasFsd", "2");
        tap(top(R.id.back_btn));
        click(R.id.lv_hosp, 0);
        tap(top(R.id.mode_doctor));
        assertEquals(Arrays.asList("孙丽", "周杰"), rows(R.id.list_doctor));
        assertEquals("级别：主任医师", text(R.id.level_txt));
        tap(row(R.id.list_date, 0).findViewById(R.id.menu));
        View pair = ((ViewGroup) row(R.id.list_date, 0).findViewById(R.id.slot_container)).getChildAt(0);
        assertEquals("08:30-09:00", ((TextView) pair.findViewById(R.id.time2)).getText().toString());
        // Once number 1 is taken, time1 books number 2, and the doctor's index points at tomorrow.
        order("R6", "1");
        tap(pair.findViewById(R.id.time1));
        intent = started();
        assertEquals("2", ((RemainBean) IntentHelper.getObject(intent, "REMAINBEAN")).regNum);
        DoctorBean doctor = (DoctorBean) IntentHelper.getObject(intent, "DOCTORBEAN");
        assertEquals("孙丽", doctor.getStaffName());
        assertEquals(day(1), doctor.getDateList().get(doctor.getIndex()).getWeekDay_Date());
    }

    // a named doctor (search, record, followed expert) is selected once; an unknown one gets 暂无排班信息 and the first doctor,
    // with only the staff types of the doctors on duty
    @Test
    public void namedDoctor() {
        open(false);
        // detailBean is the static that AppTestCase resets. Filling it as a doctor search result
        // and then switching to tab 1 opens that doctor directly.
        DetailBean b = QueryOrgAndDoctorActivity.detailBean;
        b.type = "doc"; b.orgId = "H1"; b.orgName = "重庆市第一人民医院"; b.deptId = "D11"; b.deptName = "心内科"; b.name = "刘芳";
        a.tabHost.setCurrentTab(1);
        settle();
        assertEquals("已选择：重庆市第一人民医院>心内科>刘芳", text(R.id.guahao_ksyy_select_department));
        assertEquals("级别：主治医师", text(R.id.guahao_ksyy_select_doc_level));
        // Only the named doctor is listed, with its single date, even though that date is full.
        assertEquals(Arrays.asList(day(1) + " 下午 已满"), rows(R.id.guahao_ksyy_select_doc_sch_list));
        toTab0();
        GuahaoRecordBean r = new GuahaoRecordBean();
        r.orgId = "H4"; r.hospitalName = "分院"; r.depId = "D51"; r.departmentName = "消化内科"; r.doctorName = "张一鸣";
        // The doctor from a booking record has no schedule, so the alert shows, the first doctor
        // on duty is offered instead, and the staff types shrink to those on duty.
        a.toTab1FromGuaHaoRecord(r, 1);
        settle();
        assertTrue(dialogText().contains("张一鸣医生暂无排班信息，为您推荐了同科室的其他医生！"));
        assertEquals(Arrays.asList("郑强"), rows(R.id.guahao_ksyy_select_doc_list));
        assertEquals("级别：主治医师", text(R.id.guahao_ksyy_select_doc_level));
        ViewGroup types = staffTypes(R.id.guahao_ksyy_select_doc_scroll);
        assertEquals(Arrays.asList("全部", "普通门诊"), texts(types, new ArrayList<String>()));
        tap(types.getChildAt(1));
        assertEquals(Arrays.asList("郑强"), rows(R.id.guahao_ksyy_select_doc_list));
        toTab0();
        AttentionDetailsBean at = new AttentionDetailsBean();
        at.orgId = "H2"; at.orgName = "重庆市中医院"; at.deptId = "D31"; at.deptName = "中医心内科"; at.name = "周杰";
        // A followed doctor at H2 opens the other doctor screen, with that doctor's level and one
        // date.
        a.totab1(at, 1);
        settle();
        assertEquals("级别：医师", text(R.id.level_txt));
        assertEquals(1, rows(R.id.list_date).size());
        // Leaving tab 1 and coming back must not open the named doctor again: exactly one doctor
        // screen of either kind is in the window.
        a.tabHost.setCurrentTab(0);
        settle();
        a.tabHost.setCurrentTab(1);
        settle();
        View root = a.getWindow().getDecorView();
        assertEquals(1, find(root, R.id.top_wave, new ArrayList<View>()).size() + find(root, R.id.guahao_ksyy_select_department, new ArrayList<View>()).size());
    }

    @Test // a searched doctor whose department has no doctor on duty ahead: the alert and an empty doctor page, on both doctor screens
    public void namedDoctorWithoutDoctorsAhead() throws Exception {
        open(false);
        // One case per doctor screen: H1 uses DoctorFragment and H2 uses DoctorListFragment.
        String[][] cases = {{"H1", "重庆市第一人民医院", "林静"}, {"H2", "重庆市中医院", "何平"}};
        for (String[] c : cases) {
            // The new department's only doctor has a single duty, today (dayOffset 0), so it has
            // no doctor on duty ahead.
            server.data.getJSONArray("doctors").put(new JSONObject().put("staffId", c[0] + "E").put("staffName", c[2]).put("orgId", c[0]).put("depId", c[0] + "D").put("typeId", "T2"));
            server.data.getJSONArray("duties").put(new JSONObject().put("dutyId", c[0] + "R").put("staffId", c[0] + "E").put("dayOffset", 0).put("period", "上午"));
            DetailBean b = QueryOrgAndDoctorActivity.detailBean;
            b.type = "doc"; b.orgId = c[0]; b.orgName = c[1]; b.deptId = c[0] + "D"; b.deptName = "肾内科"; b.name = c[2];
            a.tabHost.setCurrentTab(1);
            settle();
            assertTrue(dialogText().contains(c[2] + "医生暂无排班信息，为您推荐了同科室的其他医生！"));
            // The doctor list stays empty, and the id checked depends on which screen the hospital
            // uses.
            assertEquals(0, ((ListView) top(c[0].equals("H1") ? R.id.guahao_ksyy_select_doc_list : R.id.list_doctor)).getAdapter().getCount());
            // This resets to tab 0 so the next case switches into tab 1 again.
            toTab0();
        }
    }
}
