package com.cmcc.wificity.stub;

import android.app.Activity;

import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start (not a test): starts the stand-in server on the data file, signs in as a
 * data-file user (-Dguahao.user, default u1001) through the sign-in stand-in, starts
 * YYGHMainActivity under Robolectric, lets the first requests finish and prints the screen's
 * visible texts. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(null);
        try {
            HostSignIn.signIn(RuntimeEnvironment.getApplication(), System.getProperty("guahao.user", "u1001"));
            Activity activity = Robolectric.buildActivity(YYGHMainActivity.class).setup().get();
            Screen.settle();
            System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server.url() + ")");
            for (String text : Screen.texts(activity)) {
                System.out.println(text);
            }
        } finally {
            server.stop();
        }
    }
}
