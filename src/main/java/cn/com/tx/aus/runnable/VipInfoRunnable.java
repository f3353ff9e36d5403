/*
 * Asks ComService.vipInfo for the signed-in user's account data, answered to h.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

public class VipInfoRunnable extends AusRunnable {
	public VipInfoRunnable(Handler h) {
		super(h, s -> s.vipInfo());
	}
}
