/*
 * Checks that greetings and chat messages reach the chat stub. got scans the lines the stub kept
 * for the receiver, each parsed as a JSON object with from and content fields. The tests create
 * the other user first because the last account made is the logged-in one.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tx.aus.TestUtil;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.stub.ChatStub;
import cn.com.wyla.aus.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/** the chat server kept a line from me to that user with this content */
	private static boolean got(UserDo to, UserDo from, String content) {
		for (String line : ChatStub.received(to.getUid())) {
			JsonObject o = JsonParser.parseString(line).getAsJsonObject();
			if (o.get("from").getAsInt() == from.getUid() && o.get("content").getAsString().equals(content))
				return true;
		}
		return false;
	}

	@Test
	public void greetingFromProfileReachesServerOncePerDay() {
		TestUtil.server();
		UserDo other = TestUtil.account(2, "小红");
		UserDo me = TestUtil.account(1, "小明");
		// The profile screen takes the other user from the extra "UP".
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("UP", other);
		PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class, i).setup().get();
		a.findViewById(R.id.sendHeart).performClick();
		assertEquals("已和对方打招呼", ShadowToast.getTextOfLatestToast());
		// The greeting text includes my nick from the account.
		TestUtil.await(() -> got(other, me, "你好，我是小明，很高兴认识你"));

		a.findViewById(R.id.sendHeart).performClick();
		// A second greeting on the same day is refused with a countdown toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("距离下次对TA发送心动还有"));
	}

	@Test
	public void messageTypedInChatReachesServerAndList() {
		TestUtil.server();
		UserDo other = TestUtil.account(2, "小红");
		UserDo me = TestUtil.account(1, "小明");
		// The chat screen takes the other user from the extra "kf".
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("kf", other);
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
		assertEquals("小红", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
		TextView text = a.findViewById(R.id.text);
		ListView list = a.findViewById(R.id.list);
		a.findViewById(R.id.send).performClick();
		// Sending with an empty field adds no row.
		assertEquals(0, list.getCount());

		text.setText("晚上好");
		a.findViewById(R.id.send).performClick();
		// The field is cleared, and the row is prefixed with 我：.
		assertEquals("", text.getText().toString());
		assertEquals("我：晚上好", list.getAdapter().getItem(0));
		TestUtil.await(() -> got(other, me, "晚上好"));
	}
}
