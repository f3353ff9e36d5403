/*
 * values()[code] lookup: codes 0–5 are valid, constant order is the saved code, others throw.
 */
package cn.com.tx.aus.dao.enums;

/** 职业，编号为序号，0为不想填写 */
public enum JobEnum {
	DEFAULT("不想填写"), V1("学生"), V2("职员"), V3("教师"), V4("医生"), V5("自由职业");

	public final String value;

	JobEnum(String value) {
		this.value = value;
	}

	public static JobEnum getJob(int code) {
		return values()[code];
	}
}
