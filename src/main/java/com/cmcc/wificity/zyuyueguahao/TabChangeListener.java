/*
 * Tab-change handler that keeps YYGHMainActivity's static index, isYuyue and fragment_list state
 * in step with the selected tab.
 */
package com.cmcc.wificity.zyuyueguahao;

import android.widget.TabHost;

import com.pelvirex.plugin.support.v4.app.Fragment;
import com.pelvirex.plugin.support.v4.app.FragmentTransaction;

/**
 * 选项切换：记下当前选项；离开按医院选项时收起其下打开的页面，回到该选项且还有打开的页面时置isYuyue，
 * 由HospitalSelectFragment恢复这些页面
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    final YYGHMainActivity activity;

    TabChangeListener(YYGHMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab ids must be decimal integers; any other tag makes parseInt throw
        // NumberFormatException.
        int tab = Integer.parseInt(tabId);
        // Leaving tab 1 detaches every listed fragment in one transaction but does not clear the
        // list, so returning to tab 1 finds it non-empty and sets isYuyue.
        if (tab != 1 && !YYGHMainActivity.fragment_list.isEmpty()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : YYGHMainActivity.fragment_list) {
                ft.detach(fragment);
            }
            ft.commit();
        }
        YYGHMainActivity.isYuyue = tab == 1 && !YYGHMainActivity.fragment_list.isEmpty();
        YYGHMainActivity.index = tab;
    }
}
