package com.cmcc.wificity.stub;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.wificity.guahao.request.BaseRequest;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** What a person sees under Robolectric: lets pending requests finish, and reads the visible texts. */
public final class Screen {
    private Screen() {
    }

    /** Runs the main thread's queue while requests are out or the queue has work, until it stays quiet. */
    public static void settle() {
        for (int quiet = 0, round = 0; quiet < 4 && round < 200; round++) {
            boolean ran = !Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            quiet = ran || BaseRequest.PENDING.get() > 0 ? 0 : quiet + 1;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts of the shown text views of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
