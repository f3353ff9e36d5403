/*
 * SQLite helper behind the DAOs. Most tables hold one JSON-encoded object per row, written by put
 * and read back by list. The chat table has plain columns instead.
 */
package cn.com.tx.aus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.tx.aus.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/** 本地数据库，各表以JSON保存对象 */
public class DBHelper extends SQLiteOpenHelper {
	public DBHelper(Context context) {
		super(context, "aus.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// user and user_want are keyed on uid, so put replaces a row. user_photo and recommend
		// have no key, so put always appends and their DAOs delete first.
		db.execSQL("CREATE TABLE user(uid INTEGER PRIMARY KEY, json TEXT)");
		db.execSQL("CREATE TABLE user_photo(uid INTEGER, json TEXT)");
		db.execSQL("CREATE TABLE user_want(uid INTEGER PRIMARY KEY, json TEXT)");
		db.execSQL("CREATE TABLE recommend(json TEXT)");
		db.execSQL("CREATE TABLE chat(_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, mine INTEGER, content TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 插入或替换一行 */
	void put(String table, Integer uid, Object o) {
		ContentValues cv = new ContentValues();
		// A null uid leaves the column out, which the recommend table needs because it has no uid
		// column.
		if (uid != null)
			cv.put("uid", uid);
		cv.put("json", JsonUtil.Object2Json(o));
		getWritableDatabase().insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 按条件读出对象 */
	<T> List<T> list(String table, String where, String[] args, Class<T> c) {
		List<T> list = new ArrayList<T>();
		// Ordering by rowid returns objects in insertion order.
		Cursor cursor = getReadableDatabase().query(table, new String[] { "json" }, where, args, null, null, "rowid");
		while (cursor.moveToNext())
			list.add(JsonUtil.Json2T(cursor.getString(0), c));
		cursor.close();
		return list;
	}

	void clear(String table) {
		getWritableDatabase().delete(table, null, null);
	}
}
