package com.cmcc.wificity.newad;

import android.content.Intent;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.stub.HostExample;
import com.cylalix.wicity.core.api.LauncherActivity;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.ProxyActivityTest;
import com.pelvirex.plugin.config.ProxyManager2;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AdPagerAdapterTest extends AppTestCase {
    static final String RULE = "zyuyueguahao∮∮key006∮∮预约挂号∮∮com.cylalix.wicity.chongqing∮∮com.cylalix.wicity.chongqing.zyuyueguahao.YYGHMainActivity∮∮{\"appisplugin\":\"%s\"}";

    void open(String wap, String rule) {
        NewAdDetail ad = new NewAdDetail();
        ad.app_name = "公告";
        ad.wap_jump_rule = wap;
        ad.android_jump_rule = rule;
        new AdPagerAdapter(app, new ArrayList<NewAdDetail>()).openAd(ad, app);
    }

    @Test
    public void webLinkOpensHostBrowserAndPluginRulesLaunchThroughFramework() throws Exception {
        open("http://hd.example/cj/a.html", null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cmcc.wificity.activity.BrowserWapActivity", web.getComponent().getClassName());
        assertEquals("http://hd.example/cj/a.html?userid=u1001", web.getStringExtra("StartWidgetUUID"));
        assertEquals("公告", web.getStringExtra("TITLE"));

        File apk = HostExample.install(app);
        open("", String.format(RULE, "1"));
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        LauncherActivity hop = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        ProxyActivityTest.keepLoaded();
        Intent view = ProxyActivityTest.launched();
        assertTrue(hop.isFinishing());
        assertEquals(YYGHMainActivity.class.getName(), view.getStringExtra(ProxyActivity.EXTRA_CLASS));
        assertEquals("zyuyueguahao", view.getStringExtra("PAPPID"));
        assertTrue(Robolectric.buildActivity(ProxyActivity.class, view).setup().get().mRemoteActivity instanceof YYGHMainActivity);

        Files.copy(apk.toPath(), new File(ProxyManager2.getInstance().getApkDir(), "lib_cqc_app_zyuyueguahao.apk").toPath());
        open("", String.format(RULE, "12"));
        view = ProxyActivityTest.launched();
        assertEquals("lib_cqc_app_zyuyueguahao", view.getStringExtra(ProxyActivity.EXTRA_APPID));
        assertEquals(YYGHMainActivity.class.getName(), view.getStringExtra(ProxyActivity.EXTRA_CLASS));
    }
}
