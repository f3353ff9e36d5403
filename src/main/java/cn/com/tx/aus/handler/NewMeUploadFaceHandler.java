/*
 * Applies a successful face upload from MeActivity to F.user and stores it; on failure MeActivity
 * is told, in place of the base toast.
 */
package cn.com.tx.aus.handler;

import android.os.Looper;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.MeActivity;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.JsonUtil;

public class NewMeUploadFaceHandler extends AusHandler<MeActivity> {
	public NewMeUploadFaceHandler(Looper looper, MeActivity activity) {
		super(looper, activity);
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		// Only face is taken from the answer; the parsed UserDo's other fields are ignored.
		F.user.setFace(JsonUtil.Json2T(result.getResut().toString(), UserDo.class).getFace());
		// updateFaceSuccess puts the local path on F.user: save after it
		activity.updateFaceSuccess();
		new UserDao(activity).save(F.user);
	}

	@Override
	protected void onFail(String message) {
		activity.updateFaceFail();
	}
}
