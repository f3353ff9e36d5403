/*
 * Posts ComService.payAttention(uid, on)'s answer to h; on passes through unchanged.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

public class PayAttentionRunnable extends AusRunnable {
	public PayAttentionRunnable(Integer uid, Handler h, boolean on) {
		super(h, s -> s.payAttention(uid, on));
	}
}
