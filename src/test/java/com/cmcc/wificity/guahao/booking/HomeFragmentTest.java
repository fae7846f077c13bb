/*
 * Tests the home tab of the main activity: title, reminder banner, ad carousel, share action, ad
 * click, the search entry, and the four shortcut buttons that switch tabs. click() and home()
 * settle after each action. shortcut() goes back to tab 0 before pressing, so each shortcut starts
 * from the home tab and reports the tab it leads to.
 */
package com.cmcc.wificity.guahao.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.stub.HostSignIn;
import com.cmcc.wificity.stub.Screen;
import com.cmcc.wificity.zyuyueguahao.R;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivityTest;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

public class HomeFragmentTest extends AppTestCase {
    private YYGHMainActivity main;

    private void click(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    private int tip() {
        // Returns a View visibility constant, compared below with GONE and VISIBLE.
        return main.findViewById(R.id.treat_tip_layout).getVisibility();
    }

    private void home() {
        main.tabHost.setCurrentTab(0);
        settle();
    }

    private int shortcut(int id) {
        home();
        click(id);
        return main.tabHost.getCurrentTab();
    }

    /** The page of the ad carousel now shown. */
    public static View currentAd(ViewPager pager) {
        // ViewPager keeps neighbouring pages as children in no set order, so the shown page is
        // found by position: page n lies at left n * width. With width 480 and current item 2, the
        // child whose left is 960 is returned. Before layout, width is 0, so only item 0 can
        // match.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    @Test // title, ads, reminder, share, ad click, search entry and shortcuts
    public void homeTab() throws Exception {
        main = YYGHMainActivityTest.start().get();
        List<String> texts = Screen.texts(main);
        assertEquals("预约挂号", texts.get(0));
        // Entry 2 is the reminder line, and the pattern allows any text between the count and the
        // doctor's name.
        assertTrue(texts.get(2), texts.get(2).matches("您有1个预约即将就诊：.*王建国，请按时就诊。"));
        ViewPager pager = main.findViewById(R.id.autoScrollView);
        // The carousel adapter holds five ads.
        assertEquals(5, pager.getAdapter().getCount());
        click(R.id.action_btn);
        Intent share = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent, whose text must equal the server's shareContent.
        assertEquals(server.data.getString("shareContent"),
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Clicking the shown ad opens the host's browser activity with the ad's address in the
        // StartWidgetUUID extra, and the server counts one click on the first ad.
        currentAd(pager).performClick();
        settle();
        Intent web = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.cmcc.wificity.activity.BrowserWapActivity", web.getComponent().getClassName());
        assertEquals("http://wap.example/guahao/notice.html", web.getStringExtra("StartWidgetUUID"));
        assertEquals(1, server.data.getJSONArray("ads").getJSONObject(0).getInt("clicks"));
        click(R.id.query_layout);
        assertEquals("com.cmcc.wificity.guahao.activity.QueryOrgAndDoctorActivity",
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The shortcuts map layout1 to tab 1, layout2 to 4, layout3 to 2 and layout4 to 3, so the
        // order does not follow the button numbers.
        assertEquals(1, shortcut(R.id.tab_layout1));
        assertEquals(4, shortcut(R.id.tab_layout2));
        assertEquals(2, shortcut(R.id.tab_layout3));
        assertEquals(3, shortcut(R.id.tab_layout4));
    }

    @Test // the reminder shows only for a coming visit that needs one; 查看 keeps it, closing hides it for good
    public void reminderOnlyWhenNeededAndHiddenOnceClosed() throws Exception {
        // u1002 has no coming visit that needs a reminder, so the banner is GONE. After signing
        // u1001 in, a fresh main activity shows it.
        HostSignIn.signIn(app, "u1002");
        main = YYGHMainActivityTest.start().get();
        assertEquals(View.GONE, tip());
        HostSignIn.signIn(app, "u1001");
        main = YYGHMainActivityTest.start().get();
        assertEquals(View.VISIBLE, tip());
        // tip_ok moves to tab 3 and leaves the banner showing for the next return home.
        click(R.id.tip_ok);
        assertEquals(3, main.tabHost.getCurrentTab());
        home();
        assertEquals(View.VISIBLE, tip());
        // tip_close hides the banner, and it stays hidden after another tab and a return to tab 0.
        click(R.id.tip_close);
        assertEquals(View.GONE, tip());
        assertEquals(2, shortcut(R.id.tab_layout3));
        home();
        assertEquals(View.GONE, tip());
    }
}
