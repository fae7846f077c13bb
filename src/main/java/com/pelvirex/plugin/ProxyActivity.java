package com.pelvirex.plugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * Host activity that loads a plugin activity class through the plugin's class loader and forwards
 * lifecycle, touch, key and result calls to it by reflection.
 */
public class ProxyActivity extends Activity implements ProxyCallback
{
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
  public Activity mRemoteActivity;
  public AssetManager mAssetManager;
  public ClassLoader mClassLoader;
  public String mCustomViewTag;
  /**
   * Lifecycle method name to Method. A name whose lookup failed maps to null, and each forwarding
   * call skips null.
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
   * Live proxy activities grouped by plugin app id, shared across all instances. Each registers in
   * onCreate and removes itself in onDestroy.
   */
  private static Map<String, List<Activity>> activityMap;
  List<Activity> activities;
  public long onKeyDownEventTime;
  public long onTouchEventTime;
  public long dispatchEventTime;
  /**
   * Only methods the plugin class declares itself, so touch and key events are forwarded only when
   * the plugin overrides them.
   */
  private Map<String, Method> overrideMethods = new HashMap();

  /**
   * getMethod finds only public methods, inherited ones included. onCreate is looked up with
   * getDeclaredMethod, so it may be non-public but must be declared on the plugin class itself.
   */
  private void cacheLifecycleMethods(Class<?> paramClass)
  {
    String[] arrayOfString = { "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy", "onPostResume" };
    for (int i = 0; i < arrayOfString.length; i++)
    {
      Method localMethod = null;
      try
      {
        localMethod = paramClass.getMethod(arrayOfString[i], new Class[0]);
        localMethod.setAccessible(true);
      }
      catch (NoSuchMethodException localNoSuchMethodException10)
      {
        Logger.error("ProxyActivity", localNoSuchMethodException10.getMessage(), localNoSuchMethodException10);
      }
      this.lifecycleMethods.put(arrayOfString[i], localMethod);
    }
    Method localMethod = null;
    try
    {
      localMethod = paramClass.getDeclaredMethod("onCreate", new Class[] { Bundle.class });
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException1)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException1.getMessage(), localNoSuchMethodException1);
    }
    this.lifecycleMethods.put("onCreate", localMethod);
    localMethod = null;
    try
    {
      localMethod = paramClass.getMethod("onSaveInstanceState", new Class[] { Bundle.class });
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException2)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException2.getMessage(), localNoSuchMethodException2);
    }
    this.lifecycleMethods.put("onSaveInstanceState", localMethod);
    localMethod = null;
    try
    {
      localMethod = paramClass.getMethod("onRestoreInstanceState", new Class[] { Bundle.class });
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException3)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException3.getMessage(), localNoSuchMethodException3);
    }
    this.lifecycleMethods.put("onRestoreInstanceState", localMethod);
    localMethod = null;
    try
    {
      localMethod = paramClass.getMethod("onPostCreate", new Class[] { Bundle.class });
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException4)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException4.getMessage(), localNoSuchMethodException4);
    }
    this.lifecycleMethods.put("onPostCreate", localMethod);
    localMethod = null;
    try
    {
      localMethod = paramClass.getMethod("onActivityResult", new Class[] { Integer.TYPE, Integer.TYPE, Intent.class });
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException5)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException5.getMessage(), localNoSuchMethodException5);
    }
    this.lifecycleMethods.put("onActivityResult", localMethod);
    localMethod = null;
    try
    {
      localMethod = paramClass.getMethod("dispatchTouchEvent", new Class[] { MotionEvent.class });
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException6)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException6.getMessage(), localNoSuchMethodException6);
    }
    this.lifecycleMethods.put("dispatchTouchEvent", localMethod);
    localMethod = null;
    try
    {
      localMethod = paramClass.getMethod("onTouchEvent", new Class[] { MotionEvent.class });
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException7)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException7.getMessage(), localNoSuchMethodException7);
    }
    this.lifecycleMethods.put("onTouchEvent", localMethod);
    localMethod = null;
    try
    {
      localMethod = paramClass.getMethod("onKeyDown", new Class[] { Integer.TYPE, KeyEvent.class });
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException8)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException8.getMessage(), localNoSuchMethodException8);
    }
    this.lifecycleMethods.put("onKeyDown", localMethod);
    localMethod = null;
    try
    {
      localMethod = paramClass.getMethod("onBackPressed", new Class[0]);
      localMethod.setAccessible(true);
    }
    catch (NoSuchMethodException localNoSuchMethodException9)
    {
      Logger.error("ProxyActivity", localNoSuchMethodException9.getMessage(), localNoSuchMethodException9);
    }
    this.lifecycleMethods.put("onBackPressed", localMethod);
  }

  /**
   * Creates the plugin activity with its no-arg constructor, hands it this proxy, the dex path and
   * the app id through setProxy, then calls its onCreate. setProxy must run before onCreate.
   */
  private void launchTargetActivity(String paramString)
  {
    Logger.debug("ProxyActivity", "start launchTargetActivity, className=" + paramString);
    try
    {
      Class<?> localClass = this.mClassLoader.loadClass(paramString);
      Object localObject = localClass.getConstructor(new Class[0]).newInstance(new Object[0]);
      try
      {
        Activity localActivity = (Activity)localObject;
        this.mRemoteActivity = localActivity;
      }
      catch (ClassCastException localClassCastException)
      {
        Logger.error("ProxyActivity", localClassCastException.getMessage(), localClassCastException);
      }
      Logger.debug("ProxyActivity", "instance = " + localObject);
      // Both method tables must be filled before onCreate, since the plugin's onCreate may already
      // trigger forwarded calls.
      this.overrideMethods = checkOverrideMethods(localObject);
      cacheLifecycleMethods(localClass);
      Method localMethod1 = localClass.getMethod("setProxy", new Class[] { Activity.class, String.class, String.class });
      localMethod1.setAccessible(true);
      localMethod1.invoke(localObject, new Object[] { this, this.dexPath, this.appId });
      Bundle localBundle = new Bundle();
      Method localMethod2 = (Method)this.lifecycleMethods.get("onCreate");
      // Tells the plugin it was started through the proxy (FROM_EXTERNAL).
      localBundle.putInt("extra.from", 1);
      localMethod2.invoke(localObject, new Object[] { localBundle });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // The plugin could not be started: the proxy does not stay open as an empty screen.
      finish();
    }
  }

  /**
   * Returns the context itself when it is a BaseFragmentActivity. Otherwise it reads the public
   * mRemoteActivity field, and returns null when the context has no such field.
   */
  public static Activity getRemoteActivity(Context paramContext)
  {
    if (paramContext instanceof BaseFragmentActivity)
      return (Activity)paramContext;
    try
    {
      Field localField1 = paramContext.getClass().getField("mRemoteActivity");
      localField1.setAccessible(true);
      try
      {
        return (Activity)localField1.get(paramContext);
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        Logger.error("ProxyActivity", localIllegalAccessException.getMessage(), localIllegalAccessException);
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        Logger.error("ProxyActivity", localIllegalArgumentException.getMessage(), localIllegalArgumentException);
      }
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      Logger.error("ProxyActivity", localNoSuchFieldException.getMessage(), localNoSuchFieldException);
    }
    return null;
  }

  @Override
  public void OnProxyEnd(ProxyModel paramProxyModel)
  {
    Logger.info("ProxyActivity", "OnProxyEnd");
    this.progressDialog.cancel();
    // Clears the callback and activity registered in onCreate while the plugin loaded.
    ProxyManager2.getInstance().setActivity(null);
    ProxyManager2.getInstance().setCallback(null);
    // requestCode is -1 when the intent carried none, so a load without a request code closes this
    // temporary host.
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
   * One entry per method name. For overloaded methods only the last one listed is kept.
   */
  public Map<String, Method> checkOverrideMethods(Object paramObject)
  {
    HashMap localHashMap = new HashMap();
    Method[] arrayOfMethod = paramObject.getClass().getDeclaredMethods();
    if ((arrayOfMethod == null) || (arrayOfMethod.length <= 0))
      return localHashMap;
    for (Method localMethod : arrayOfMethod)
      localHashMap.put(localMethod.getName(), localMethod);
    return localHashMap;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // A second call carrying the same event time goes straight to super, so a call that re-enters
    // the proxy for the same event is not forwarded to the plugin again.
    if (this.dispatchEventTime == paramMotionEvent.getEventTime())
      return super.dispatchTouchEvent(paramMotionEvent);
    this.dispatchEventTime = paramMotionEvent.getEventTime();
    Method localMethod = (Method)this.overrideMethods.get("dispatchTouchEvent");
    if (localMethod != null)
    {
      try
      {
        Object localObject = localMethod.invoke(this.mRemoteActivity, new Object[] { paramMotionEvent });
        return ((Boolean)localObject).booleanValue();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  @Override
  public AssetManager getAssets()
  {
    // These getters return the plugin's assets, resources, theme and class loader once they are
    // set, and the host's own before that.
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
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    Logger.info("ProxyActivity", this + "->onActivityResult resultCode=" + paramInt2);
    Method localMethod = (Method)this.lifecycleMethods.get("onActivityResult");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[] { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramIntent });
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    Logger.info("ProxyActivity", this + "->onActivityResult this requestCode=" + this.requestCode);
    // Only a host that had to start the plugin itself sets finishOnResult. It passes the result on
    // to its own caller and closes.
    if (this.finishOnResult)
    {
      setResult(paramInt2, paramIntent);
      finish();
      Logger.info("ProxyActivity", "onActivityResult---->finish");
    }
  }

  @Override
  public void onBackPressed()
  {
    if (this.mRemoteActivity == null)
      super.onBackPressed();
    Method localMethod = (Method)this.lifecycleMethods.get("onBackPressed");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Window.FEATURE_NO_TITLE.
    requestWindowFeature(1);
    Logger.info("ProxyActivity", "onCreate->" + this);
    // A null app id is a valid HashMap key, so proxies without one share a single list.
    if (activityMap == null)
      activityMap = new HashMap();
    this.appId = getIntent().getStringExtra("extra.appid");
    if (activityMap.get(this.appId) == null)
    {
      ArrayList localArrayList = new ArrayList();
      activityMap.put(this.appId, localArrayList);
    }
    this.activities = ((List)activityMap.get(this.appId));
    if (this.activities != null)
      this.activities.add(this);
    this.className = getIntent().getStringExtra("extra.class");
    this.requestCode = getIntent().getIntExtra("extra.requestCode", -1);
    this.proxyManager = ProxyManager2.getInstance();
    this.proxyModel = this.proxyManager.getCachedModel(this.appId);
    this.finishOnResult = false;
    Logger.info("ProxyActivity", "mProxyManager=" + this.proxyManager);
    Logger.info("ProxyActivity", "requestCode=" + this.requestCode);
    Logger.info("ProxyActivity", "mClass=" + this.className);
    // Plugin not cached yet: show an empty view and a progress dialog, and let ProxyManager start
    // it. OnProxyLoad and OnProxyEnd report back to this instance.
    if (this.proxyModel == null)
    {
      setContentView(new View(this));
      this.finishOnResult = true;
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setMessage("加载中");
      ProxyManager2.getInstance().setCallback(this);
      ProxyManager2.getInstance().setActivity(this);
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
        PackageInfo localPackageInfo = getPackageManager().getPackageArchiveInfo(this.dexPath, 1);
        // If the archive declares no activities, nothing is launched and the proxy stays empty.
        if ((localPackageInfo.activities != null) && (localPackageInfo.activities.length > 0))
        {
          this.className = localPackageInfo.activities[0].name;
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
  public View onCreateView(View paramView, String paramString, Context paramContext, AttributeSet paramAttributeSet)
  {
    // Only class names starting with "com" are built from the plugin's class loader. Anything else
    // goes to the default factory.
    if (paramString.startsWith("com"))
    {
      try
      {
        return (View)this.mClassLoader.loadClass(paramString).asSubclass(View.class).getConstructor(new Class[] { Context.class, AttributeSet.class }).newInstance(new Object[] { paramContext, paramAttributeSet });
      }
      catch (Exception localException)
      {
        Logger.error("pro4->onCreateView", localException.getMessage(), localException);
        // Returning null leaves creation of this tag to the inflater's own path.
        return null;
      }
    }
    return super.onCreateView(paramView, paramString, paramContext, paramAttributeSet);
  }

  @Override
  public View onCreateView(String paramString, Context paramContext, AttributeSet paramAttributeSet)
  {
    View localObject = null;
    // This overload also sends support-library views to the plugin's class loader.
    if ((!paramString.startsWith("com")) && (!paramString.contains(".support.v4")))
    {
      View localView2 = super.onCreateView(paramString, paramContext, paramAttributeSet);
      localObject = localView2;
    }
    else
    {
      try
      {
        View localView1 = (View)this.mClassLoader.loadClass(paramString).asSubclass(View.class).getConstructor(new Class[] { Context.class, AttributeSet.class }).newInstance(new Object[] { paramContext, paramAttributeSet });
        localObject = localView1;
        return localObject;
      }
      catch (Exception localException)
      {
        Logger.error("pro3->onCreateView", localException.getMessage(), localException);
      }
    }
    return localObject;
  }

  @Override
  protected void onDestroy()
  {
    // Teardown calls (onPause, onStop, onDestroy) reach the plugin before super, while setup calls
    // (onStart, onResume and the like) reach it after super. The plugin always sees the host in a
    // consistent state.
    Method localMethod = (Method)this.lifecycleMethods.get("onDestroy");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.cancel();
    this.activities.remove(this);
    Logger.info("ProxyActivity", "onDestroy->" + this);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Same re-entry guard as dispatchTouchEvent, keyed on the key event's time.
    if (this.onKeyDownEventTime == paramKeyEvent.getEventTime())
      return super.onKeyDown(paramInt, paramKeyEvent);
    this.onKeyDownEventTime = paramKeyEvent.getEventTime();
    Method localMethod = (Method)this.overrideMethods.get("onKeyDown");
    if (localMethod != null)
    {
      try
      {
        Object localObject = localMethod.invoke(this.mRemoteActivity, new Object[] { Integer.valueOf(paramInt), paramKeyEvent });
        return ((Boolean)localObject).booleanValue();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  protected void onPause()
  {
    Method localMethod = (Method)this.lifecycleMethods.get("onPause");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    super.onPause();
  }

  @Override
  protected void onPostCreate(Bundle paramBundle)
  {
    super.onPostCreate(paramBundle);
    Method localMethod = (Method)this.lifecycleMethods.get("onPostCreate");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[] { paramBundle });
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        localIllegalArgumentException.printStackTrace();
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        localInvocationTargetException.printStackTrace();
      }
    }
  }

  @Override
  protected void onPostResume()
  {
    super.onPostResume();
    Method localMethod = (Method)this.lifecycleMethods.get("onPostResume");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
    Method localMethod = (Method)this.lifecycleMethods.get("onRestart");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    Logger.info("ProxyActivity", "->onRestoreInstanceState");
    super.onRestoreInstanceState(paramBundle);
    Method localMethod = (Method)this.lifecycleMethods.get("onRestoreInstanceState");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[] { paramBundle });
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    // A proxy restored from saved state does not stay open. The plugin manager is reset and this
    // activity closes.
    ProxyManager2.getInstance().reset();
    finish();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    Method localMethod = (Method)this.lifecycleMethods.get("onResume");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    Logger.info("ProxyActivity", "->onSaveInstanceState");
    super.onSaveInstanceState(paramBundle);
    Method localMethod = (Method)this.lifecycleMethods.get("onSaveInstanceState");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[] { paramBundle });
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    Method localMethod = (Method)this.lifecycleMethods.get("onStart");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  @Override
  protected void onStop()
  {
    Method localMethod = (Method)this.lifecycleMethods.get("onStop");
    if (localMethod != null)
    {
      try
      {
        localMethod.invoke(this.mRemoteActivity, new Object[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    super.onStop();
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.onTouchEventTime == paramMotionEvent.getEventTime())
      return super.onTouchEvent(paramMotionEvent);
    this.onTouchEventTime = paramMotionEvent.getEventTime();
    Method localMethod = (Method)this.overrideMethods.get("onTouchEvent");
    if (localMethod != null)
    {
      try
      {
        Object localObject = localMethod.invoke(this.mRemoteActivity, new Object[] { paramMotionEvent });
        return ((Boolean)localObject).booleanValue();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return super.onTouchEvent(paramMotionEvent);
  }

  @Override
  public void setContentView(int paramInt)
  {
    // Layout ids belong to the plugin, so they are resolved through the plugin's resources rather
    // than the host's.
    View localView = LayoutInflater.from(this).inflate(this.mResources.getLayout(paramInt), null);
    if (localView != null)
      setContentView(localView);
  }

  @Override
  public void setContentView(View paramView)
  {
    // The theme is applied on every setContentView, before the view is attached.
    applyTheme();
    super.setContentView(paramView);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    applyTheme();
    super.setContentView(paramView, paramLayoutParams);
  }

  @Override
  public void startActivityForResult(Intent paramIntent, int paramInt)
  {
    super.startActivityForResult(paramIntent, paramInt);
    Logger.info("ProxyActivity", "startActivityForResult requestCode=" + paramInt);
  }

  private void applyTheme()
  {
    // The extra holds a style resource id. 0, the default when it is absent, falls back to
    // Theme_Light.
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
