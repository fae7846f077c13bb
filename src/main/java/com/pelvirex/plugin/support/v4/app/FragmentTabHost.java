/*
 * TabHost whose tabs each own one Fragment in a shared container. setup must be called before
 * addTab: it records the context, manager and container and installs this object as the platform
 * tab listener. The caller's listener is stored separately and is called after the fragment
 * switch. Fragments change only in showTab, which acts only while the host is attached; lastTab
 * marks the tab whose fragment is currently attached.
 */
package com.pelvirex.plugin.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 每个页卡对应一个Fragment的TabHost: 切换页卡时在容器中detach旧页卡的Fragment,
 * attach新页卡的Fragment (每个页卡的Fragment只创建一次)
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    private Context context;

    private FragmentManager manager;

    private int containerId;

    private TabHost.OnTabChangeListener onTabChangeListener;

    private TabInfo lastTab;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first shown; after that it is reused through attach and detach
         * rather than recreated.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /** 页卡内容是空view, 真正的内容是容器中的Fragment */
    static final class EmptyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        EmptyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // The platform setup() runs first to locate the tab widget and content children; super is
        // used because this class's own setter only stores the caller's listener.
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new EmptyTabFactory(context));
        // The TabInfo is recorded before addTab(tabSpec), because adding the first tab can fire
        // onTabChanged and showTab must be able to find it.
        tabs.add(new TabInfo(tabSpec.getTag(), clss, args));
        addTab(tabSpec);
        // 第一个加入的页卡成为当前页卡, 显示它的Fragment
        showTab(getCurrentTabTag());
    }

    /** 页卡的Fragment在加入窗口后才创建 (宿主activity的onCreate已结束) */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // showTab ignores tabs while detached, so the current tab's fragment is created or
        // attached here.
        showTab(getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        showTab(tabId);
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * 在容器中detach上一个页卡的Fragment, attach (第一次时创建并add) 这个页卡的
     */
    private void showTab(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // An unknown tag, the tab already shown, or a detached host produces no transaction.
        // Example: A is shown; selecting B detaches A's fragment and adds B's, and selecting A
        // again reattaches A's existing fragment.
        if (newTab == null || newTab == lastTab || !isAttachedToWindow()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        if (lastTab != null && lastTab.fragment != null) {
            ft.detach(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = (Fragment) android.app.Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        // The platform commit is asynchronous, so the swap becomes visible on a later pass of the
        // main loop.
        lastTab = newTab;
        ft.commit();
    }
}
