/*
 * Loads plugin apps shipped as "lib_cqc_<appId>.so" files and launches each one through a single
 * VIEW intent. init must run first, because it builds the one shared instance that getInstance and
 * getApkPath depend on. loadProxyApp stores the extras and request code, then hands the id to
 * ProxyLoadTask, which calls back into loadModelFor and startLoadProxy. loadModel copies the
 * package to an .apk when the .so timestamp differs from the one saved in preferences, and
 * createModel builds the plugin's asset manager, resources, theme and DexClassLoader. Every model
 * is cached weakly by id, and preloaded models are also held strongly.
 */
package com.pelvirex.plugin.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.pelvirex.plugin.bean.ProxyModel;
import com.pelvirex.plugin.config.PluginConfig;
import com.pelvirex.plugin.util.ApkUtils;
import com.pelvirex.plugin.util.FileUtils;
import com.pelvirex.plugin.util.PluginLog;
import com.pelvirex.plugin.util.SignatureUtils;
import com.pelvirex.plugin.util.ZipUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the host's application context, attached in init, so startActivity, getFilesDir and
 * super.getResources all run against the host.
 */
public final class ProxyManager extends ContextWrapper {
    /**
     * Action set on every launch intent; it is public and static, so it can be changed before a
     * launch.
     */
    public static String viewAction = "com.pelvirex.plugin.VIEW";
    private Context baseContext;
    /**
     * Strong references, kept only for models built during a preload, keyed by the lib_cqc_ id.
     */
    private Map<String, ProxyModel> models;
    /**
     * Holds every model createModel builds, keyed by id; getModel reads only this map, so a
     * collected model counts as not loaded.
     */
    private Map<String, WeakReference<ProxyModel>> weakModels;
    private File apkDir;
    private File libDir;
    /**
     * One-shot launch state: startLoadProxy consumes and clears it, and reset clears it too; a
     * requestCode of -1 means no result is wanted.
     */
    Intent pendingExtras;
    int requestCode;
    Activity activity;
    PluginListener listener;
    private boolean verifySignature;
    private static ProxyManager instance;
    String extraClass;
    File pluginDir;
    PluginConfig config;

    public static ProxyManager getInstance() {
        // Any call before init fails here with IllegalArgumentException.
        if (instance == null) {
            throw new IllegalArgumentException(ProxyManager.class
                    .getSimpleName() + ":You must call init first");
        }
        return instance;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setListener(PluginListener listener) {
        this.listener = listener;
    }

    /**
     * 加载一个APP
     *
     * @param appId
     * @param extras      传递的参数，直接用于Intent的extras
     */
    public final void loadProxyApp(String appId, Intent extras) {
        // A request code of -1 starts the plugin as a new task without a result.
        loadProxyApp(appId, extras, -1);
    }

    public final void loadProxyApp(String appId, Intent extras, int requestCode) {
        PluginLog.debug("loadProxyApp", "appId=" + appId);
        this.pendingExtras = extras;
        this.requestCode = requestCode;
        // Normalizes the id: "chat" becomes "lib_cqc_chat", while "lib_cqc_chat" is left as is, so
        // both forms map to lib_cqc_chat.so and lib_cqc_chat.apk.
        if (!appId.startsWith("lib_cqc_")) {
            appId = "lib_cqc_" + appId;
            PluginLog.debug("appId转换", appId);
        }
        // isPreload is false, so a model built by a launch is only weakly cached.
        new ProxyLoadTask(this, appId, false).execute();
    }

    public final void reset() {
        pendingExtras = null;
        requestCode = -1;
    }

    /**
     * Static bridge that lets the load task reach the private loadModel.
     */
    static ProxyModel loadModelFor(ProxyManager manager, boolean isPreload, String appId) {
        return manager.loadModel(isPreload, appId);
    }

    // Starts the plugin activity for a loaded model
    static void startLoadProxy(ProxyManager manager, String appId, ProxyModel model) {
        // A null model means the load failed, so nothing is launched, and the pending extras and
        // request code stay set until the next launch or reset.
        if (model != null) {
            Intent intent = new Intent();
            intent.setAction(viewAction);
            if (manager.pendingExtras != null) {
                intent.putExtras(manager.pendingExtras);
                manager.pendingExtras = null;
            }
            if (manager.extraClass != null) {
                intent.putExtra("extra.class", manager.extraClass);
                manager.extraClass = null;
            }
            intent.putExtra("extra.appid", appId);
            // The wrapped application context is not an activity, so starting from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (manager.requestCode < 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                manager.startActivity(intent);
            } else {
                // With no live activity, the launch falls back to a new task and no result is
                // delivered.
                if (manager.activity != null && !manager.activity.isFinishing()) {
                    PluginLog.debug("startLoadProxy", "requestCode=" + manager.requestCode);
                    manager.activity.startActivityForResult(intent, manager.requestCode);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    manager.startActivity(intent);
                }
                // Cleared in both branches, so the next launch does not reuse this code.
                manager.requestCode = -1;
            }
        }
    }

    /**
     * Synchronized on the instance, so a preload and a launch run one at a time and do not copy
     * and build the same plugin together.
     */
    private synchronized ProxyModel loadModel(boolean isPreload, String appId) {
        ProxyModel proxyModel = null;
        if (isPreload) {
            android.os.Process.setThreadPriority(19); // 较低优先级
        }
        // For "lib_cqc_chat" the source is libDir/lib_cqc_chat.so and the target is
        // apkDir/lib_cqc_chat.apk.
        String appPath = getApkPath(appId);
        File localFile = new File(getApkPath(appId));
        boolean isInstalled = localFile.exists();
        PluginLog.debug("ProxyManager", appId + (isInstalled ? "->已安装" : "->未安装"));
        boolean needCopy = true;
        if (isInstalled) {
            File appFile = new File(getSoPath(appId));
            // The default is 0 when no time is saved; a missing .so also reports lastModified 0,
            // so the two then compare equal.
            long oldModified = this.config.preferences.getLong(appId + "modifyTime", 0L);
            PluginLog.debug("ProxyManager", "newVersionM->" + appFile.lastModified());
            PluginLog.debug("ProxyManager", "oldVersionM->" + oldModified);
            // Equality, not ordering: any change of the .so timestamp, older or newer, counts as a
            // new version.
            boolean isLatest = appFile.lastModified() == oldModified;
            if (isLatest) {
                PluginLog.debug("ProxyManager", appId + "->无新版本");
            } else {
                PluginLog.debug("ProxyManager", appId + "->有新版本");
            }
            if (isLatest) {
                ProxyModel existingModel = getModel(appId);
                PluginLog.debug("proxyModel", "1->" + existingModel);
                if (existingModel != null) {
                    return existingModel;
                }
                // Up to date: the .so need not be copied again
                needCopy = false;
            }
        }
        // Copies when the apk is missing or the timestamp changed; a failed copy returns null.
        if (needCopy && !FileUtils.copy(getSoPath(appId), appPath)) {
            return proxyModel;
        }
        // A model still cached under this id is returned as it stands; only when none is cached is
        // the apk parsed and a model built.
        ProxyModel loadedModel = getModel(appId);
        PluginLog.debug("proxyModel", "cache of proxyModel->" + loadedModel);
        if (loadedModel != null) {
            proxyModel = loadedModel;
        } else if (baseContext.getPackageManager().getPackageArchiveInfo(appPath,
                PackageManager.GET_CONFIGURATIONS) == null) {
            PluginLog.debug("ProxyManager", "读取apk失败->" + appPath);
            proxyModel = loadedModel;
        } else {
            PluginLog.debug("ProxyManager", "读取apk成功->" + appPath);
            PackageInfo packageInfo = ApkUtils.getPackageInfo(baseContext, appPath);
            // createModel returns null if resource loading fails, yet the timestamp below is still
            // saved.
            if (appPath != null && packageInfo != null) {
                loadedModel = createModel(appId, appPath, packageInfo.packageName, isPreload);
            }
            // Saving the .so time makes the next load see isLatest and reuse the cached model.
            File dexFile = new File(getSoPath(appId));
            long lastModified = dexFile.lastModified();
            SharedPreferences.Editor editor = this.config.preferences.edit();
            editor.putLong(appId + "modifyTime", lastModified);
            // commit writes synchronously, so the time is stored before the signature check can
            // return.
            editor.commit();
            if (this.verifySignature) {
                if (SignatureUtils.instance == null) {
                    SignatureUtils.instance = new SignatureUtils();
                }
                // The two signatures must both be non-null and equal; any other outcome rejects
                // the plugin.
                String proxySignature = SignatureUtils.getSignature(baseContext, null);
                String appSignature = SignatureUtils.getSignature(baseContext, appPath);
                if (proxySignature == null || appSignature == null
                        || !proxySignature.equals(appSignature)) {
                    // The model cached by createModel is dropped, so the next load checks again
                    weakModels.remove(appId);
                    models.remove(appId);
                    // proxyModel is still null here, so a signature mismatch returns null.
                    return proxyModel;
                }
            }
            proxyModel = loadedModel;
        }
        return proxyModel;
    }

    /**
     * extraClass carries the plugin id, which keys the caches and names the plugin folder.
     */
    private ProxyModel createModel(String extraClass, String appPath, String appPackageName, boolean isPreload) {
        ProxyModel newModel = new ProxyModel();
        try {
            // addAssetPath is reached by reflection on a fresh AssetManager; any failure returns
            // null before any folder is made.
            AssetManager assetManager = (AssetManager) AssetManager.class
                    .newInstance();
            Method addAssetPath = assetManager.getClass().getMethod(
                    "addAssetPath", new Class[]{String.class});
            // The returned cookie is only logged.
            int cookie = ((Integer) addAssetPath.invoke(assetManager,
                    new Object[]{appPath})).intValue();
            PluginLog.debug("loadResources->result", cookie + "->" + appPath);
            newModel.mAssetManager = assetManager;
        } catch (Exception e) {
            PluginLog.error("loadResources", e.getMessage(), e);
            return null;
        }
        // Host display metrics and configuration let plugin resources resolve for the current
        // screen.
        Resources superRes = super.getResources();
        newModel.mResources = new Resources(newModel.mAssetManager,
                superRes.getDisplayMetrics(), superRes.getConfiguration());
        newModel.mTheme = newModel.mResources.newTheme();
        // The plugin theme starts as a copy of the host theme.
        newModel.mTheme.setTo(this.baseContext.getTheme());
        String optDir = "dex";
        // The lib folder is named "libs" plus the current millis, so each build gets a new folder;
        // a preload appends "pre", giving "dexpre" and "libs<millis>pre".
        String libDir = "libs" + System.currentTimeMillis();
        if (isPreload) {
            optDir = new StringBuilder(String.valueOf(optDir)).append("pre")
                    .toString();
            libDir = new StringBuilder(String.valueOf(libDir)).append("pre")
                    .toString();
        }
        File f = new File(getFilesDir() + "/" + optDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String optimizedDirectory = f.getAbsolutePath();
        ClassLoader localClassLoader = ClassLoader.getSystemClassLoader();
        // Layout: dexLibPar is pluginDir/<id>, and dexLibDir is pluginDir/<id>/libs<millis>.
        File dexLibPar = new File(new StringBuilder(String.valueOf(this.pluginDir
                .getAbsolutePath())).append(File.separator).append(extraClass)
                .toString());
        File dexLibDir = new File(new StringBuilder(
                String.valueOf(dexLibPar.getAbsolutePath()))
                .append(File.separator).append(libDir).toString());
        if (!dexLibDir.exists()) {
            dexLibDir.mkdirs();
        }
        newModel.mCustomViewTag = appPackageName;
        newModel.mPath = appPath;
        newModel.dexLibDir = dexLibDir;
        newModel.dexLibPar = dexLibPar;
        // FileUtils.clean runs on the per-plugin folder before the apk is extracted into
        // dexLibDir.
        if ((newModel != null) && (newModel.dexLibPar != null)) {
            FileUtils.clean(newModel.dexLibPar);
        }
        extractSo(appPath, dexLibDir.getAbsolutePath());
        // The apk is the dex path, the shared dex folder holds optimized output, the extracted
        // folder is the native path, and the parent is the system class loader rather than the
        // host's own.
        newModel.mClassLoader = new DexClassLoader(appPath,
                optimizedDirectory, dexLibDir.getAbsolutePath(),
                localClassLoader);
        PluginLog.debug("proxyModel", "2->" + newModel);
        WeakReference weakProxyModel = new WeakReference(newModel);
        // Every build is cached weakly; only a preload also keeps a strong reference.
        this.weakModels.put(extraClass, weakProxyModel);
        if (isPreload) {
            this.models.put(extraClass, newModel);
        }
        return newModel;
    }

    @SuppressLint("NewApi")
    private void extractSo(String filePath, String folderPath) {
        try {
            PluginLog.info("ProxyManager", "exp so->" + filePath);
            // Unzips the whole apk into the lib folder; a missing apk is only printed, and the
            // copy below still runs.
            ZipUtils.unzip(new FileInputStream(filePath), folderPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Entries in libDir without the lib_cqc_ prefix are shared native libraries and are copied
        // into each plugin's folder; the plugin packages themselves are skipped.
        String[] paths = this.libDir.list();
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].startsWith("lib_cqc_"))
                FileUtils.copy(this.libDir + "/" + paths[i], folderPath + "/" + paths[i]);
        }
    }

    /**
     * For "lib_cqc_chat" this gives libDir/lib_cqc_chat.so.
     */
    private String getSoPath(String extraClass) {
        return this.libDir + File.separator + extraClass + ".so";
    }

    private static String getApkPath(String extraClass) {
        // Static, and reads apkDir through getInstance, so it needs init to have run.
        return getInstance().apkDir + File.separator + extraClass + ".apk";
    }

    public final ProxyModel getModel(String id) {
        WeakReference<ProxyModel> tmp = this.weakModels.get(id);
        // Returns null both for an unknown id and for a model that has been collected.
        return tmp != null ? (ProxyModel) tmp.get() : null;
    }

    protected ProxyManager() {
        // Starts with a null base; init attaches the real context.
        super(null);
    }

    /**
     * Sets up the manager once, on the host's context.
     *
     * @param apkDir    the installed plugin apks
     * @param libDir    the plugin packages to install (lib_cqc_&lt;appId&gt;.so) and the native libraries shared with plugins
     * @param pluginDir each plugin's dex and native library folders
     * @param config    keeps each plugin's modify time
     */
    public static synchronized ProxyManager init(Context context, File apkDir, File libDir, File pluginDir, PluginConfig config) {
        // Only the first call builds the instance; later calls ignore their arguments and return
        // it.
        if (instance == null) {
            ProxyManager manager = new ProxyManager();
            // The application context is preferred, so the long-lived singleton does not hold on
            // to an activity.
            manager.baseContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            manager.attachBaseContext(manager.baseContext);
            manager.apkDir = apkDir;
            manager.libDir = libDir;
            manager.pluginDir = pluginDir;
            manager.config = config;
            // Synchronized maps, because getModel reads them outside the synchronized loadModel.
            manager.models = Collections.synchronizedMap(new HashMap<String, ProxyModel>());
            manager.weakModels = Collections.synchronizedMap(new HashMap<String, WeakReference<ProxyModel>>());
            // Starting at -1 means the first launch, without an explicit code, opens a new task.
            manager.requestCode = -1;
            instance = manager;
        }
        return instance;
    }
}
