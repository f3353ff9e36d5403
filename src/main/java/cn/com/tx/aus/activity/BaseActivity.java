/*
 * Common base for the app's screens. It keeps a static list of live activities so clearAll can
 * finish them all, and it records the application context and the local photo folder in F. Each
 * screen holds at most one loading dialog and one confirm dialog, because showing either first
 * dismisses the previous one of that kind.
 */
package cn.com.tx.aus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.widget.AlertDialog;
import cn.com.tx.aus.util.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
	/**
	 * Shared by all instances; the add in onCreate and the remove in onDestroy limit it to screens
	 * not yet destroyed.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();
	protected Context mBaseContext;
	private Dialog loadingDialog;
	private AlertDialog confirmDialog;

	public abstract void receiveMessage(Object msg);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseContext = this;
		F.context = getApplicationContext();
		// Runs on every screen creation; mkdirs does nothing when the folder already exists.
		File pic = new File(getFilesDir(), "pic");
		pic.mkdirs();
		F.USER_PIC_LOCAL = pic.getAbsolutePath();
		activities.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
	}

	public void showLoadingDialog(String text) {
		dismissLoadingDialog();
		loadingDialog = DialogUtil.newClipLoading(this, text);
		loadingDialog.show();
	}

	public void showClipLoadingDialog(String text) {
		showLoadingDialog(text);
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/** 确定执行listener，取消关闭对话框 */
	public void showConfirmDialog(String title, String msg, String ok, String cancel, OnClickListener listener) {
		showConfirmDialog(title, msg, ok, cancel, false, listener);
	}

	/** both为true时两个按钮(ok, cancle)都交给listener */
	public void showConfirmDialog(String title, String msg, String ok, String cancel, boolean both, OnClickListener listener) {
		dismissDialog();
		// A null ok or cancel text falls back to the default label. With both false, cancel gets
		// no listener, so AlertDialog just closes the dialog.
		confirmDialog = new AlertDialog(this).builder().setTitle(title).setMsg(msg)
				.setPositiveButton(ok == null ? "确定" : ok, listener)
				.setNegativeButton(cancel == null ? "取消" : cancel, both ? listener : null);
		confirmDialog.show();
	}

	public void dismissDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** 关闭所有打开的界面 */
	public void clearAll() {
		// Iterates a copy so that screens leaving the list while finishing cannot disturb the
		// loop.
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
	}
}
