/*
 * Date helpers built on Calendar and SimpleDateFormat in the default locale and time zone. Week
 * methods find the Monday of a date's week through getDate(Date, int) and count days from there,
 * and month methods step with Calendar.add. Shifts keep the time of day, so dates derived from the
 * same input compare consistently. The static year, month and day are captured once when the class
 * loads and never refreshed.
 */
package com.veltedex.ppm.utils.shared;

import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。日期字符串统一为 yyyy-MM-dd；一周从周一开始。
 * 周、月的换算都保留原来的时刻，所以由同一天算出的日期可以直接比较。
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String MONTH_PATTERN = "yyyy年MM月";
    /**
     * stringToDate tries these in order, most specific first. A full date-time string matches the
     * first pattern, and a date-only string fails the first two and matches the last.
     */
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DAY_PATTERN};

    /** 日期选择框的主题 */
    public static int dateStyle = android.R.style.Theme_DeviceDefault_Light_Dialog;

    /** 今天的年、月（从 0 起）、日，作为日期选择框的默认值 */
    public static int year;
    public static int month;
    public static int day;

    static {
        // This block runs once at class load, so the fields keep the load day if the app is still
        // running past midnight.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int datePickerStyle() {
        return dateStyle;
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String currentDate() {
        return getDate(new Date());
    }

    /**
     * Date 转 yyyy-MM-dd
     */
    public static String getDate(Date date) {
        // Builds a new formatter on every call, because SimpleDateFormat is not thread-safe and
        // cannot be shared safely in a static field.
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(date);
    }

    public static String datePickerToString(DatePicker datePicker) {
        // DatePicker months are zero-based, hence the +1; zero padding keeps the yyyy-MM-dd shape.
        return String.format(Locale.getDefault(), "%04d-%02d-%02d",
                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    /**
     * 解析服务器的日期（可带时间），失败返回 null
     */
    public static Date stringToDate(String str) {
        if (str == null) {
            return null;
        }
        for (String pattern : PARSE_PATTERNS) {
            try {
                // Input is trimmed and the first pattern that parses wins. Parsing is lenient and
                // reads only a prefix, so any text after a match is ignored.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str.trim());
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return null;
    }

    /**
     * 解析 yyyy-MM-dd，失败返回 null
     */
    public static Date stringToDateDay(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 服务器日期只显示到日；不能解析的原样返回
     */
    public static String dateToString(String str) {
        Date date = stringToDate(str);
        return date == null ? str : getDate(date);
    }

    /**
     * 比较两个 yyyy-MM-dd 日期：相等为 0，前者早为负，前者晚为正；不能解析时按字符串比较
     */
    public static int dateCompare(String first, String second) {
        Date d1 = stringToDateDay(first);
        Date d2 = stringToDateDay(second);
        if (d1 == null || d2 == null) {
            // String.valueOf turns null into "null", so this fallback never throws.
            return String.valueOf(first).compareTo(String.valueOf(second));
        }
        return d1.compareTo(d2);
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(first);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(second);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static Date getDateAddDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 一周第一天（周一）之后第 index 天
     */
    public static Date getDateFromFirstDayOfWeek(Date firstDayOfWeek, int index) {
        return getDateAddDays(firstDayOfWeek, index);
    }

    /**
     * date 所在周往后 week 周的周一
     */
    public static Date getDate(Date date, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Converts DAY_OF_WEEK (Sunday 1 through Saturday 7) into days since Monday. Monday gives
        // (2+5)%7 = 0, Wednesday gives (4+5)%7 = 2 and Sunday gives (1+5)%7 = 6.
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Steps back to Monday, then forward by whole weeks. A Wednesday with week 1 moves -2+7 =
        // 5 days to the next Monday, and a negative week moves backwards.
        calendar.add(Calendar.DAY_OF_MONTH, week * 7 - fromMonday);
        return calendar.getTime();
    }

    /**
     * date 所在周往后 week 周的周一
     */
    public static Date getFirstDayOfWeek(Date date, int week) {
        return getDate(date, week);
    }

    /**
     * date 所在周的第 dayOfWeek 天（周一为 1，3 即周三）
     */
    public static Date getWednesdayOfWeek(Date date, int dayOfWeek) {
        // Adds dayOfWeek - 1 days to Monday, so 3 gives Monday + 2, a Wednesday, and 7 gives
        // Sunday.
        return getDateAddDays(getDate(date, 0), dayOfWeek - 1);
    }

    /**
     * 从 firstDay 起连续七天的 yyyy-MM-dd
     */
    public static String[] getDateWeek(Date firstDay) {
        String[] dates = new String[7];
        for (int i = 0; i < 7; i++) {
            dates[i] = getDate(getDateAddDays(firstDay, i));
        }
        return dates;
    }

    /**
     * date 所在周周一到周日的日（月中第几天）
     */
    public static int[] getWeekDays(Date date) {
        return getWeekDays(date, 0);
    }

    /**
     * date 所在周往后 week 周的周一到周日的日（月中第几天）
     */
    public static int[] getWeekDays(Date date, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate(date, week));
        int[] days = new int[7];
        for (int i = 0; i < 7; i++) {
            // Day-of-month values wrap at the end of a month, so a week spanning two months gives
            // values such as 29, 30, 31, 1, 2, 3, 4.
            days[i] = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * 从 from 所在周到 to 所在周相差的周数
     */
    public static int getWeeksOfTwoDate(Date from, Date to) {
        // Both ends are snapped to their week's Monday at midnight, so only the whole-week
        // distance remains.
        Calendar c1 = startOfDay(getDate(from, 0));
        Calendar c2 = startOfDay(getDate(to, 0));
        // Rounding absorbs daylight-saving shifts: a 23-hour or 25-hour day still counts as one
        // day, and 14 days gives 2 weeks.
        long days = Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (24d * 60 * 60 * 1000));
        return (int) Math.round(days / 7d);
    }

    /**
     * 一年中的第几周（周一开始，从 1 起）
     */
    public static int getWeekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // A Monday start with at least four days in the first week gives ISO 8601 numbering, so
        // early January days can fall in week 52 or 53 of the previous year.
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static Date getNextMonth(Date date) {
        return addMonths(date, 1);
    }

    public static Date getPreviousMonth(Date date) {
        return addMonths(date, -1);
    }

    /**
     * date 往后 step 个月的月份标题（yyyy年MM月）
     */
    public static String getMonth(Date date, int step) {
        return new SimpleDateFormat(MONTH_PATTERN, Locale.getDefault()).format(addMonths(date, step));
    }

    /**
     * 月份标题往后 step 个月的月份标题；不能解析的原样返回
     */
    public static String getMonth(String monthText, int step) {
        try {
            Date date = new SimpleDateFormat(MONTH_PATTERN, Locale.getDefault()).parse(monthText);
            return getMonth(date, step);
        } catch (ParseException e) {
            return monthText;
        }
    }

    private static Date addMonths(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day when the target month is shorter, so the 31st stepped into a
        // 30-day month lands on the 30th.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Zeroes every field below the day, so the millisecond gap between two such calendars is a
        // whole number of days apart from daylight-saving shifts.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
