package com.valsavia.anjila.wechat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	/**
	 * 当前时间是否在date之后而且相隔days天以上
	 */
	public static boolean isDaysAgoAtLeast(Date date, int days) {
		try {
			// The order makes the result positive when date is in the past. A null date gives
			// 0, so days <= 0 returns true.
			int daysBetween = daysBetween(new Date(), date);
			return daysBetween >= days;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * An unparseable string becomes null and the result is 0.
	 */
	public static int daysBetweenStrings(String smdate, String bdate)  {
		return daysBetween(parseDate(smdate, "yyyy/MM/dd HH:mm:ss.SSS"), parseDate(bdate, "yyyy/MM/dd HH:mm:ss.SSS"));
	}
	
	public static int daysBetween(Date smdate, Date bdate)  {
		return (int) diffDays(smdate, bdate);
	}
	
    /**
     * A null or failing date is caught, and the method returns 0.
     */
    public static long diffDays(Date smdate, Date bdate) {
    	long diffDays = 0;
		try {
			Calendar cal = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(bdate);
			cal.setTime(smdate);
			
			cal2.set(Calendar.HOUR_OF_DAY, 0);//时
	        cal2.set(Calendar.MINUTE, 0);//分
	        cal2.set(Calendar.SECOND, 0);//秒
	        cal2.set(Calendar.MILLISECOND, 0);//毫秒
	        
	        cal.set(Calendar.HOUR_OF_DAY, 0);//时
	        cal.set(Calendar.MINUTE, 0);//分
	        cal.set(Calendar.SECOND, 0);//秒
	        cal.set(Calendar.MILLISECOND, 0);//毫秒
	        
    	    long time1 = cal.getTime().getTime();
    	    long time2 = cal2.getTime().getTime();
    	    // Both calendars are cut to local midnight first, so the result counts calendar days.
    	    // The result is positive when smdate is later, e.g. today minus yesterday = 1. Rounding
    	    // keeps a day that a clock change made 23 or 25 hours long a whole day.
    	    diffDays = Math.round((time1 - time2) / 1000.0 / 3600 / 24);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return diffDays;
    }

	
	public static Date parseDate(String dateStr, String format) {
		Date date = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat(format);
			date = dateFormat.parse(dateStr);
		} catch (Exception ignored) {}
		return date;
	}

	public static String formatDate(Date date, String format) {
		String dateStr = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat(format);
			dateStr = dateFormat.format(date);
		} catch (Exception ignored) {}
		return dateStr;
	}

	public static String reformatDate(String dateStr, String format) {
		String newDateStr = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat(format);
			// Parsing and formatting use the same pattern, so the string is normalized;
			// unparseable input returns null.
			newDateStr = dateFormat.format(parseDate(dateStr, format));
		} catch (Exception ignored) {}
		return newDateStr;
	}

	public static String formatNow(String format) {
		return formatDate(new Date(), format);
	}

	public static String currentTimestamp() {
		return formatDate(new Date(), "yyyy/MM/dd HH:mm:ss.SSS");
	}

	/**
	 * 比较两个日期(yyyy/MM/dd)的先后：day1晚于day2返回1，相同返回0，早于返回-1，解析失败返回-300
	 * 
	 * @param day1    String 日期1
	 * @param day2    String 日期2
	 * @return        int
	 */

	public static int compareDates(String day1, String day2) {
		int result = -300;
		try {
			// The pattern has no time fields and parse ignores trailing text, so any time part is
			// ignored.
			SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy/MM/dd");
			java.util.Date date1 = myFormatter.parse(day1);
			java.util.Date date2 = myFormatter.parse(day2);
			if (date1.after(date2)) {
				result = 1;
			} else if (date1.equals(date2)) {
				result = 0;
			} else {
				result = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
