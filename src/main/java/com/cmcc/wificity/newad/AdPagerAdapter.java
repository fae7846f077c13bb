/*
 * Pager adapter for advertisement pages: each page shows the first image of a NewAdDetail through
 * Universal Image Loader and hands clicks to AdClickListener. openAd follows the ad's Android jump
 * rule when present, launching an activity, an installed or bundled plugin, or a proxied app, and
 * otherwise opens its WAP URL in the in-app browser, requiring login for some URLs. reportAdSync
 * posts an ad sync JSON request with user and device details. Inflated pages are kept in a weak
 * cache keyed by position so a page scrolled back into view can reuse its view.
 */
package com.cmcc.wificity.newad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmcc.wificity.R;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.config.ProxyManager2;
import com.cylalix.wicity.core.api.Coreapi;
import com.cylalix.wicity.core.api.LauncherLoader;
import com.cylalix.wicity.core.api.Utility;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private List<NewAdDetail> adList;
	Context context;
	/**
	 * Entries may be dropped by the garbage collector at any time; instantiateItem then simply
	 * inflates the page again.
	 */
	private WeakHashMap<Integer, View> viewCache = new WeakHashMap<Integer, View>();
	private DisplayImageOptions displayOptions;

	public AdPagerAdapter(Context context, List<NewAdDetail> adList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.adList = adList;
		// Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
		// instead of four; the ad_empty drawable covers loading, empty URLs and failures.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ad_empty)
				.showImageOnFail(R.drawable.ad_empty)
				.showStubImage(R.drawable.ad_empty).build();
	}

	/**
	 * The view leaves the pager but stays in viewCache, so it can be re-added later.
	 */
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return adList.size();
	}

	@Override
	public Object instantiateItem(View parent, final int position) {
		View view = viewCache.get(position);
		final NewAdDetail adDetail = adList.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.ad_item, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageView_ad);
			try {
				// Only the first image entry of the ad is shown.
				ImageLoader.getInstance().displayImage(
						adDetail.imageInfoResponseList.get(0).img_source_url,
						imageView, displayOptions);
			} catch (OutOfMemoryError e) {
				// On running out of memory the page shows the placeholder and all cached views are
				// dropped to free memory; this page's view is still cached afterwards.
				imageView.setImageResource((R.drawable.ad_empty));
				viewCache.clear();
			}
			FrameLayout layout = (FrameLayout) view
					.findViewById(R.id.adLayout);

			layout.setOnClickListener(new AdClickListener(this, adDetail));
			viewCache.put(position, view);
			((ViewPager) parent).addView(view, 0);
		} else {
			((ViewPager) parent).addView(view, 0);
		}
		return view;
	}

	/**
	 * Returns null for null or empty input and for text that is not valid JSON; the parse error is
	 * only printed.
	 */
	private static JSONObject parseJson(String jsonbean) {
		JSONObject json = null;
		if (!TextUtils.isEmpty(jsonbean)) {
			try {
				json = new JSONObject(jsonbean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * The rule's fields are split on the separator string: 0 app id, 1 app key, 2 business name, 3
	 * package, 4 class, optional 5 JSON parameters. For a rule of the form
	 * id∮∮key∮∮Name∮∮com.cmcc.wificity∮∮.Main the activity is com.cmcc.wificity.Main. A rule with
	 * fewer than five fields throws inside the try, and nothing is launched.
	 */
	final void launchRule(Context context, String jumpRule) {
		Intent intent = new Intent();
		try {
			String rules[] = jumpRule.split("∮∮");
			String pkgName = rules[3];
			String className = rules[4];

			// Occurrences of one fixed package prefix are replaced with another in both the
			// package and the class name.
			pkgName = pkgName.replace("com.cylalix.wicity.chongqing",
					"com.cmcc.wificity");
			className = className.replace("com.cylalix.wicity.chongqing",
					"com.cmcc.wificity");

			// A class name starting with a dot is relative and gets the package prepended.
			if (className.startsWith(".")) {
				intent.setClassName(pkgName, pkgName + className);
			} else {
				intent.setClassName(pkgName, className);
			}
			intent.putExtra("businessname", rules[2]);
			intent.putExtra("PAPPID", rules[0]);
			intent.putExtra("PAPPKEY", rules[1]);
			Map<String, String> map = new HashMap<String, String>();
			// Parameters are read only when there are exactly six fields; with more, field 5 is
			// ignored entirely.
			if (rules.length == 6) {
				String param = rules[5];
				// All backslashes are stripped before parsing, so escaped quotes such as \" become
				// plain quotes.
				if (param.contains("\\")) {
					param = param.replace("\\", "");
				}
				JSONObject json = parseJson(param);
				if (json != null) {
					// Each JSON key becomes both an intent extra and a map entry, with values
					// turned into strings by optString.
					Iterator<String> keys = json.keys();
					if (null != keys) {
						while (keys.hasNext()) {
							String key = keys.next();
							intent.putExtra(key, json.optString(key));
							map.put(key, json.optString(key));
						}
					}
				}
				// Mode 1 starts the plugin through LauncherLoader with all parameters plus PAPPID
				// in a bundle; if the app is not installed, the bundled asset plugin/app_<id>.apk
				// is installed first.
				if (map.containsKey("appisplugin")
						&& "1".equals(map.get("appisplugin"))) {
					String pappid;
					String pluginPkgName;
					String pluginClassName;
					pappid = rules[0];
					pluginPkgName = rules[3];
					pluginClassName = rules[4];
					pluginPkgName = pluginPkgName.replace("com.cylalix.wicity.chongqing",
							"com.cmcc.wificity");
					pluginClassName = pluginClassName.replace("com.cylalix.wicity.chongqing",
							"com.cmcc.wificity");
					if (pluginClassName.startsWith(".")) {
						pluginClassName = pluginPkgName + pluginClassName;
					}
					Context applicationContext = context.getApplicationContext();
					// Coreapi is initialised before the installed-app check, and with the
					// application context so no activity is held.
					Coreapi.init(applicationContext);
					if (Utility.isAppInstalled(pappid)) {
						Bundle bundle = new Bundle();
						String entryActivity = pluginClassName;
						Set<String> keys = map.keySet();
						for (String key : keys) {
							bundle.putString(key, map.get(key));
						}
						bundle.putString("PAPPID", pappid);
						LauncherLoader.startLauncherActivity(applicationContext,
								pappid, entryActivity, bundle);
						return;
					} else {
						PluginInstaller.install(applicationContext, "plugin/app_"
								+ pappid + ".apk", pappid);
						Bundle bundle = new Bundle();
						String entryActivity = pluginClassName;
						Set<String> keys = map.keySet();
						for (String key : keys) {
							bundle.putString(key, map.get(key));
						}
						bundle.putString("PAPPID", pappid);
						LauncherLoader.startLauncherActivity(applicationContext,
								pappid, entryActivity, bundle);
						return;
					}
				} else if (map.containsKey("appisplugin")
						&& "12".equals(map.get("appisplugin"))) {
					// Mode 12 launches through ProxyManager2 under the name app_<id>, passing the
					// target class as extra.class.
					intent.putExtra("extra.class", className);
					ProxyManager2.getInstance().launchApp("app_" + rules[0], intent);
					return;
				} else if (map.containsKey("appisplugin")
						&& "14".equals(map.get("appisplugin"))) {
					// Mode 14 starts the intent through the remote activity of ProxyActivity, with
					// the app name in extra.appid.
					intent.putExtra("extra.appid", "app_" + rules[0]);
					ProxyActivity.getRemoteActivity(context).startActivity(intent);
					return;
				}
			}
			// Any other mode, or a rule without parameters, starts the explicit activity directly;
			// every exception in the method is swallowed, so a bad rule simply does nothing.
			context.startActivity(intent);

		} catch (Exception e) {
		}

	}

	/**
	 * The Android jump rule wins when it is non-null, non-empty and not the text null in any case;
	 * otherwise the WAP URL is used under the same checks, but only the exact lowercase null is
	 * rejected.
	 */
	void openAd(NewAdDetail detail, Context context) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets this intent start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			if (detail.android_jump_rule != null && !detail.android_jump_rule.equals("")
					&& !detail.android_jump_rule.equalsIgnoreCase("null")) {
				launchRule(context, detail.android_jump_rule);
			} else {
				String wapUrl = detail.wap_jump_rule;
				if (wapUrl != null && !wapUrl.equals("") && !wapUrl.equals("null")) {
					// these pages need a logged-in user and get the user id appended
					if (wapUrl.startsWith("http://hd.example/cj/")) {
						// A user who is not logged in gets the login screen and the ad is not
						// opened.
						if (!UserSession.getInstance(context).isLoggedIn()) {
							UserSession.getInstance(context);
							Intent loginIntent = UserSession.getLoginIntent();
							intent.setClassName(context, "com.cmcc.wificity.activity.WicityValidationLoginActivity");
							context.startActivity(loginIntent);
							return;
						}
						String userId = UserSession.getInstance(context).getString("user_userId");
						// The user id is added as a new query or an extra parameter: a URL ending
						// in /a becomes /a?userid=42, and /a?x=1 becomes /a?x=1&userid=42.
						if (wapUrl.lastIndexOf("?") == -1) {
							wapUrl = wapUrl + "?userid=" + userId;
						} else {
							wapUrl = wapUrl + "&userid=" + userId;
						}
					}
					// The browser activity receives the URL in StartWidgetUUID and the ad's
					// app_name as its title.
					intent.setClassName(context, "com.cmcc.wificity.activity.BrowserWapActivity");
					intent.putExtra("StartWidgetUUID", wapUrl);
					intent.putExtra("TITLE", detail.app_name);
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reports an ad to the server: the JSON request is posted as UTF-8 and the reply goes to an
	 * AdSyncCallback built from this adapter.
	 */
	void reportAdSync(NewAdDetail detail, Context context) {
		AdSyncRequest request = new AdSyncRequest(context, "http://203.0.113.10:7091/ads/api");
		JSONObject json = new JSONObject();
		try {
			json.put("service_name", "ad_syn_req");
			json.put("ad_code", detail.ad_code);
			json.put("area_code", UserSession.getInstance(context).getAreaCode());
			json.put("user_id", UserSession.getInstance(context).getString("user_userId"));
			json.put("platform", "3");
			String deviceId = null;
			try {
				deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			} catch (RuntimeException e) {
				// 没有读取设备号的权限：改用用户号
			}
			// A null or empty device id falls back to the user id, so ucode still carries a value.
			json.put("ucode", TextUtils.isEmpty(deviceId) ? UserSession.getInstance(context).getString("user_userId") : deviceId);
			// Avoids a double prefix: release 4.4 is sent as android4.4, while a release string
			// already containing android in any case is sent as is.
			if (Build.VERSION.RELEASE.toUpperCase().indexOf("ANDROID") != -1) {
				json.put("operation", Build.VERSION.RELEASE);
			} else {
				json.put("operation", "android" + Build.VERSION.RELEASE);
			}
			json.put("client_version", VersionUtil.getVersionName(context));
			StringEntity entity = new StringEntity(json.toString(), "UTF-8");
			request.setCallback(new AdSyncCallback(this));
			request.post(entity, "application/json");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
