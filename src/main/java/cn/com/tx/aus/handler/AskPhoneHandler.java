/*
 * Shows the askPhone answer's message as a toast, with failures taking AusHandler's default toast.
 * It is bound to the main looper whatever thread builds it.
 */
package cn.com.tx.aus.handler;

import android.os.Looper;

import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.service.AusResultDo;

public class AskPhoneHandler extends AusHandler<BaseActivity> {
	public AskPhoneHandler(BaseActivity activity) {
		super(Looper.getMainLooper(), activity);
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		activity.showToast(result.getMessage());
	}
}
