/*
 * Completes a quick registration: it starts the optional face upload, then shows the new account
 * number and password in a dialog whose 登录 button runs loginEnd. uploadFace is shared with
 * ThirdRegisterHandler.
 */
package cn.com.tx.aus.handler;

import android.os.Looper;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.activity.JQRegisterActivity;
import cn.com.tx.aus.activity.widget.AlertDialog;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.domain.UserWrap;
import cn.com.tx.aus.runnable.AmUserInfoRunnable;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.ThreadUtil;

public class NewFastRegisterHandler extends AusHandler<JQRegisterActivity> {
	private final String picturePath;

	public NewFastRegisterHandler(Looper looper, JQRegisterActivity activity, String picturePath) {
		super(looper, activity);
		this.picturePath = picturePath;
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		final UserWrap w = JsonUtil.Json2T(result.getResut().toString(), UserWrap.class);
		final UserDo u = w.getUser();
		// The upload races the user's tap: if it ends first, u already carries the face when
		// loginEnd saves it; if later, F.user == u holds and the callback saves again.
		if (picturePath != null)
			uploadFace(activity, u, picturePath);
		new AlertDialog(activity).builder().setTitle("注册成功")
				.setMsg("您的账号：" + u.getUid() + "\n密码：" + u.getPassword() + "\n请牢记账号和密码")
				.setPositiveButton("登录", v -> JFLoginHandler.loginEnd(activity, w)).setCancelable(false).show();
	}

	/** Uploads path as u's face off the main thread; the answer's face URL goes onto u, and onto the saved account when u is the signed-in user by then. */
	public static void uploadFace(BaseActivity a, final UserDo u, final String path) {
		// A fresh object carrying only uid and faceLocal, so u's other fields stay out of this
		// update.
		UserDo face = new UserDo();
		face.setUid(u.getUid());
		face.setFaceLocal(path);
		ThreadUtil.execute(new AmUserInfoRunnable(face, null, null, new AusHandler<BaseActivity>(Looper.getMainLooper(), a) {
			@Override
			protected void onSuccess(AusResultDo r) {
				u.setFace(JsonUtil.Json2T(r.getResut().toString(), UserDo.class).getFace());
				u.setFaceLocal(path);
				// Reference comparison: it saves only when u itself is the signed-in object, not a
				// copy with the same uid.
				if (F.user == u)
					new UserDao(activity).save(u);
			}
		}));
	}
}
