/*
 * Handles the loginThird answer: a bound account signs in through loginEnd, otherwise
 * ThridRegisterActivity opens with the third-party ids so the profile can be completed.
 */
package cn.com.tx.aus.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import cn.com.tx.aus.activity.JQRegisterActivity;
import cn.com.tx.aus.activity.ThridRegisterActivity;
import cn.com.tx.aus.dao.domain.UserWrap;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.JsonUtil;

public class LoginThirdHandler extends AusHandler<JQRegisterActivity> {
	// QQ_OPEN_ID, WX_OPEN_ID, OPEN_NAME from LoginThirdRunnable
	private Bundle ids;

	public LoginThirdHandler(Looper looper, JQRegisterActivity activity) {
		super(looper, activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// Taken before super.handleMessage, because onSuccess runs inside that call and forwards
		// these extras.
		ids = msg.getData();
		super.handleMessage(msg);
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		// Java null covers an absent resut field, and isJsonNull an explicit JSON null.
		if (result.getResut() == null || result.getResut().isJsonNull()) {
			// no account bound to this id yet: complete the profile first
			activity.startActivity(new Intent(activity, ThridRegisterActivity.class).putExtras(ids));
		} else {
			JFLoginHandler.loginEnd(activity, JsonUtil.Json2T(result.getResut().toString(), UserWrap.class));
		}
	}
}
