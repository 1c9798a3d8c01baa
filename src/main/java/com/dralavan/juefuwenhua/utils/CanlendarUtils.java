/*
 * Static helpers that read the current date, shift date strings by days, hours or months, convert
 * between text patterns, and measure gaps between two date strings. Each method builds its own
 * SimpleDateFormat and Calendar, so no formatter is shared between calls, and the system default
 * time zone and locale apply throughout. Most string methods parse the input with a fixed pattern,
 * do their arithmetic in epoch milliseconds or on a Calendar, and format the result again. When
 * parsing fails, the stack trace is printed and a fallback is returned: the unchanged input for
 * the string methods, 0 for the interval methods, and the current time for getLongTimeByDate.
 */
package com.dralavan.juefuwenhua.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日历工具类
 */
public class CanlendarUtils {

    private static final String TAG = "CanlendarUtils";

    public static int getCurrentYear() {
        // Reads the year from a calendar set to the current instant.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMouth() {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. March reads as 2 and is
        // returned as 3.
        return Calendar.getInstance().get(Calendar.MONTH) +1;
    }

    /**
     * 得到当前月的天数
     *
     * @return
     */
    public static int getCurrentMonthDay() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, a.get(Calendar.YEAR));
        // Converts the 1-based month back to Calendar's zero-based form. getActualMaximum then
        // yields 28 to 31, for example 29 for February of a leap year.
        a.set(Calendar.MONTH, getCurrentMouth() - 1);
        return a.getActualMaximum(Calendar.DATE);

    }

    /**
     * 查询当前年月指定的天数
     *
     * @param year  指定的年份
     * @param Mouth 指定的月份
     * @return
     */
    public static int getAppointMonthDay(int year, int Mouth) {
        Calendar a = Calendar.getInstance();
        // The day is set to 1 before the month changes. Otherwise, on the 31st, a lenient calendar
        // asked for a 30-day month would roll into the following month and report that month's
        // length.
        a.set(Calendar.DATE, 1);
        a.set(Calendar.YEAR, year);
        // The month is used as Calendar's zero-based value here: 0 is January and 1 is February.
        // This differs from getAppointDateWeek, which takes 1 to 12.
        a.set(Calendar.MONTH, Mouth);

        return a.getActualMaximum(Calendar.DATE);
    }

    /**
     * 得到当前月份1号是星期几
     *
     * @return
     */
    public static int gettCurrentDateWeek() {
        Calendar a = Calendar.getInstance();
        int year = a.get(Calendar.YEAR);     //获取年
        int month = getCurrentMouth() - 1;   //获取月份
        GregorianCalendar d = new GregorianCalendar(year, month, 1);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives 0 for Sunday
        // through 6 for Saturday.
        return d.get(Calendar.DAY_OF_WEEK) - 1;

    }

    public static int getAppointDateWeek(int year, int Mouth) {
        // The month here is 1-based and converted to zero-based. The result is left unadjusted,
        // from Sunday = 1 to Saturday = 7, unlike gettCurrentDateWeek.
        GregorianCalendar d = new GregorianCalendar(year, Mouth - 1, 1);
        return d.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取当前年月日
     *
     * @return
     */
    public static String getCurrentDateYMD() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * 获取当前时间  年月日时
     *
     * @return
     */
    public static String getCurrentDateYMDH() {
        // HH is the 24-hour clock, so 2 p.m. prints as hour 14.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        return sdf.format(new Date());

    }

    /**
     * 获取当前时间,精确到秒
     *
     * @return
     */
    public static String getCurrentDateYMDHMS() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());

    }


    /**
     * 获取当前时间的前一周日期
     *
     * @return 年月日
     */
    public static String getCurrentDateYMDSubTractWeek() {
        // 7 × 24 × 3600 × 1000 = 604,800,000 ms, which still fits in int arithmetic. The shift is
        // a fixed span of milliseconds, not a calendar-day step.
        long pretime = System.currentTimeMillis() - 7 * 24 * 3600 * 1000;//7天时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pretime);
        return sdf.format(calendar.getTime());

    }

    /**
     * 获取当前日期的前一天日期
     *
     * @return 年月日
     */
    public static String getCurrentDateYMDSubTract1Day() {
        // One day as 86,400,000 ms is subtracted from the current instant before formatting.
        long pretime = System.currentTimeMillis() - 1 * 24 * 3600 * 1000;//1天
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pretime);
        return sdf.format(calendar.getTime());

    }

    /**
     * 获取指定日期的前后指定的天数
     *
     * @return 年月日
     */
    public static String getSelectDate(String currentdate, int day) {
        // The 1L makes the product long. With int arithmetic, day = 30 would give 2,592,000,000,
        // which is above the int maximum of 2,147,483,647. A negative day moves the date earlier.
        long substrant = 1L * 24 * 3600 * 1000 * day;//day天
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The input must start with a yyyy-MM-dd date. If parsing fails, the catch leaves
            // currentdate unchanged, so the original string comes back.
            Date parse = dateFormat.parse(currentdate);
            long SelectM = parse.getTime() + substrant;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            currentdate = dateFormat.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }

    /**
     * 获取指定30天之前的时间
     *
     * @return 年月日
     */
    public static String getSelectjianDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Today is formatted and parsed back so the calendar starts at midnight with no time of
        // day.
        String time = sdf.format(new Date());// 当期日期

        Calendar cd = Calendar.getInstance();

        try {
            cd.setTime(sdf.parse(time));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.add steps 30 calendar days and crosses month and year borders by itself.
        cd.add(Calendar.DATE, -30);

        Date date = cd.getTime();


        return sdf.format(date);

    }

    /**
     * 获取360天之前的时间
     *
     * @return 年月日
     */
    public static String getSelectjianYearDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String time = sdf.format(new Date());// 当期日期

        Calendar cd = Calendar.getInstance();

        try {
            cd.setTime(sdf.parse(time));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A span of 360 days, not a calendar year, so the result lands a few days after the same
        // date last year.
        cd.add(Calendar.DATE, -360);

        Date date = cd.getTime();


        return sdf.format(date);

    }

    /**
     * 获取指定日期的前后指定的小时 多久之前
     *
     * @return 年月日时分秒
     */
    public static String getSelectDateHour(String currentdate, int hour) {
        // Long arithmetic as in getSelectDate. A negative hour gives an earlier time, and minutes
        // and seconds of the input are kept.
        long substrant = 1L * 3600 * 1000 * hour;//hour小时
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = dateFormat.parse(currentdate);
            long SelectM = parse.getTime() + substrant;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            currentdate = dateFormat.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }

    /**
     * 获取指定日期的前后指定的天数
     *
     * @return 年月日时分秒
     */
    public static String getSelectDateDay(String currentdate, int day) {
        // Same day shift as getSelectDate, but the input and output carry a full timestamp, so the
        // time of day is kept.
        long substrant = 1L * 24 * 3600 * 1000 * day;//day天
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = dateFormat.parse(currentdate);
            long SelectM = parse.getTime() + substrant;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            currentdate = dateFormat.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }


    /**
     * 获取指定日期的前后月数
     *
     * @return 年月日时分秒
     */
    public static String getSelectDateMonth(String currentdate, int Mouth) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = dateFormat.parse(currentdate);
            // Date.getYear counts years since 1900 and getMonth is zero-based; both are converted
            // back by setYear and setMonth below.
            int curYear = parse.getYear();
            int curMonth = parse.getMonth();
            curMonth += Mouth;
            // Wraps the shifted month into 0 to 11, even when it is negative, and moves the year
            // by whole years. Month 11 + 3 = 14 gives month 2 and year + 1. Month 1 − 3 = −2 gives
            // ((−2 % 12) + 12) % 12 = 10 and year + (−2 − 10) / 12 = year − 1.
            int newMonth = ((curMonth % 12) + 12) % 12;
            curYear = curYear + (curMonth - newMonth) / 12;
            // The day of the month is kept. On a lenient Date, a day that the target month lacks,
            // such as the 31st moved into a 30-day month, rolls into the next month.
            parse.setMonth(newMonth);
            parse.setYear(curYear);
            long SelectM = parse.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            currentdate = dateFormat.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }

    /**
     * 获取指定日期之前的时间
     *
     * @param day 之前指定的天数
     * @return 年月日
     */
    public static String getSelectLessenDate(String currentdate, int day) {
        long substrant = 1L * 24 * 3600 * 1000 * day;//day天
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parse = dateFormat.parse(currentdate);
            // Subtracts, so a positive day gives an earlier date; the product uses long arithmetic
            // as in getSelectDate.
            long SelectM = parse.getTime() - substrant;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            currentdate = dateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }

    /**
     * 指定时间的long值
     *
     * @return 时长值
     */
    public static long getLongTimeByDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long CurrentDate;
        try {
            Date parse = dateFormat.parse(date);
            CurrentDate = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable input yields the current time instead of 0.
            CurrentDate = System.currentTimeMillis();
        }
        return CurrentDate;
    }

    /**
     * 计算两个时间的间隔小时
     *
     * @param date1 开始时间
     * @param date2 结束时间
     * @return 时间差，以小时为单位 完成时间减开始时间
     */
    public static int getDateIntervalHour(String date1, String date2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int result = 0;
        try {
            Date d1 = dateFormat.parse(date1);
            Date d2 = dateFormat.parse(date2);
            // Integer division truncates toward zero: 90 minutes gives 1 and −90 minutes gives −1.
            // A parse failure leaves 0.
            result = (int) ((d2.getTime() - d1.getTime()) / (60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取两个时间间隔的小时数
     *
     * @param date1 开始时间
     * @param date2 结束时间
     * @return 结束时间和开始时间的小时间隔数 精确到天
     */
    public static int getDateNumberHourByTime(String date1, String date2) {
        // 86,400,000 ms in one day, which fits in int.
        long substrant = 24 * 60 * 60 * 1000;//天
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parse = dateFormat.parse(date1);
            Date parse2 = dateFormat.parse(date2);
            long SelectM = parse2.getTime() - parse.getTime();
            // Counts whole days and multiplies by 24, so two days apart gives 48. Any text after
            // the day in either input is ignored by the yyyy-MM-dd parse.
            return ((int) (SelectM / substrant)) * 24;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取两个时间间隔的小时数
     *
     * @param date1 开始时间
     * @param date2 结束时间
     * @return 结束时间和开始时间的小时间隔数 精确到小时
     */
    public static int getDateNumberHour2ByTime(String date1, String date2) {
        long substrant = 60 * 60 * 1000;//小时
        // Parsing stops at the hour, so minutes in the inputs are ignored, and the gap is counted
        // in whole hours.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        int CurrentDate = 0;
        try {
            Date parse = dateFormat.parse(date1);
            Date parse2 = dateFormat.parse(date2);
            long SelectM = parse2.getTime() - parse.getTime();
            CurrentDate = (int) (SelectM / substrant);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return CurrentDate;
    }

    /**
     * 获取指定的年月日时间格式为年月日小时分
     *
     * @param currentdate 当前日期
     * @return
     */
    public static String getFormateDateToHour(String currentdate) {
        SimpleDateFormat dateDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateHour = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date parse = dateDate.parse(currentdate);
            long SelectM = parse.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            // The input holds only a date, so the formatted result always shows 00:00 as its time.
            currentdate = dateHour.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }

    /**
     * 获取指定的年月日时间格式为年月日
     *
     * @param currentdate 当前日期
     * @return
     */
    public static String getFormateHourToDate(String currentdate) {
        SimpleDateFormat dateHour = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateDate = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date parse = dateHour.parse(currentdate);
            long SelectM = parse.getTime() ;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            // The parsed time of day is dropped and only yyyy-MM-dd is kept.
            currentdate = dateDate.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }

    /**
     * 时间格式转换
     * @param currentdate 当前时间
     * @param sourcFormate 源格式
     * @param targetFormate 目标格式
     * @return
     */
    public static String getFormateDate(String currentdate,String sourcFormate,String targetFormate) {
        // An empty pattern falls back to a default. A null pattern is not accepted, because
        // isEmpty is called on it.
        String sourceFormat = sourcFormate.isEmpty()?"yyyy-MM-dd HH:mm:ss":sourcFormate;
        String targetFormat = targetFormate.isEmpty()?"yyyy-MM-dd":targetFormate;
        SimpleDateFormat fmSource = new SimpleDateFormat(sourceFormat);
        SimpleDateFormat fmTarget= new SimpleDateFormat(targetFormat);

        try {
            Date parse = fmSource.parse(currentdate);
            long SelectM = parse.getTime() ;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            currentdate = fmTarget.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }

    /**
     * 时间格式转换
     *
     * @param currentdate   当前时间
     * @param targetFormate 目标格式
     * @return
     */
    public static String getFormateDate(String currentdate, String targetFormate) {
        String format = targetFormate.isEmpty() ? "yyyy-MM-dd" : targetFormate;
        // The source pattern is fixed here, so the input must begin with yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat fmSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat fmTarget = new SimpleDateFormat(format);
        try {
            Date parse = fmSource.parse(currentdate);
            long SelectM = parse.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SelectM);
            currentdate = fmTarget.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentdate;

    }

    /**
     * 比较两个时间的大小
     * @param starDate 开始时间
     * @param date2 结束时间
     * @param formate 时间格式
     * @return     两者相差的秒数，结果为正数  时间大  负数时间小 0为相同
     */
    public static int DataCompare(String starDate,String date2,String formate){
        String pattern = formate.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : formate;
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        int result = 0;
        try {
            Date date1 = dateFormat.parse(starDate);
            long time1 = date1.getTime();
            Date date3 = dateFormat.parse(date2);
            long time3 = date3.getTime();
            // Positive when starDate is later. The difference is in seconds truncated toward zero,
            // and the int cast holds gaps up to about 68 years.
            result = (int) ((time1 - time3)/1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
