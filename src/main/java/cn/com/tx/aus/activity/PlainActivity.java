/*
 * Base for simple screens: onCreate inflates whatever layout() returns, sets the title from the
 * activity's label and makes the back view finish the screen. Subclasses override layout() to
 * change the content.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.wyla.aus.R;

/** 只有标题栏的简单界面，标题取自清单中的label，返回键关闭 */
public class PlainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		((TextView) findViewById(R.id.title_name)).setText(getTitle());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 界面的布局，默认为标题栏加一行说明 */
	protected int layout() {
		return R.layout.plain;
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
