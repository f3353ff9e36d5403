/*
 * Robolectric tests of the profile screens: another user's profile and the follow switch, taps on
 * a profile that never loaded, the vip badges and coin on MeActivity, and a face upload that
 * fails. Each test makes accounts through TestUtil and drives the activity by clicking its views.
 * Work that finishes later is waited for with TestUtil.await before the test asserts on texts,
 * drawables, toasts and dialogs. The helpers read a view's text, open a profile by uid, and read
 * the follow state from the switch image.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.tx.aus.F;
import cn.com.tx.aus.TestUtil;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.enums.EduEnum;
import cn.com.tx.aus.service.ComService;
import cn.com.tx.aus.stub.AusServer;
import cn.com.wyla.aus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a new PersonalInfoActivity for the uid passed as KEY_UID and returns only once the
	 * title has left its loading text, so callers assert on loaded data. Each call makes a fresh
	 * screen, which lets the follow test check that a new screen shows the state set on an earlier
	 * one.
	 */
	private static PersonalInfoActivity open(int uid) {
		PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class,
				new Intent().putExtra(PersonalInfoActivity.KEY_UID, uid)).setup().get();
		TestUtil.await(() -> !"加载中".equals(text(a, R.id.title_name)));
		return a;
	}

	private static boolean following(PersonalInfoActivity a) {
		// The follow state is known only by the switch's drawable resource: switch_on counts as
		// following, any other drawable as not following.
		return shadowOf(((ImageView) a.findViewById(R.id.switch_iv)).getDrawable()).getCreatedFromResId() == R.drawable.switch_on;
	}

	@Test
	public void anotherUsersProfileAndFollowing() {
		AusServer server = TestUtil.server();
		UserDo her = TestUtil.account(2, "小红");
		// change carries only the uid and the two fields the assertions below look for.
		UserDo change = new UserDo();
		change.setUid(her.getUid());
		change.setSummary("爱旅行");
		change.setWeight(48);
		ComService.getInstance().updateUser(change);
		UserDo me = TestUtil.account(1, "阿明");
		PersonalInfoActivity a = open(her.getUid());
		assertEquals("小红", text(a, R.id.title_name));
		assertEquals(her.getUid().toString(), text(a, R.id.user_id));
		// Weight 48 must read exactly 48kg, and the summary must sit behind five leading spaces,
		// so these checks pin the formatting as well as the values.
		assertEquals("48kg", text(a, R.id.weight));
		assertEquals("     爱旅行", text(a, R.id.monologue));
		assertTrue(text(a, R.id.age).endsWith("岁"));
		// The other user's password must not reach the screen's userWrap.
		assertNull(a.userWrap.getUser().getPassword());

		// only a VIP may follow: others get the VIP offer
		a.findViewById(R.id.switch_iv).performClick();
		assertTrue(RegisterLoginTest.message().startsWith("开通交友特权"));
		assertFalse(following(a));

		// Vip 1 is granted on the server and on F.user before the second tap, which this time must
		// turn the switch on.
		server.setVip(me.getUid(), 1, 0);
		F.user.setVip(1);
		a.findViewById(R.id.switch_iv).performClick();
		TestUtil.await(() -> following(a));
		// A new screen for the same uid must still show the follow; turning it off there is then
		// confirmed by a third screen.
		PersonalInfoActivity again = open(her.getUid());
		assertTrue(following(again));
		again.findViewById(R.id.switch_iv).performClick();
		TestUtil.await(() -> !following(again));
		assertFalse(following(open(her.getUid())));
	}

	@Test
	public void tapsBeforeTheProfileLoadsDoNothing() {
		UserDo me = TestUtil.account(1, "阿明");
		// Vip bits 1 and 8 are set so the outcome does not depend on the vip offer, only on the
		// profile that never loads.
		F.user.setVip(1 | 8);
		// The uid is 100000 above the own account's, which the test expects to be unknown; it
		// waits for the failure toast before tapping.
		PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class,
				new Intent().putExtra(PersonalInfoActivity.KEY_UID, me.getUid() + 100000)).setup().get();
		// an unknown user loads nothing: the taps do nothing
		TestUtil.await(() -> ShadowToast.getTextOfLatestToast() != null);
		for (int id : new int[] { R.id.switch_iv, R.id.sendPhone, R.id.sendHeart, R.id.more })
			a.findViewById(id).performClick();
		// None of follow, phone, heart or more may start another activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void vipBadgesComeFromTheServer() {
		UserDo me = TestUtil.account(1, "阿明");
		// Vip and coin are set only on the server, so the screen has to fetch them; that is why
		// the badges are waited for, while edu, set on F.user, is checked at once.
		TestUtil.server().setVip(me.getUid(), 1 | 8, 300);
		F.user.setEdu(3);
		MeActivity a = Robolectric.setupActivity(MeActivity.class);
		assertEquals(EduEnum.getEdu(3).value, text(a, R.id.education));
		assertEquals("未填写", text(a, R.id.income));
		TestUtil.await(() -> a.findViewById(R.id.vip1).getVisibility() == View.VISIBLE);
		// With vip 1|8 the screen must show vip1, vip4 and tg and hide vip2, and the 300 coins
		// must end up on F.user.
		assertEquals(View.VISIBLE, a.findViewById(R.id.vip4).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.vip2).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tg).getVisibility());
		assertEquals(300, (int) F.user.getCoin());
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	/** Picks a photo from the album, crops it (writing a JPEG) and returns the cropped file. */
	private static File pickFace(MeActivity a) throws Exception {
		a.findViewById(R.id.face).performClick();
		// Here the dialog's cancle button leads to the album, so the next started activity is the
		// picker, answered with a content URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
		ShadowActivity s = shadowOf(a);
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		// The crop's EXTRA_OUTPUT names the file the activity reads back once the crop returns
		// RESULT_OK.
		Intent crop = s.getNextStartedActivityForResult().intent;
		File f = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A real 300x300 JPEG is written there; the result intent is null because the image
		// travels only through the file.
		Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Files.write(f.toPath(), jpeg.toByteArray());
		s.receiveResult(crop, Activity.RESULT_OK, null);
		return f;
	}

	@Test
	public void faceUploadFailureRestoresTheFace() throws Exception {
		UserDo me = TestUtil.account(1, "阿明");
		MeActivity a = Robolectric.setupActivity(MeActivity.class);
		// the server refuses an account it doesn't know
		F.user.setUid(me.getUid() + 100000);
		pickFace(a);
		// After the failure toast the local face must be cleared and the face must still be the
		// account's earlier one.
		TestUtil.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(F.user.getFaceLocal());
		assertEquals(me.getFace(), F.user.getFace());
	}
}
