/*
 * Calls loginThird off the main thread and posts its answer with the two open ids and the name
 * attached as message data. It builds its own Message, rather than extending AusRunnable, so that
 * it can attach that Bundle.
 */
package cn.com.tx.aus.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.tx.aus.service.ComService;

public class LoginThirdRunnable implements Runnable {
	private final String qq, webchat, name;
	private final Handler handler;

	public LoginThirdRunnable(String qq, String webchat, String name, Handler handler) {
		this.qq = qq;
		this.webchat = webchat;
		this.name = name;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(0, ComService.getInstance().loginThird(qq, webchat, name));
		// the extras ThridRegisterActivity reads when no account is bound yet
		Bundle data = msg.getData();
		data.putString("QQ_OPEN_ID", qq);
		data.putString("WX_OPEN_ID", webchat);
		data.putString("OPEN_NAME", name);
		handler.sendMessage(msg);
	}
}
