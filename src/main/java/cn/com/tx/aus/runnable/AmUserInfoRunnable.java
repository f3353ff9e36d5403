/*
 * Posts ComService.updateUser's answer to h; when faceLocal can't be read that answer is null,
 * which AusHandler treats as a network error.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.dao.domain.UserDo;

/** Sends the user's changed fields, and the file at faceLocal as the new face. */
public class AmUserInfoRunnable extends AusRunnable {
	/** a, b: slots of the call site that MeActivity leaves null; the upload needs neither. */
	public AmUserInfoRunnable(UserDo user, String a, String b, Handler h) {
		super(h, s -> s.updateUser(user));
	}
}
