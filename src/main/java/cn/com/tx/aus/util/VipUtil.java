/*
 * Tests single bits of the vip mask; null has no bits set.
 */
package cn.com.tx.aus.util;

/** vip为位掩码：1 VIP，2 包月，4 财富，8 至尊 */
public class VipUtil {
	private static boolean has(Integer vip, int bit) {
		// Example: 10 is 8 | 2, so isMonthUser and isSvipUser are true while isVipUser and
		// isCoinUser are false.
		return vip != null && (vip & bit) != 0;
	}

	public static boolean isVipUser(Integer vip) {
		return has(vip, 1);
	}

	public static boolean isMonthUser(Integer vip) {
		return has(vip, 2);
	}

	public static boolean isCoinUser(Integer vip) {
		return has(vip, 4);
	}

	public static boolean isSvipUser(Integer vip) {
		return has(vip, 8);
	}
}
