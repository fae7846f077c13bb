/*
 * Turns a Gregorian date into a lunar date by counting whole days from 1900-01-31, subtracting
 * whole lunar-year lengths taken from the table, and then subtracting month lengths, with the leap
 * month placed right after its base month. Both getLunarDate forms build a midnight Calendar and
 * go through convert, which writes into the public fields. Those fields therefore hold only the
 * last successful conversion and stay unchanged when a conversion fails. getYearLabel and
 * getZodiac are separate static arithmetic on the Gregorian year.
 */
package com.cmcc.wificity.guahao.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 农历：公历日期（1900-01-31 至 2100 年）转农历月日，年的干支与生肖。
 * 表中每年一项：低 4 位为闰月（0 无闰月），0x10000 位为闰月大小，0x8000 到 0x10 依次为 1 到 12 月的大小（1 为 30 天）。
 */
public class LunarCalendar {
	/**
	 * One entry per lunar year, indexed by year - 1900; the table's length is where convert stops,
	 * so any later date is rejected.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8,0x04ae0,0x0a570,0x054d5,0x0d260,0x0d950,0x16554,0x056a0,0x09ad0,0x055d2,
			0x04ae0,0x0a5b6,0x0a4d0,0x0d250,0x1d255,0x0b540,0x0d6a0,0x0ada2,0x095b0,0x14977,
			0x04970,0x0a4b0,0x0b4b5,0x06a50,0x06d40,0x1ab54,0x02b60,0x09570,0x052f2,0x04970,
			0x06566,0x0d4a0,0x0ea50,0x16a95,0x05ad0,0x02b60,0x186e3,0x092e0,0x1c8d7,0x0c950,
			0x0d4a0,0x1d8a6,0x0b550,0x056a0,0x1a5b4,0x025d0,0x092d0,0x0d2b2,0x0a950,0x0b557,
			0x06ca0,0x0b550,0x15355,0x04da0,0x0a5b0,0x14573,0x052b0,0x0a9a8,0x0e950,0x06aa0,
			0x0aea6,0x0ab50,0x04b60,0x0aae4,0x0a570,0x05260,0x0f263,0x0d950,0x05b57,0x056a0,
			0x096d0,0x04dd5,0x04ad0,0x0a4d0,0x0d4d4,0x0d250,0x0d558,0x0b540,0x0b6a0,0x195a6,
			0x095b0,0x049b0,0x0a974,0x0a4b0,0x0b27a,0x06a50,0x06d40,0x0af46,0x0ab60,0x09570,
			0x04af5,0x04970,0x064b0,0x074a3,0x0ea50,0x06b58,0x05ac0,0x0ab60,0x096d5,0x092e0,
			0x0c960,0x0d954,0x0d4a0,0x0da50,0x07552,0x056a0,0x0abb7,0x025d0,0x092d0,0x0cab5,
			0x0a950,0x0b4a0,0x0baa4,0x0ad50,0x055d9,0x04ba0,0x0a5b0,0x15176,0x052b0,0x0a930,
			0x07954,0x06aa0,0x0ad50,0x05b52,0x04b60,0x0a6e6,0x0a4e0,0x0d260,0x0ea65,0x0d530,
			0x05aa0,0x076a3,0x096d0,0x04afb,0x04ad0,0x0a4d0,0x1d0b6,0x0d250,0x0d520,0x0dd45,
			0x0b5a0,0x056d0,0x055b2,0x049b0,0x0a577,0x0a4b0,0x0aa50,0x1b255,0x06d20,0x0ada0,
			0x14b63,0x09370,0x049f8,0x04970,0x064b0,0x168a6,0x0ea50,0x06b20,0x1a6c4,0x0aae0,
			0x0a2e0,0x0d2e3,0x0c960,0x0d557,0x0d4a0,0x0da50,0x05d55,0x056a0,0x0a6d0,0x055d4,
			0x052d0,0x0a9b8,0x0a950,0x0b4a0,0x0b6a6,0x0ad50,0x055a0,0x0aba4,0x0a5b0,0x052b0,
			0x0b273,0x06930,0x07337,0x06aa0,0x0ad50,0x14b55,0x04b60,0x0a570,0x054e4,0x0d160,
			0x0e968,0x0d520,0x0daa0,0x16aa6,0x056d0,0x04ae0,0x0a9d4,0x0a2d0,0x0d150,0x0f252,
			0x0d520 };
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	private static final String ZODIACS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

	/** 最近一次换算所在农历年的闰月（0 为无闰月） */
	public int leapMonth;
	/** 最近一次换算的农历年、月、日，以及该月是否闰月 */
	public int lunarYear;
	public int lunarMonth;
	public int lunarDay;
	public boolean isLeap;

	/**
	 * 公历 year 年 month 月 day 日的农历。month 从 1 起，可为 0 或 13（上一年 12 月、下一年 1 月）。
	 * full 为 true 时返回月和日（如“四月初五”）；为 false 时返回日历格中的日（初一显示月名，如“五月”）。
	 * 超出表的范围时返回空串。
	 */
	public String getLunarDate(int year, int month, int day, boolean full) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, 0, 1);
		calendar.add(Calendar.MONTH, month - 1);
		// Adding months and days to 1 January lets month 0 or 13, and days past the month's end,
		// roll into the neighbouring months: year 2023, month 13, day 1 lands on 1 January 2024.
		calendar.add(Calendar.DAY_OF_MONTH, day - 1);
		if (!convert(calendar)) {
			return "";
		}
		if (full) {
			return monthName() + dayName(lunarDay);
		}
		return lunarDay == 1 ? monthName() : dayName(lunarDay);
	}

	/** 该日的农历月和日，如“四月初五”“闰六月初一” */
	public String getLunarDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		Calendar day = Calendar.getInstance();
		day.clear();
		// Only year, month and day are copied, so the time of day is dropped and the day count
		// starts from local midnight.
		day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		return convert(day) ? monthName() + dayName(lunarDay) : "";
	}

	/** 公历年对应农历年的干支，如 2024 为“甲辰年” */
	public static String getYearLabel(int year) {
		// For 2024, n = 2020; 2020 mod 10 = 0 picks 甲, and 2020 mod 12 = 4 picks 辰.
		int n = year - 4;
		return "" + STEMS.charAt(mod(n, 10)) + BRANCHES.charAt(mod(n, 12)) + "年";
	}

	/** 公历年对应农历年的生肖，如 2024 为“龙” */
	public static String getZodiac(int year) {
		return String.valueOf(ZODIACS.charAt(mod(year - 4, 12)));
	}

	private static int mod(int a, int b) {
		// Floored modulo, so years before 4 still give an index in 0..b-1: for example, n = -3
		// with b = 10 gives 7.
		return ((a % b) + b) % b;
	}

	private boolean convert(Calendar solar) {
		Calendar base = Calendar.getInstance();
		base.clear();
		base.set(1900, 0, 31);
		// 按整天计：两个本地零点之差加上半天再取整，避开夏令时的一小时
		long offset = (solar.getTimeInMillis() - base.getTimeInMillis() + 12L * 3600 * 1000) / (24L * 3600 * 1000);
		// This has to be a separate check: integer division truncates toward zero, so the day
		// before the base gives offset 0 and would otherwise pass as the first lunar day.
		if (solar.before(base)) {
			return false;
		}
		int year = 1900;
		while (year - 1900 < LUNAR_INFO.length && offset >= yearDays(year)) {
			offset -= yearDays(year);
			year++;
		}
		if (year - 1900 >= LUNAR_INFO.length) {
			return false;
		}
		int leap = leapMonthOf(year);
		int month = 1;
		boolean leapNow = false;
		while (true) {
			// Since offset is already below the year's length, this walk always ends inside the
			// year; with leap month 6 the order is 6, leap 6, then 7.
			int days = leapNow ? leapDays(year) : monthDays(year, month);
			if (offset < days) {
				break;
			}
			offset -= days;
			if (leapNow) {
				leapNow = false;
				month++;
			} else if (month == leap) {
				leapNow = true;
			} else {
				month++;
			}
		}
		this.leapMonth = leap;
		this.lunarYear = year;
		this.lunarMonth = month;
		// offset is now the zero-based day within the month.
		this.lunarDay = (int) offset + 1;
		this.isLeap = leapNow;
		return true;
	}

	private String monthName() {
		return (isLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
	}

	private static String dayName(int day) {
		// The tens are special-cased because the general formula would pick the next prefix, e.g.
		// day 10 would be DAY_TENS[1] + DIGITS[9]; otherwise day 15 gives 十五 and day 21 gives 廿一.
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		return DAY_TENS[day / 10] + DIGITS[(day - 1) % 10];
	}

	private static int leapMonthOf(int year) {
		return LUNAR_INFO[year - 1900] & 0xf;
	}

	private static int leapDays(int year) {
		if (leapMonthOf(year) == 0) {
			return 0;
		}
		return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		// 348 is 12 months of 29 days; each set month bit from 0x8000 down to 0x10 adds a 30th
		// day, and then the leap month's days are added.
		int sum = 348;
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((LUNAR_INFO[year - 1900] & bit) != 0) {
				sum++;
			}
		}
		return sum + leapDays(year);
	}
}
