/*
 * Full-screen guide overlay. Opening it stores Doc_guide as true in preferences. It then shows the
 * layout's default image, or the add_mengceng drawable when the index extra is 1, with a click
 * handler on the image.
 */
package com.cmcc.wificity.guahao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.utils.AppPreferences;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;

/**
 * 蒙层
 * @ClassName: MengcenActivity
 */
public class MengcenActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppPreferences.getInstance().preferences.edit().putBoolean("Doc_guide", true).commit();
		// This must come before setContentView, because window features cannot be requested once
		// content has been added.
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mengcen_layout);
		ImageView image = (ImageView) findViewById(R.id.mengcen_image);
		Intent intent = getIntent();
		int index = intent.getIntExtra("index", 0);
		if(index==1){
			image.setImageResource(R.drawable.add_mengceng);
		}
		image.setOnClickListener(new MengcenClickListener(this));
	}

}
