/*
 * Opens the launcher screen for an app in a new task, or shows a given view in a full-screen
 * dialog and returns that dialog.
 */
package com.cylalix.wicity.core.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LauncherLoader{
	
	public static void startLauncherActivity(Context ctx, final String appid, final String activityName, final Bundle ext_paras) {
		Intent intent = new Intent(ctx, LauncherActivity.class);
		intent.putExtra("appid", appid);
		intent.putExtra("className", activityName);
		Bundle para = ext_paras;
		if(para==null){
			para = new Bundle();
		}
		// A supplied bundle is changed in place, and appid is sent both as its own extra and
		// inside para.
		para.putString("appid", appid);
		intent.putExtra("para", para);
		// Lets ctx be a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);	
	}
	
	public static FullscreenDialog startLauncherForResultActivity(final Context ctx, onActivityResultView view) {
		FullscreenDialog dialog = new FullscreenDialog(ctx,view);
		dialog.show();
		return dialog;	
	}
	
}
