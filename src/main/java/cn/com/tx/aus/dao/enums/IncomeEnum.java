/*
 * Ordinal lookup: getIncome(4) is V4, 10000以上; codes past 4 or below 0 throw
 * ArrayIndexOutOfBoundsException.
 */
package cn.com.tx.aus.dao.enums;

/** 月收入，编号为序号，0为不想填写 */
public enum IncomeEnum {
	DEFAULT("不想填写"), V1("3000以下"), V2("3000-5000"), V3("5000-10000"), V4("10000以上");

	public final String value;

	IncomeEnum(String value) {
		this.value = value;
	}

	public static IncomeEnum getIncome(int code) {
		return values()[code];
	}
}
