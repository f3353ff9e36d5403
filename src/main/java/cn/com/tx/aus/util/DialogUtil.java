/*
 * Creates a message box with a single 确定 button, and a titleless loading dialog whose text is set
 * here but which the caller must show and dismiss.
 */
package cn.com.tx.aus.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.com.tx.aus.activity.widget.AlertDialog;
import cn.com.wyla.aus.R;

public class DialogUtil {
	public static void newAlertDialog(Context context, String msg) {
		new AlertDialog(context).builder().setMsg(msg).setPositiveButton("确定", null).show();
	}

	public static Dialog newClipLoading(Context context, String text) {
		Dialog dialog = new Dialog(context);
		// Android requires window features to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_loading);
		((TextView) dialog.findViewById(R.id.loading_text)).setText(text);
		return dialog;
	}
}
