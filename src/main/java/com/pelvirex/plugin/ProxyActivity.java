/*
 * Hosts an activity class loaded from a separate plugin package and forwards the platform's
 * callbacks to it by reflection. onCreate looks up a cached ProxyModel for the app id from the
 * intent. If there is none, it shows a blank view and a progress dialog, registers itself with
 * ProxyManager2, asks it to start the plugin, and waits for OnProxyEnd. If a model exists, it
 * adopts the plugin's assets, resources, theme and class loader, instantiates the target class,
 * passes itself in through setProxy and calls the plugin's onCreate. After that, lifecycle, key,
 * touch and result callbacks are relayed to mRemoteActivity through the cached Method objects.
 */
package com.pelvirex.plugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelvirex.plugin.config.ProxyCallback;
import com.pelvirex.plugin.config.ProxyManager2;
import com.pelvirex.plugin.bean.ProxyModel;
import com.pelvirex.plugin.log.Logger;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyActivity extends Activity implements ProxyCallback
{
  /**
   * onCreate reads the app id, class and request code extras by these literal strings, so renaming
   * a constant alone does not change what is read.
   */
  public static final String EXTRA_CLASS = "extra.class";
  public static final String EXTRA_DEX_PATH = "extra.dex.path";
  public static final String EXTRA_APPID = "extra.appid";
  public static final String FROM = "extra.from";
  public static final String EXTRA_REQUEST_CODE = "extra.requestCode";
  public static final String FLAG_APPLY_STYLE = "FLAG_APPLY_STYLE";
  public static final String FLAG_APPLY_STYLE_PACKAGE_NAME = "FLAG_APPLY_STYLE_PACKAGE_NAME";
  public static final String FLAG_APPLY_STYLE_NAME = "FLAG_APPLY_STYLE_NAME";
  public static final int FROM_INTERNAL = 0;
  public static final int FROM_EXTERNAL = 1;
  /** Read by ProxyManager2: a temporary proxy to finish once the plugin is started. */
  public static boolean isTemp;
  public Resources mResources;
  public Resources.Theme mTheme;
  /**
   * Kept public because getRemoteActivity finds it with getField, which only sees public fields.
   */
  public Activity mRemoteActivity;
  public AssetManager mAssetManager;
  public ClassLoader mClassLoader;
  public String mCustomViewTag;
  /**
   * Callback name to plugin Method, or to null when the lookup failed; every forwarding callback
   * checks for null before invoking.
   */
  private HashMap<String, Method> lifecycleMethods = new HashMap();
  private ProxyManager2 proxyManager;
  private ProxyModel proxyModel;
  private String className;
  private int requestCode;
  private String dexPath;
  private ProgressDialog progressDialog;
  private boolean finishOnResult;
  private String appId;
  /**
   * Static across all instances: app id to the proxies currently alive for that id, added in
   * onCreate and removed in onDestroy.
   */
  private static Map<String, List<Activity>> activityMap;
  List<Activity> activities;
  /**
   * Event times of the last forwarded event; a second call carrying the same event time goes
   * straight to the superclass instead of being forwarded again.
   */
  public long onKeyDownEventTime;
  public long onTouchEventTime;
  public long dispatchEventTime;
  /**
   * Methods declared directly on the plugin's runtime class, by name; only these three input
   * callbacks are looked up here, so they are forwarded only when the plugin class itself declares
   * them.
   */
  private Map<String, Method> overrideMethods = new HashMap();

  private void cacheLifecycleMethods(Class<?> pluginClass)
  {
    // No-argument callbacks. getMethod finds only public methods, inherited or not, so an entry is
    // present only if the plugin class or a supertype makes it public; otherwise the error is
    // logged and null is stored.
    String[] methodNames = { "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy", "onPostResume" };
    for (int i = 0; i < methodNames.length; i++)
    {
      Method method = null;
      try
      {
        method = pluginClass.getMethod(methodNames[i], new Class[0]);
        method.setAccessible(true);
      }
      catch (NoSuchMethodException e)
      {
        Logger.error("ProxyActivity", e.getMessage(), e);
      }
      this.lifecycleMethods.put(methodNames[i], method);
    }
    Method method = null;
    try
    {
      // getDeclaredMethod finds onCreate only when the plugin class itself declares it, at any
      // visibility. If it is absent, null is stored and the invoke in launchTargetActivity throws,
      // which ends in finish().
      method = pluginClass.getDeclaredMethod("onCreate", new Class[] { Bundle.class });
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("onCreate", method);
    method = null;
    try
    {
      method = pluginClass.getMethod("onSaveInstanceState", new Class[] { Bundle.class });
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("onSaveInstanceState", method);
    method = null;
    try
    {
      method = pluginClass.getMethod("onRestoreInstanceState", new Class[] { Bundle.class });
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("onRestoreInstanceState", method);
    method = null;
    try
    {
      method = pluginClass.getMethod("onPostCreate", new Class[] { Bundle.class });
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("onPostCreate", method);
    method = null;
    try
    {
      method = pluginClass.getMethod("onActivityResult", new Class[] { Integer.TYPE, Integer.TYPE, Intent.class });
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("onActivityResult", method);
    method = null;
    try
    {
      method = pluginClass.getMethod("dispatchTouchEvent", new Class[] { MotionEvent.class });
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("dispatchTouchEvent", method);
    method = null;
    try
    {
      method = pluginClass.getMethod("onTouchEvent", new Class[] { MotionEvent.class });
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("onTouchEvent", method);
    method = null;
    try
    {
      method = pluginClass.getMethod("onKeyDown", new Class[] { Integer.TYPE, KeyEvent.class });
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("onKeyDown", method);
    method = null;
    try
    {
      method = pluginClass.getMethod("onBackPressed", new Class[0]);
      method.setAccessible(true);
    }
    catch (NoSuchMethodException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    this.lifecycleMethods.put("onBackPressed", method);
  }

  private void launchTargetActivity(String className)
  {
    Logger.debug("ProxyActivity", "start launchTargetActivity, className=" + className);
    try
    {
      // The class is loaded through the plugin's loader and must have a public no-argument
      // constructor.
      Class<?> pluginClass = this.mClassLoader.loadClass(className);
      Object instance = pluginClass.getConstructor(new Class[0]).newInstance(new Object[0]);
      try
      {
        // If the instance is not an Activity, mRemoteActivity keeps its previous value and
        // launching continues.
        this.mRemoteActivity = (Activity)instance;
      }
      catch (ClassCastException e)
      {
        Logger.error("ProxyActivity", e.getMessage(), e);
      }
      Logger.debug("ProxyActivity", "instance = " + instance);
      // Both method tables are filled before setProxy and onCreate run, so callbacks the platform
      // sends after onCreate find them.
      this.overrideMethods = checkOverrideMethods(instance);
      cacheLifecycleMethods(pluginClass);
      Method setProxy = pluginClass.getMethod("setProxy", new Class[] { Activity.class, String.class, String.class });
      setProxy.setAccessible(true);
      // setProxy must be a public method taking (Activity, String, String); it receives this
      // proxy, the plugin path and the app id.
      setProxy.invoke(instance, new Object[] { this, this.dexPath, this.appId });
      Bundle savedInstanceState = new Bundle();
      Method onCreate = this.lifecycleMethods.get("onCreate");
      // The plugin gets a fresh Bundle marked with from = 1, the FROM_EXTERNAL value, rather than
      // the proxy's own saved state.
      savedInstanceState.putInt("extra.from", 1);
      onCreate.invoke(instance, new Object[] { savedInstanceState });
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // The plugin could not be started: the proxy does not stay open as an empty screen.
      finish();
    }
  }

  /**
   * A BaseFragmentActivity is returned as it is. Any other context is searched for a public
   * mRemoteActivity field, so a ProxyActivity yields its plugin instance. Contexts without that
   * field log the error and return null.
   */
  public static Activity getRemoteActivity(Context context)
  {
    if (context instanceof BaseFragmentActivity)
      return (Activity)context;
    try
    {
      Field field = context.getClass().getField("mRemoteActivity");
      field.setAccessible(true);
      try
      {
        return (Activity)field.get(context);
      }
      catch (IllegalAccessException e)
      {
        Logger.error("ProxyActivity", e.getMessage(), e);
      }
      catch (IllegalArgumentException e)
      {
        Logger.error("ProxyActivity", e.getMessage(), e);
      }
    }
    catch (NoSuchFieldException e)
    {
      Logger.error("ProxyActivity", e.getMessage(), e);
    }
    return null;
  }

  /**
   * Called by ProxyManager2 when the startPlugin call made in onCreate completes. It hides the
   * dialog and unregisters this proxy. With the default request code of -1 the temporary proxy
   * closes here. With a request code of 0 or more it stays open and waits for onActivityResult,
   * where finishOnResult relays the result and closes it.
   */
  @Override
  public void OnProxyEnd(ProxyModel result)
  {
    Logger.info("ProxyActivity", "OnProxyEnd");
    this.progressDialog.cancel();
    ProxyManager2.getInstance().setActivity(null);
    ProxyManager2.getInstance().setCallback(null);
    if (this.requestCode < 0)
    {
      Logger.info("ProxyActivity", "加载完成关闭临时类" + this.className);
      finish();
    }
    else
    {
      Logger.info("ProxyActivity", "加载完成不关闭临时类" + this.className);
    }
  }

  @Override
  public void OnProxyLoad()
  {
    Logger.info("ProxyActivity", "OnProxyLoad");
    this.progressDialog.show();
  }

  /**
   * getDeclaredMethods excludes inherited methods; overloads with the same name overwrite each
   * other, leaving whichever comes last in the array.
   */
  public Map<String, Method> checkOverrideMethods(Object instance)
  {
    HashMap methods = new HashMap();
    Method[] declaredMethods = instance.getClass().getDeclaredMethods();
    if ((declaredMethods == null) || (declaredMethods.length <= 0))
      return methods;
    for (Method method : declaredMethods)
      methods.put(method.getName(), method);
    return methods;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Repeat of the event just forwarded: handled by the platform only.
    if (this.dispatchEventTime == event.getEventTime())
      return super.dispatchTouchEvent(event);
    this.dispatchEventTime = event.getEventTime();
    Method method = this.overrideMethods.get("dispatchTouchEvent");
    if (method != null)
    {
      try
      {
        // The plugin's boolean result becomes this method's result; if the call throws, the event
        // falls through to the superclass.
        return ((Boolean)method.invoke(this.mRemoteActivity, new Object[] { event })).booleanValue();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * These four getters return the plugin's objects once onCreate has copied them from the cached
   * model, so layouts, resource IDs, assets and class lookups resolve against the plugin package.
   * Before that, or while the plugin is still loading, they fall back to the host's own.
   */
  @Override
  public AssetManager getAssets()
  {
    if (this.mAssetManager == null)
      return super.getAssets();
    return this.mAssetManager;
  }

  @Override
  public ClassLoader getClassLoader()
  {
    Logger.verbose("ProxyActivity", "getClassLoader run");
    if (this.mClassLoader == null)
      return super.getClassLoader();
    return this.mClassLoader;
  }

  @Override
  public Resources getResources()
  {
    if (this.mResources == null)
      return super.getResources();
    return this.mResources;
  }

  @Override
  public Resources.Theme getTheme()
  {
    if (this.mTheme == null)
      return super.getTheme();
    return this.mTheme;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Logger.info("ProxyActivity", this + "->onActivityResult resultCode=" + resultCode);
    // The plugin sees the result before the superclass handles it.
    Method method = this.lifecycleMethods.get("onActivityResult");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[] { Integer.valueOf(requestCode), Integer.valueOf(resultCode), data });
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
    Logger.info("ProxyActivity", this + "->onActivityResult this requestCode=" + this.requestCode);
    // Set only when this proxy started the plugin itself; it passes the plugin's result to its own
    // caller and closes.
    if (this.finishOnResult)
    {
      setResult(resultCode, data);
      finish();
      Logger.info("ProxyActivity", "onActivityResult---->finish");
    }
  }

  @Override
  public void onBackPressed()
  {
    // Without a plugin instance the platform's back handling runs. With one, super is not called,
    // so only the plugin's onBackPressed runs and closing is left to it.
    if (this.mRemoteActivity == null)
      super.onBackPressed();
    Method method = this.lifecycleMethods.get("onBackPressed");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must come before any setContentView call, which both branches below may reach.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Logger.info("ProxyActivity", "onCreate->" + this);
    if (activityMap == null)
      activityMap = new HashMap();
    this.appId = getIntent().getStringExtra("extra.appid");
    // A missing app id extra gives null here, which HashMap accepts as an ordinary key.
    if (activityMap.get(this.appId) == null)
    {
      activityMap.put(this.appId, new ArrayList());
    }
    this.activities = activityMap.get(this.appId);
    if (this.activities != null)
      this.activities.add(this);
    this.className = getIntent().getStringExtra("extra.class");
    // -1 when the extra is absent; OnProxyEnd uses a negative value to close this proxy after
    // loading.
    this.requestCode = getIntent().getIntExtra("extra.requestCode", -1);
    this.proxyManager = ProxyManager2.getInstance();
    this.proxyModel = this.proxyManager.getCachedModel(this.appId);
    this.finishOnResult = false;
    Logger.info("ProxyActivity", "mProxyManager=" + this.proxyManager);
    Logger.info("ProxyActivity", "requestCode=" + this.requestCode);
    Logger.info("ProxyActivity", "mClass=" + this.className);
    if (this.proxyModel == null)
    {
      // Goes through the overridden setContentView(View), so the theme is applied even for this
      // blank placeholder.
      setContentView(new View(this));
      this.finishOnResult = true;
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setMessage("加载中");
      ProxyManager2.getInstance().setCallback(this);
      ProxyManager2.getInstance().setActivity(this);
      // The loading path: results come back through OnProxyLoad and OnProxyEnd, which this proxy
      // has just registered for.
      ProxyManager2.getInstance().startPlugin(this.appId, getIntent(), this.requestCode);
    }
    else
    {
      this.dexPath = this.proxyModel.mPath;
      this.mAssetManager = this.proxyModel.mAssetManager;
      this.mResources = this.proxyModel.mResources;
      this.mTheme = this.proxyModel.mTheme;
      this.mClassLoader = this.proxyModel.mClassLoader;
      this.mCustomViewTag = this.proxyModel.mCustomViewTag;
      Logger.debug("ProxyActivity", "mDexPath=" + this.dexPath);
      if (this.className == null)
      {
        // No target class given: launch the first activity declared in the plugin archive
        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(this.dexPath, PackageManager.GET_ACTIVITIES);
        // If the archive declares no activities, nothing is launched.
        if ((packageInfo.activities != null) && (packageInfo.activities.length > 0))
        {
          this.className = packageInfo.activities[0].name;
          launchTargetActivity(this.className);
        }
      }
      else
      {
        launchTargetActivity(this.className);
      }
    }
  }

  @Override
  @TargetApi(11)
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
  {
    // Tags whose names start with "com" are built through the plugin's class loader with the
    // (Context, AttributeSet) constructor. On failure null is returned, which lets LayoutInflater
    // fall back to its own view creation.
    if (name.startsWith("com"))
    {
      try
      {
        return this.mClassLoader.loadClass(name).asSubclass(View.class).getConstructor(new Class[] { Context.class, AttributeSet.class }).newInstance(new Object[] { context, attrs });
      }
      catch (Exception e)
      {
        Logger.error("pro4->onCreateView", e.getMessage(), e);
        return null;
      }
    }
    return super.onCreateView(parent, name, context, attrs);
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs)
  {
    View view = null;
    // Besides names starting with "com", names containing ".support.v4" are also loaded through
    // the plugin's loader; any other name goes to the platform. A failed load returns null.
    if ((!name.startsWith("com")) && (!name.contains(".support.v4")))
    {
      view = super.onCreateView(name, context, attrs);
    }
    else
    {
      try
      {
        view = this.mClassLoader.loadClass(name).asSubclass(View.class).getConstructor(new Class[] { Context.class, AttributeSet.class }).newInstance(new Object[] { context, attrs });
        return view;
      }
      catch (Exception e)
      {
        Logger.error("pro3->onCreateView", e.getMessage(), e);
      }
    }
    return view;
  }

  @Override
  protected void onDestroy()
  {
    // Teardown callbacks (onPause, onStop, onDestroy) reach the plugin before the superclass runs.
    // Startup callbacks reach it after.
    Method method = this.lifecycleMethods.get("onDestroy");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.cancel();
    // Removes this proxy from the per-app list it joined in onCreate.
    this.activities.remove(this);
    Logger.info("ProxyActivity", "onDestroy->" + this);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Same repeat check as dispatchTouchEvent, keyed on the key event's time.
    if (this.onKeyDownEventTime == event.getEventTime())
      return super.onKeyDown(keyCode, event);
    this.onKeyDownEventTime = event.getEventTime();
    Method method = this.overrideMethods.get("onKeyDown");
    if (method != null)
    {
      try
      {
        return ((Boolean)method.invoke(this.mRemoteActivity, new Object[] { Integer.valueOf(keyCode), event })).booleanValue();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause()
  {
    Method method = this.lifecycleMethods.get("onPause");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    super.onPause();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
    Method method = this.lifecycleMethods.get("onPostCreate");
    if (method != null)
    {
      try
      {
        // Only these three reflective exceptions are caught; an exception thrown inside the
        // plugin's method arrives wrapped in InvocationTargetException and is printed.
        method.invoke(this.mRemoteActivity, new Object[] { savedInstanceState });
      }
      catch (IllegalArgumentException e)
      {
        e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      catch (InvocationTargetException e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onPostResume()
  {
    super.onPostResume();
    Method method = this.lifecycleMethods.get("onPostResume");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
    Method method = this.lifecycleMethods.get("onRestart");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    Logger.info("ProxyActivity", "->onRestoreInstanceState");
    super.onRestoreInstanceState(savedInstanceState);
    Method method = this.lifecycleMethods.get("onRestoreInstanceState");
    if (method != null)
    {
      try
      {
        // After handing the restored state to the plugin, ProxyManager2 is reset and this proxy
        // closes, so a recreated proxy does not stay open.
        method.invoke(this.mRemoteActivity, new Object[] { savedInstanceState });
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    ProxyManager2.getInstance().reset();
    finish();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    Method method = this.lifecycleMethods.get("onResume");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    Logger.info("ProxyActivity", "->onSaveInstanceState");
    // super runs first so the platform's view state is already in outState when the plugin adds
    // its own.
    super.onSaveInstanceState(outState);
    Method method = this.lifecycleMethods.get("onSaveInstanceState");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[] { outState });
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    Method method = this.lifecycleMethods.get("onStart");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onStop()
  {
    Method method = this.lifecycleMethods.get("onStop");
    if (method != null)
    {
      try
      {
        method.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    super.onStop();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Same repeat check as dispatchTouchEvent.
    if (this.onTouchEventTime == event.getEventTime())
      return super.onTouchEvent(event);
    this.onTouchEventTime = event.getEventTime();
    Method method = this.overrideMethods.get("onTouchEvent");
    if (method != null)
    {
      try
      {
        return ((Boolean)method.invoke(this.mRemoteActivity, new Object[] { event })).booleanValue();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    // The ID is looked up in mResources, so it must be a layout of the plugin package. The result
    // goes through setContentView(View), which applies the theme.
    View view = LayoutInflater.from(this).inflate(this.mResources.getLayout(layoutResID), null);
    if (view != null)
      setContentView(view);
  }

  @Override
  public void setContentView(View view)
  {
    applyTheme();
    super.setContentView(view);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    applyTheme();
    super.setContentView(view, params);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    super.startActivityForResult(intent, requestCode);
    Logger.info("ProxyActivity", "startActivityForResult requestCode=" + requestCode);
  }

  private void applyTheme()
  {
    // FLAG_APPLY_STYLE carries a style resource ID, and 0 or an absent extra selects Theme_Light.
    // setTheme sets the host's theme, but getTheme is overridden, so once mTheme is set the style
    // is applied onto the plugin's theme.
    int i = getIntent().getIntExtra("FLAG_APPLY_STYLE", 0);
    if (i != 0)
    {
      setTheme(i);
      getTheme().applyStyle(i, true);
      return;
    }
    setTheme(android.R.style.Theme_Light);
    getTheme().applyStyle(android.R.style.Theme_Light, true);
  }
}
