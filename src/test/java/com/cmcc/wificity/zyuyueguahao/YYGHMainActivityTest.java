/*
 * Covers the main screen's five tabs and how back moves through them. start and shows are public
 * so other tests can build the same screen and look for text on it.
 */
package com.cmcc.wificity.zyuyueguahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.stub.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class YYGHMainActivityTest extends AppTestCase {
    /** The program's start: the main screen with its first requests answered. */
    public static ActivityController<YYGHMainActivity> start() {
        // setup brings the activity up to a resumed, visible state, and Screen.settle then lets
        // its first requests answer before the controller is returned.
        ActivityController<YYGHMainActivity> c = Robolectric.buildActivity(YYGHMainActivity.class).setup();
        Screen.settle();
        return c;
    }

    public static boolean shows(YYGHMainActivity a, String text) {
        return Screen.texts(a).contains(text);
    }

    private static void tab(YYGHMainActivity a, int i) {
        a.tabHost.setCurrentTab(i);
        settle();
    }

    @Test // five tabs with their screens; back goes to the home tab, back there closes
    public void fiveTabsAndBack() {
        YYGHMainActivity a = start().get();
        assertTrue(shows(a, "预约挂号"));
        String[] titles = {"选择医院", "选择科室", "健康记录", "正在关注"};
        for (int i = 1; i <= 4; i++) {
            tab(a, i);
            // Each tab must show its own title and hide the home tab's title.
            assertTrue(titles[i - 1], shows(a, titles[i - 1]));
            assertFalse(shows(a, "预约挂号"));
        }
        // Back from tab 4 returns to tab 0 without finishing; only back pressed on tab 0 finishes.
        a.onBackPressed();
        settle();
        assertEquals(0, a.tabHost.getCurrentTab());
        assertTrue(shows(a, "预约挂号"));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test // pages opened in the by-hospital tab hide on other tabs, come back with it, and back closes them first
    public void backOnHospitalTabUnwindsItsPages() {
        YYGHMainActivity a = start().get();
        tab(a, 1);
        ListView hospitals = a.findViewById(R.id.lv_hosp);
        // Clicking the first hospital opens its department page inside tab 1.
        hospitals.performItemClick(null, 0, 0);
        settle();
        assertTrue(shows(a, "选择科室"));
        tab(a, 3);
        assertFalse(shows(a, "选择科室"));
        tab(a, 1);
        assertTrue(shows(a, "选择科室"));
        // The first back closes the open page and stays on tab 1; the next back moves to the home
        // tab without finishing.
        a.onBackPressed();
        settle();
        assertEquals(1, a.tabHost.getCurrentTab());
        assertFalse(shows(a, "选择科室"));
        assertTrue(shows(a, "选择医院"));
        a.onBackPressed();
        assertEquals(0, a.tabHost.getCurrentTab());
        assertFalse(a.isFinishing());
    }
}
