/*
 * Tests the plug-in host. ProxyActivity loads the plug-in named by its intent, creates the
 * activity class it names and forwards lifecycle calls, results, back and keys to it.
 * BaseFragmentActivity routes calls to the proxy when hosted and to itself when standalone. Most
 * tests begin with hostLaunch, which launches the host example, keeps the loaded plug-in and waits
 * for the ProxyActivity intent, then build the proxy from that intent. Other tests cover the
 * temporary proxy that only loads, failed loads, PluginClassLoader's host fallback and the intent
 * helpers across a parcel.
 */
package com.pelvirex.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;

import com.cmcc.wificity.guahao.AppTestCase;
import com.cmcc.wificity.guahao.bean.DateBean;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.booking.BaseFragment;
import com.cmcc.wificity.stub.HostExample;
import com.cmcc.wificity.stub.Screen;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.bean.ProxyModel;
import com.pelvirex.plugin.config.ProxyCallback;
import com.pelvirex.plugin.config.ProxyManager2;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;
import com.pelvirex.plugin.util.IntentHelper;
import com.pelvirex.plugin.utils.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProxyActivityTest extends AppTestCase {
    /** The manager caches a loaded plug-in only weakly: the test keeps it. */
    public static ProxyModel kept;

    /**
     * Records each forwarded call so their order can be compared. The create entry names the class
     * returned by getActivity, which under the proxy is ProxyActivity.
     */
    public static class Probe extends BaseFragmentActivity {
        final List<String> calls = new ArrayList<String>();
        @Override protected void onCreate(Bundle b) { super.onCreate(b); calls.add("create" + getActivity().getClass().getSimpleName()); }
        @Override public void onPause() { super.onPause(); calls.add("pause"); }
        @Override public void onResume() { super.onResume(); calls.add("resume"); }
        /**
         * Logs request code, result code and action side by side, so 7, RESULT_OK (-1) and "done"
         * read "result7-1done".
         */
        @Override public void onActivityResult(int req, int res, Intent data) { calls.add("result" + req + res + data.getAction()); }
        /**
         * Back is only recorded and super is not called, which is why the proxy must not be
         * finishing at the end of the test.
         */
        @Override public void onBackPressed() { calls.add("back"); }
        /**
         * Returning true marks the key as handled. KEYCODE_MENU is 82, so the entry reads key82.
         */
        @Override public boolean onKeyDown(int code, KeyEvent e) { calls.add("key" + code); return true; }
    }

    /** Lets the plug-in load until the manager starts the next activity. */
    public static Intent launched() throws InterruptedException {
        // Polls up to 1000 times, idling the main looper and sleeping 10 ms between checks, so it
        // waits about ten seconds or more before failing. getNextStartedActivity removes the
        // intent it returns, so each launch can be taken only once.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    static boolean finished(Activity activity) throws InterruptedException {
        // Uses the same polling as launched and stops as soon as the activity is finishing. The
        // last isFinishing call gives the result whether or not the attempts ran out.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity.isFinishing();
    }

    public static void keepLoaded() {
        ProxyManager2.getInstance().setCallback(new ProxyCallback() {
            // Storing the model in the static field keeps a strong reference to it until the next
            // load overwrites it.
            public void OnProxyEnd(ProxyModel model) { kept = model; }
            public void OnProxyLoad() { }
        });
    }

    Intent hostLaunch() throws Exception {
        HostExample.launch(app);
        keepLoaded();
        // keepLoaded must come before launched so the callback is in place when loading ends.
        return launched();
    }

    ActivityController<ProxyActivity> proxy(Intent intent) {
        ActivityController<ProxyActivity> c = Robolectric.buildActivity(ProxyActivity.class, intent).setup();
        // settle runs the pending work before the caller inspects the activity.
        settle();
        return c;
    }

    static void assertTabs(YYGHMainActivity main, Activity window) {
        // Walking from tab 4 down to 0 makes every step a real switch, since the screen opens on
        // tab 0. At each step, the fragment tagged with the tab's index must be visible in the
        // given window's fragment manager.
        for (int i = 4; i >= 0; i--) {
            main.tabHost.setCurrentTab(i);
            settle();
            assertTrue("tab " + i, window.getFragmentManager().findFragmentByTag(String.valueOf(i)).isVisible());
        }
    }

    @Test
    public void hostLaunchShowsTabsHosted() throws Exception {
        Intent intent = hostLaunch();
        // The package manager must resolve the launch intent to ProxyActivity.
        assertEquals(ProxyActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ProxyActivity proxy = proxy(intent).get();
        YYGHMainActivity main = (YYGHMainActivity) proxy.mRemoteActivity;
        assertSame(proxy, main.mProxyActivity);
        // The plug-in's tab host is the view found in the proxy's window, so the plug-in's layout
        // is inflated into the proxy.
        assertSame(main.tabHost, proxy.findViewById(android.R.id.tabhost));
        assertTrue(Screen.texts(proxy).contains("搜索医院、医生"));
        assertTabs(main, proxy);
    }

    @Test
    public void forwardsLifecycleResultsBackAndKeys() throws Exception {
        // Overriding EXTRA_CLASS makes the proxy create Probe instead of the main screen.
        ActivityController<ProxyActivity> c = proxy(hostLaunch().putExtra(ProxyActivity.EXTRA_CLASS, Probe.class.getName()));
        ProxyActivity proxy = c.get();
        Probe probe = (Probe) proxy.mRemoteActivity;
        c.pause().resume();
        probe.startActivityForResult(new Intent("pick"), 7);
        // The result is delivered to the proxy; Probe's entry shows it was passed on with the
        // codes and intent unchanged.
        shadowOf(proxy).receiveResult(shadowOf(proxy).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent("done"));
        proxy.onBackPressed();
        assertTrue(proxy.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(5, 5, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0)));
        // The expected order is create, the resume from setup, the pause and resume from the
        // controller, then result, back and key.
        assertEquals(Arrays.asList("createProxyActivity", "resume", "pause", "resume", "result7-1done", "back", "key82"), probe.calls);
        assertFalse(proxy.isFinishing());
    }

    @Test
    public void tempHostLoadsPluginAndFailedLoadsCloseIt() throws Exception {
        hostLaunch();
        // An intent with an app id but no class gives a temporary proxy. It loads the plug-in,
        // starts the real launch, finishes, and leaves no loading dialog showing.
        ProxyActivity temp = proxy(new Intent().putExtra(ProxyActivity.EXTRA_APPID, HostExample.APP_ID)).get();
        Intent next = launched();
        assertTrue(finished(temp));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(proxy(next).get().mRemoteActivity instanceof YYGHMainActivity);
        // Three bytes cannot be a valid APK. The loop that follows expects both this corrupt
        // plug-in and an unknown id to close the proxy without starting anything.
        Files.write(new File(ProxyManager2.getInstance().getApkDir(), "lib_cqc_broken.apk").toPath(), new byte[]{1, 2, 3});
        for (String id : new String[]{"nosuchapp", "broken"}) {
            assertTrue(id, finished(proxy(new Intent().putExtra(ProxyActivity.EXTRA_APPID, id)).get()));
            assertNull(id, shadowOf(app).getNextStartedActivity());
        }
        // No dialog shown during any of these loads may still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void baseFragmentActivityRoutesStandaloneOrToProxy() throws Exception {
        ProxyActivity proxy = proxy(hostLaunch()).get();
        YYGHMainActivity main = (YYGHMainActivity) proxy.mRemoteActivity;
        BaseFragment home = (BaseFragment) proxy.getFragmentManager().findFragmentByTag("0");
        // When hosted, getActivity returns the proxy, and intent, window, startActivity and finish
        // all act through it.
        assertSame(proxy, main.getActivity());
        assertSame(main, home.getRealBaseActivity());
        assertSame(proxy.getIntent(), main.getIntent());
        assertSame(proxy.getWindow(), main.getWindow());
        main.startActivity(new Intent("x"));
        assertEquals("x", shadowOf(app).getNextStartedActivity().getAction());
        main.finish();
        assertTrue(proxy.isFinishing());
        // Standalone, the same activity acts as its own host: getActivity and mProxyActivity
        // return itself.
        YYGHMainActivity alone = Robolectric.buildActivity(YYGHMainActivity.class).setup().get();
        settle();
        assertSame(alone, alone.getActivity());
        assertSame(alone, alone.mProxyActivity);
        assertSame(alone, ((BaseFragment) alone.getFragmentManager().findFragmentByTag("0")).getRealBaseActivity());
        assertTabs(alone, alone);
    }

    @Test
    public void pluginClassLoaderFallsBackToHostLoader() throws Exception {
        File apk = HostExample.install(app);
        String dir = app.getCacheDir().getPath();
        // The system loader's parent does not see the classpath, so the test's classes cannot come
        // from this parent.
        PluginClassLoader loader = new PluginClassLoader(apk.getPath(), dir, dir, ClassLoader.getSystemClassLoader().getParent());
        // A fallback with a null parent sees only bootstrap classes, so YYGHMainActivity can only
        // come from the host loader. assertSame confirms it is the test's own Class object.
        loader.setFallbackLoader(new ClassLoader(null) { });
        loader.setHostLoader(getClass().getClassLoader());
        assertSame(YYGHMainActivity.class, loader.loadClass(YYGHMainActivity.class.getName()));
        // With no host loader, a class found nowhere must raise ClassNotFoundException.
        loader.setHostLoader(null);
        try {
            loader.loadClass("com.cmcc.wificity.NoSuchActivity");
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }

    @Test
    public void intentHelperRoundTripUnderEveryName() {
        DoctorBean doctor = new DoctorBean();
        doctor.setDepName("心内科");
        DateBean date = new DateBean();
        date.setDutyId("D1");
        doctor.setDateList(new ArrayList<DateBean>(Collections.singletonList(date)));
        Intent intent = new Intent();
        // The doctor is stored through IntentHelper and the date through IntentUtil, and
        // IntentHelper reads both back.
        IntentHelper.putObject(intent, "DOCTORBEAN", doctor);
        IntentUtil.putExtra(intent, "DATE", date);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it must be rewound to 0 before
        // createFromParcel can read the intent.
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        // The nested date list must survive the parcel inside the doctor.
        DoctorBean read = (DoctorBean) IntentHelper.getExtra(sent, "DOCTORBEAN");
        assertEquals("心内科", read.getDepName());
        assertEquals("D1", read.getDateList().get(0).getDutyId());
        assertEquals("D1", ((DateBean) IntentHelper.getObject(sent, "DATE")).getDutyId());
        // A name that was never stored gives null.
        assertNull(IntentHelper.getObject(sent, "REMAINBEAN"));
    }
}
