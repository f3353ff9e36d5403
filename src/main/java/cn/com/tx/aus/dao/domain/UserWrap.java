/*
 * Serializable envelope the server returns for sign-in, registration and profile lookups: the
 * account, its partner criteria, its photos and a follow state. JFLoginHandler.loginEnd splits it
 * across three DAOs, while PersonalInfoActivity receives it whole.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;
import java.util.List;

public class UserWrap implements Serializable {
	private UserDo user;
	private UserWantDo userWant;
	private List<UserPhotoDo> photos;
	private OnlineNotice onlineNotice;

	public UserDo getUser() { return user; }
	public void setUser(UserDo user) { this.user = user; }
	public UserWantDo getUserWant() { return userWant; }
	public void setUserWant(UserWantDo userWant) { this.userWant = userWant; }
	public List<UserPhotoDo> getPhotos() { return photos; }
	public void setPhotos(List<UserPhotoDo> photos) { this.photos = photos; }
	public OnlineNotice getOnlineNotice() { return onlineNotice; }
	public void setOnlineNotice(OnlineNotice onlineNotice) { this.onlineNotice = onlineNotice; }

	/** 关注状态，1为已关注 */
	public static class OnlineNotice implements Serializable {
		/**
		 * Primitive int, so 0 when the JSON leaves it out.
		 */
		private int state;

		public int getState() { return state; }
		public void setState(int state) { this.state = state; }
	}
}
