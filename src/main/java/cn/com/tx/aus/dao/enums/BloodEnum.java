/*
 * getBlood(3) returns V3, "O型"; constant order is the stored code, and codes outside 0–4 throw.
 */
package cn.com.tx.aus.dao.enums;

/** 血型，编号为序号，0为不想填写 */
public enum BloodEnum {
	DEFAULT("不想填写"), V1("A型"), V2("B型"), V3("O型"), V4("AB型");

	public final String value;

	BloodEnum(String value) {
		this.value = value;
	}

	public static BloodEnum getBlood(int code) {
		return values()[code];
	}
}
