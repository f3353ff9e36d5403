/*
 * Ordinal lookup: getWantBaby(3) is V3, 视情况而定; codes outside 0–3 throw
 * ArrayIndexOutOfBoundsException.
 */
package cn.com.tx.aus.dao.enums;

/** 是否要小孩，编号为序号，0为不想填写 */
public enum WantbabyEnum {
	DEFAULT("不想填写"), V1("想要"), V2("不想要"), V3("视情况而定");

	public final String value;

	WantbabyEnum(String value) {
		this.value = value;
	}

	public static WantbabyEnum getWantBaby(int code) {
		return values()[code];
	}
}
