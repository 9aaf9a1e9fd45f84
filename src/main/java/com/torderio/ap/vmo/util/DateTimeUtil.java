/*
 * Turns millisecond timestamps into display text: absolute dates in several patterns, relative
 * "hours/minutes ago" text from string resources, weekday labels and day-start times. It also
 * compares "year-month-day" strings. The string-taking display methods share one path:
 * getDateTimeLongByRegex pulls out the first run of digits, Long.parseLong turns it into
 * milliseconds, and Calendar instances in the default time zone are compared with the current
 * time. Relative text comes from splitting the elapsed time into days, hours, minutes and seconds.
 * No state is kept between calls, and every formatter is created inside the method that uses it.
 */
package com.torderio.ap.vmo.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lint suppression covers SimpleDateFormat being built without an explicit Locale, so every
 * pattern here formats with the device's default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {

	/**
	 * Year, month, day, hour and minute
	 */
	private static final String DATE_FORMAT_YEAR = "yyyy-MM-dd HH:mm";
	/**
	 * Year, month and day
	 */
	private static final String DATE_FORMAT_YEAR_NO_HOUR = "yyyy-MM-dd";
	/**
	 * Used only by stampToDateWithDot.
	 */
	private static final String DATE_FORMAT_YEAR_NO_HOUR_DOT = "yyyy.MM.dd";
	/**
	 * Year, month and day separated by slashes
	 */
	public static final String DATE_FORMAT_YEAR_NO_HOUR_SLASH = "yyyy/MM/dd";
	/**
	 * Month, day, hour and minute
	 */
	private static final String DATE_FORMAT_HOUR_24 = "MM-dd HH:mm";
	/**
	 * Month and day
	 */
	private static final String DATE_FORMAT_DAY = "MM-dd";
	/**
	 * Milliseconds in one day
	 */
	private static final int ONE_DAY_DURATION = 24 * 60 * 60 * 1000;

	/**
	 * Hour and minute
	 */
	private static final String DATE_FORMAT_HOUR = "HH:mm";
	/**
	 * The digit run must sit on word boundaries, so digits joined directly to letters or
	 * underscores are not picked up, while a wrapper such as "/Date(1500000000000)/" yields
	 * "1500000000000"; because \d* can also match empty, callers skip empty matches.
	 */
	private static final String DATETIME_REGEX = "\\b(\\d*)\\b";

	/**
	 * Formats a timestamp for display: a full date for earlier years, a date for
	 * a day or more ago, otherwise a relative hours/minutes text.
	 * args[0] selects whether the time of day is shown, args[1] whether the year
	 * is shown for dates of the current year. Without args the input is returned.
	 */
	public static String getDateTimeShowStr(String datetimeStr, boolean... args) {
		// With no flags the caller gets the input back unformatted; once a date branch is reached
		// args[0] is read, and args[1] is optional.
		if (args == null || args.length <= 0) {
			return datetimeStr;
		}

		String result = "";
		if (TextUtils.isEmpty(datetimeStr)) {
			CLog.e(MainApplication.appTag , "datetimeStr " + datetimeStr);
			return result;
		}
		// A digit run too long for a long makes the parseLong below throw NumberFormatException.
		String datetimeLongStr = getDateTimeLongByRegex(datetimeStr);
		if (TextUtils.isEmpty(datetimeLongStr)) {
			CLog.e(MainApplication.appTag, "datetimeLongStr " + datetimeLongStr);
			return result;
		}
		long datetimeLong = Long.parseLong(datetimeLongStr);
		Calendar oCalendarDatetime = Calendar.getInstance();
		oCalendarDatetime.setTimeInMillis(datetimeLong);
		int yearInt = oCalendarDatetime.get(Calendar.YEAR);

		Calendar oCalendarNow = Calendar.getInstance();
		long nowLong = oCalendarNow.getTimeInMillis();
		int nowYearInt = oCalendarNow.get(Calendar.YEAR);

		// Only the calendar year is compared here, so any timestamp from an earlier year gets a
		// full date regardless of how recent it is, and the time of day is included when args[0]
		// is set.
		if (nowYearInt > yearInt) {
			if (args[0]) {
				result = new SimpleDateFormat(DATE_FORMAT_YEAR)
						.format(oCalendarDatetime.getTime());
			} else {
				result = new SimpleDateFormat(DATE_FORMAT_YEAR_NO_HOUR)
						.format(oCalendarDatetime.getTime());
			}
			return result;
		}

		// Each unit is the truncated total minus the larger units already counted; for 90,061,000
		// ms: day = 1, hour = 25 − 24 = 1, min = 1501 − 1440 − 60 = 1, s = 90061 − 86400 − 3600 −
		// 60 = 1.
		long day = (nowLong - datetimeLong) / ONE_DAY_DURATION;// /1000/60/60/24
		long hour = ((nowLong - datetimeLong) / (60 * 60 * 1000) - day * 24);// /1000/60/60-day*24
		long min = ((nowLong - datetimeLong) / (60 * 1000) - day * 24 * 60 - hour * 60);// /1000/60-day*24*60-hour*60
		long s = (nowLong - datetimeLong) / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;// )/1000-day*24*60*60-hour*60*60-min*60
		
		// From here on the year equals the current year, so month-day patterns are enough unless
		// args[1] asks for the year; args[0] takes precedence and adds the time of day.
		if (day >= 1) {
			if (args[0]) {
				result = new SimpleDateFormat(DATE_FORMAT_HOUR_24)
						.format(oCalendarDatetime.getTime());
			} else {
				if(args.length > 1 && args[1]) {
					result = new SimpleDateFormat(
							DATE_FORMAT_YEAR_NO_HOUR).format(oCalendarDatetime
							.getTime());
				} else {
					result = new SimpleDateFormat(
							DATE_FORMAT_DAY).format(oCalendarDatetime
							.getTime());
				}
			}
			return result;
		}

		// Under a day, whole hours win over minutes; anything below one minute, and a timestamp
		// later than now, whose parts come out zero or negative, falls into the final branches and
		// shows the one_min resource.
		if (hour > 0) {
			result = hour
					+ MainApplication.getInstance().getResources()
							.getString(R.string.hour_before);
		} else if (min > 0) {
			result = min
					+ MainApplication.getInstance().getResources()
							.getString(R.string.min_before);
		} else if (s > 0) {
			result = MainApplication.getInstance().getResources()
					.getString(R.string.one_min);
		} else {
			result = MainApplication.getInstance().getResources()
					.getString(R.string.one_min);
		}
		return result;
	}

	public static String getJoinDateByDate(String datetimeStr) {
		String result = "";
		CLog.e(MainApplication.appTag,"datetimeStr===========:"+datetimeStr);
		if (TextUtils.isEmpty(datetimeStr)) {
			return result;
		}
		// The whole string is parsed, unlike the regex path used elsewhere, so any non-digit text
		// throws NumberFormatException.
		long datetimeLong = Long.parseLong(datetimeStr);
		Calendar oCalendarNow = Calendar.getInstance();
		long nowLong = oCalendarNow.getTimeInMillis();

		// Rounds elapsed days upward, so 1.2 days gives 2 and 0.5 days gives 1; the division is
		// done in float, not long arithmetic.
		long day = (long) Math
				.ceil((nowLong - datetimeLong) * 1.0f / (24 * 60 * 60 * 1000));// /1000/60/60/24
		long hour = ((nowLong - datetimeLong) / (60 * 60 * 1000));// /1000/60/60
		long min = ((nowLong - datetimeLong) / (60 * 1000));// /1000/60
		long s = (nowLong - datetimeLong) / 1000;// /1000
		// Only more than one rounded-up day gets the message with the day count; anything up to
		// exactly one day gets the other fixed text.
		if (day > 1) {
			result = String.format("\u5728\u8fd9\u91cc\u751f\u6d3b\u4e86%d\u5929\u5566", day);
		} else {
			result = "\u6b22\u8fce\u6765\u5230\u82b1\u6c27";
		}
		return result;
	}

	/**
	 * Extracts the first run of digits from the string.
	 * 
	 * @param datetimeStr
	 * @return String
	 */
	public static String getDateTimeLongByRegex(String datetimeStr) {
		String result = "";

		// Scans matches in order and stops at the first non-empty one; if the string has no
		// digits, "" is returned and callers treat that as missing.
		Pattern oPatten = Pattern.compile(DATETIME_REGEX);
		Matcher mc = oPatten.matcher(datetimeStr);
		while (mc.find()) {
			String mGroup = mc.group();
			if (!TextUtils.isEmpty(mGroup)) {
				result = mGroup;
				break;
			}
		}
		return result;
	}

	/**
	 * Whether both dates fall on the same calendar day.
	 */
	public static boolean isSameDate(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		// Year, month and day-of-month are checked in sequence in the default time zone, so the
		// time of day is ignored and a same-numbered day in another month never counts.
		boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
		boolean isSameMonth = isSameYear
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
		boolean isSameDate = isSameMonth
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2
						.get(Calendar.DAY_OF_MONTH);

		return isSameDate;
	}

	/**
	 * Returns "today", "yesterday" or the weekday name for the timestamp.
	 * 
	 * @param datetimeStr
	 * @return weekday text
	 */
	public static String getWeekDay(String datetimeStr) {
		String result = "";
		if (TextUtils.isEmpty(datetimeStr)) {
			CLog.e(MainApplication.appTag, "datetimeStr " + datetimeStr);
			return result;
		}
		String datetimeLongStr = getDateTimeLongByRegex(datetimeStr);
		if (TextUtils.isEmpty(datetimeLongStr)) {
			CLog.e(MainApplication.appTag, "datetimeLongStr " + datetimeLongStr);
			return result;
		}
		long datetimeLong = Long.parseLong(datetimeLongStr);
		Calendar datetimeCalendar = Calendar.getInstance();
		datetimeCalendar.setTimeInMillis(datetimeLong);

		Calendar nowCalendar = Calendar.getInstance();

		int year = datetimeCalendar.get(Calendar.YEAR);
		int nowYear = nowCalendar.get(Calendar.YEAR);

		int month = datetimeCalendar.get(Calendar.MONTH);
		int nowMonth = nowCalendar.get(Calendar.MONTH);

		int day = datetimeCalendar.get(Calendar.DAY_OF_MONTH);
		int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

		// Calendar.add carries across month and year boundaries, so on the first of a month
		// "yesterday" is the last day of the previous month.
		Calendar yesterdayCalendar = (Calendar) nowCalendar.clone();
		yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);

		// The same-day check runs before the yesterday check, and each returns its own fixed
		// label; only older dates reach the weekday table.
		if (year == nowYear && month == nowMonth && day == nowDay) {
			result = "\u4eca\u5929";
			return result;
		} else if (isSameDate(datetimeCalendar.getTime(), yesterdayCalendar.getTime())) {
			result = "\u6628\u5929";
			return result;
		}

		String[] strs = { "\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94",
				"\u5468\u516d" };
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes
		// strs from 0, and strs[0] serves Sunday.
		int temp = datetimeCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (temp < 0) {
			temp = 0;
		}
		result = strs[temp];
		return result;
	}

	/**
	 * Hour and minute for today, month and day for this year, otherwise the full date.
	 * 
	 * @param datetimeStr
	 * @return String
	 */
	public static String getHourMin(String datetimeStr) {
		String result = "";
		if (TextUtils.isEmpty(datetimeStr)) {
			CLog.e(MainApplication.appTag, "datetimeStr " + datetimeStr);
			return result;
		}
		String datetimeLongStr = getDateTimeLongByRegex(datetimeStr);
		if (TextUtils.isEmpty(datetimeLongStr)) {
			CLog.e(MainApplication.appTag, "datetimeLongStr " + datetimeLongStr);
			return result;
		}
		long datetimeLong = Long.parseLong(datetimeLongStr);
		Calendar datetimeCalendar = Calendar.getInstance();
		datetimeCalendar.setTimeInMillis(datetimeLong);
		Calendar nowCalendar = Calendar.getInstance();

		int year = datetimeCalendar.get(Calendar.YEAR);
		int nowYear = nowCalendar.get(Calendar.YEAR);

		int month = datetimeCalendar.get(Calendar.MONTH) + 1;
		int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;

		int day = datetimeCalendar.get(Calendar.DAY_OF_MONTH);
		int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
		
		// Another year gives the full date, today gives hour and minute, and any other day this
		// year gives month and day; the month + 1 above does not affect these equality tests.
		if (year != nowYear) {
			result = new SimpleDateFormat(DATE_FORMAT_YEAR_NO_HOUR)
					.format(datetimeCalendar.getTime());
		} else if (year == nowYear && month == nowMonth && day == nowDay) {
			result = new SimpleDateFormat(DATE_FORMAT_HOUR)
					.format(datetimeCalendar.getTime());
		} else {
			result = new SimpleDateFormat(DATE_FORMAT_DAY)
					.format(datetimeCalendar.getTime());
		}
		return result;
	}

	// Converts a millisecond timestamp to a date string
	public static String stampToDateWithDot(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				DATE_FORMAT_YEAR_NO_HOUR_DOT);
		// Non-numeric or null text throws NumberFormatException here; the date is rendered in the
		// default time zone.
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	// Converts a millisecond timestamp to a date string
	public static String stampToDate(String s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				DATE_FORMAT_YEAR_NO_HOUR);
		// Same as stampToDateWithDot but with dashes between the parts.
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	
	/**
	 * Whole days between two millisecond timestamps (first minus second).
	 */
	public static int getDays(String endDate, String startDate) {
		// Integer division truncates toward zero: a gap of 1.5 days gives 1, and an end 1.5 days
		// before the start gives −1.
		long diff = new Long(endDate) - new Long(startDate);
		return (int) (diff / 1000 / 60 / 60 / 24);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getHourAndMin(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_HOUR);
		Date date = new Date(time);
		return sdf.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getMothHourAndMin(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_HOUR_24);
		Date date = new Date(time);
		return sdf.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getYearMothHourAndMin(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YEAR);
		Date date = new Date(time);
		return sdf.format(date);
	}

	/**
	 * Full year, month and day
	 */
	public static String getYearMothDay(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YEAR_NO_HOUR);
		Date date = new Date(time);
		return sdf.format(date);
	}

	public static String getTodayYearMothDay() {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YEAR_NO_HOUR);
		Date date = new Date();
		return sdf.format(date);
	}

	public static String getTodayYearMothDay(String type) {
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		Date date = new Date();
		return sdf.format(date);
	}

	/**
	 * sumCount : whether the time of day is included for dates a day or more ago
	 */
	public static String getLongTimeToDay(long time, boolean sumCount) {
		// Uses the same day/hour/minute/second split as getDateTimeShowStr, but without the year
		// check, so an old timestamp from any year shows month and day without the year.
		long now = System.currentTimeMillis();
		long ago = now - time;
		long day = ((ago) / (24 * 60 * 60 * 1000));// /1000/60/60/24
		long hour = ((ago) / (60 * 60 * 1000) - day * 24);// /1000/60/60-day*24
		long min = ((ago) / (60 * 1000) - day * 24 * 60 - hour * 60);// /1000/60-day*24*60-hour*60
		long s = (ago) / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;// )/1000-day*24*60*60-hour*60*60-min*60

		String res = "";
		if (day >= 1) {
			if (sumCount) {
				// DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds,
				// so the raw long is formatted without wrapping it in a Date.
				res = new SimpleDateFormat(DATE_FORMAT_HOUR_24).format(time);
			} else {
				res = new SimpleDateFormat(DATE_FORMAT_DAY).format(time);
			}
			return res;
		}

		if (hour > 0) {
			res = hour
					+ MainApplication.getInstance().getResources()
							.getString(R.string.hour_before);
		} else if (min > 0) {
			res = min
					+ MainApplication.getInstance().getResources()
							.getString(R.string.min_before);
		} else if (s > 0) {
			res = MainApplication.getInstance().getResources()
					.getString(R.string.one_min);
		} else {
			res = MainApplication.getInstance().getResources()
					.getString(R.string.one_min);
		}
		return res;
	}

	/**
	 * Like getLongTimeToDay, except that a day or more ago always gives the full year-month-day.
	 */
	public static String getLongTimeToDay2(long time) {
		long now = System.currentTimeMillis();
		long ago = now - time;
		long day = ((ago) / (24 * 60 * 60 * 1000));// /1000/60/60/24
		long hour = ((ago) / (60 * 60 * 1000) - day * 24);// /1000/60/60-day*24
		long min = ((ago) / (60 * 1000) - day * 24 * 60 - hour * 60);// /1000/60-day*24*60-hour*60
		long s = (ago) / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;// )/1000-day*24*60*60-hour*60*60-min*60

		String res = "";
		if (day >= 1) {
			res = new SimpleDateFormat(DATE_FORMAT_YEAR_NO_HOUR)
					.format(time);
			return res;
		}

		if (hour > 0) {
			res = hour
					+ MainApplication.getInstance().getResources()
							.getString(R.string.hour_before);
		} else if (min > 0) {
			res = min
					+ MainApplication.getInstance().getResources()
							.getString(R.string.min_before);
		} else if (s > 0) {
			res = MainApplication.getInstance().getResources()
					.getString(R.string.one_min);
		} else {
			res = MainApplication.getInstance().getResources()
					.getString(R.string.one_min);
		}
		return res;
	}

	/**
	 * Like getLongTimeToDay2 but without a seconds part, so everything under a minute, including
	 * future times, goes to the last branch.
	 */
	public static String getTimeByDuration(long time) {
		long now = System.currentTimeMillis();
		long ago = now - time;
		long day = ((ago) / (24 * 60 * 60 * 1000));// /1000/60/60/24
		long hour = ((ago) / (60 * 60 * 1000) - day * 24);// /1000/60/60-day*24
		long min = ((ago) / (60 * 1000) - day * 24 * 60 - hour * 60);// /1000/60-day*24*60-hour*60

		String res = "";
		if (day >= 1) {
			res = new SimpleDateFormat(DATE_FORMAT_YEAR_NO_HOUR)
					.format(time);
			return res;
		}

		if (hour > 0) {
			res = hour
					+ MainApplication.getInstance().getResources()
							.getString(R.string.hour_before);
		} else if (min > 0) {
			res = min
					+ MainApplication.getInstance().getResources()
							.getString(R.string.min_before);
		} else {
			res = MainApplication.getInstance().getResources()
					.getString(R.string.one_min);
		}
		return res;
	}

	public static boolean isToday(String day) {
		// Plain string equality with today's zero-padded "yyyy-MM-dd", so unpadded or differently
		// separated day strings, and null, return false.
		String todayYearMothDay = DateTimeUtil.getTodayYearMothDay();
		if (todayYearMothDay.equals(day)) {
			return true;
		}
		return false;
	}

	public static long getTodayStartTime() {
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH);
		int day = today.get(Calendar.DATE);

		// The deprecated Date constructor takes the year as an offset from 1900 and a zero-based
		// month, and builds local midnight of today.
		return new Date(year - 1900, month, day, 0, 0, 0).getTime();
	}

	public static long getDayStartTime(String day) {
		if (StringUtils.isNotBlank(day)) {
			// Expects exactly three dash-separated numeric parts with a one-based month; a blank
			// string or a different part count returns 0, and non-numeric parts throw
			// NumberFormatException.
			String[] split = day.split("-");
			if (split != null && split.length == 3) {
				int year = Integer.parseInt(split[0]);
				int month = Integer.parseInt(split[1]);
				int date = Integer.parseInt(split[2]);
				// The Date constructor is lenient, so out-of-range parts roll over; for example, a
				// month of 13 lands in January of the following year.
				return new Date(year - 1900, month - 1, date, 0, 0, 0).getTime();
			}
		}
		return 0;
	}

	public static long getDayChangeOneTime(String time, int count) {
		// Shifts the day's local midnight by count whole days of 86,400,000 ms, backward when
		// count is negative; a day string rejected by getDayStartTime leaves the offset counted
		// from the epoch.
		return getDayStartTime(time) + count * 24 * 3600 * 1000;
	}

	/**
	 * Strictly less-than: the parts are compared numerically, so month 9 sorts before month 10,
	 * and equal dates return false.
	 */
	public static boolean isSmallThanDate(String day1, String day2) {
		if (StringUtils.isNotBlank(day1)) {
			String[] split1 = day1.split("-");
			String[] split2 = day2.split("-");
			if (split1 != null && split1.length == 3 && split2 != null
					&& split2.length == 3) {

				// Year decides first, then month, then day; each later part is consulted only when
				// the earlier ones are equal.
				if (Integer.parseInt(split1[0]) < Integer.parseInt(split2[0])) {
					return true;
				} else if (Integer.parseInt(split1[0]) > Integer
						.parseInt(split2[0])) {
					return false;
				} else {
					if (Integer.parseInt(split1[1]) < Integer
							.parseInt(split2[1])) {
						return true;
					} else if (Integer.parseInt(split1[1]) > Integer
							.parseInt(split2[1])) {
						return false;
					} else {
						if (Integer.parseInt(split1[2]) < Integer
								.parseInt(split2[2])) {
							return true;
						} else {
							return false;
						}
					}
				}

			}
		}
		return false;
	}

	/**
	 * 100 × 60 × 60 × 1000 = 360,000,000, minus 1,000 gives 359,999,000 ms, computed in int range
	 * before widening to the long return type.
	 */
	public static long getMaxQATime() {
		// 100 hours minus one second
		return 100 * 60 * 60 * 1000 - 1000;
	}
}
