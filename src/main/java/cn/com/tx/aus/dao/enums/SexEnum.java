/*
 * getSex(code) is values()[code]: 1 gives V1, 2 gives V2, anything outside 0–2 throws.
 */
package cn.com.tx.aus.dao.enums;

/** 性别，编号为序号，0为不想填写 */
public enum SexEnum {
	DEFAULT("不想填写"), V1("男"), V2("女");

	public final String value;

	SexEnum(String value) {
		this.value = value;
	}

	public static SexEnum getSex(int code) {
		return values()[code];
	}
}
