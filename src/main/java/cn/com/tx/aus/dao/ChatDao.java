/*
 * Stores chat messages in the chat table, one row per message with a mine flag and a time stamp.
 * It reads one user's messages back as display lines.
 */
package cn.com.tx.aus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** 与每个用户的聊天记录（表 chat） */
public class ChatDao {
	private final DBHelper db;

	public ChatDao(Context context) {
		db = new DBHelper(context);
	}

	public void save(Integer uid, boolean mine, String content) {
		ContentValues cv = new ContentValues();
		cv.put("uid", uid);
		cv.put("mine", mine ? 1 : 0);
		cv.put("content", content);
		cv.put("time", System.currentTimeMillis());
		db.getWritableDatabase().insert("chat", null, cv);
	}

	/** 与uid的消息，先后排列："我：…" 或 "昵称：…" */
	public List<String> getChats(Integer uid, String nick) {
		List<String> list = new ArrayList<String>();
		// Ordering by the autoincrement _id returns messages in the order they were inserted.
		Cursor c = db.getReadableDatabase().rawQuery("SELECT mine, content FROM chat WHERE uid = ? ORDER BY _id",
				new String[] { uid.toString() });
		while (c.moveToNext())
			list.add((c.getInt(0) == 1 ? "我" : nick) + "：" + c.getString(1));
		c.close();
		return list;
	}

	public void clear() {
		db.getWritableDatabase().delete("chat", null, null);
	}
}
