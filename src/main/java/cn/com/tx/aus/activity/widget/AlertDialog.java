/*
 * Lightweight dialog wrapper. builder() inflates the layout and creates the platform Dialog, and
 * every other method works on the views it finds, so builder() must be called first. Setters
 * return this for chaining. Each button runs its listener, if any, and then dismisses the dialog.
 * Subclasses use ok and setView to add content or take over the positive click.
 */
package cn.com.tx.aus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.wyla.aus.R;

/**
 * 标题、可滚动的消息、可选的内容视图和两个按钮；未设置的部分隐藏。按钮先执行监听再关闭对话框。
 */
public class AlertDialog {
	/**
	 * Kept so subclasses can create their views with the same context.
	 */
	protected Context context;
	/**
	 * Protected so subclasses can tag it or replace its click listener.
	 */
	protected Button ok;
	private Button cancle;
	private Dialog dialog;
	private TextView title, msg;
	private FrameLayout content;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		title = (TextView) v.findViewById(R.id.tv_title);
		msg = (TextView) v.findViewById(R.id.tv_msg);
		content = (FrameLayout) v.findViewById(R.id.fl_content);
		ok = (Button) v.findViewById(R.id.ok);
		cancle = (Button) v.findViewById(R.id.cancle);
		dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
		dialog.setContentView(v);
		return this;
	}

	public AlertDialog setTitle(String text) {
		title.setText(text);
		// A null title hides the title view entirely.
		title.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String text) {
		msg.setText(text);
		// 消息在 ScrollView 里，显示的是它
		((View) msg.getParent()).setVisibility(View.VISIBLE);
		return this;
	}

	/** 子类放入自己的内容视图 */
	protected void setView(View v) {
		content.addView(v);
		content.setVisibility(View.VISIBLE);
	}

	public AlertDialog setPositiveButton(String text, OnClickListener l) {
		button(ok, text, l);
		return this;
	}

	public AlertDialog setNegativeButton(String text, OnClickListener l) {
		button(cancle, text, l);
		return this;
	}

	private void button(Button b, String text, final OnClickListener l) {
		b.setText(text);
		b.setVisibility(View.VISIBLE);
		// Because of this wrapper, a null listener still closes the dialog, and a given listener
		// runs before the dialog is dismissed.
		b.setOnClickListener(v -> {
			if (l != null)
				l.onClick(v);
			dismiss();
		});
	}

	public AlertDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
