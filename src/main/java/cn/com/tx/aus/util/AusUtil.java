/*
 * Builds the short profile and preference texts shown for a user. ageHeight starts a buffer with
 * age and height, each followed by a space, and the public getters append marriage, education or
 * income before trimming. range formats a min/max pair, where null and 0 both mean unset.
 */
package cn.com.tx.aus.util;

import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.enums.EduEnum;
import cn.com.tx.aus.dao.enums.IncomeEnum;
import cn.com.tx.aus.dao.enums.MarryEnum;

public class AusUtil {
	/** 如 "25岁 170cm 未婚 本科"，未填的项不显示 */
	public static String getAgeHeightMarryEdu(UserDo u) {
		StringBuilder sb = ageHeight(u);
		if (NumericUtil.isNotNullOr0(u.getMarry()))
			sb.append(MarryEnum.getMarry(u.getMarry()).value).append(" ");
		if (NumericUtil.isNotNullOr0(u.getEdu()))
			sb.append(EduEnum.getEdu(u.getEdu()).value);
		// trim drops the space left by whichever part came last, so with nothing set the result is
		// an empty string.
		return sb.toString().trim();
	}

	public static String getAgeHeightIncome(UserDo u) {
		StringBuilder sb = ageHeight(u);
		if (NumericUtil.isNotNullOr0(u.getIncome()))
			sb.append(IncomeEnum.getIncome(u.getIncome()).value);
		return sb.toString().trim();
	}

	private static StringBuilder ageHeight(UserDo u) {
		StringBuilder sb = new StringBuilder();
		if (u.getBirth() != null)
			sb.append(DateUtil.birth2Age(u.getBirth())).append("岁 ");
		if (NumericUtil.isNotNullOr0(u.getHeight()))
			sb.append(u.getHeight()).append("cm ");
		return sb;
	}

	public static String getWantAge(Integer min, Integer max) {
		return range(min, max, "岁");
	}

	public static String getWantHeight(Integer min, Integer max) {
		return range(min, max, "cm");
	}

	/** 都未设置为"不限"，只设一端为"以上"/"以下" */
	private static String range(Integer min, Integer max, String unit) {
		// Example: (20, 30) gives "20-30岁", (160, 0) gives "160cm以上", and (0, null) gives "不限".
		boolean hasMin = NumericUtil.isNotNullOr0(min), hasMax = NumericUtil.isNotNullOr0(max);
		if (hasMin && hasMax)
			return min + "-" + max + unit;
		if (hasMin)
			return min + unit + "以上";
		if (hasMax)
			return max + unit + "以下";
		return "不限";
	}

	public static String getWealthTip(Integer coin) {
		// A null coin value shows as 0.
		return "财富值：" + (coin == null ? 0 : coin);
	}
}
