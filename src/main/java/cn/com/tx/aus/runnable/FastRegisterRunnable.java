/*
 * Sends the filled UserDo to ComService.register; the answer goes to h.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.dao.domain.UserDo;

public class FastRegisterRunnable extends AusRunnable {
	public FastRegisterRunnable(Handler h, UserDo user) {
		super(h, s -> s.register(user));
	}
}
