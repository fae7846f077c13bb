/*
 * Keeps one process-wide manager that installs plugin apks and builds for each a ProxyModel
 * holding its resources, theme and class loader. Apks waiting in the apk directory, named lib_cqc_
 * plus the app id, are compared with the installed copy by version code or modification time.
 * Newer ones are copied over and given dex and native library folders under the plugin directory.
 * Models are cached weakly, and also strongly when preloaded. init must run before getInstance;
 * launchAppForResult stores extras and a request code that startProxyActivity later moves into the
 * view intent and clears.
 */
package com.pelvirex.plugin.config;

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
import android.os.Process;

import com.pelvirex.plugin.PluginClassLoader;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.store.PrefsStore;
import com.pelvirex.plugin.bean.ProxyModel;
import com.pelvirex.plugin.util.ApkInfoUtil;
import com.pelvirex.plugin.util.DebugLog2;
import com.pelvirex.plugin.util.FileUtils;
import com.pelvirex.plugin.util.PackageUtils;
import com.pelvirex.plugin.util.PluginVersionReader;
import com.pelvirex.plugin.util.ZipExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件管理器 负责安装、加载插件apk并启动代理活动
 * 
 */
public final class ProxyManager2 extends ContextWrapper {

    /**
     * Action put on every intent startProxyActivity sends; being public and mutable, a change
     * redirects later launches.
     */
    public static String viewAction = "com.pelvirex.plugin.VIEW";

    private static ProxyManager2 instance = null;

    /**
     * Application context when one exists; used for package lookups, version reads and the base
     * theme of plugin models.
     */
    private Context hostContext;

    /**
     * When true, prepareModel drops a newly built model unless both signature keys are readable
     * and equal.
     */
    private boolean verifySignature;

    /** 为true时以apk文件修改时间作为判断是否更新的标准 */
    private boolean preferVersionCode;

    /**
     * Weak references per packId, so a model held nowhere else can be collected; prepareModel
     * stores null here to force a rebuild after an update.
     */
    private Map<String, WeakReference<ProxyModel>> modelCache;

    /**
     * Holds preloaded models strongly so their weak entries in modelCache stay alive.
     */
    private Map<String, ProxyModel> strongModelCache;

    /**
     * Holds the installed copy of each plugin as packId plus ".apk".
     */
    private File installDir;

    /**
     * Loader of this class, handed to each plugin class loader as its fallback.
     */
    static ClassLoader parentClassLoader;
    
    /**
     * Scanned by findApkPath for waiting apks; files here not starting with lib_cqc_ are also
     * copied into every plugin's native library folder.
     */
    private File apkDir;

    /**
     * Keeps each plugin's version code under packId and the waiting apk's modification time under
     * packId plus "modifyTime".
     */
    PrefsStore cacheStore;

    File pluginDir;

    ProxyCallback listener;

    /**
     * One-shot extras copied into the next proxy intent, then cleared.
     */
    Intent pendingExtras;

    String className;

    Activity activity;

    /**
     * Negative means no result wanted; -1 is restored after each result launch and by reset.
     */
    int requestCode;

    /**
     * While true, launches never start a load task, even for an installed plugin.
     */
    static boolean loadDisabled = false;

    /**
     * 
     * @param check
     *            true:检查apk目录版本 false:安装目录版本
     */
    private int readVersion(String packId, boolean check) {
        // A missing apk yields 0, the same value as a version code of 0. With check true the
        // version comes from PluginVersionReader for the waiting apk; otherwise it is the
        // installed archive's version code.
        int version = 0;
        if (check) {
            String path = findApkPath(packId);
            if (null == path || !new File(path).exists()) {
                version = 0;
            } else {
                version = PluginVersionReader.getPluginVersion(hostContext, packId);
            }
        } else {
            String path = ProxyManager2.getApkPath(packId);
            if (!new File(path).exists()) {
                version = 0;
            } else {
                version = PackageUtils.getArchiveVersionCode(hostContext, path);
            }
        }
        return version;
    }

    /**
     * 获取代理管理器的实例<br>
     * 在获取之前请确保已经调用过初始化方法
     */
    public static ProxyManager2 getInstance() {
        if (null == instance) {
            throw new IllegalArgumentException("ProxyManager:You must call init first");
        }
        return instance;
    }

    protected ProxyManager2() {
        // The base context stays null until init calls attachBaseContext, so Context methods used
        // before that throw NullPointerException.
        super(null);
    }

    /**
     * 创建插件的资源和classLoader
     */
    private ProxyModel createProxyModel(String packId, String apkPath, String customViewTag, boolean preload) {
        // Returns null only when the asset manager can't be built; otherwise the model is stored
        // weakly in modelCache, and strongly too for a preload.
        ProxyModel model = new ProxyModel();

        try {
            // AssetManager construction and addAssetPath are hidden APIs reached by reflection;
            // the returned cookie is only logged, and any exception ends the build with null.
            AssetManager assetManager = AssetManager.class.newInstance();
            int result = ((Integer) (assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, apkPath))).intValue();
            DebugLog2.info("loadResources->result", result + "->" + apkPath);
            model.mAssetManager = assetManager;
        } catch (Exception e) {
            DebugLog2.warnWithThrowable("loadResources", e.getMessage(), e);
            return null;
        }

        // Plugin resources use the host's display metrics and configuration, and the theme starts
        // as a copy of the host theme.
        Resources hostResources = super.getResources();
        model.mResources = new Resources(model.mAssetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        model.mTheme = model.mResources.newTheme();
        model.mTheme.setTo(hostContext.getTheme());
        String dexString = "dex";
        // The timestamp gives each build a new native library folder name, "libs" followed by the
        // current milliseconds; preload builds append "pre", giving "dexpre" as well.
        String libString = "libs" + System.currentTimeMillis();
        if (preload) {
            dexString += "pre";
            libString += "pre";
        }

        // 系统类加载器的上级只给平台的类; 插件dex给不了的类经 fallback/host 加载器取自宿主
        ClassLoader parent = ClassLoader.getSystemClassLoader().getParent();

        File dexLibParent = new File(pluginDir.getAbsolutePath() + File.separator + packId);
        File dexLibFile = new File(dexLibParent + "/" + dexString);
        String dexLibPath = dexLibFile.getAbsolutePath();

        File dexLibNativeLibFile = new File(dexLibParent.getAbsolutePath() + File.separator + libString);

        model.mCustomViewTag = customViewTag;
        model.mPath = apkPath;

        model.dexLibDir = dexLibNativeLibFile;
        model.dexLibPar = dexLibParent;

        // Deletes the whole packId folder, including earlier dex output and library folders,
        // before both folders are recreated below.
        if (model != null && model.dexLibPar != null) {
            FileUtils.deleteRecursively(model.dexLibPar);
        }
        if (!dexLibFile.exists()) {
            dexLibFile.mkdirs();
        }
        if (!dexLibNativeLibFile.exists()) {
            dexLibNativeLibFile.mkdirs();
        }

        // Fills the folder that is passed below as the loader's native library search path.
        extractLibs(apkPath, dexLibNativeLibFile.getAbsolutePath());

        // The dex path is the installed apk itself; lookups go to the system loader's parent
        // first, then the plugin dex, then the fallback and host loaders.
        PluginClassLoader classLoader = new PluginClassLoader(apkPath, dexLibPath, dexLibNativeLibFile.getAbsolutePath(), parent);
        classLoader.setHostLoader(getClassLoader());
        classLoader.setFallbackLoader(parentClassLoader);
        model.mClassLoader = classLoader;

        DebugLog2.info("proxyModel", "2->" + model);

        WeakReference<ProxyModel> ref = new WeakReference<ProxyModel>(model);
        modelCache.put(packId, ref);
        if (preload) {
            strongModelCache.put(packId, model);
        }
        return model;
    }

    /**
     * 检查插件是否有新版本, 需要时安装并创建插件模型
     */
    synchronized ProxyModel prepareModel(boolean preload, String packId) {
        // The lowered priority stays on the calling thread after this method returns.
        if (preload) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        }
        String pluginApkPath = ProxyManager2.getApkPath(packId);
        // Stays false when nothing is installed, so a first launch always copies the apk into the
        // install directory.
        boolean upToDate = false;

        File oldApkFile = new File(ProxyManager2.getApkPath(packId));
        boolean installed = oldApkFile.exists();

        DebugLog2.info("ProxyManager", packId + (installed ? "->\u5df2\u5b89\u88c5" :
            "->\u672a\u5b89\u88c5"));

        if (installed) {

            int newVersion = readVersion(packId, true);
            int installedVersion = readVersion(packId, false);

            // Version codes decide when preferVersionCode is false and the waiting apk reports a
            // nonzero version: 5 waiting over 4 installed gives false and a reinstall, while 4
            // over 4 is up to date. Otherwise modification times decide.
            if (!this.preferVersionCode && newVersion != 0) {
                upToDate = newVersion <= installedVersion;
            } else {

                String newApkPath = findApkPath(packId);

                if (null == newApkPath) {
                    upToDate = true;
                } else {
                    File newApkFile = new File(newApkPath);

                    long oldVersionM = this.cacheStore.prefs.getLong(packId + "modifyTime", 0l);

                    DebugLog2.info("ProxyManager", "newVersionM->" + newApkFile.lastModified() + " date->" + new Date(newApkFile.lastModified()));
                    DebugLog2.info("ProxyManager", "oldVersionM->" + oldVersionM + " date->" + new Date(oldVersionM));

                    // Only equality is tested, so any change in time, even to an older one, counts
                    // as an update.
                    upToDate = newApkFile.lastModified() == oldVersionM;
                }

            }

            if (!upToDate) {
                DebugLog2.info("ProxyManager", packId + "->\u6709\u65b0\u7248\u672c");
                // Null entries make getCachedModel return null, so a model is rebuilt from the new
                // copy; System.gc only requests collection of the old one.
                strongModelCache.put(packId, null);
                modelCache.put(packId, null);
                System.gc();
            } else {
                DebugLog2.info("ProxyManager", packId + "->\u65e0\u65b0\u7248\u672c");
            }
        }

        ProxyModel rtnModel = null;

        if (upToDate) {
            rtnModel = getCachedModel(packId);
            DebugLog2.info("proxyModel", "1->" + rtnModel);
            if (null != rtnModel) {
                return rtnModel;
            }
        } else {
            String sourceApkPath = findApkPath(packId);
            // A failed copy returns null and builds no model.
            if (!FileUtils.copyFile(sourceApkPath, pluginApkPath)) {
                return rtnModel;
            }
        }

        // An up-to-date plugin whose weak model was collected also lands here with null and is
        // rebuilt from the installed apk.
        rtnModel = getCachedModel(packId);
        DebugLog2.info("proxyModel", "cache of proxyModel->" + rtnModel);
        if (null == rtnModel) {

            // A null parse result is only logged and leaves the returned model null.
            boolean readFailed = hostContext.getPackageManager().getPackageArchiveInfo(pluginApkPath, PackageManager.GET_CONFIGURATIONS) == null;

            if (readFailed) {
                DebugLog2.info("ProxyManager", "\u8bfb\u53d6apk\u5931\u8d25->" + pluginApkPath);
            } else {
                DebugLog2.info("ProxyManager", "\u8bfb\u53d6apk\u6210\u529f->" + pluginApkPath);

                PackageInfo archiveInfo = ApkInfoUtil.getPackageInfo(hostContext, pluginApkPath);
                if (null != pluginApkPath && null != archiveInfo) {
                        // The plugin's package name becomes the model's custom view tag.
                        rtnModel = createProxyModel(packId, pluginApkPath, archiveInfo.packageName, preload);
                }

                // Version and modification time are saved before the signature check and whether
                // or not a model was built.
                int pVersion = PackageUtils.getArchiveVersionCode(hostContext, pluginApkPath);
                DebugLog2.info("ProxyManager", "\u7248\u672c\u53f7->" +
                    pVersion);
                SharedPreferences.Editor editor = cacheStore.prefs.edit();
                editor.putInt(packId, pVersion);
                editor.commit();

                if (null != findApkPath(packId)) {
                    File apkFile = new File(findApkPath(packId));
                    SharedPreferences.Editor timeEditor = cacheStore.prefs.edit();
                    timeEditor.putLong(packId + "modifyTime", apkFile.lastModified());
                    timeEditor.commit();
                }

                if (verifySignature) {
                    if (null == PackageUtils.instance) {
                        PackageUtils.instance = new PackageUtils();
                    }
                    // Compares the key PackageUtils gives for a null path with the plugin apk's
                    // key; either one being null rejects the plugin just as unequal keys do.
                    String f1 = PackageUtils.getSignaturePublicKey(hostContext, null);
                    String f2 = PackageUtils.getSignaturePublicKey(hostContext, pluginApkPath);
                    // 签名不符时丢弃已缓存的模型, 下次加载重新校验
                    if (null != f1 && null != f2) {
                        if (!f1.equals(f2)) {
                            modelCache.remove(packId);
                            strongModelCache.remove(packId);
                            return null;
                        }
                    } else {
                        modelCache.remove(packId);
                        strongModelCache.remove(packId);
                        return null;
                    }
                }
            }
        }
        return rtnModel;
    }

    /**
     * 启动插件的代理活动
     */
    void startProxyActivity(String appId, ProxyModel model) {
        // A null model does nothing and leaves the pending extras, class name and request code for
        // the next launch.
        if (model != null) {
            Intent intent = new Intent();
            intent.setAction(viewAction);
            if (pendingExtras != null) {
                intent.putExtras(pendingExtras);
                pendingExtras = null;
            }
            if (className != null) {
                intent.putExtra("extra.class", className);
                className = null;
            }
            intent.putExtra("extra.appid", appId);
            if (requestCode < 0) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // A temporary proxy activity is finished once the new one starts; the flag is
                // cleared so this happens once.
                if (ProxyActivity.isTemp) {
                    activity.finish();
                    ProxyActivity.isTemp = false;
                }
            } else {
                // A result can come back only through a live activity; when it is gone or
                // finishing, the intent starts in a new task instead.
                if (activity != null && !activity.isFinishing()) {
                    DebugLog2.info("startLoadProxy", "requestCode=" + requestCode);
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Reset so a later plain launch is not treated as a result request.
                requestCode = -1;
            }
        }
    }

    @SuppressLint("NewApi")
    private void extractLibs(String apkPath, String libPath) {
        // A missing apk only prints the stack trace; the shared library copy below still runs.
        try {
            DebugLog2.debug("ProxyManager", "exp so->" + apkPath);
            ZipExtractor.extractNativeLibs(new FileInputStream(apkPath), libPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        File dir = apkDir;
        String[] ls = dir.list();
        // Every file that is not a lib_cqc_ plugin apk is copied into this plugin's library
        // folder, so each plugin gets the same shared libraries.
        for (int i = 0; i < ls.length; i++) {
            if (!ls[i].startsWith("lib_cqc_")) {
                FileUtils.copyFile(dir + "/" + ls[i], libPath + "/" + ls[i]);
            }
        }
    }

    public static String toLibAppId(String appId) {
        // "abc" becomes "lib_cqc_abc", and "lib_cqc_abc" is returned unchanged.
        if (!appId.startsWith("lib_cqc_")) {
            appId = "lib_cqc_" + appId;
            DebugLog2.info("appId\u8f6c\u6362", appId);
        }
        return appId;
    }

    private String findApkPath(String packId) {
        String rtnPath = null;
        File dir = apkDir;
        String[] ls = dir.list();
        for (int i = 0; i < ls.length; i++) {
            // Prefix match, so packId lib_cqc_ab also matches lib_cqc_abc.apk; when several names
            // match, the last in File.list order wins, and that order is unspecified.
            if (ls[i].startsWith(packId)) {
                // lastModified returns 0 for a file that no longer exists or can't be read, so
                // such entries are skipped.
                if (new File(dir + File.separator + ls[i]).lastModified() > 0) {
                    rtnPath = dir + File.separator + ls[i];
                }
            }
        }
        return rtnPath;
    }

    private static String getApkPath(String packId) {
        // Goes through getInstance, so it throws before init; lib_cqc_abc maps to
        // installDir/lib_cqc_abc.apk.
        return getInstance().installDir + File.separator + packId + ".apk";
    }

    public final ProxyModel getCachedModel(String packId) {
        WeakReference<ProxyModel> modelRef = modelCache.get(packId);
        // Null for an unknown id, for a null entry left by an update, or once the model has been
        // collected.
        if (modelRef != null) {
            return modelRef.get();
        }
        return null;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setListener(ProxyCallback listener) {
        // Keeps the first listener; later calls are ignored until setCallback(null) clears it.
        if (null == this.listener) {
            this.listener = listener;
        }
    }

    public final void launchApp(String appId, Intent pendingExtras) {
        launchAppForResult(appId, pendingExtras, -1);
    }

    public final void launchAppForResult(String appId, Intent pendingExtras, int requestCode) {
        DebugLog2.info("loadProxyApp", "appId=" + appId);
        // Stored on the shared instance until the proxy activity starts, so a second launch before
        // then replaces them.
        this.pendingExtras = pendingExtras;
        this.requestCode = requestCode;
        String libAppId = toLibAppId(appId);
        // Called only for its check: it throws when init has not run.
        ProxyManager2.getInstance();
        File apkFile = new File(ProxyManager2.getApkPath(libAppId));
        // Counts as installed when either a waiting apk or an installed copy exists.
        boolean installed = ProxyManager2.getInstance().findApkPath(libAppId) != null || apkFile.exists();
        if (installed && !loadDisabled) {
            new ProxyLoadTask(this, libAppId, false).execute();
        } else if (listener != null) {
            // 未安装: 通知等待中的代理结束 (关闭进度框和临时代理)
            listener.OnProxyEnd(null);
        }
    }

    public final void reset() {
        // Clears the one-shot launch state; className and activity are left unchanged.
        this.pendingExtras = null;
        this.requestCode = -1;
    }

    /** 设置或清除 (null) 加载回调 */
    public final void setCallback(ProxyCallback callback) {
        this.listener = callback;
    }

    public final void startPlugin(String appId, Intent pendingExtras, int requestCode) {
        launchAppForResult(appId, pendingExtras, requestCode);
    }

    public final File getApkDir() {
        return apkDir;
    }

    /** 插件已在apk目录或已安装 */
    public final boolean isAppInstalled(String appId) {
        String libAppId = toLibAppId(appId);
        // Uses the same test as launchAppForResult but ignores loadDisabled.
        return findApkPath(libAppId) != null || new File(getApkPath(libAppId)).exists();
    }

    /**
     * 用宿主私有目录初始化 (已初始化时不变)
     */
    public static synchronized ProxyManager2 init(Context context) {
        // Only the first call builds the manager, using the private folders plugin_apk,
        // plugin_installed and plugin_data as apk, install and plugin directories.
        if (instance == null) {
            init(context, context.getDir("plugin_apk", Context.MODE_PRIVATE),
                    context.getDir("plugin_installed", Context.MODE_PRIVATE),
                    context.getDir("plugin_data", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * 初始化插件管理器
     *
     * @param apkDir
     *            待安装的插件apk (lib_cqc_&lt;appId&gt;开头的文件) 与要共享给插件的native库所在目录
     * @param installDir
     *            安装后的插件apk目录
     * @param pluginDir
     *            插件的dex和native库目录
     */
    public static synchronized ProxyManager2 init(Context context, File apkDir, File installDir, File pluginDir) {
        // Each call builds a new manager with empty caches and replaces any earlier instance.
        Context host = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ProxyManager2 manager = new ProxyManager2();
        manager.attachBaseContext(host);
        manager.hostContext = host;
        manager.apkDir = apkDir;
        manager.installDir = installDir;
        manager.pluginDir = pluginDir;
        apkDir.mkdirs();
        installDir.mkdirs();
        pluginDir.mkdirs();
        // Synchronized wrappers, so each single get or put holds the map's lock.
        manager.modelCache = Collections.synchronizedMap(new HashMap<String, WeakReference<ProxyModel>>());
        manager.strongModelCache = Collections.synchronizedMap(new HashMap<String, ProxyModel>());
        manager.cacheStore = new PrefsStore(host, "proxy_manager");
        manager.requestCode = -1;
        // Static and overwritten by every init; plugin loaders built afterwards use it as their
        // fallback.
        parentClassLoader = ProxyManager2.class.getClassLoader();
        instance = manager;
        return manager;
    }

}
