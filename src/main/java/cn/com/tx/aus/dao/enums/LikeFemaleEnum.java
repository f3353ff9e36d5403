/*
 * getItem indexes values() directly, so codes 0–3 work and any other throws
 * ArrayIndexOutOfBoundsException.
 */
package cn.com.tx.aus.dao.enums;

/** 喜欢的女生类型，编号为序号，0为不想填写 */
public enum LikeFemaleEnum {
	DEFAULT("不想填写"), V1("温柔型"), V2("活泼型"), V3("知性型");

	public final String value;

	LikeFemaleEnum(String value) {
		this.value = value;
	}

	public static LikeFemaleEnum getItem(int code) {
		return values()[code];
	}
}
