/*
 * Binds ComService.askPhone(tuid) into AusRunnable; the answer goes to h.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

public class AskPhoneRunnable extends AusRunnable {
	public AskPhoneRunnable(Handler h, Integer tuid) {
		super(h, s -> s.askPhone(tuid));
	}
}
