/*
 * Base of the request runnables: each subclass passes a lambda that picks one ComService method.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.service.ComService;

/** Makes one server call off the main thread and posts its answer (null when unreachable) to the handler as Message.obj. */
public class AusRunnable implements Runnable {
	public interface Call {
		AusResultDo on(ComService service);
	}

	private final Handler handler;
	private final Call call;

	public AusRunnable(Handler handler, Call call) {
		this.handler = handler;
		this.call = call;
	}

	@Override
	public void run() {
		// The call runs on the executing thread; only the result crosses to the handler's looper,
		// with what = 0.
		handler.obtainMessage(0, call.on(ComService.getInstance())).sendToTarget();
	}
}
