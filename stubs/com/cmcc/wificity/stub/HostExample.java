package com.cmcc.wificity.stub;

import android.content.Context;
import android.content.Intent;

import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.config.ProxyManager2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Stands in for the host app's side of the plug-in framework (the city-services app that loads this
 * plug-in): it sets ProxyManager2 up with folders of its own, puts the plug-in APK where the manager
 * looks for it (the apk folder, under the name lib_cqc_&lt;appId&gt;...), and launches app
 * app_zyuyueguahao (the id that the ad rules of appisplugin 12 ask for) with extra.class =
 * YYGHMainActivity. The APK is the resources APK aapt builds (Robolectric's android_resource_apk, or
 * -Dguahao.plugin.apk): it holds no dex, so the plug-in's classes come through the host's class loader.
 */
public final class HostExample {

    public static final String APP_ID = "app_zyuyueguahao";

    public static final String MAIN_CLASS = "com.cmcc.wificity.zyuyueguahao.YYGHMainActivity";

    private HostExample() {
    }

    /**
     * What the host does to open the plug-in: install, then ProxyManager2.launchApp. The manager loads
     * the APK in an AsyncTask and then starts ProxyActivity (action com.pelvirex.plugin.VIEW,
     * extra.appid lib_cqc_app_zyuyueguahao, extra.class) from the host's context.
     */
    public static void launch(Context host) throws IOException {
        install(host);
        Intent extras = new Intent();
        extras.putExtra(ProxyActivity.EXTRA_CLASS, MAIN_CLASS);
        ProxyManager2.getInstance().launchApp(APP_ID, extras);
    }

    /**
     * ProxyManager2.init with folders under the host's files dir, and the plug-in APK copied into the
     * manager's apk folder. Returns the copied file.
     */
    public static File install(Context host) throws IOException {
        File root = new File(host.getFilesDir(), "host_plugins");
        File apkDir = new File(root, "apk");
        ProxyManager2.init(host, apkDir, new File(root, "installed"), new File(root, "data"));
        File target = new File(apkDir, ProxyManager2.toLibAppId(APP_ID) + ".apk");
        Files.copy(pluginApk().toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }

    /** -Dguahao.plugin.apk, else the resources APK named in Robolectric's test config, else target/resources.ap_. */
    static File pluginApk() throws IOException {
        String path = System.getProperty("guahao.plugin.apk");
        if (path == null) {
            InputStream in = HostExample.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties");
            if (in != null) {
                Properties config = new Properties();
                try {
                    config.load(in);
                } finally {
                    in.close();
                }
                path = config.getProperty("android_resource_apk");
            }
        }
        return new File(path != null ? path : "target/resources.ap_");
    }
}
