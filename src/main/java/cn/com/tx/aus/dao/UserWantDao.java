/*
 * Partner criteria per user, stored as one JSON row each in user_want.
 */
package cn.com.tx.aus.dao;

import android.content.Context;

import cn.com.tx.aus.dao.domain.UserWantDo;

import java.util.List;

/** 择偶标准 */
public class UserWantDao {
	private final DBHelper db;

	public UserWantDao(Context context) {
		db = new DBHelper(context);
	}

	public void save(Integer uid, UserWantDo want) {
		// The uid primary key makes this replace any earlier row, so getUserWant finds at most
		// one.
		db.put("user_want", uid, want);
	}

	/** 没有则为null */
	public UserWantDo getUserWant(Integer uid) {
		List<UserWantDo> list = db.list("user_want", "uid=?", new String[] { String.valueOf(uid) }, UserWantDo.class);
		return list.isEmpty() ? null : list.get(0);
	}

	public void clear() {
		db.clear("user_want");
	}
}
