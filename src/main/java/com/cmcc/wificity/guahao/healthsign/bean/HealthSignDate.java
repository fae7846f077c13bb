/*
 * Holds one note's date as a millisecond time value; it is 0 when the reply has no date.
 */
package com.cmcc.wificity.guahao.healthsign.bean;

/**
 * 健康笔记的日期（毫秒时间）
 */
public class HealthSignDate {
	public long time;
}
