/*
 * Builds a six-week month grid for an AdapterView. The constructor turns a month offset from a
 * start date into a concrete year and month. It then fills 42 cells with a solar day and lunar
 * date label plus a yyyy-MM-dd string, and records which cells match the two tag-date arrays and
 * which cell is today. getView only reads the arrays the constructor filled. Cells outside the
 * month are greyed, tagged cells show one of two marker icons, and today's cell is highlighted.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.R;
import com.cmcc.wificity.guahao.utils.CalendarHelper;
import com.cmcc.wificity.guahao.utils.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

final class CalendarAdapter extends BaseAdapter {
    final HealthLogFragment fragment;
    private boolean leapYear;
    private int daysInMonth;
    /**
     * Number of leading cells taken by the previous month, equal to the first day's weekday with
     * Sunday as 0.
     */
    private int startOffset;
    private int prevMonthDays;
    private String[] cellLabels;
    /**
     * yyyy-MM-dd date for each of the 42 cells, index-aligned with cellLabels and with the
     * positions passed to getView.
     */
    public String[] dates;
    private CalendarHelper calendarHelper;
    private LunarCalendar lunarHelper;
    private Resources resources;
    private Drawable drawable;
    private String yearText;
    private String monthText;
    private String dayText;
    private SimpleDateFormat dateFormat;
    /**
     * Cell showing today, or -1 when today falls outside this month; only current-month cells are
     * checked.
     */
    private int selectedPosition;
    /**
     * For each entry of tags, the index of the cell whose date equals it, or -1; markedPositions2
     * does the same for tags2.
     */
    private int[] markedPositions;
    private int[] markedPositions2;
    private String[] tags;
    private String[] tags2;
    private String year;
    private String month;
    private String yearLabel;
    private String leapMonth;
    private String zodiac;
    private String today;
    private String todayYear;
    private String todayMonth;
    private String todayDay;
    private Context context;

    private CalendarAdapter(HealthLogFragment fragment) {
        super();
        this.leapYear = false;
        this.daysInMonth = 0;
        this.startOffset = 0;
        this.prevMonthDays = 0;
        this.cellLabels = new String[42];
        this.dates = new String[42];
        this.calendarHelper = null;
        this.lunarHelper = null;
        this.resources = null;
        this.drawable = null;
        this.yearText = "";
        this.monthText = "";
        this.dayText = "";
        // Unpadded pattern, so the split parts compare equal to String.valueOf of the ints in the
        // today check; the 5th of March gives "3" and "5", not "03" and "05".
        this.dateFormat = new SimpleDateFormat("yyyy-M-d");
        this.selectedPosition = -1;
        this.markedPositions = null;
        this.markedPositions2 = null;
        this.tags = null;
        this.tags2 = null;
        this.year = "";
        this.month = "";
        this.yearLabel = "";
        this.leapMonth = "";
        this.zodiac = "";
        this.today = "";
        this.todayYear = "";
        this.todayMonth = "";
        this.todayDay = "";
        this.fragment = fragment;
        // Today is captured once, so an adapter kept past midnight still highlights the earlier
        // day.
        this.today = this.dateFormat.format(new Date());
        String[] todayParts = this.today.split("-");
        this.todayYear = todayParts[0];
        this.todayMonth = todayParts[1];
        this.todayDay = todayParts[2];
    }

    /**
     * month is an offset in months added to startMonth of startYear, and startDay is only stored
     * as text. tagData and tagData2 must be non-null because their lengths size the marker arrays.
     */
    public CalendarAdapter(HealthLogFragment fragment, Context context, Resources rs, int month, int year, int startYear, int startMonth, int startDay, String[] tagData, String[] tagData2) {
        this(fragment);
        this.context = context;
        this.tags = tagData;
        this.tags2 = tagData2;
        this.calendarHelper = new CalendarHelper();
        this.lunarHelper = new LunarCalendar();
        this.resources = rs;
        int stepYear;
        int currentMonth;
        // Normalize the month offset into a year and a month between 1 and 12
        if (startMonth + month > 0) {
            // Worked values: a sum of 12 gives startYear and month 12, and a sum of 13 gives
            // startYear+1 and month 1.
            if ((startMonth + month) % 12 == 0) {
                stepYear = (startYear + ((startMonth + month) / 12)) - 1;
                currentMonth = 12;
            } else {
                stepYear = (startYear + ((startMonth + month) / 12)) + 0;
                currentMonth = (startMonth + month) % 12;
            }
        } else {
            // Java division truncates toward zero. A sum of 0 gives startYear-1 and month 12, and
            // -1 gives startYear-1 and month 11. For -12 the quotient is -1 and the remainder 0,
            // so the result is startYear-2 and month 12.
            stepYear = ((startYear - 1) + ((startMonth + month) / 12)) + 0;
            currentMonth = ((startMonth + month) % 12) + 12;
        }
        this.yearText = String.valueOf(stepYear);
        this.monthText = String.valueOf(currentMonth);
        this.dayText = String.valueOf(startDay);
        int currentYear = Integer.parseInt(this.yearText);
        int currentMonth2 = Integer.parseInt(this.monthText);
        // Gregorian rule: a year is leap if divisible by 4, except centuries, which are leap only
        // when divisible by 400.
        boolean leap = (currentYear % 100 == 0 && currentYear % 400 == 0) || (currentYear % 100 != 0 && currentYear % 4 == 0);
        this.leapYear = leap;
        this.daysInMonth = this.calendarHelper.getDaysOfMonth(leap, currentMonth2);
        // Weekday of the first day of the month, 0 for Sunday
        Calendar firstDay = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1; DAY_OF_WEEK returns 1 for Sunday.
        firstDay.set(currentYear, currentMonth2 - 1, 1);
        this.calendarHelper.dayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK) - 1;
        this.startOffset = this.calendarHelper.dayOfWeek;
        this.prevMonthDays = this.calendarHelper.getDaysOfMonth(leap, currentMonth2 - 1);
        this.markedPositions = new int[this.tags.length];
        this.markedPositions2 = new int[this.tags2.length];
        // A tag whose date is in none of the 42 cells keeps -1 and marks no cell.
        Arrays.fill(this.markedPositions, -1);
        Arrays.fill(this.markedPositions2, -1);
        int nextMonthDay = 1;
        for (int i = 0; i < this.cellLabels.length; i++) {
            int cellMonth;
            int cellYear;
            String scheduleDate;
            // Leading cells hold the previous month's last days; with startOffset 3 and
            // prevMonthDays 30, cells 0 to 2 get 28, 29 and 30.
            if (i < this.startOffset) {
                cellYear = currentYear;
                // This is 0 when the shown month is January; formatDate rolls it into December of
                // the previous year.
                cellMonth = currentMonth2 - 1;
                int dayOfMonth = (this.prevMonthDays - this.startOffset) + 1 + i;
                String lunarDate = this.lunarHelper.getLunarDate(cellYear, cellMonth, dayOfMonth, false);
                scheduleDate = formatDate(cellYear, cellMonth, dayOfMonth);
                this.cellLabels[i] = String.valueOf((this.prevMonthDays - this.startOffset) + 1 + i) + "." + lunarDate;
            } else if (i < this.daysInMonth + this.startOffset) {
                String cellDay = String.valueOf((i + 1) - this.startOffset);
                String lunarDate = this.lunarHelper.getLunarDate(currentYear, currentMonth2, (i + 1) - this.startOffset, false);
                this.cellLabels[i] = String.valueOf((i + 1) - this.startOffset) + "." + lunarDate;
                if (this.todayYear.equals(String.valueOf(currentYear)) && this.todayMonth.equals(String.valueOf(currentMonth2)) && this.todayDay.equals(cellDay)) {
                    this.selectedPosition = i;
                }
                scheduleDate = formatDate(currentYear, currentMonth2, (i + 1) - this.startOffset);
                // These header fields get the same year and month on every in-month cell;
                // leapMonth is read after getLunarDate has run for that cell.
                this.year = String.valueOf(currentYear);
                this.month = String.valueOf(currentMonth2);
                this.yearLabel = LunarCalendar.getYearLabel(currentYear);
                this.leapMonth = this.lunarHelper.leapMonth == 0 ? "" : String.valueOf(this.lunarHelper.leapMonth);
                this.zodiac = LunarCalendar.getZodiac(currentYear);
                cellYear = currentYear;
            } else {
                // Trailing cells count up from 1 in the next month; a month of 13 after December
                // is rolled by formatDate into January of the next year.
                cellYear = currentYear;
                cellMonth = currentMonth2 + 1;
                String lunarDate = this.lunarHelper.getLunarDate(cellYear, cellMonth, nextMonthDay, false);
                scheduleDate = formatDate(cellYear, cellMonth, nextMonthDay);
                this.cellLabels[i] = String.valueOf(nextMonthDay) + "." + lunarDate;
                nextMonthDay++;
            }
            this.dates[i] = scheduleDate;
            // Matching needs tags in the same zero-padded yyyy-MM-dd form. The break gives the
            // cell only to the first equal entry, so a repeated tag date keeps -1 at its later
            // index.
            for (int j = 0; j < this.tags.length; j++) {
                if (scheduleDate.equalsIgnoreCase(this.tags[j])) {
                    this.markedPositions[j] = i;
                    break;
                }
            }
            for (int j = 0; j < this.tags2.length; j++) {
                if (scheduleDate.equalsIgnoreCase(this.tags2[j])) {
                    this.markedPositions2[j] = i;
                    break;
                }
            }
        }
    }

    // Builds a yyyy-MM-dd string, rolling an out-of-range month into the adjacent year
    private static String formatDate(int year, int month, int dayOfMonth) {
        int monthOfYear;
        if (month > 12) {
            year++;
            monthOfYear = month - 12;
        } else if (month == 0) {
            year--;
            monthOfYear = 12;
        } else {
            monthOfYear = month;
        }
        String scheduleDate = "";
        if (String.valueOf(year).length() == 4) {
            scheduleDate = String.valueOf("") + String.valueOf(year);
        }
        // Single-digit months and days get a leading zero; month 13 with day 5 becomes "-01" and
        // "-05" after the roll into the next year.
        if (String.valueOf(monthOfYear).length() == 2) {
            scheduleDate = String.valueOf(scheduleDate) + "-" + String.valueOf(monthOfYear);
        } else {
            scheduleDate = String.valueOf(scheduleDate) + "-0" + String.valueOf(monthOfYear);
        }
        return String.valueOf(dayOfMonth).length() == 2 ? String.valueOf(scheduleDate) + "-" + String.valueOf(dayOfMonth) : String.valueOf(scheduleDate) + "-0" + String.valueOf(dayOfMonth);
    }

    public final String getYear() {
        return this.year;
    }

    public final String getMonth() {
        return this.month;
    }

    @Override
    public final int getCount() {
        // Always 42, six rows of seven.
        return this.cellLabels.length;
    }

    @Override
    public final Object getItem(int position) {
        // The item is just the position; callers map it to a date through dates.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        TextView tv;
        ImageView imgv_calendar_tip;
        ImageView imgv_calendar_tip2;
        View cellView;
        // A recycled view is reused as is, so every visual state set below must be reset here.
        if (view == null) {
            cellView = LayoutInflater.from(this.context).inflate(R.layout.preg_calendar_item, null);
        } else {
            cellView = view;
        }
        tv = (TextView) cellView.findViewById(R.id.tv_calendarItem);
        imgv_calendar_tip = (ImageView) cellView.findViewById(R.id.imgv_calendar_tip);
        imgv_calendar_tip2 = (ImageView) cellView.findViewById(R.id.imgv_calendar_status);
        // Both markers are hidden first because a recycled view may still show them from another
        // position.
        imgv_calendar_tip2.setVisibility(View.INVISIBLE);
        imgv_calendar_tip.setVisibility(View.INVISIBLE);
        // Labels are built as the day, a dot, then the lunar text, so part 0 is the day and part 1
        // the lunar date.
        String day = this.cellLabels[i].split("\\.")[0];
        String lunarDay = this.cellLabels[i].split("\\.")[1];
        // The newline takes the place of the dot, so the text is exactly as long as the label and
        // cellLabels[i].length() is a valid end for the lunar span.
        SpannableString sps = new SpannableString(String.valueOf(day) + "\n" + lunarDay);
        sps.setSpan(new StyleSpan(Typeface.BOLD), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(new RelativeSizeSpan(1.2f), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (lunarDay != null || lunarDay != "") {
            sps.setSpan(new RelativeSizeSpan(0.75f), day.length() + 1, this.cellLabels[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(sps);
        // Grey is the default for leading and trailing cells from adjacent months; cells of the
        // shown month turn black below.
        tv.setTextColor(Color.LTGRAY);
        if (i < this.daysInMonth + this.startOffset && i >= this.startOffset) {
            tv.setTextColor(Color.BLACK);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_MONTH, -31);
            calendar.getTime();
        }
        if (this.markedPositions != null && this.markedPositions.length > 0) {
            int j = 0;
            // Every entry is scanned, so a cell matched by any tag shows the marker.
            while (j < this.markedPositions.length) {
                if (this.markedPositions[j] == i) {
                    imgv_calendar_tip.setVisibility(View.VISIBLE);
                }
                j++;
            }
        }
        if (this.markedPositions2 != null && this.markedPositions2.length > 0) {
            int k = 0;
            while (k < this.markedPositions2.length) {
                if (this.markedPositions2[k] == i) {
                    imgv_calendar_tip2.setVisibility(View.VISIBLE);
                }
                k++;
            }
        }
        // Today's style is applied last, so its white text overrides the black set for in-month
        // cells.
        if (this.selectedPosition == i) {
            tv.setBackgroundColor(0xFFFFBECC);
            tv.setTextColor(Color.WHITE);
        }
        return cellView;
    }
}
