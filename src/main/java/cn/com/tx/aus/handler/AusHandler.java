/*
 * Base of every answer handler here: an AusRunnable or LoginThirdRunnable posts the result to it,
 * and subclasses supply onSuccess and may replace onFail's toast.
 */
package cn.com.tx.aus.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.service.AusResultDo;

/** Takes a server answer on its looper: dismisses the loading dialog, then onSuccess, or onFail with the error message ("网络异常" when there is no answer). */
public abstract class AusHandler<A extends BaseActivity> extends Handler {
	protected final A activity;

	protected AusHandler(Looper looper, A activity) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be an AusResultDo or null; anything else fails this cast.
		AusResultDo result = (AusResultDo) msg.obj;
		// Dismissed before either branch, so subclasses never need to close it themselves.
		activity.dismissLoadingDialog();
		if (result == null || result.isError())
			onFail(result == null ? "网络异常" : result.getMessage());
		else
			onSuccess(result);
	}

	protected void onFail(String message) {
		activity.showToast(message);
	}

	protected abstract void onSuccess(AusResultDo result);
}
