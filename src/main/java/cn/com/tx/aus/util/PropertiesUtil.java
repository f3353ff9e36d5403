/*
 * Reads and writes long values in the private preferences file "aus" through one shared instance.
 * Every call fetches the preferences from F.context, which must be set before the first call.
 */
package cn.com.tx.aus.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.tx.aus.F;

public class PropertiesUtil {
	public enum SpKey {
		isSayHello, CheckUpdate, searchOption
	}

	private static final PropertiesUtil instance = new PropertiesUtil();

	public static PropertiesUtil getInstance() {
		return instance;
	}

	private SharedPreferences sp() {
		return F.context.getSharedPreferences("aus", Context.MODE_PRIVATE);
	}

	public long getLong(String key, long def) {
		return sp().getLong(key, def);
	}

	public void setLong(String key, long value) {
		// commit writes synchronously, and its boolean result is ignored.
		sp().edit().putLong(key, value).commit();
	}

	public void setLong(SpKey key, long value) {
		setLong(key.name(), value);
	}

	public void remove(SpKey key) {
		sp().edit().remove(key.name()).commit();
	}

	/** 是否对该用户打过招呼 */
	public boolean isHearted(Integer uid) {
		// The key is the enum name plus the uid, e.g. "isSayHello7". Any nonzero value, such as a
		// stored time, means the user was greeted.
		return getLong(SpKey.isSayHello + String.valueOf(uid), 0) != 0;
	}
}
