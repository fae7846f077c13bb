/*
 * One health note as shown in the list: its id, title, date text and content.
 */
package com.cmcc.wificity.guahao.healthsign.bean;

/**
 * 健康笔记列表中显示的一项
 */
public class HealthSignItem {
	public String id;
	public String title;
	public String date;
	public String content;
}
