/*
 * Wraps one platform FragmentTransaction. Every operation except commit forwards the same
 * arguments and returns this for chaining; commit returns the platform's result.
 */
package com.pelvirex.plugin.support.v4.app;

/**
 * 平台 FragmentTransaction 的薄包装
 */
public class FragmentTransaction {

    /**
     * Commit at most once; the platform transaction throws IllegalStateException on a second
     * commit.
     */
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * This package's Fragment is a platform Fragment, so it passes straight through.
     */
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        transaction.detach(fragment);
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        transaction.attach(fragment);
        return this;
    }

    /**
     * Entries recorded here are what FragmentManager.popBackStackImmediate can later undo.
     */
    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit() {
        // Returns the back-stack entry id, or a negative value when addToBackStack was not called.
        return transaction.commit();
    }
}
