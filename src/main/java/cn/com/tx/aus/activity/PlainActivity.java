package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.wyla.aus.R;

/** 只有标题栏的简单界面，标题取自清单中的label */
public class PlainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain);
		((TextView) findViewById(R.id.title_name)).setText(getTitle());
		((TextView) findViewById(R.id.content)).setText("该功能暂未开放");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
