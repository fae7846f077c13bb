/*
 * Drives AdPagerAdapter.openAd along three routes. A wap rule opens the host's browser activity. A
 * carousel ad on the plug-in's main screen launches the plug-in through ProxyActivity. An android
 * rule marked as a plug-in goes through LauncherActivity, which starts ProxyActivity and then
 * finishes. open builds a bare NewAdDetail, so each route depends only on the two rules it sets.
 */
package com.cmcc.wificity.newad;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cmcc.wificity.R;
import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.booking.HomeFragmentTest;
import com.cmcc.wificity.stub.HostExample;
import com.cmcc.wificity.stub.Screen;
import com.cylalix.wicity.core.api.LauncherActivity;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.ProxyActivityTest;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AdPagerAdapterTest extends AppTestCase {
    /**
     * Fields are separated by ∮∮. The first placeholder takes the app id, and the last one takes
     * the appisplugin flag inside the JSON tail.
     */
    static final String RULE = "%s∮∮key006∮∮预约挂号∮∮com.cylalix.wicity.chongqing∮∮com.cylalix.wicity.chongqing.zyuyueguahao.YYGHMainActivity∮∮{\"appisplugin\":\"%s\"}";

    void open(String wap, String rule) {
        NewAdDetail ad = new NewAdDetail();
        ad.app_name = "公告";
        ad.wap_jump_rule = wap;
        ad.android_jump_rule = rule;
        // The adapter is built with an empty list because openAd receives the ad directly.
        new AdPagerAdapter(app, new ArrayList<NewAdDetail>()).openAd(ad, app);
    }

    @Test
    public void webLinkOpensHostBrowserAndPluginRulesLaunchThroughFramework() throws Exception {
        open("http://hd.example/cj/a.html", null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cmcc.wificity.activity.BrowserWapActivity", web.getComponent().getClassName());
        // The wap URL comes back with the user id appended as a query and travels in the
        // StartWidgetUUID extra, with app_name as TITLE.
        assertEquals("http://hd.example/cj/a.html?userid=u1001", web.getStringExtra("StartWidgetUUID"));
        assertEquals("公告", web.getStringExtra("TITLE"));

        HostExample.launch(app);
        // The manager holds a loaded plug-in only weakly, so keepLoaded must run before loading to
        // keep the model reachable for the proxy.
        ProxyActivityTest.keepLoaded();
        ProxyActivity host = Robolectric.buildActivity(ProxyActivity.class, ProxyActivityTest.launched()).setup().get();
        settle();
        ViewPager pager = host.findViewById(R.id.autoScrollView);
        // Jumping without smooth scroll puts page 2 in place at once.
        pager.setCurrentItem(2, false);
        settle();
        HomeFragmentTest.currentAd(pager).performClick();
        // launched waits until the plug-in manager starts the next activity, here a ProxyActivity
        // intent carrying the plug-in id and the class to open.
        Intent view = ProxyActivityTest.launched();
        assertEquals("lib_cqc_app_zyuyueguahao", view.getStringExtra(ProxyActivity.EXTRA_APPID));
        assertEquals(YYGHMainActivity.class.getName(), view.getStringExtra(ProxyActivity.EXTRA_CLASS));
        ProxyActivity opened = Robolectric.buildActivity(ProxyActivity.class, view).setup().get();
        settle();
        assertTrue(opened.mRemoteActivity instanceof YYGHMainActivity);
        assertTrue(Screen.texts(opened).containsAll(Arrays.asList("搜索医院、医生", "按医院", "按科室", "健康日志", "关注专家")));

        // An empty wap rule leaves the android rule in charge. Its appisplugin value of 1 routes
        // the launch through LauncherActivity.
        open("", String.format(RULE, HostExample.APP_ID, "1"));
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        LauncherActivity hop = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        view = ProxyActivityTest.launched();
        // LauncherActivity finishes once it has handed over to ProxyActivity, passing the host app
        // id on as PAPPID.
        assertTrue(hop.isFinishing());
        assertEquals(YYGHMainActivity.class.getName(), view.getStringExtra(ProxyActivity.EXTRA_CLASS));
        assertEquals(HostExample.APP_ID, view.getStringExtra("PAPPID"));
        assertTrue(Robolectric.buildActivity(ProxyActivity.class, view).setup().get().mRemoteActivity instanceof YYGHMainActivity);
    }
}
