// Stand-in for ShareSDK's Platform, not the real SDK: no sign-in happens here.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	// signed-in users per platform name, valid until removeAccount
	private static final Map<String, PlatformDb> SIGNED = new ConcurrentHashMap<String, PlatformDb>();
	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		PlatformDb db = SIGNED.get(name);
		return db != null ? db : new PlatformDb(null, null);
	}

	public boolean isValid() {
		return SIGNED.containsKey(name);
	}

	public void removeAccount() {
		SIGNED.remove(name);
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void SSOSetting(boolean disabled) {
	}

	// The user is what the run sets: system properties sharesdk.<name>.id and sharesdk.<name>.name
	// (sharesdk.QZone.id, sharesdk.Wechat.id, ...); no id set means the user cancelled.
	public void showUser(String account) {
		// Unlike ShareSDK, which authorizes and can report onError, this never calls onError, and
		// the result map holds only a nickname.
		String id = System.getProperty("sharesdk." + name + ".id");
		if (id == null) {
			listener.onCancel(this, ACTION_USER_INFOR);
			return;
		}
		PlatformDb db = new PlatformDb(id, System.getProperty("sharesdk." + name + ".name"));
		SIGNED.put(name, db);
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", db.getUserName());
		listener.onComplete(this, ACTION_USER_INFOR, res);
	}
}
