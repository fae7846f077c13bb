/*
 * Checks the ad carousel on the main screen against the ad server's data. It covers which ads show
 * for the user's area, how the pager wraps while its dots follow, the banner shown when there are
 * no ads, and what a click does for a signed-out user. start rebuilds the main screen each time,
 * so every change to preferences or server data is read afresh.
 */
package com.cmcc.wificity.newad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cmcc.wificity.R;
import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.booking.HomeFragmentTest;
import com.cmcc.wificity.stub.HostSignIn;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivityTest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Shadows;

public class NewAdvertLoopViewTest extends AppTestCase {
    private YYGHMainActivity main;
    private ViewPager pager;

    private void start() {
        main = YYGHMainActivityTest.start().get();
        pager = main.findViewById(R.id.autoScrollView);
    }

    /** The indicator as text: one character a dot, "*" the lit one. */
    private String dots() {
        LinearLayout indicator = main.findViewById(R.id.indicator);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ImageView dot = (ImageView) indicator.getChildAt(i);
            // A dot counts as lit when its drawable was created from R.drawable.full.
            out.append(Shadows.shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.full ? "*" : "o");
        }
        return out.toString();
    }

    @Test // the carousel shows the ads of the user's area and place, wraps around both ends, else the banner
    public void adsOfTheAreaWrapAroundOrBanner() throws Exception {
        start();
        assertEquals("*oo", dots());
        // With three ads the adapter holds five pages, one extra at each end. Page 0 jumps to 3,
        // the last real ad, and page 4 jumps to 1, the first; the dots follow both jumps.
        pager.setCurrentItem(0);
        settle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("oo*", dots());
        pager.setCurrentItem(4);
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("*oo", dots());
        // Area 510000 leaves two ads, and the adapter count of 4 is those two plus the two wrap
        // pages.
        app.getSharedPreferences("wicity_user", Context.MODE_PRIVATE).edit().putString("user_areaCode", "510000").commit();
        start();
        assertEquals("*o", dots());
        assertEquals(4, pager.getAdapter().getCount());
        // With an empty ad list the carousel is hidden and the spike_img banner shows instead.
        server.data.put("ads", new JSONArray());
        start();
        assertEquals(View.GONE, main.findViewById(R.id.advert_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.spike_img).getVisibility());
    }

    @Test // a click on an ad whose page needs the user reports it, then sends a signed-out user to the host's sign-in
    public void adClickOnUserPageAsksSignedOutUserToSignIn() throws Exception {
        // The third ad in the data gets a wap page, and that ad sits on pager page 3.
        server.data.getJSONArray("ads").getJSONObject(2).put("wap_jump_rule", "http://hd.example/cj/draw.html");
        start();
        HostSignIn.signOut(app);
        pager.setCurrentItem(3, false);
        settle();
        HomeFragmentTest.currentAd(pager).performClick();
        settle();
        assertEquals("com.cmcc.wificity.activity.WicityValidationLoginActivity",
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // AdOps' ad_syn_req handler adds one to the ad's clicks field, so a value of 1 shows that
        // exactly one click report reached the server.
        assertEquals(1, server.data.getJSONArray("ads").getJSONObject(2).getInt("clicks"));
    }
}
