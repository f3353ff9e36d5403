// Stand-in for ShareSDK's PlatformDb, not the real SDK.
package cn.sharesdk.framework;

public class PlatformDb {
	private final String userId, userName;

	PlatformDb(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserGender() {
		// Always null here, unlike ShareSDK's stored gender.
		return null;
	}
}
