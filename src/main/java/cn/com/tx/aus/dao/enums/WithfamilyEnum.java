/*
 * getWithFamily indexes values(), so constant order is the code; only 0–2 are valid, others throw.
 */
package cn.com.tx.aus.dao.enums;

/** 与父母同住，编号为序号，0为不想填写 */
public enum WithfamilyEnum {
	DEFAULT("不想填写"), V1("愿意"), V2("不愿意");

	public final String value;

	WithfamilyEnum(String value) {
		this.value = value;
	}

	public static WithfamilyEnum getWithFamily(int code) {
		return values()[code];
	}
}
