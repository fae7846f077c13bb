package com.pelvirex.plugin.support.v4.app;

/**
 * 插件的Fragment: 即平台的 android.app.Fragment, 由 FragmentManager/FragmentTransaction 管理
 */
public class Fragment extends android.app.Fragment {
}
