/*
 * Registers user against the qq or webchat open id via ComService.registerThird and posts the
 * answer to h.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.dao.domain.UserDo;

public class RegisterThirdRunnable extends AusRunnable {
	public RegisterThirdRunnable(String qq, String webchat, Handler h, UserDo user) {
		super(h, s -> s.registerThird(qq, webchat, user));
	}
}
