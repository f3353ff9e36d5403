/*
 * Chat screen for one user, passed in the "kf" extra. It shows that user's local history from
 * ChatDao. On send it hands the trimmed text to ChatService, clears the field and reloads the
 * history.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.service.ChatService;
import cn.com.wyla.aus.R;

/** 与一个用户聊天，extra "kf" 为对方 */
public class ChatActivity extends BaseActivity implements OnClickListener {
	UserDo kf;
	ListView list;
	EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		kf = (UserDo) getIntent().getSerializableExtra("kf");
		((TextView) findViewById(R.id.title_name)).setText(kf.getNick());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		list = (ListView) findViewById(R.id.list);
		text = (EditText) findViewById(R.id.text);
		refresh();
	}

	/**
	 * Builds a fresh adapter each time, so the list always shows the current chat rows for kf's
	 * uid.
	 */
	private void refresh() {
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new ChatDao(this).getChats(kf.getUid(), kf.getNick())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send:
			String s = text.getText().toString().trim();
			// Blank or whitespace-only input is ignored, and the field keeps its text.
			if (s.length() > 0) {
				ChatService.getInstance().sayHello(kf, s);
				text.setText("");
				refresh();
			}
			break;
		}
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
