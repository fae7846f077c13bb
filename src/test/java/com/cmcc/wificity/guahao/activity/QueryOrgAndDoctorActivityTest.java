/*
 * Tests the hospital and doctor search screen. open() builds QueryOrgAndDoctorActivity from an
 * intent, search() types into the query box and presses the button, and both return the visible
 * texts from Screen.texts. Search history and the recent doctor are kept through HistoryDao, so a
 * pick made earlier in a test shows when the screen is opened again. The first test starts from
 * the home tab and checks that picking a doctor brings the main activity back on the booking tab
 * with that doctor selected.
 */
package com.cmcc.wificity.guahao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.db.HistoryDao;
import com.cmcc.wificity.guahao.db.HistoryRecord;
import com.cmcc.wificity.stub.Screen;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class QueryOrgAndDoctorActivityTest extends AppTestCase {
    /**
     * Set by open(), and search() acts on whichever screen was opened last.
     */
    private ActivityController<QueryOrgAndDoctorActivity> query;

    private List<String> open(Intent intent) {
        query = Robolectric.buildActivity(QueryOrgAndDoctorActivity.class, intent).setup();
        settle();
        return Screen.texts(query.get());
    }

    private List<String> search(String text) {
        ((EditText) query.get().findViewById(R.id.query_name_input)).setText(text);
        query.get().findViewById(R.id.query_btn).performClick();
        settle();
        return Screen.texts(query.get());
    }

    @Test // search, pick the doctor, book on the by-hospital tab; the history and the recent doctor remain
    public void searchPickDoctorBooksOnHospitalTab() {
        ActivityController<YYGHMainActivity> home = YYGHMainActivityTest.start();
        home.get().findViewById(R.id.query_layout).performClick();
        // home is stopped as if covered by the search screen, and restart().resume() later brings
        // it back.
        home.pause().stop();
        // The search screen is built from the intent home started, so it gets the same extras.
        List<String> texts = open(Shadows.shadowOf(app).getNextStartedActivity());
        // A fresh server and database start with no search history.
        assertEquals(List.of("暂无搜索历史"), texts);
        texts = search("一");
        String doctor = "副主任医师/消化内科/重庆市第一人民医院沙坪坝分院";
        assertTrue(texts.toString(), texts.containsAll(List.of("重庆市第一人民医院", "重庆市第一人民医院沙坪坝分院", "张一鸣", doctor)));
        ListView list = query.get().findViewById(R.id.query_list);
        // The query gives three rows, two hospitals and one doctor, and position 2 is the doctor.
        assertEquals(3, list.getAdapter().getCount());
        Shadows.shadowOf(list).performItemClick(2);
        // Picking a result finishes the search screen, and home, once restarted and resumed, shows
        // tab 1 with the pick.
        assertTrue(query.get().isFinishing());
        query.pause().stop().destroy();
        home.restart().resume();
        settle();
        assertEquals(1, home.get().tabHost.getCurrentTab());
        assertTrue(YYGHMainActivityTest.shows(home.get(), "已选择：重庆市第一人民医院沙坪坝分院>消化内科>张一鸣"));
        // Opening again without an intent shows the recent-doctor section and then the history,
        // each listing the picked doctor's name and description.
        assertEquals(List.of("最近选择的医生", "张一鸣", doctor, "清除搜索历史", "张一鸣", doctor), open(null));
    }

    @Test // an empty query asks for one, no match shows the empty state; clearing empties history and recent doctor
    public void emptyQueryNoMatchAndClearing() {
        // A recent-doctor record of type doc is written straight into HistoryDao so the screen has
        // something to clear.
        HistoryRecord doc = new HistoryRecord();
        doc.type = "doc";
        doc.itemId = "E1";
        doc.name = "王建国";
        HistoryDao.getInstance(app).insert(doc);
        assertTrue(open(null).contains("最近选择的医生"));
        // query_clear empties both the history and the recent doctor, leaving only the empty-state
        // text.
        query.get().findViewById(R.id.query_clear).performClick();
        assertEquals(List.of("暂无搜索历史"), Screen.texts(query.get()));
        // A query of only a space counts as empty and just raises a toast.
        search(" ");
        assertEquals("请输入查询条件", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText());
        // With no match, the screen shows only the typed text and the not-found message.
        assertEquals(List.of("不存在", "没有找到相关的医院或医生"), search("不存在"));
        List<String> texts = search("王");
        // The server still finds the doctor, but the recent-doctor section stays gone after
        // clearing.
        assertTrue(texts.contains("王建国"));
        assertFalse(texts.contains("最近选择的医生"));
    }
}
