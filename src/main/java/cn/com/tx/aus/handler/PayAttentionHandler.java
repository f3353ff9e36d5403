/*
 * Reports a finished follow request to PersonalInfoActivity, passing back the same on value the
 * request carried, since the answer's payload is not read.
 */
package cn.com.tx.aus.handler;

import android.os.Looper;

import cn.com.tx.aus.activity.PersonalInfoActivity;
import cn.com.tx.aus.service.AusResultDo;

public class PayAttentionHandler extends AusHandler<PersonalInfoActivity> {
	/** the switch state when the request was made */
	private final boolean on;

	public PayAttentionHandler(boolean on, Looper looper, PersonalInfoActivity activity) {
		super(looper, activity);
		this.on = on;
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		activity.payAttentionChange(on);
	}
}
