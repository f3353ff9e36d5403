/*
 * Treats null and zero alike as unset for Integer and Long values; the null check runs first, so
 * unboxing never sees null.
 */
package cn.com.tx.aus.util;

public class NumericUtil {
	public static boolean isNullOr0(Integer n) {
		return n == null || n == 0;
	}

	public static boolean isNullOr0(Long n) {
		return n == null || n == 0;
	}

	public static boolean isNotNullOr0(Integer n) {
		return !isNullOr0(n);
	}

	public static boolean isNotNullOr0(Long n) {
		return !isNullOr0(n);
	}
}
