/*
 * Filled by JsonUtil.Json2T, with no setters; a non-error answer may still carry a null or
 * JSON-null resut.
 */
package cn.com.tx.aus.service;

import com.google.gson.JsonElement;

/** 服务器的应答：error、message，resut为结果的JSON */
public class AusResultDo {
	private boolean error;
	private String message;
	private JsonElement resut;

	public boolean isError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public JsonElement getResut() {
		return resut;
	}
}
