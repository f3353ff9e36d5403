/*
 * Plain AlertDialog subclass; callers must run builder() before its setters.
 */
package cn.com.tx.aus.activity.widget.dialog;

import android.content.Context;

import cn.com.tx.aus.activity.widget.AlertDialog;

/** 开通 VIP 的提示 */
public class VipDialog extends AlertDialog {

	public VipDialog(Context context) {
		super(context);
	}
}
