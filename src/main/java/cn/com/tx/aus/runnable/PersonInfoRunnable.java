/*
 * Fetches another user's profile through ComService.userInfo, answered to h.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

public class PersonInfoRunnable extends AusRunnable {
	public PersonInfoRunnable(int uid, Handler h) {
		super(h, s -> s.userInfo(uid));
	}
}
