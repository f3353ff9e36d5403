/*
 * Decodes the interest bitmask into InterestEnum constants in declaration order.
 */
package cn.com.tx.aus.dao.enums;

import java.util.ArrayList;
import java.util.List;

/** 兴趣，用户的interest为位掩码，第i位对应第i个兴趣 */
public class InterestWrap {
	public enum InterestEnum {
		TRAVEL("旅游"), MOVIE("电影"), MUSIC("音乐"), SPORT("运动"), FOOD("美食"), READ("读书");

		public final String value;

		InterestEnum(String value) {
			this.value = value;
		}
	}

	public static List<InterestEnum> rstToInterests(Integer mask) {
		List<InterestEnum> list = new ArrayList<InterestEnum>();
		for (InterestEnum e : InterestEnum.values()) {
			// One bit per constant at e.ordinal(): mask 5 (binary 101) yields TRAVEL and MUSIC; a
			// null mask gives an empty list.
			if (mask != null && (mask & (1 << e.ordinal())) != 0) {
				list.add(e);
			}
		}
		return list;
	}
}
