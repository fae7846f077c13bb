/*
 * One parsed ad; its image list starts empty, and AdListRequest's parser always leaves at least
 * one entry in it.
 */
package com.cmcc.wificity.newad;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条广告：图片、跳转规则（插件启动规则或网页地址）
 */
public class NewAdDetail {
	public String ad_code;
	public String app_name;
	public String location_no;
	/** 插件启动规则，各段以"∮∮"分隔 */
	public String android_jump_rule;
	/** 网页地址 */
	public String wap_jump_rule;
	public List<ImageInfoResponse> imageInfoResponseList = new ArrayList<ImageInfoResponse>();

	/** 广告的一张图片 */
	public static class ImageInfoResponse {
		/**
		 * Null for the placeholder entry the parser adds when an ad has no images.
		 */
		public String img_source_url;
	}
}
