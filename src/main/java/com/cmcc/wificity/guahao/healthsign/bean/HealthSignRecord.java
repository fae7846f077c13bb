/*
 * One health note as parsed from the reply: its id, content and a date object.
 */
package com.cmcc.wificity.guahao.healthsign.bean;

/**
 * 服务器返回的一条健康笔记
 */
public class HealthSignRecord {
	public String id;
	public String content;
	public HealthSignDate date;
}
