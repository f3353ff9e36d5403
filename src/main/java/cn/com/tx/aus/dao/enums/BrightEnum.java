/*
 * The code is the position in values(): getBright(2) gives V2 (有房), and anything outside 0–5
 * throws.
 */
package cn.com.tx.aus.dao.enums;

/** 亮点，编号为序号，0为不想填写 */
public enum BrightEnum {
	DEFAULT("不想填写"), V1("有车"), V2("有房"), V3("高学历"), V4("高收入"), V5("颜值高");

	public final String value;

	BrightEnum(String value) {
		this.value = value;
	}

	public static BrightEnum getBright(int code) {
		return values()[code];
	}
}
