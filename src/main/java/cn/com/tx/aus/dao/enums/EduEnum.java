/*
 * getEdu picks values()[code], so EduEnum order doubles as the stored code; valid codes run 0–5,
 * others throw.
 */
package cn.com.tx.aus.dao.enums;

/** 学历，编号为序号，0为不想填写 */
public enum EduEnum {
	DEFAULT("不想填写"), V1("高中"), V2("大专"), V3("本科"), V4("硕士"), V5("博士");

	public final String value;

	EduEnum(String value) {
		this.value = value;
	}

	public static EduEnum getEdu(int code) {
		return values()[code];
	}
}
