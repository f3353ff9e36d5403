/*
 * New-version prompt: the title shows the version name and the message shows the notes. "更新" opens
 * the update URL with an ACTION_VIEW intent. Call showDialog to display it; both buttons close it.
 */
package cn.com.tx.aus.activity.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import cn.com.tx.aus.activity.widget.AlertDialog;
import cn.com.tx.aus.dao.domain.UpdateDo;

/** 新版本提示：“更新”打开下载地址 */
public class UpdateDialog extends AlertDialog {

	public UpdateDialog(final Context context, Handler handler, final UpdateDo update) {
		super(context);
		builder().setTitle("发现新版本 " + update.getVersionName()).setMsg(update.getNotes())
				.setPositiveButton("更新", v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl()))))
				.setNegativeButton("取消", null);
	}

	public void showDialog() {
		show();
	}
}
