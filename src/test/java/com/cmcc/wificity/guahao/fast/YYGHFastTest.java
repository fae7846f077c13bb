/*
 * Drives the fast-booking screens under Robolectric against the test server. Tab 2 of the main
 * activity lists categories and departments, and a department click starts the duty result screen.
 * 关注 on a result row starts the follow screen, where dates are picked or removed and an order is
 * submitted into server.data. Robolectric only records started intents, so each next screen is
 * built from the intent popped by next(). settle() follows every action before the screen is read,
 * and expected dates are computed from today.
 */
package com.cmcc.wificity.guahao.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.activity.GuaHaoUserInfoActivity;
import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.cmcc.wificity.guahao.utils.DateUtils;
import com.cmcc.wificity.stub.Screen;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.util.IntentHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class YYGHFastTest extends AppTestCase {
    private YYGHMainActivity main;

    /**
     * LocalDate.toString gives yyyy-MM-dd, so day(1) is tomorrow in the form the screens and the
     * order's concernTime are compared in.
     */
    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * Joining the screen texts with "|" lets one contains or startsWith check a run of
     * neighbouring labels in order.
     */
    private static String text(Activity a) {
        return String.join("|", Screen.texts(a));
    }

    /**
     * Reads the message view of the latest toast, so call it only after a toast is expected.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * getNextStartedActivity pops the recorded intent, so each started screen is consumed by one
     * call.
     */
    private Intent next() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private static void click(ListView list, int position) {
        // The row comes from the adapter, so the click does not depend on which rows the ListView
        // has laid out; the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    private static View row(Activity a, int position) {
        return ((ViewGroup) a.findViewById(R.id.result_list_view)).getChildAt(position);
    }

    /** Tab 2, first category's first department (心血管内科): its duty screen for tomorrow. */
    private YYGHFastResultActivity result() {
        // Builds a fresh main activity each call and keeps it in main for later checks on its tabs
        // and lists.
        main = Robolectric.buildActivity(YYGHMainActivity.class).setup().get();
        settle();
        main.tabHost.setCurrentTab(2);
        settle();
        click((ListView) main.findViewById(R.id.dept_department_list), 0);
        // The department click only records an intent; the result screen exists once it is built
        // from that intent here.
        YYGHFastResultActivity res = Robolectric.buildActivity(YYGHFastResultActivity.class, next()).setup().get();
        settle();
        return res;
    }

    /**
     * The gallery's first child holds the date cells; clicking one reloads the duty rows for that
     * date.
     */
    private static void strip(YYGHFastResultActivity res, int index) {
        ((ViewGroup) ((ViewGroup) res.findViewById(R.id.result_time_date_gallery)).getChildAt(0)).getChildAt(index).performClick();
        settle();
    }

    /** 关注 on the row of 刘芳 (心内科, no numbers left). */
    private YYGHFastGuanzhuActivity follow(YYGHFastResultActivity res) {
        // Row 2 is 刘芳 with 剩0, so its button reads 关注 and opens the follow screen instead of
        // booking.
        row(res, 2).findViewById(R.id.super_child_reg_tv).performClick();
        YYGHFastGuanzhuActivity g = Robolectric.buildActivity(YYGHFastGuanzhuActivity.class, next()).setup().get();
        settle();
        return g;
    }

    /** Picks today + offset in the date dialog; the toast it shows, or null. */
    private static String pick(YYGHFastGuanzhuActivity g, int offset) {
        // The count taken before the click keeps an older toast from being read as this pick's
        // answer.
        int shown = ShadowToast.shownToastCount();
        g.findViewById(R.id.add_concern_date_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LocalDate d = LocalDate.now().plusDays(offset);
        ((DatePicker) dialog.findViewById(R.id.DatePicker)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // null means the date was accepted without a message.
        return ShadowToast.shownToastCount() > shown ? toast() : null;
    }

    private static void remove(YYGHFastGuanzhuActivity g, int slot) {
        // A long click on the slot view reveals its close view, tagged date_tv_<slot>_colseed. In
        // these tests two followed dates come first, so slot 3 is the chosen date and slots 4 and
        // 5 the added ones.
        g.getWindow().getDecorView().findViewWithTag("" + slot).performLongClick();
        g.getWindow().getDecorView().findViewWithTag("date_tv_" + slot + "_colseed").performClick();
    }

    @Test // categories, departments, duty of a date, 挂号 with that duty, back; a followed department's result
    public void departmentShowsDutyOfADateToBookOrFollow() throws Exception {
        YYGHFastResultActivity res = result();
        assertTrue(text(main).contains("内科|外科|儿科|心血管内科|消化内科"));
        ListView categories = main.findViewById(R.id.category_department_list);
        // Clicking category 1 swaps only the department list on the main screen.
        click(categories, 1);
        assertTrue(text(main).endsWith("儿科|骨科"));
        // The result screen built earlier is untouched by that click and still lists tomorrow's
        // duties.
        assertTrue(text(res).contains("王建国 (专家门诊) 剩6|挂号|心内科 刘芳 (普通门诊) 剩0|关注"));
        strip(res, 2);
        // Date cell 2 lists the same doctor with 剩2 instead of 剩6.
        assertTrue(text(res).contains("王建国 (专家门诊) 剩2|挂号"));
        row(res, 1).findViewById(R.id.super_child_reg_tv).performClick();
        Intent book = next();
        assertEquals(GuaHaoUserInfoActivity.class.getName(), book.getComponent().getClassName());
        // The booking intent carries that date's duty bean under MSEARCHDUTYSTAFFBEAN.
        assertEquals("R2", ((SearchDutyStaffBean) IntentHelper.getObject(book, "MSEARCHDUTYSTAFFBEAN")).getDutyId());
        res.findViewById(R.id.backButon).performClick();
        assertTrue(res.isFinishing());
        // An intent with only DEPID opens the result screen for a followed department, headed 关注结果
        // with a hospital summary row.
        Intent followed = new Intent(app, YYGHFastResultActivity.class).putExtra("DEPID", "D11");
        YYGHFastResultActivity byDep = Robolectric.buildActivity(YYGHFastResultActivity.class, followed).setup().get();
        settle();
        assertTrue(text(byDep).startsWith("关注结果|"));
        assertTrue(text(byDep).contains("|医院：重庆市第一人民医院 剩余6|心内科 王建国 (专家门诊) 剩6|挂号|"));
        // The back image on the main screen returns to tab 0.
        main.findViewById(R.id.backImg).performClick();
        assertEquals(0, main.tabHost.getCurrentTab());
    }

    @Test // followed dates and the chosen one, add, remove, order comes back unpaid and follows nothing
    public void followDepartmentDatesPlacesUnpaidOrder() throws Exception {
        YYGHFastResultActivity res = result();
        YYGHFastGuanzhuActivity g = follow(res);
        assertTrue(text(g).contains("重庆市第一人民医院|科室：|心内科|"));
        // Two dates are already followed and three more may be added, so five in all; the chosen
        // date, tomorrow, follows them.
        assertTrue(text(g).contains("已关注2天，还可添加3天关注时间|关注时间：|" + day(5) + "|" + day(9) + "|" + day(1) + "|添加"));
        assertNull(pick(g, 3));
        assertNull(pick(g, 2));
        // Slot 4 is the first added date, day(3), so only day(1) and day(2) remain before 添加.
        remove(g, 4);
        assertTrue(text(g).contains(day(1) + "|" + day(2) + "|添加"));
        g.findViewById(R.id.submit_guahao_btn).performClick();
        settle();
        assertEquals("关注已提交，请完成支付", toast());
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        assertTrue(g.isFinishing());
        JSONArray orders = server.data.getJSONArray("orders");
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        // concernTime holds only the new dates, comma-joined; the followed day(5) and day(9) are
        // not part of the order.
        assertEquals("guanz|unpaid|D11|" + day(1) + "," + day(2), order.getString("orderType") + "|" + order.getString("status")
                + "|" + order.getString("depId") + "|" + order.getString("concernTime"));
        // Reopening shows the same two followed days, because the submitted order is still unpaid.
        assertTrue(text(follow(res)).contains("已关注2天，还可添加3天关注时间|关注时间：|" + day(5) + "|" + day(9) + "|" + day(1) + "|添加"));
    }

    @Test // checkDate: no repeat, after today (even before the chosen date), within a month; submit needs a date; cancel
    public void datesMustBeNewAndWithinAMonthAndSubmitNeedsOne() throws Exception {
        YYGHFastResultActivity res = result();
        strip(res, 2);
        YYGHFastGuanzhuActivity g = follow(res);
        // getDayCount is the furthest accepted offset: pick(month) passes and month + 1 is
        // refused.
        int month = DateUtils.getDayCount();
        // Date cell 2 made day(3) the chosen date, so picking it again repeats it.
        assertEquals("不能添加相同日期！", pick(g, 3));
        assertEquals("请选择今天以后一个月内的时间", pick(g, 0));
        assertEquals("请选择今天以后一个月内的时间", pick(g, month + 1));
        // Tomorrow is accepted although it is before the chosen day(3).
        assertNull(pick(g, 1));
        assertNull(pick(g, month));
        assertTrue(text(g).contains(day(3) + "|" + day(1) + "|" + day(month) + "|添加"));
        remove(g, 3);
        remove(g, 4);
        remove(g, 5);
        g.findViewById(R.id.submit_guahao_btn).performClick();
        settle();
        assertEquals("没有添加关注时间", toast());
        // A refused submit writes no order to the server data.
        assertEquals(0, server.data.optJSONArray("orders").length());
        g.findViewById(R.id.cancel_concern_btn).performClick();
        assertTrue(g.isFinishing());
    }
}
