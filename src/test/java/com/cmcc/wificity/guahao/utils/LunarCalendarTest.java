/*
 * Checks LunarCalendar's solar-to-lunar conversion on fixed dates, and the year's stem-branch and
 * zodiac labels. With true the result has month and day; with false it has only the day, or only
 * the month name on a month's first day.
 */
package com.cmcc.wificity.guahao.utils;

import static org.junit.Assert.assertEquals;

import com.cmcc.wificity.guahao.AppTestCase;

import org.junit.Test;

public class LunarCalendarTest extends AppTestCase {
    /** Known dates (festivals, leap months, month 0/13 rolling, out of range) and the year's stem-branch and zodiac. */
    @Test
    public void convertsKnownDatesAndLabelsYears() {
        LunarCalendar l = new LunarCalendar();
        assertEquals("正月初一", l.getLunarDate(1900, 1, 31, true));
        // The day before 1900-01-31 lies outside the range and gives an empty string.
        assertEquals("", l.getLunarDate(1900, 1, 30, true));
        assertEquals("腊月三十", l.getLunarDate(2023, 1, 21, true));
        assertEquals("正月", l.getLunarDate(2024, 2, 10, false));
        assertEquals("八月十五", l.getLunarDate(2024, 9, 17, true));
        assertEquals("二十", l.getLunarDate(2024, 9, 22, false));
        assertEquals("闰四月初一", l.getLunarDate(2020, 5, 23, true));
        assertEquals("闰六月", l.getLunarDate(2025, 7, 25, false));
        // leapMonth holds the leap month of the year last converted.
        assertEquals(6, l.leapMonth);
        // The Date overload uses GregorianCalendar's zero-based month, so 2 here is March, while
        // the int overload counts from 1.
        assertEquals("闰二月初二", l.getLunarDate(new java.util.GregorianCalendar(2023, 2, 23).getTime()));
        assertEquals("三月初一", l.getLunarDate(2023, 4, 20, true));
        // Month 13 rolls into January of the next year and month 0 into December of the previous
        // one. In this case that is 2022, which has no leap month, so leapMonth reads 0.
        assertEquals("初八", l.getLunarDate(2023, 13, 18, false));
        assertEquals("腊月", l.getLunarDate(2023, 0, 23, false));
        assertEquals(0, l.leapMonth);
        assertEquals("甲辰年", LunarCalendar.getYearLabel(2024));
        assertEquals("龙", LunarCalendar.getZodiac(2024));
        assertEquals("甲子年", LunarCalendar.getYearLabel(1984));
        assertEquals("鼠", LunarCalendar.getZodiac(1984));
    }
}
