package com.cmcc.wificity.zyuyueguahao;

import android.widget.TabHost;

/**
 * 选项切换：记下当前选项；回到按医院选项且其下还有打开的页面时置isYuyue，由HospitalSelectFragment恢复这些页面
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    final YYGHMainActivity activity;

    TabChangeListener(YYGHMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int tab = Integer.parseInt(tabId);
        YYGHMainActivity.isYuyue = tab == 1 && !YYGHMainActivity.fragment_list.isEmpty();
        YYGHMainActivity.index = tab;
    }
}
