/*
 * Phone-exchange dialog: setTuid adds a phone field and takes over the ok button. A valid number
 * closes the dialog and is stored in F.user and the local account. A background thread then calls
 * ComService.updateUser and runs AskPhoneRunnable for the target uid, in that order.
 */
package cn.com.tx.aus.activity.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.activity.widget.AlertDialog;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.AskPhoneHandler;
import cn.com.tx.aus.runnable.AskPhoneRunnable;
import cn.com.tx.aus.service.ComService;
import cn.com.tx.aus.util.ThreadUtil;

/** 互换手机号：setTuid 后可填写自己的号码，保存后向对方发起互换 */
public class ExchangePhoneDialog extends AlertDialog {

	public ExchangePhoneDialog(Context context) {
		super(context);
	}

	@Override
	public ExchangePhoneDialog builder() {
		super.builder();
		return this;
	}

	@Override
	public ExchangePhoneDialog setMsg(String text) {
		super.setMsg(text);
		return this;
	}

	public ExchangePhoneDialog setTuid(final Integer tuid) {
		final EditText phone = new EditText(context);
		phone.setId(android.R.id.edit);
		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		phone.setHint("手机号码");
		setView(phone);
		setPositiveButton("确定", null);
		// 号码不对时不关闭
		ok.setOnClickListener(v -> confirm(phone.getText().toString().trim(), tuid));
		return this;
	}

	private void confirm(String number, final Integer tuid) {
		// Assumes the dialog was built with a BaseActivity context.
		BaseActivity activity = (BaseActivity) context;
		// Exactly 11 digits starting with 1 pass; a 10-digit string, or one starting with 2,
		// fails.
		if (!number.matches("1\\d{10}")) {
			activity.showToast("请输入正确的手机号码");
			return;
		}
		dismiss();
		F.user.setPhone(number);
		new UserDao(activity).save(F.user);
		// Only uid and phone are set on the update object.
		final UserDo update = new UserDo();
		update.setUid(F.user.getUid());
		update.setPhone(number);
		final AskPhoneHandler handler = new AskPhoneHandler(activity);
		ThreadUtil.execute(() -> {
			ComService.getInstance().updateUser(update);
			new AskPhoneRunnable(handler, tuid).run();
		});
	}
}
