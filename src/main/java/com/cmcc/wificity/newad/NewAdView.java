/*
 * ViewPager subclass for the ad carousel that passes both constructors straight through, so it can
 * be inflated from layout XML.
 */
package com.cmcc.wificity.newad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 广告轮播的翻页控件
 */
public class NewAdView extends ViewPager {
	public NewAdView(Context context) {
		super(context);
	}

	public NewAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
