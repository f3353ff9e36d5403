/*
 * Cache of recommended users: save wipes the recommend table and inserts the given list, and
 * getRecommends returns it in insertion order.
 */
package cn.com.tx.aus.dao;

import android.content.Context;

import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

/** 推荐用户缓存 */
public class RecommendDao {
	private final DBHelper db;

	public RecommendDao(Context context) {
		db = new DBHelper(context);
	}

	/** 替换缓存 */
	public void save(List<UserDo> users) {
		// The table has no key, so without this clear the inserts would pile up.
		clearRecommendCache();
		for (UserDo u : users)
			db.put("recommend", null, u);
	}

	public List<UserDo> getRecommends() {
		return db.list("recommend", null, null, UserDo.class);
	}

	public void clearRecommendCache() {
		db.clear("recommend");
	}
}
