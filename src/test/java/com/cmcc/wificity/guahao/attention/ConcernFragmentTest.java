/*
 * Tests the followed-doctors tab, index 4 of the main activity's tab host: rows with their
 * schedule labels, the share and back buttons, booking from a row through tab 1, paging by pull
 * gestures and the signed-out path. tab4() builds YYGHMainActivity, settles, switches to tab 4 and
 * settles again. It keeps the controller so tests can drive the lifecycle. text() joins the
 * visible texts with '|', so one string assertion also checks their order.
 */
package com.cmcc.wificity.guahao.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.stub.HostSignIn;
import com.cmcc.wificity.stub.Screen;
import com.cmcc.wificity.zyuyueguahao.R;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ConcernFragmentTest extends AppTestCase {
    private ActivityController<YYGHMainActivity> controller;

    private YYGHMainActivity tab4() {
        controller = Robolectric.buildActivity(YYGHMainActivity.class).setup();
        settle();
        controller.get().tabHost.setCurrentTab(4);
        settle();
        return controller.get();
    }

    private static String text(YYGHMainActivity main) {
        return String.join("|", Screen.texts(main));
    }

    /**
     * Builds a row through the adapter, passing recycled as convertView the way ListView reuses
     * rows, and returns that row's state label.
     */
    private static View state(ListView list, int position, View recycled) {
        return list.getAdapter().getView(position, recycled, list).findViewById(R.id.state);
    }

    /** A finger drag of dy pixels on the pull-to-refresh view, then its 1 s refresh delay. */
    private static void pull(YYGHMainActivity main, float dy) {
        // The four events are 10 ms apart at x 100, and y goes 200, 200+dy/2, 200+dy, 200+dy. So
        // dy 300 drags down from 200 to 500, and -300 drags up from 200 to -100.
        View view = main.findViewById(R.id.pull_refresh_view);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, 200 + dy * Math.min(i, 2) / 2, 0));
        }
        // Running the main looper one second ahead lets the delayed refresh fire before settle()
        // waits for its request.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    @Test // followed doctors with 有排班 / 无排班, share, back, book one with a schedule through tab 1
    public void followedExpertsShareBackAndBook() {
        YYGHMainActivity main = tab4();
        // startsWith is used because more rows follow: the first three followed doctors, two with
        // a schedule and one without.
        assertTrue(text(main).startsWith("正在关注|王建国|主任医师|复查心电图|有排班|陈伟|副主任医师|胃镜复诊|有排班|张一鸣|副主任医师|无排班"));
        // iv_right starts a chooser, and the intent it wraps carries the server's shareContent as
        // EXTRA_TEXT.
        main.findViewById(R.id.iv_right).performClick();
        settle();
        Intent share = Shadows.shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.data.optString("shareContent"), share.getStringExtra(Intent.EXTRA_TEXT));
        // Back on this tab switches to tab 0 rather than leaving the activity.
        main.findViewById(R.id.iv_back).performClick();
        assertEquals(0, main.tabHost.getCurrentTab());
        main.tabHost.setCurrentTab(4);
        settle();
        ((ListView) main.findViewById(R.id.lv_concern)).getChildAt(0).findViewById(R.id.state).performClick();
        settle();
        assertEquals(1, main.tabHost.getCurrentTab());
        assertTrue(text(main).contains("已选择：重庆市第一人民医院>心内科>王建国"));
    }

    @Test // a second main window opened and closed again: the first, back in front, still books from 有排班
    public void bookAfterASecondWindowCloses() {
        YYGHMainActivity main = tab4();
        ActivityController<YYGHMainActivity> first = controller;
        // The order matters: the first window is stopped, a second is created and paused, the
        // first comes back, and only then is the second destroyed. The click below must still
        // reach the first window's tab host.
        first.pause().stop();
        ActivityController<YYGHMainActivity> second = Robolectric.buildActivity(YYGHMainActivity.class).setup();
        settle();
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        settle();
        ((ListView) main.findViewById(R.id.lv_concern)).getChildAt(0).findViewById(R.id.state).performClick();
        settle();
        assertEquals(1, main.tabHost.getCurrentTab());
        assertTrue(text(main).contains("已选择：重庆市第一人民医院>心内科>王建国"));
    }

    @Test // pull down reloads page 1, pull up appends the next page, then 没有更多数据
    public void pagingReloadsAppendsAndEnds() throws Exception {
        YYGHMainActivity main = tab4();
        ListView list = main.findViewById(R.id.lv_concern);
        // The first followed doctor is removed from the server, so a pull down must fetch page 1
        // again rather than keep the old rows.
        server.data.getJSONArray("concerns").remove(0);
        pull(main, 300);
        assertFalse(text(main).contains("王建国"));
        // The counts point to pages of 20: the reload shows 20 rows, and the next page adds the
        // last 2, for 22.
        assertEquals(20, list.getCount());
        // The list is scrolled to its last row before each upward pull.
        list.setSelection(19);
        settle();
        pull(main, -300);
        assertEquals(22, list.getCount());
        list.setSelection(21);
        settle();
        // With all 22 loaded, a third pull adds nothing and only raises the toast.
        pull(main, -300);
        assertEquals(22, list.getCount());
        assertEquals("没有更多数据",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    @Test // 无排班 does nothing, also on a row recycled from a 有排班 one
    public void noScheduleRowDoesNothing() {
        YYGHMainActivity main = tab4();
        ListView list = main.findViewById(R.id.lv_concern);
        // The 有排班 row's view is passed back as convertView for the 无排班 row, and the click that
        // follows checks that the reused view no longer books.
        View recycled = state(list, 0, null);
        assertEquals("有排班", ((TextView) recycled).getText().toString());
        View none = state(list, 2, (View) recycled.getParent());
        assertEquals("无排班", ((TextView) none).getText().toString());
        none.performClick();
        settle();
        // Nothing happened: the tab stays 4 and attentionPending keeps the 0 that AppTestCase set.
        assertEquals(4, main.tabHost.getCurrentTab());
        assertEquals(0, YYGHMainActivity.attentionPending);
    }

    @Test // signed out: the host's login, and back from it still signed out: tab 0
    public void signedOutGoesToLoginThenTab0() {
        // The user signs out before the activity is built, so tab 4 sees no user from the start.
        HostSignIn.signOut(app);
        YYGHMainActivity main = tab4();
        // Here the login class is a literal, while GuaHaoUserInfoActivityTest compares against
        // UserSession.LOGIN_ACTIVITY.
        assertEquals("com.cmcc.wificity.activity.WicityValidationLoginActivity",
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(((ListView) main.findViewById(R.id.lv_concern)).getAdapter());
        // pause().resume() acts as the return from login, and since the user is still signed out
        // the tab falls back to 0.
        controller.pause().resume();
        settle();
        assertEquals(0, main.tabHost.getCurrentTab());
    }
}
