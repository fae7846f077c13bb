package com.cmcc.wificity.guahao.utils;

/**
 * 公历月历的辅助计算
 */
public class CalendarHelper {
	/** 月历中某月 1 日是星期几（0 为星期日），由调用方填写 */
	public int dayOfWeek = 0;

	/** 某月的天数；month 为 0 时按上一年 12 月计 */
	public int getDaysOfMonth(boolean isLeapYear, int month) {
		switch (month) {
		case 2:
			return isLeapYear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}
}
