/*
 * Small text checks for blank and numeric strings and online status, plus removal of HTML tags.
 */
package cn.com.tx.aus.util;

public class StringUtil {
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** 全部为数字；空串也算，由调用者之后的判空处理 */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("[0-9]*");
	}

	/** 去掉HTML标签 */
	public static String deHtml(String s) {
		// Removes each span from a < to the next >; a < with no closing > is kept.
		return s == null ? null : s.replaceAll("<[^>]*>", "");
	}

	/** 最近30分钟内登录过算在线 */
	public static boolean isOnline(Long lastLogin) {
		// A last-login time in the future also counts as online, because the difference is
		// negative.
		return lastLogin != null && System.currentTimeMillis() - lastLogin < 30 * 60 * 1000L;
	}
}
