/*
 * Label lookup by position: constant order is the stored code, and codes outside 0–4 throw
 * ArrayIndexOutOfBoundsException.
 */
package cn.com.tx.aus.dao.enums;

/** 外貌，编号为序号，0为不想填写 */
public enum BeautyEnum {
	DEFAULT("不想填写"), V1("一般"), V2("清秀"), V3("漂亮"), V4("帅气");

	public final String value;

	BeautyEnum(String value) {
		this.value = value;
	}

	public static BeautyEnum getBeauty(int code) {
		return values()[code];
	}
}
