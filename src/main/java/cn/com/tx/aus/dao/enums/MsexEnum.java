/*
 * getMsex indexes values(): codes 0–2 only, anything else throws ArrayIndexOutOfBoundsException.
 */
package cn.com.tx.aus.dao.enums;

/** 婚前性行为，编号为序号，0为不想填写 */
public enum MsexEnum {
	DEFAULT("不想填写"), V1("接受"), V2("不接受");

	public final String value;

	MsexEnum(String value) {
		this.value = value;
	}

	public static MsexEnum getMsex(int code) {
		return values()[code];
	}
}
