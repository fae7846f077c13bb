/*
 * Looks up the platform FragmentManager afresh on each call through activity.getActivity(). Once
 * hosting is detected, transactions, back-stack pops and tag lookups therefore act on the proxy
 * activity's fragments.
 */
package com.pelvirex.plugin.support.v4.app;

/**
 * 平台 FragmentManager 的薄包装, 取自 BaseFragmentActivity.getActivity() (托管时是代理activity)
 */
public class FragmentManager {

    private final BaseFragmentActivity activity;

    FragmentManager(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    private android.app.FragmentManager platform() {
        return activity.getActivity().getFragmentManager();
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform().beginTransaction());
    }

    public boolean popBackStackImmediate() {
        return platform().popBackStackImmediate();
    }

    public Fragment findFragmentByTag(String tag) {
        // A missing tag gives null.
        return (Fragment) platform().findFragmentByTag(tag);
    }
}
