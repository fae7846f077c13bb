/*
 * Single-method callback that receives the ad count when an ad load ends.
 */
package com.cmcc.wificity.newad;

/**
 * 广告加载结束的通知，adCount为取到的广告数（失败为0）
 */
public interface OnLoadOverListener {
	void onLoadOver(int adCount);
}
