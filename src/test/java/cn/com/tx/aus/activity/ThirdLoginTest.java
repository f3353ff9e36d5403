/*
 * Robolectric tests of QQ and WeChat login from JQRegisterActivity. The QQ id and nickname come
 * from the sharesdk.QZone system properties. tearDown clears these together with the QZone
 * account, so no test sees another test's sign-in. The QQ test follows a new id through
 * ThridRegisterActivity to MainActivity, checks what the server stored, then logs out and logs in
 * again by the bound id. The WeChat test checks the toast for a missing app and the cancel toast
 * once the app is present.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.com.tx.aus.TestUtil;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.stub.AusServer;
import cn.com.wyla.aus.R;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
	@After
	public void tearDown() {
		System.clearProperty("sharesdk.QZone.id");
		System.clearProperty("sharesdk.QZone.name");
		// The QZone sign-in outlives the activity; without removing it a later test would start
		// already signed in.
		ShareSDK.getPlatform(QZone.NAME).removeAccount();
	}

	/**
	 * The next activity starts after work done off the main thread, so it is polled for; the
	 * one-element array lets the lambda hand back the intent it found.
	 */
	private static Intent next(Activity a) {
		Intent[] i = new Intent[1];
		TestUtil.await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
		return i[0];
	}

	@Test
	public void qqNewIdRegistersThenLogsStraightIn() throws Exception {
		AusServer server = TestUtil.server();
		// nanoTime gives an id that no account is bound to yet, so this login has to go through
		// registration.
		String id = "qq-" + System.nanoTime();
		System.setProperty("sharesdk.QZone.id", id);
		System.setProperty("sharesdk.QZone.name", "小明");
		JQRegisterActivity start = Robolectric.setupActivity(JQRegisterActivity.class);
		start.findViewById(R.id.QQ_login).performClick();
		Intent i = next(start);
		assertEquals(ThridRegisterActivity.class.getName(), i.getComponent().getClassName());
		// Only the QQ id is passed on; the WeChat id arrives as an empty string.
		assertEquals(id, i.getStringExtra("QQ_OPEN_ID"));
		assertEquals("", i.getStringExtra("WX_OPEN_ID"));

		ThridRegisterActivity reg = Robolectric.buildActivity(ThridRegisterActivity.class, i).setup().get();
		// The nickname field starts filled with the QQ name.
		assertEquals("小明", ((TextView) reg.findViewById(R.id.et_nick)).getText().toString());
		// a cancelled camera starts no crop
		reg.findViewById(R.id.face).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(reg).getNextStartedActivity());
		// Sex 2, the default city and highlight row 1 come back below as the nick, sex and bright
		// the server stored.
		RegisterLoginTest.choose(reg, R.id.rel_sex, 2);
		RegisterLoginTest.choose(reg, R.id.rel_city, -1);
		RegisterLoginTest.choose(reg, R.id.rel_liangdian, 1);
		File face = new File(reg.getFilesDir(), "qq.jpg");
		Files.write(face.toPath(), new byte[] { 7 });
		reg.picturePath = face.getPath();
		reg.findViewById(R.id.regist_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Registering goes straight to MainActivity and also finishes the start screen.
		assertEquals(MainActivity.class.getName(), next(reg).getComponent().getClassName());
		assertTrue(start.isFinishing());
		UserDo saved = new UserDao(reg).getUser();
		UserDo stored = server.user(saved.getUid());
		// The password kept locally must be the one the server made for the account.
		assertEquals(stored.getPassword(), saved.getPassword());
		assertEquals("小明 2 1", stored.getNick() + " " + stored.getSex() + " " + stored.getBright());
		assertNotNull(stored.getProvince());
		TestUtil.await(() -> server.user(saved.getUid()).getFace().endsWith(".jpg"));

		// log out; still signed in to QQ, so the stand-in is not asked again: the bound id logs in
		new UserDao(reg).clear();
		// Only the id property is cleared and the QZone account stays, so the uid logged in must
		// be the one registered above.
		System.clearProperty("sharesdk.QZone.id");
		JQRegisterActivity again = Robolectric.setupActivity(JQRegisterActivity.class);
		again.findViewById(R.id.QQ_login).performClick();
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
		assertEquals(saved.getUid(), new UserDao(again).getUser().getUid());
	}

	@Test
	public void wechatNeedsTheAppAndCancelsWithoutUser() {
		JQRegisterActivity a = Robolectric.setupActivity(JQRegisterActivity.class);
		// Until com.tencent.mm is installed in the shadow package manager the click only toasts;
		// after that, with no WeChat user given, it must end in the auth_cancel toast.
		a.findViewById(R.id.WX_login).performClick();
		assertEquals("您的手机没有安装微信！", ShadowToast.getTextOfLatestToast());
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(a.getPackageManager()).installPackage(wx);
		a.findViewById(R.id.WX_login).performClick();
		TestUtil.await(() -> a.getString(R.string.auth_cancel).equals(ShadowToast.getTextOfLatestToast()));
	}
}
