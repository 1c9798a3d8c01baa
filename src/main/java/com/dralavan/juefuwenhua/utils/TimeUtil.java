/*
 * Converts between second or millisecond timestamps, "yyyy-MM-dd HH:mm:ss"-style strings and
 * display strings for chat rows, lists and dates, all through static helpers. Four methods share
 * the static SimpleDateFormat fields (formatTime(long), getCurrentDate, formatTime(String) and
 * isToday), while the rest build a new formatter on each call. Parse failures are caught and
 * printed, so callers get "" (or null from strToDate) instead of an exception. Relative labels
 * such as today, yesterday and this year are computed against the device clock in the default time
 * zone.
 */
package com.dralavan.juefuwenhua.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	/**
	 * FORMAT_ALL serves formatTime(long) and getCurrentDate, and parses the input in
	 * formatTime(String); the other four fields are used only by formatTime(String) and isToday,
	 * to compare and display dates.
	 */
	private static SimpleDateFormat FORMAT_ALL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat FORMAT_Y = new SimpleDateFormat("yyyy");
	private static SimpleDateFormat FORMAT_M = new SimpleDateFormat("MM-dd");
	private static SimpleDateFormat FORMAT_H = new SimpleDateFormat("HH:mm");

	/**
	 * 方法描述：聊天界面获取消息时间的方法
	 *
	 * @param timeStamp 秒级时间戳
	 * @return 格式化后的时间
	 */
	public static String getChatTimeStr(long timeStamp) {
		// 声明返回对象
		String timeStr = "";
		// A zero timestamp yields "" rather than a 1970 date.
		if (timeStamp == 0) {
			return timeStr;
		}
		// 初始化一个发送一条消息的日历对象
		Calendar cal = Calendar.getInstance();
		// The input is in seconds, so it is scaled to milliseconds; for example 1500000000 becomes
		// 1500000000000.
		cal.setTimeInMillis(timeStamp * 1000);
		Date dateSent = cal.getTime();
		// 获取当前时间
		Calendar calNow = Calendar.getInstance();
		// 如果当前时间在发送时间之前
		if (calNow.before(cal)) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy" + JueFuApplication.getContext().getResources().getString(R.string.time_year)
							+ "MM" + JueFuApplication.getContext().getResources().getString(R.string.time_month)
							+ "dd" + JueFuApplication.getContext().getResources().getString(R.string.time_day));
			timeStr = sdf.format(dateSent);

		} else {
			// 日历设置为今天0:00
			calNow.set(Calendar.HOUR_OF_DAY, 0);
			calNow.set(Calendar.MINUTE, 0);
			calNow.set(Calendar.SECOND, 0);
			calNow.set(Calendar.MILLISECOND, 0);
			// before() is strict, so a message sent exactly at 0:00 falls through to the next,
			// older branch.
			if (calNow.before(cal)) {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				timeStr = sdf.format(dateSent);
			} else {
				// 日历设置为昨天0:00
				calNow.add(Calendar.DATE, -1);
				// 发送时间在昨天么？
				if (calNow.before(cal)) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					timeStr = JueFuApplication.getContext().getResources().getString(R.string.time_yesterday) + " " + sdf.format(dateSent);
				} else {
					// 日历设置为今年的一月一日0:00
					calNow.add(Calendar.DATE, 1);
					calNow.set(Calendar.DATE, 1);
					// This moves to January 1 of the year calNow is in. The hours stay zeroed from
					// above. calNow is first moved back to today so that it is in the current year.
					calNow.set(Calendar.MONTH, 0);
					// 发送时间是今年么？
					if (calNow.before(cal)) {
						// Within the current year the month and day are not zero-padded; for
						// example, 5 Mar 09:07 gives 3, the time_month text, 5, the time_day text
						// and then " 09:07".
						SimpleDateFormat sdf = new SimpleDateFormat(
								"M" + JueFuApplication.getContext().getResources().getString(R.string.time_month)
										+ "d" + JueFuApplication.getContext().getResources().getString(R.string.time_day) + " HH:mm");
						timeStr = sdf.format(dateSent);
					} else {
						// Earlier years get the full zero-padded date followed by the time.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy" + JueFuApplication.getContext().getResources().getString(R.string.time_year)
										+ "MM" + JueFuApplication.getContext().getResources().getString(R.string.time_month)
										+ "dd" + JueFuApplication.getContext().getResources().getString(R.string.time_day) + " HH:mm");
						timeStr = sdf.format(dateSent);
					}
				}
			}
		}
		return timeStr;
	}

	/**
	 * 依据发表时间判断时间：今天只显示时间部分，否则显示日期部分
	 *
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTime2TZY(String time) {
		// The input is expected as a date and a time separated by one space. The time part is
		// returned only when the date part equals today's date; every other date, including
		// yesterday, returns the date part. For example, "2020-01-02 08:30:00" on that same day
		// gives "08:30:00".
		if (!TextUtils.isEmpty(time)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
			Calendar calendar = Calendar.getInstance();
			String today = df.format(calendar.getTime());
			calendar.roll(Calendar.DAY_OF_YEAR, -1);
			String yesterday = df.format(calendar.getTime());
			String RelTime = yesterday;
			String[] timeSplit = time.split(" ");
			if (timeSplit[0].equals(today)) {
				RelTime = timeSplit[1];
			} else if (timeSplit[0].equals(yesterday)) {
				RelTime = timeSplit[0];
			} else {
				RelTime = timeSplit[0];
			}
			return RelTime;

		}
		return "";
	}

	/**
	 * 描述：String转Date，解析失败返回null
	 *
	 * @param dateStr
	 * @return Date
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date strToDate(String dateStr) {
		// Returns null when dateStr does not match the pattern, so callers must check for null.
		// SimpleDateFormat is lenient by default, so a value like month 13 rolls over into the
		// next year instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 去掉时间字符串的前两位和末尾三位（秒）
	 */
	public static String formatTimeNoYearNoSecond(String time) {
		if (!TextUtils.isEmpty(time)) {
			if (time.length() > 2) {
				// Drops the first two characters and the last three; for example, "2020-01-02
				// 08:30:45" becomes "20-01-02 08:30".
				String RelTime = time.substring(2, time.length() - 3);//去除秒
				return RelTime;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * 转换时间格式
	 *
	 * @param milltime
	 * @return yyyy-MM-dd HH:mm
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTimeNoYearNoSecond(long milltime) {
		// Non-positive millis give "". The output still includes the four-digit year, for example
		// "2020-01-02 08:30".
		if (milltime > 0) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return format.format(new Date(milltime));
		}
		return "";
	}

	/**
	 * 转换时间格式
	 *
	 * @param milltime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTime(long milltime) {
		// Shares FORMAT_ALL; 0 or negative input gives "".
		if (milltime > 0) {
			return FORMAT_ALL.format(new Date(milltime));
		}
		return "";
	}

	/**
	 * 转换时间格式
	 *
	 * @param milltime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTime_yyMdHHmm(long milltime) {
		if (milltime > 0) {
			// The year has two digits and the month and day are unpadded, so 2020-01-02 08:30
			// gives "20-1-2 08:30".
			SimpleDateFormat format = new SimpleDateFormat("yy-M-d HH:mm");
			return format.format(new Date(milltime));
		}
		return "";
	}

	/**
	 * 转换时间格式
	 *
	 * @return yy-M-d HH:mm
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTime_yyMdHHmm(String time) {
		if (!TextUtils.isEmpty(time)) {
			SimpleDateFormat format = new SimpleDateFormat("yy-M-d HH:mm");
			try {
				// Parsing and formatting with the same pattern normalizes the text, so "20-01-02
				// 08:30" becomes "20-1-2 08:30"; input that cannot be parsed returns "".
				Date date = format.parse(time);
				return format.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 截取时间字符串的前16位（去除秒）
	 */
	public static String formatTimeNoSecond(String time) {
		if (!TextUtils.isEmpty(time)) {
			// Keeps "yyyy-MM-dd HH:mm" from a full timestamp; any string shorter than 16
			// characters gives "" rather than a partial value.
			if (time.length() >= 16) {
				String RelTime = time.substring(0, 16);//去除秒
				return RelTime;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * 截取时间字符串的前16位
	 *
	 * @param time
	 * @return
	 */
	public static String formatTimeyyyyMMdd(String time) {
		if (!TextUtils.isEmpty(time)) {
			// Same body as formatTimeNoSecond: the first 16 characters, time to the minute
			// included.
			if (time.length() >= 16) {
				String RelTime = time.substring(0, 16);
				return RelTime;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * 描述：根据时间取星期。
	 *
	 * @param dateStr
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getWeekDayChinese(String dateStr) {
		// The unpadded pattern also accepts padded input such as "2020-01-05"; unparsable input
		// returns "".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		Calendar mCanlendar;
		mCanlendar = Calendar.getInstance();
		try {
			Date date = format.parse(dateStr);
			mCanlendar.setTime(date);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 maps Sunday to case 0 and
			// Saturday to case 6.
			int day_of_week = mCanlendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (day_of_week < 0) {
				day_of_week = 0;
			}
			switch (day_of_week) {
				case 0:
					return "周日";
				case 1:
					return "周一";
				case 2:
					return "周二";
				case 3:
					return "周三";
				case 4:
					return "周四";
				case 5:
					return "周五";
				case 6:
					return "周六";

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";

	}

	@SuppressLint("SimpleDateFormat")
	public static String formatToyyyyMMddWithChinese(String dateStr) {
		SimpleDateFormat oldSDF = new SimpleDateFormat("yyyy-MM-dd");
		// Rewrites "yyyy-MM-dd" into year, month and day with Chinese unit characters.
		// parse(String) ignores trailing text, so "2020-01-05 08:00" gives "2020年01月05日".
		SimpleDateFormat newSDF = new SimpleDateFormat("yyyy年MM月dd日");
		String result = "";
		try {
			Date date = oldSDF.parse(dateStr);
			result = newSDF.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatToyyyyMMWithChinese(String dateStr) {
		SimpleDateFormat oldSDF = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat newSDF = new SimpleDateFormat("yyyy年MM月");
		String result = "";
		try {
			Date date = oldSDF.parse(dateStr);
			result = newSDF.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatToyyyyMM(String dateStr) {
		// A round trip through the same pattern pads the month, so "2020-1" becomes "2020-01";
		// unparsable input gives "".
		SimpleDateFormat oldSDF = new SimpleDateFormat("yyyy-MM");
		String result = "";
		try {
			Date date = oldSDF.parse(dateStr);
			result = oldSDF.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Method描述：yyyy-MM-dd
	 */
	public static String getCurrentDate_yyyyMd() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date());
	}

	/**
	 * Method描述：yyyy-MM
	 */
	public static String getCurrentDate_yyyyM() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		return format.format(new Date());
	}

	/**
	 * Method描述：yy-M-d HH:mm
	 */
	public static String getCurrentDate_yyMdHHmm() {
		SimpleDateFormat format = new SimpleDateFormat("yy-M-d HH:mm");
		return format.format(new Date());
	}

	public static String getCurrentDate() {
		return FORMAT_ALL.format(new Date());
	}

	/**
	 * long ->yyyy-MM-dd（星期） HH:mm
	 *
	 * @param time
	 * @return
	 */
	public static String formatToyyyyMMddEEHHmm(long time) {
		// Takes milliseconds and puts the weekday label in place of the single space between date
		// and time; for a Sunday, 2020-01-05 08:30 gives "2020-01-05（星期日） 08:30".
		long millis = time;
		Date date = new Date(millis);
		String week = "";
		Calendar mCanlendar;
		mCanlendar = Calendar.getInstance();
		mCanlendar.setTime(date);
		int day_of_week = mCanlendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (day_of_week < 0) {
			day_of_week = 0;
		}
		switch (day_of_week) {
			case 0:
				week = "（星期日） ";
				break;
			case 1:
				week = "（星期一） ";
				break;
			case 2:
				week = "（星期二） ";
				break;
			case 3:
				week = "（星期三） ";
				break;
			case 4:
				week = "（星期四） ";
				break;
			case 5:
				week = "（星期五） ";
				break;
			case 6:
				week = "（星期六） ";
				break;

		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String str = format.format(date);
		return str.replace(" ", week);
	}


	public static String formatTime(String dealTime) {
		String result = "";
		try {
			if (!TextUtils.isEmpty(dealTime)) {
				// Takes a full-pattern string and shows HH:mm for today, MM-dd within the current
				// year, and otherwise only the year. Any exception, including a parse error,
				// leaves "".
				Date dealTimeDate = FORMAT_ALL.parse(dealTime);
				long currentMilliseconds = System.currentTimeMillis();
				// DateFormat.format accepts a Long as milliseconds; comparing the formatted
				// strings compares calendar days in the default time zone.
				if (FORMAT_YMD.format(currentMilliseconds).equals(FORMAT_YMD.format(dealTimeDate))) {
					result = FORMAT_H.format(dealTimeDate);
				} else if (FORMAT_Y.format(currentMilliseconds).equals(FORMAT_Y.format(dealTimeDate))) {
					result = FORMAT_M.format(dealTimeDate);
				} else {
					result = FORMAT_Y.format(dealTimeDate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isToday(String date) {
		boolean result = false;
		try {
			if (!TextUtils.isEmpty(date)) {
				// Reformatting the parsed value before comparing makes "2020-1-5" match today's
				// "2020-01-05". Empty, null or unparsable input returns false.
				Date dealTimeDate = FORMAT_YMD.parse(date);
				long currentMilliseconds = System.currentTimeMillis();
				if (FORMAT_YMD.format(currentMilliseconds).equals(FORMAT_YMD.format(dealTimeDate))) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
