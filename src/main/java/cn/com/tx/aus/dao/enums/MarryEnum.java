/*
 * Ordinal lookup: getMarry(1) gives V1, 未婚; keep the order, and codes outside 0–3 throw.
 */
package cn.com.tx.aus.dao.enums;

/** 婚况，编号为序号，0为不想填写 */
public enum MarryEnum {
	DEFAULT("不想填写"), V1("未婚"), V2("离异"), V3("丧偶");

	public final String value;

	MarryEnum(String value) {
		this.value = value;
	}

	public static MarryEnum getMarry(int code) {
		return values()[code];
	}
}
