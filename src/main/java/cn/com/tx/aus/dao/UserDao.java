/*
 * Holds the single local account: save clears the user table before inserting, so getUser returns
 * that one row, or null when there is none.
 */
package cn.com.tx.aus.dao;

import android.content.Context;

import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

/** 本机登录的账号 */
public class UserDao {
	private final DBHelper db;

	public UserDao(Context context) {
		db = new DBHelper(context);
	}

	public void save(UserDo user) {
		db.clear("user");
		db.put("user", user.getUid(), user);
	}

	/** 保存的账号，没有则为null */
	public UserDo getUser() {
		List<UserDo> list = db.list("user", null, null, UserDo.class);
		return list.isEmpty() ? null : list.get(0);
	}

	public void clear() {
		db.clear("user");
	}
}
