/*
 * Completes a third-party registration: it uploads the chosen face in the background, signs the
 * new account in through loginEnd, and closes the screens behind.
 */
package cn.com.tx.aus.handler;

import android.os.Looper;

import cn.com.tx.aus.activity.ThridRegisterActivity;
import cn.com.tx.aus.dao.domain.UserWrap;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.JsonUtil;

public class ThirdRegisterHandler extends AusHandler<ThridRegisterActivity> {
	private final String picturePath;

	public ThirdRegisterHandler(Looper looper, ThridRegisterActivity activity, String picturePath) {
		super(looper, activity);
		this.picturePath = picturePath;
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		UserWrap w = JsonUtil.Json2T(result.getResut().toString(), UserWrap.class);
		// Started before loginEnd with the same UserDo that becomes F.user, so an answer arriving
		// later is still saved to the account.
		if (picturePath != null)
			NewFastRegisterHandler.uploadFace(activity, w.getUser(), picturePath);
		JFLoginHandler.loginEnd(activity, w);
		// the sign-in screen below it closes too
		activity.clearAll();
	}
}
