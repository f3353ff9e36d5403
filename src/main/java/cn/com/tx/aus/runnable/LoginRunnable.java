/*
 * Account-number and password sign-in via ComService.login, answered to h.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

public class LoginRunnable extends AusRunnable {
	public LoginRunnable(long uid, String pwd, Handler h) {
		super(h, s -> s.login(uid, pwd));
	}
}
