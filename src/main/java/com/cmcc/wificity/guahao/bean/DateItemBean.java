/*
 * Plain data holder with public fields, read and written directly.
 */
package com.cmcc.wificity.guahao.bean;

/**
 * 日期条的一格：显示文字（如 05月06日(周三)）与日期（yyyy-MM-dd）
 */
public class DateItemBean {
	public String label;
	public String date;
}
