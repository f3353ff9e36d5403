/*
 * Ordinal codes 0–2; getRmtLove(2) is V2, 不接受, and larger or negative codes throw.
 */
package cn.com.tx.aus.dao.enums;

/** 异地恋，编号为序号，0为不想填写 */
public enum RmtloveEnum {
	DEFAULT("不想填写"), V1("接受"), V2("不接受");

	public final String value;

	RmtloveEnum(String value) {
		this.value = value;
	}

	public static RmtloveEnum getRmtLove(int code) {
		return values()[code];
	}
}
