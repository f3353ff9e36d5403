/*
 * Codes 0–3 map by position; reordering changes what saved codes mean, and other codes throw.
 */
package cn.com.tx.aus.dao.enums;

/** 住房，编号为序号，0为不想填写 */
public enum HouseEnum {
	DEFAULT("不想填写"), V1("已购房"), V2("租房"), V3("与父母同住");

	public final String value;

	HouseEnum(String value) {
		this.value = value;
	}

	public static HouseEnum getHouse(int code) {
		return values()[code];
	}
}
