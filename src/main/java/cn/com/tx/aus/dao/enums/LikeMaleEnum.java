/*
 * Same ordinal scheme as LikeFemaleEnum: getItem(2) is V2, 阳光型; codes outside 0–3 throw.
 */
package cn.com.tx.aus.dao.enums;

/** 喜欢的男生类型，编号为序号，0为不想填写 */
public enum LikeMaleEnum {
	DEFAULT("不想填写"), V1("成熟型"), V2("阳光型"), V3("幽默型");

	public final String value;

	LikeMaleEnum(String value) {
		this.value = value;
	}

	public static LikeMaleEnum getItem(int code) {
		return values()[code];
	}
}
