/*
 * Base activity whose lifecycle and window methods all branch on mFrom. When standalone it behaves
 * as a normal Activity; when hosted it skips the platform super calls and forwards to
 * mProxyActivity. setProxy must run before onCreate, and hosting is detected only in onCreate, so
 * until then the activity treats itself as standalone. The FragmentManager resolves fragments
 * through getActivity(), which means the proxy's fragments when hosted.
 */
package com.pelvirex.plugin.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelvirex.plugin.ProxyActivity;

/**
 * 插件activity的基类. 单独运行时是普通activity; 由ProxyActivity托管时 (onCreate收到的bundle中
 * extra.from == 1) 没有自己的窗口, setContentView/findViewById/getIntent/finish/getWindow/
 * startActivity 都交给代理activity, 生命周期方法由代理通过反射调用 (所以都是public).
 */
public class BaseFragmentActivity extends Activity {

    /** 托管时是代理activity, 单独运行时是自己 */
    public Activity mProxyActivity;

    /**
     * These two are set only through setProxy; this class stores them but never reads them.
     */
    protected String mDexPath;

    protected String mAppId;

    /** ProxyActivity.FROM_EXTERNAL 表示由代理托管 */
    protected int mFrom = ProxyActivity.FROM_INTERNAL;

    /**
     * Created on the first getSupportFragmentManager call and reused afterwards.
     */
    private FragmentManager fragmentManager;

    /**
     * ProxyActivity在onCreate之前调用
     */
    public void setProxy(Activity proxyActivity, String dexPath, String appId) {
        mProxyActivity = proxyActivity;
        mDexPath = dexPath;
        mAppId = appId;
        // 托管的activity没有自己的Context: 资源、服务等都取自代理
        attachBaseContext(proxyActivity);
    }

    private boolean isHosted() {
        return mFrom == ProxyActivity.FROM_EXTERNAL;
    }

    /**
     * 托管时返回代理activity, 否则返回自己
     */
    public Activity getActivity() {
        // Before a hosted onCreate has run, mFrom is still FROM_INTERNAL, so this returns the
        // activity itself.
        return isHosted() ? mProxyActivity : this;
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    /**
     * 界面恢复 (onPostResume) 后调用
     */
    public void onResumeFragments() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag comes from the bundle passed to onCreate; a null bundle or a missing key keeps
        // FROM_INTERNAL.
        if (savedInstanceState != null) {
            mFrom = savedInstanceState.getInt(ProxyActivity.FROM, ProxyActivity.FROM_INTERNAL);
        }
        if (isHosted()) {
            // Hosted instances skip super.onCreate and keep the mProxyActivity set by setProxy.
            return;
        }
        // Standalone, the activity is its own proxy, so code that reads mProxyActivity still has a
        // target.
        mProxyActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Each lifecycle override here reaches the platform method only when standalone; when
        // hosted it does nothing beyond what the subclass adds.
        if (!isHosted()) {
            super.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (!isHosted()) {
            super.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (!isHosted()) {
            super.onResume();
        }
    }

    @Override
    public void onPostResume() {
        if (!isHosted()) {
            super.onPostResume();
        }
        // onResumeFragments runs in both modes, after the platform onPostResume when standalone.
        onResumeFragments();
    }

    @Override
    public void onPause() {
        if (!isHosted()) {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (!isHosted()) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (!isHosted()) {
            super.onDestroy();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (!isHosted()) {
            super.onPostCreate(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!isHosted()) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!isHosted()) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the other callbacks, this always reaches the platform method, hosted or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!isHosted()) {
            super.onBackPressed();
        } else if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The three setContentView forms, findViewById, getIntent, finish, getWindow and both
        // start methods follow one rule: the proxy when hosted, the platform otherwise.
        if (isHosted()) {
            mProxyActivity.setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isHosted()) {
            mProxyActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isHosted()) {
            mProxyActivity.setContentView(view, params);
        } else {
            super.setContentView(view, params);
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        if (isHosted()) {
            return mProxyActivity.findViewById(id);
        }
        return super.findViewById(id);
    }

    @Override
    public Intent getIntent() {
        if (isHosted()) {
            return mProxyActivity.getIntent();
        }
        return super.getIntent();
    }

    @Override
    public void finish() {
        if (isHosted()) {
            mProxyActivity.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public Window getWindow() {
        if (isHosted()) {
            return mProxyActivity.getWindow();
        }
        return super.getWindow();
    }

    @Override
    public void startActivity(Intent intent) {
        if (isHosted()) {
            // When hosted, the proxy launches the intent, so a startActivityForResult result is
            // delivered to the proxy's onActivityResult.
            mProxyActivity.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (isHosted()) {
            mProxyActivity.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
