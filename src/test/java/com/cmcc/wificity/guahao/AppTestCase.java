/*
 * Base class for the Robolectric tests. Before each test it resets static fields that outlive a
 * single activity, starts a StubServer and signs a user in through HostSignIn, and after each test
 * it stops that server. Subclasses read and change the server's data through the server field, and
 * they call settle() after actions that start requests.
 */
package com.cmcc.wificity.guahao;

import android.app.Application;

import com.cmcc.wificity.guahao.activity.QueryOrgAndDoctorActivity;
import com.cmcc.wificity.guahao.bean.DetailBean;
import com.cmcc.wificity.guahao.utils.AppPreferences;
import com.cmcc.wificity.guahao.view.LoadingManager;
import com.cmcc.wificity.stub.HostSignIn;
import com.cmcc.wificity.stub.Screen;
import com.cmcc.wificity.stub.StubServer;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test: a fresh stand-in server on the data file, the user u1001 signed in, clean statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Statics survive between tests in the same JVM. So the cached preference and loading
        // singletons, the main activity's fragment list and pending counters, and the search
        // screen's tab switch and detail bean are reset before any screen reads them.
        AppPreferences.instance = null;
        LoadingManager.instance = null;
        YYGHMainActivity.fragment_list.clear();
        YYGHMainActivity.attentionPending = 0;
        YYGHMainActivity.recordPending = 0;
        QueryOrgAndDoctorActivity.switchToTab1 = 0;
        QueryOrgAndDoctorActivity.detailBean = new DetailBean();
        server = StubServer.start(null);
        HostSignIn.signIn(app, "u1001");
    }

    @After
    public void stopServer() {
        // server is only assigned once StubServer.start succeeds, so this relies on startServer
        // having got that far.
        server.stop();
    }

    /** Lets the pending requests finish and their callbacks run. */
    protected static void settle() {
        Screen.settle();
    }
}
