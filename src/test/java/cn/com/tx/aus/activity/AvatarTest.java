/*
 * Drives the avatar flow with fake picker and crop answers. Both the register form and the me
 * screen must shrink a picked photo to 130 x 87. The me screen must also upload the photo and load
 * it back from the server, and the second test checks that ImageUtil drops a stale load for a
 * reused view.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.TestUtil;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.wyla.aus.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

	/** Plays the picker / crop app: writes a 1200 x 800 JPEG where the started intent asks. */
	private static File answer(Intent started) throws Exception {
		// Writes where EXTRA_OUTPUT points, as putCrop asks the chosen app to do.
		File f = new File(((Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap b = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return f;
	}

	private static void assertFace(Drawable d) {
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		// 1200 x 800 fitted to a width of 130 gives 800 * 130 / 1200 = 86.67, which rounds to 87.
		assertEquals(130, b.getWidth());
		assertEquals(87, b.getHeight());
	}

	@Test
	public void registerFormShowsPickedPhotoAndRewritesIt() throws Exception {
		JQRegisterActivity a = Robolectric.setupActivity(JQRegisterActivity.class);
		a.findViewById(R.id.btn1).performClick();
		a.findViewById(R.id.face).performClick();
		// Clicking the dialog's cancle button is expected to start the photo pick that is read
		// next.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		File f = answer(pick);
		long size = f.length();
		// The reply carries no data, so the screen must read the output file.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
		// A smaller file shows the screen rewrote the quality-100 JPEG with its shrunk copy.
		assertTrue(f.length() < size);
		assertEquals(130, ImageUtil.getBitmap(f.getPath()).getWidth());
		assertFace(((ImageView) a.findViewById(R.id.face)).getDrawable());
	}

	@Test
	public void faceFromMeReachesServerAndLoadsBack() throws Exception {
		UserDo me = TestUtil.account(1, "小明");
		MeActivity a = Robolectric.setupActivity(MeActivity.class);
		a.findViewById(R.id.face).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
		Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
		// The album answer only names a content Uri, and the screen is then expected to start a
		// crop.
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		File f = answer(crop);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		// The upload runs in the background, so the looper is pumped until F.user records the
		// local file.
		TestUtil.await(() -> f.getPath().equals(F.user.getFaceLocal()));
		assertEquals("上传成功！审核中", ShadowToast.getTextOfLatestToast());
		String url = TestUtil.server().user(me.getUid()).getFace();
		assertEquals(url, F.user.getFace());
		assertEquals(url, new UserDao(a).getUser().getFace());

		// The stored face loads back; a view reused for a missing face keeps its default.
		ImageView v = new ImageView(a), reused = new ImageView(a);
		ImageUtil.setViewImage(reused, url, R.drawable.default_avatar);
		// The first load's result is discarded because wanted now holds this second URL. This load
		// is expected to fail, which leaves the default in place.
		ImageUtil.setViewImage(reused, url.replace(".jpg", "0.jpg"), R.drawable.default_avatar);
		Drawable def = reused.getDrawable();
		ImageUtil.setViewImage(v, url, R.drawable.default_avatar);
		Drawable first = v.getDrawable();
		// The first drawable is the default, so any other drawable means the load has arrived.
		TestUtil.await(() -> v.getDrawable() != first);
		assertFace(v.getDrawable());
		// Gives both loads for reused time to finish, then runs their posted work once.
		Thread.sleep(300);
		TestUtil.await(() -> true);
		// The same object means neither the discarded load nor the failed one touched the view.
		assertSame(def, reused.getDrawable());
	}
}
