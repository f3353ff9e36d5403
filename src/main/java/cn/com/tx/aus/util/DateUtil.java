/*
 * Derives age in whole years and the star sign from a birth time in milliseconds, both read
 * through Calendar in the default time zone.
 */
package cn.com.tx.aus.util;

import java.util.Calendar;

public class DateUtil {
	/** 每月中下一个星座开始的日子 */
	private static final int[] EDGE = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] STAR = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
			"天蝎座", "射手座", "摩羯座" };

	/** 周岁 */
	public static byte birth2Age(long birth) {
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(birth);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		// Weighting the month by 32 puts it above any day, so months compare first and then days.
		// Born 10 March and checked on 5 March: 2*32+5=69 is below 74, so the birthday is still
		// ahead and one year comes off.
		if (now.get(Calendar.MONTH) * 32 + now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.MONTH) * 32 + b.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return (byte) age;
	}

	public static String getStarByBirth(long birth) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(birth);
		int m = c.get(Calendar.MONTH);
		// STAR has one more entry than EDGE, so December from the 22nd on reaches STAR[12]: day 22
		// is not below EDGE[11]=22.
		return c.get(Calendar.DAY_OF_MONTH) < EDGE[m] ? STAR[m] : STAR[m + 1];
	}
}
