/*
 * Robolectric tests of JQRegisterActivity's login and fast-registration forms, run against the
 * server TestUtil sets up. Login is checked for its local input rules, for a wrong password, and
 * for a login by the keyboard's done key that stores the account and opens MainActivity.
 * Registration checks the nickname rule, fills the choosers, then reads the new account and
 * password back from the result dialog. The helpers message, set and choose are package-level so
 * the other activity tests can read the latest dialog and answer chooser dialogs with them.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tx.aus.F;
import cn.com.tx.aus.TestUtil;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.stub.AusServer;
import cn.com.wyla.aus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
	/** The message of the latest dialog, null for one without (the loading dialog). */
	static String message() {
		TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
		return t == null ? null : t.getText().toString();
	}

	static void set(JQRegisterActivity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills both login fields and taps the login button; the result shows up later as a dialog
	 * message.
	 */
	private static void login(JQRegisterActivity a, String account, String password) {
		set(a, R.id.loginAccount, account);
		set(a, R.id.loginPassword, password);
		a.findViewById(R.id.login_btn).performClick();
	}

	/** Picks row of the chooser dialog the click opened (-1: keep its default) and confirms. */
	static void choose(Activity a, int id, int row) {
		a.findViewById(id).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		if (row >= 0)
			((ListView) d.findViewById(android.R.id.list)).setItemChecked(row, true);
		d.findViewById(R.id.ok).performClick();
	}

	@Test
	public void loginChecksTheAccountThenLogsIn() {
		UserDo me = TestUtil.account(2, "小红");
		// The stored user is cleared and F.user nulled after the account is made, so the screen
		// opens logged out; btn2 switches it to the login form.
		new UserDao(F.context).clear();
		F.user = null;
		JQRegisterActivity a = Robolectric.setupActivity(JQRegisterActivity.class);
		a.findViewById(R.id.btn2).performClick();
		// A non-numeric account and then a blank password are each refused at once, without
		// waiting, so neither reaches the server.
		login(a, "abc", "1");
		assertEquals("账号必须为数字哦~", message());
		// A password of one space counts as empty for this rule.
		login(a, me.getUid().toString(), " ");
		assertEquals("账号或密码不能为空", message());
		// Appending a digit makes the password wrong: the loading dialog taken right after the tap
		// must close on the error, and nothing may be saved locally.
		login(a, me.getUid().toString(), me.getPassword() + "0");
		Dialog loading = ShadowDialog.getLatestDialog();
		TestUtil.await(() -> "账号或密码错误".equals(message()));
		assertFalse(loading.isShowing());
		assertEquals(null, new UserDao(a).getUser());

		// the keyboard's done key on the password logs in too
		set(a, R.id.loginPassword, me.getPassword());
		((TextView) a.findViewById(R.id.loginPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// isFinishing marks the end of the login; only then are the started MainActivity, the
		// stored password and F.user checked.
		TestUtil.await(a::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(me.getPassword(), new UserDao(a).getUser().getPassword());
		assertEquals(me.getUid(), F.user.getUid());
	}

	@Test
	public void fastRegistrationShowsTheAccountAndUploadsTheFace() throws Exception {
		AusServer server = TestUtil.server();
		JQRegisterActivity a = Robolectric.setupActivity(JQRegisterActivity.class);
		a.findViewById(R.id.btn1).performClick();
		// btn1 shows the registration form, where registering with no nickname is refused by
		// toast.
		a.findViewById(R.id.regist_btn).performClick();
		assertEquals("昵称不能为空哦", ShadowToast.getTextOfLatestToast());

		set(a, R.id.et_nick, "阿强");
		// Sex row 1 must arrive on the server as sex 1; the city keeps its default row and the
		// highlight takes row 2.
		choose(a, R.id.rel_sex, 1);
		choose(a, R.id.rel_city, -1);
		choose(a, R.id.rel_liangdian, 2);
		// A three-byte file is set straight on picturePath instead of going through the picker,
		// and the same bytes must come back from the face URL at the end.
		File face = new File(a.getFilesDir(), "face.jpg");
		byte[] bytes = { 1, 2, 3 };
		Files.write(face.toPath(), bytes);
		a.picturePath = face.getPath();
		a.findViewById(R.id.regist_btn).performClick();
		// The ok on the confirm dialog sends the registration; the account dialog that follows has
		// the account on its first line and the password on its second.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		TestUtil.await(() -> message() != null && message().startsWith("您的账号："));

		String[] shown = message().split("\n");
		// The account label is five characters long, so substring(5) leaves just the uid digits.
		int uid = Integer.parseInt(shown[0].substring(5));
		UserDo saved = server.user(uid);
		assertEquals("阿强", saved.getNick());
		assertEquals(1, (int) saved.getSex());
		assertEquals("密码：" + saved.getPassword(), shown[1]);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(a.isFinishing());
		// the upload's face URL replaces the default face on the saved account
		TestUtil.await(() -> new UserDao(a).getUser().getFace().endsWith(".jpg"));
		assertEquals(saved.getPassword(), new UserDao(a).getUser().getPassword());
		// The face is fetched over HTTP from the URL the server gave, and must return exactly the
		// bytes written to face.jpg.
		assertArrayEquals(bytes, new URL(F.user.getFace()).openStream().readAllBytes());
	}
}
