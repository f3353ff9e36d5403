/*
 * Converts between JSON text and objects through one shared Gson instance.
 */
package cn.com.tx.aus.util;

import com.google.gson.Gson;

public class JsonUtil {
	public static final Gson gson = new Gson();

	public static <T> T Json2T(String json, Class<T> c) {
		return gson.fromJson(json, c);
	}

	public static String Object2Json(Object o) {
		return gson.toJson(o);
	}
}
