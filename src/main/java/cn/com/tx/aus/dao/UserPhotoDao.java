/*
 * Per-user photo lists, stored as JSON rows tagged with uid in user_photo. save replaces one
 * user's list and leaves other users' rows alone.
 */
package cn.com.tx.aus.dao;

import android.content.Context;

import cn.com.tx.aus.dao.domain.UserPhotoDo;

import java.util.List;

public class UserPhotoDao {
	private final DBHelper db;

	public UserPhotoDao(Context context) {
		db = new DBHelper(context);
	}

	/** 替换该用户的全部照片 */
	public void save(Integer uid, List<UserPhotoDo> photos) {
		db.getWritableDatabase().delete("user_photo", "uid=?", new String[] { String.valueOf(uid) });
		// A null list just deletes that user's photos.
		if (photos != null)
			for (UserPhotoDo p : photos)
				db.put("user_photo", uid, p);
	}

	public List<UserPhotoDo> getUserPhotos(Integer uid) {
		return db.list("user_photo", "uid=?", new String[] { String.valueOf(uid) }, UserPhotoDo.class);
	}

	public void clear() {
		db.clear("user_photo");
	}
}
