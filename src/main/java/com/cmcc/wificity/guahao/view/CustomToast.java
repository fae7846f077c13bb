/*
 * Builds a toast whose view is inflated from a custom layout holding the message text, placed near
 * the bottom of the screen. Instances come only from makeText, since the constructor is private.
 */
package com.cmcc.wificity.guahao.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.wificity.guahao.R;

public final class CustomToast extends Toast {

	private Context context;
	private CustomToast(Context context) {
		super(context);
		this.context = context;
	}

	public static CustomToast makeText(Context context, CharSequence text) {
		CustomToast result = new CustomToast(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		View v = inflater.inflate(R.layout.guahao_toast, null);
		((TextView) v.findViewById(R.id.message)).setText(text);
		result.setView(v);
		result.setDuration(2500);
		// The offset is 85 dp converted to pixels; on a screen with density 2.0 this is 170 px
		// above the bottom edge.
		result.setGravity(Gravity.BOTTOM, 0, (int)(85*dm.density));
		return result;
	}
}
