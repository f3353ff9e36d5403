/*
 * Finishes an account-number sign-in, and holds loginEnd, the shared last step that
 * LoginThirdHandler, NewFastRegisterHandler and ThirdRegisterHandler also call.
 */
package cn.com.tx.aus.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.JQRegisterActivity;
import cn.com.tx.aus.activity.MainActivity;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.UserWantDao;
import cn.com.tx.aus.dao.domain.UserWrap;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.DialogUtil;
import cn.com.tx.aus.util.JsonUtil;

public class JFLoginHandler extends AusHandler<JQRegisterActivity> {
	public JFLoginHandler(Looper looper, JQRegisterActivity activity) {
		super(looper, activity);
	}

	@Override
	protected void onFail(String message) {
		// Failures show as an alert dialog on the register screen rather than the base toast.
		DialogUtil.newAlertDialog(activity, message);
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		loginEnd(activity, JsonUtil.Json2T(result.getResut().toString(), UserWrap.class));
	}

	/** The end of every sign-in: keeps the account (with its password), partner standard and photos, then opens the main screen. */
	public static void loginEnd(Activity a, UserWrap w) {
		// w.getUser() must be non-null; its uid keys the partner criteria and photo saves.
		Integer uid = w.getUser().getUid();
		new UserDao(a).save(w.getUser());
		new UserWantDao(a).save(uid, w.getUserWant());
		new UserPhotoDao(a).save(uid, w.getPhotos());
		// Set after the saves and before MainActivity starts; finish then takes the sign-in screen
		// off the back stack.
		F.user = w.getUser();
		a.startActivity(new Intent(a, MainActivity.class));
		a.finish();
	}
}
