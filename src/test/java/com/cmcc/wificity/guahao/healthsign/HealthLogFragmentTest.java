/*
 * Exercises tab 3 of the main activity, the health log fragment, under Robolectric against the
 * test server: the month grid with registration and note marks, the paged registration list, the
 * two-column note list, the add, edit and delete note screens, and the day detail screen with
 * rebooking into tab 1. Helpers find views inside the fragment's view, build each recorded intent
 * into its activity, and pause and resume the main activity so the fragment reloads after a child
 * screen finishes. Expected marks and counts come from server.data, kept to user u1001 and turned
 * from day offsets into dates relative to today.
 */
package com.cmcc.wificity.guahao.healthsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.activity.GuahaoCalendarDetailActivity;
import com.cmcc.wificity.guahao.utils.LunarCalendar;
import com.cmcc.wificity.stub.HostSignIn;
import com.cmcc.wificity.stub.Screen;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class HealthLogFragmentTest extends AppTestCase {
    /**
     * Kept so resume() can pause and resume the main activity.
     */
    private ActivityController<YYGHMainActivity> mc;
    private YYGHMainActivity main;
    /**
     * Found by the tag "3" once tab 3 is selected; v() and the grid helpers read views through it.
     */
    private HealthLogFragment f;

    /** Tab 3 as a user: calendar, paging, records, notes, a day's detail, rebooking. */
    @Test
    public void calendarRecordsNotesDetailAndRebooking() throws Exception {
        openTab3();
        LocalDate today = LocalDate.now();
        assertEquals(month(today), text(v(R.id.month_text)));
        int t = cell(today);
        // A cell shows the day number, a newline, then the lunar date.
        assertEquals(today.getDayOfMonth() + "\n" + new LunarCalendar().getLunarDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth(), false), text(cellView(t, R.id.tv_calendarItem)));
        assertEquals(t, highlighted());
        // Today has a registration but no note in the server data.
        assertTrue(marked(t, R.id.imgv_calendar_status));
        assertFalse(marked(t, R.id.imgv_calendar_tip));
        tap(R.id.next_month);
        assertEquals(month(today.plusMonths(1)), text(v(R.id.month_text)));
        // No cell is highlighted outside the current month.
        assertEquals(-1, highlighted());
        tap(R.id.prev_month);
        // A left-to-right drag goes back one month; prev_month already returned to the current
        // one, so this lands on the month before.
        drag(v(R.id.calender_scroll), 50, 100, 400, 100);
        assertEquals(month(today.minusMonths(1)), text(v(R.id.month_text)));
        // The marks in that month must match the user's records there exactly.
        assertEquals(new TreeSet<String>(data("registrations", today.minusMonths(1))), markedDays(R.id.imgv_calendar_status));
        assertEquals(new TreeSet<String>(data("notes", today.minusMonths(1))), markedDays(R.id.imgv_calendar_tip));
        // The opposite drag returns to the current month, where today is highlighted again.
        drag(v(R.id.calender_scroll), 400, 100, 50, 100);
        assertEquals(t, highlighted());

        tap(R.id.extra_btn_one);
        List<String> texts = Screen.texts(main);
        // Finds the doctor line; the hospital sits one text before it, the department and visit
        // time after it.
        int i = texts.indexOf("医师：王建国");
        assertEquals(Arrays.asList("重庆市第一人民医院", "医师：王建国", "科室：心内科", "就诊时间：" + today.plusDays(6) + " 上午 08:00-09:00"), texts.subList(i - 1, i + 3));
        int n = data("registrations", null).size();
        // The first page of 20 loads on opening, so (n - 1) / 20 pulls load the rest: for n = 45,
        // two pulls reach 60 rows' worth and show all 45.
        for (int p = 0; p < (n - 1) / 20; p++) {
            pull(true);
        }
        assertEquals(n, count(R.id.listview));
        pull(true);
        assertEquals("没有更多数据", toast());

        tap(R.id.healthrecord);
        // The first note page holds 20 notes split over both columns.
        assertEquals(20, count(R.id.first_column) + count(R.id.second_column));
        assertTrue(count(R.id.second_column) > 0);
        tap(R.id.add_btn);
        AddHealthLogActivity add = start(AddHealthLogActivity.class);
        tap(add, R.id.temp_btn);
        // Empty content is refused with a toast and the screen stays open.
        assertEquals("健康日志内容不能为空", toast());
        save(add, "今天爬山两小时");
        assertEquals("今天爬山两小时", firstNote().getText());
        ((View) firstNote().getParent()).performClick();
        EditHealthLogActivity edit = start(EditHealthLogActivity.class);
        assertEquals("今天爬山两小时", text(edit.findViewById(R.id.content)));
        save(edit, "爬山后膝盖酸");
        assertEquals("爬山后膝盖酸", firstNote().getText());
        ((View) firstNote().getParent()).performClick();
        tap(start(EditHealthLogActivity.class), R.id.delete_btn);
        // The delete screen finishes; resuming the main activity reloads the notes without it.
        resume();
        assertFalse(Screen.texts(main).contains("爬山后膝盖酸"));

        tap(R.id.extra_btn_one);
        GuahaoCalendarDetailActivity day = detail(t).get();
        String title = text(day.findViewById(R.id.calendar_detail_date));
        assertTrue(title.startsWith(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日"));
        // The title ends with the lunar date from the java.sql.Date overload, the same date as the
        // cell.
        assertTrue(title.endsWith("农历" + new LunarCalendar().getLunarDate(java.sql.Date.valueOf(today))));
        assertTrue(Screen.texts(day).contains("医师：刘芳\n科室：心内科\n就诊时间：" + today + " 下午 14:00-15:00"));
        // Clicking a registration on the detail screen rebooks it: after resuming, tab 1 shows
        // that hospital, department and doctor as chosen.
        item(day.findViewById(R.id.calendar_detail_morning_list));
        resume();
        assertEquals(1, main.tabHost.getCurrentTab());
        assertTrue(Screen.texts(main).contains("已选择：重庆市第一人民医院>心内科>刘芳"));
    }

    /** Note changes reach the day and month queries; failures say so. */
    @Test
    public void noteChangesReachQueriesAndFailuresSay() throws Exception {
        openTab3();
        int t = cell(LocalDate.now());
        // An add screen built without an intent still saves a note for today.
        save(Robolectric.buildActivity(AddHealthLogActivity.class).setup().get(), "C1");
        assertTrue(marked(t, R.id.imgv_calendar_tip));
        // The next day's detail omits C1, so the day query keeps to its date.
        assertFalse(Screen.texts(detail(t + 1).get()).contains("C1"));
        ActivityController<GuahaoCalendarDetailActivity> dc = detail(t);
        assertTrue(Screen.texts(dc.get()).contains("C1"));
        ListView notes = dc.get().findViewById(R.id.calendar_detail_afternoon_list);
        item(notes);
        // The afternoon list's item opens the edit screen; its intent is reused for later edit
        // screens.
        Intent edit = started();
        save(Robolectric.buildActivity(EditHealthLogActivity.class, edit).setup().get(), "C2");
        // Pausing and resuming the detail screen reloads its lists.
        dc.pause().resume();
        settle();
        assertTrue(Screen.texts(dc.get()).contains("C2"));
        tap(Robolectric.buildActivity(EditHealthLogActivity.class, edit).setup().get(), R.id.delete_btn);
        dc.pause().resume();
        settle();
        assertEquals(0, notes.getAdapter().getCount());
        resume();
        // With the only note deleted, today's note mark is gone after the reload.
        assertFalse(marked(t, R.id.imgv_calendar_tip));
        // The intent still names the deleted note, so both delete and save fail with their own
        // toasts.
        EditHealthLogActivity stale = Robolectric.buildActivity(EditHealthLogActivity.class, edit).setup().get();
        tap(stale, R.id.delete_btn);
        assertEquals("删除健康笔记失败", toast());
        tap(stale, R.id.temp_btn);
        assertEquals("修改健康笔记失败", toast());
        // Points the guahao.server property at a port with nothing listening, so the month query
        // fails.
        System.setProperty("guahao.server", "http://127.0.0.1:1");
        tap(R.id.next_month);
        assertEquals("网络不给力哦！", toast());
        // The failed load still leaves a full 42-cell grid, six weeks of seven days.
        assertEquals(42, grid().getChildCount());
    }

    /** Pull down reloads page one, a record rebooks, the list returns with the tab, notes page at the bottom. */
    @Test
    public void listPagingRebookAndReturn() throws Exception {
        openTab3();
        tap(R.id.extra_btn_one);
        pull(true);
        // A pull up loads page two, 40 rows.
        assertEquals(40, count(R.id.listview));
        pull(false);
        // A pull down reloads page one only.
        assertEquals(20, count(R.id.listview));
        // Clicking the first record rebooks it, switching to tab 1 with that doctor chosen.
        item(v(R.id.listview));
        assertEquals(1, main.tabHost.getCurrentTab());
        assertTrue(Screen.texts(main).contains("已选择：重庆市第一人民医院>心内科>王建国"));
        main.tabHost.setCurrentTab(3);
        settle();
        tap(R.id.extra_btn_one);
        tap(R.id.extra_btn_one);
        // Returning to tab 3 and tapping the button twice shows the list again with page one.
        assertEquals(20, count(R.id.listview));
        tap(R.id.healthrecord);
        android.widget.ScrollView scroll = v(R.id.scrollview);
        // Scrolling to the bottom loads the remaining notes until every note of the user is shown.
        scroll.scrollTo(0, 100000);
        settle();
        assertEquals(data("notes", null).size(), count(R.id.first_column) + count(R.id.second_column));
        scroll.scrollTo(0, 0);
        // A second trip to the bottom finds no more notes.
        scroll.scrollTo(0, 100000);
        assertEquals("没有更多数据", toast());
    }

    /** Months across a year boundary and a leap February: the month shown, the rolled cell dates, the cells a tag marks. */
    @Test
    public void monthGridAcrossYearBoundary() {
        // Offset 1 from December 2026 shows January 2027. The 42 dates start on a Sunday: 1
        // January 2027 is a Friday, so it sits at index 5, the grid begins on 27 December, and
        // index 41 is 36 days later, 6 February.
        String[] jan = grid(1, 2026, 12, "2027/1");
        assertEquals(Arrays.asList("2026-12-27", "2026-12-31", "2027-01-01", "2027-02-06"), Arrays.asList(jan[0], jan[4], jan[5], jan[41]));
        String[] dec = grid(-1, 2027, 1, "2026/12");
        // 1 December 2026 is a Tuesday, index 2; index 41 is 39 days later, 9 January.
        assertEquals(Arrays.asList("2026-12-01", "2027-01-09"), Arrays.asList(dec[2], dec[41]));
        // Offset -13 from January 2027 rolls back a year and a month.
        grid(-13, 2027, 1, "2025/12");
        String[] feb = grid(1, 2028, 1, "2028/2");
        // 1 February 2028 is a Tuesday, index 2, so index 30 is the leap day and 31 is 1 March.
        assertEquals(Arrays.asList("2028-02-29", "2028-03-01"), Arrays.asList(feb[30], feb[31]));
        // The last date array marks status: 5 January 2027 is cell 9 (the 1st at 5, plus 4). The
        // October date falls in no cell, so cell 0 shows no tip.
        CalendarAdapter marks = new CalendarAdapter(null, app, null, 1, 0, 2026, 12, 1, new String[] {"2026-10-05"}, new String[] {"2027-01-05"});
        assertEquals(View.INVISIBLE, marks.getView(0, null, null).findViewById(R.id.imgv_calendar_tip).getVisibility());
        assertEquals(View.VISIBLE, marks.getView(9, null, null).findViewById(R.id.imgv_calendar_status).getVisibility());
    }

    /** Signed out: host login, then back to tab 0. */
    @Test
    public void signedOutGoesToLoginThenHome() throws Exception {
        HostSignIn.signOut(app);
        openTab3();
        // Signed out, opening tab 3 starts the host's login screen.
        assertEquals("com.cmcc.wificity.activity.WicityValidationLoginActivity", started().getComponent().getClassName());
        resume();
        // Coming back without signing in leaves tab 3 for tab 0.
        assertEquals(0, main.tabHost.getCurrentTab());
    }

    private void openTab3() {
        mc = Robolectric.buildActivity(YYGHMainActivity.class).setup();
        main = mc.get();
        settle();
        main.tabHost.setCurrentTab(3);
        settle();
        // The fragment is found by its tag, which matches the tab index.
        f = (HealthLogFragment) main.getFragmentManager().findFragmentByTag("3");
    }

    private <T extends View> T v(int id) { return f.getView().findViewById(id); }
    private void tap(int id) { tap(v(id)); }
    private static void tap(Activity a, int id) { tap(a.findViewById(id)); }
    private static void tap(View v) { v.performClick(); settle(); }
    private static String text(View v) { return ((TextView) v).getText().toString(); }
    private void resume() { mc.pause().resume(); settle(); }
    private Intent started() { return Shadows.shadowOf(app).getNextStartedActivity(); }
    private GridView grid() { return v(R.id.gridview); }
    private View cellView(int i, int id) { return grid().getChildAt(i).findViewById(id); }
    private boolean marked(int i, int mark) { return cellView(i, mark).getVisibility() == View.VISIBLE; }
    /**
     * f.days holds the shown cells as yyyy-MM-dd strings; -1 when the date is not in the grid.
     */
    private int cell(LocalDate d) { return Arrays.asList(f.days).indexOf(d.toString()); }
    private TextView firstNote() { return ((ViewGroup) v(R.id.first_column)).getChildAt(0).findViewById(R.id.txt_diary_title); }
    /**
     * For March 2026 this gives 2026年03月 followed by a tab, the header's exact text.
     */
    private static String month(LocalDate d) { return String.format("%d年%02d月\t", d.getYear(), d.getMonthValue()); }

    private static void item(ListView l) {
        l.performItemClick(l.getChildAt(0), 0, 0);
        settle();
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView().findViewById(R.id.message));
    }

    /**
     * ListView counts adapter items, including rows not laid out; other groups, such as the note
     * columns, count their children.
     */
    private int count(int id) {
        View view = v(id);
        return view instanceof ListView ? ((ListView) view).getAdapter().getCount() : ((ViewGroup) view).getChildCount();
    }

    /**
     * The screen must finish on save; resuming the main activity then reloads the fragment.
     */
    private void save(Activity a, String content) {
        ((TextView) a.findViewById(R.id.content)).setText(content);
        tap(a, R.id.temp_btn);
        assertTrue(a.isFinishing());
        resume();
    }

    /**
     * Checks that the recorded intent targets the expected screen before building it.
     */
    private <T extends Activity> T start(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the controller so callers can pause and resume the detail screen to reload it.
     */
    private ActivityController<GuahaoCalendarDetailActivity> detail(int cell) {
        grid().performItemClick(grid().getChildAt(cell), cell, cell);
        ActivityController<GuahaoCalendarDetailActivity> dc = Robolectric.buildActivity(GuahaoCalendarDetailActivity.class, started()).setup();
        settle();
        return dc;
    }

    /**
     * Builds the adapter directly with no marks and checks the month it ends up showing.
     */
    private String[] grid(int offset, int year, int month, String shown) {
        CalendarAdapter a = new CalendarAdapter(null, app, null, offset, 0, year, month, 1, new String[0], new String[0]);
        assertEquals(shown, a.getYear() + "/" + a.getMonth());
        return a.dates;
    }

    /**
     * Returns the last cell whose day text has a background, or -1 when none has one.
     */
    private int highlighted() {
        int found = -1;
        for (int i = 0; i < grid().getChildCount(); i++) {
            found = cellView(i, R.id.tv_calendarItem).getBackground() != null ? i : found;
        }
        return found;
    }

    private Set<String> markedDays(int mark) {
        Set<String> out = new TreeSet<String>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            if (marked(i, mark)) {
                out.add(f.days[i]);
            }
        }
        return out;
    }

    /**
     * Turns each record's dayOffset into a date from today and keeps user u1001's; a null month
     * keeps every date, otherwise only that month's.
     */
    private List<String> data(String key, LocalDate m) throws Exception {
        List<String> out = new ArrayList<String>();
        JSONArray all = server.data.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            LocalDate d = LocalDate.now().plusDays(all.getJSONObject(i).getInt("dayOffset"));
            if ("u1001".equals(all.getJSONObject(i).getString("userId")) && (m == null || d.withDayOfMonth(1).equals(m.withDayOfMonth(1)))) {
                out.add(d.toString());
            }
        }
        return out;
    }

    /**
     * Sends down, a midpoint move, the end move and up within 25 ms, all sharing one down time.
     */
    private static void drag(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_UP, x2, y2, 0));
        settle();
    }

    /**
     * Selects the last row for a pull up or the first for a pull down, and idles the looper so the
     * selection applies before the drag.
     */
    private void pull(boolean up) {
        ((ListView) v(R.id.listview)).setSelection(up ? count(R.id.listview) - 1 : 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        drag(v(R.id.pull_refresh_view), 100, up ? 400 : 100, 100, up ? 100 : 400);
        // Runs tasks posted up to 1.1 s ahead, so the load started by the pull finishes before the
        // list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }
}
