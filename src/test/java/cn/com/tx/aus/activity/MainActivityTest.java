/*
 * Checks the main screen against the stub server. The recommendation grid and the search list must
 * match what the server returns, and the menu entries must open the right screens. updateCheck
 * publishes versions on the stub and checks the toast, the dialog, and that a reply arriving after
 * finish shows nothing.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Adapter;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tx.aus.TestUtil;
import cn.com.tx.aus.dao.RecommendDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.service.ComService;
import cn.com.tx.aus.stub.AusServer;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.wyla.aus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static Adapter adapter(MainActivity a, int id) {
		return ((AdapterView<?>) a.findViewById(id)).getAdapter();
	}

	private static String next(MainActivity a) {
		// If no activity was started, this throws and fails the test.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void listsComeFromTheServer() {
		UserDo her = TestUtil.account(2, "小红");
		// the search list shows rows only past the 6 users of its header
		for (int i = 0; i < 6; i++)
			TestUtil.account(1, "路人" + i);
		UserDo me = TestUtil.account(1, "阿明");
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// Both lists fill from background requests, so the looper is pumped until each has rows.
		TestUtil.await(() -> adapter(a, R.id.grid).getCount() > 0 && adapter(a, R.id.list).getCount() > 0);

		List<UserDo> recommended = new RecommendDao(a).getRecommends();
		assertEquals(recommended.size(), adapter(a, R.id.grid).getCount());
		List<Integer> uids = new ArrayList<Integer>();
		for (UserDo u : recommended) {
			assertEquals(2, (int) u.getSex());
			uids.add(u.getUid());
		}
		assertTrue(uids.contains(her.getUid()));
		// every searched user is shown once, in order: 6 in the header row, then one per row
		ListView list = a.findViewById(R.id.list);
		Adapter search = list.getAdapter();
		uids.clear();
		// Users are read from view tags, and getView with no convertView builds each row afresh.
		ViewGroup header = search.getView(0, null, list).findViewById(R.id.mygallery);
		for (int i = 0; i < header.getChildCount(); i++)
			uids.add(((UserDo) header.getChildAt(i).findViewById(R.id.search_image).getTag()).getUid());
		for (int i = 1; i < search.getCount(); i++)
			uids.add(((UserDo) search.getView(i, null, list).findViewById(R.id.face).getTag()).getUid());
		List<Integer> searched = new ArrayList<Integer>();
		// A fresh search on the stub must give the same uids in the same order.
		for (UserDo u : JsonUtil.Json2T(ComService.getInstance().search().getResut().toString(), UserDo[].class))
			searched.add(u.getUid());
		assertEquals(searched, uids);
		assertTrue(uids.contains(her.getUid()));
		// The logged-in user never appears in their own search.
		assertFalse(uids.contains(me.getUid()));

		assertEquals("我", ((TextView) a.findViewById(R.id.more)).getText().toString());
		a.findViewById(R.id.more).performClick();
		assertEquals(MeActivity.class.getName(), next(a));
		a.findViewById(R.id.version).performClick();
		assertEquals(VersonInfoActivity.class.getName(), next(a));
	}

	@Test
	public void updateCheck() {
		AusServer server = TestUtil.server();
		VersonInfoActivity a = Robolectric.setupActivity(VersonInfoActivity.class);
		// With this entry published, a check is expected to report the current version as the
		// latest.
		server.publish(1, "1.0", "http://127.0.0.1/aus.apk", "");
		a.findViewById(R.id.check_update).performClick();
		TestUtil.await(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// A newer entry brings a dialog showing the text of the last argument.
		server.publish(2, "2.0", "http://127.0.0.1/aus.apk", "修复若干问题");
		a.findViewById(R.id.check_update).performClick();
		TestUtil.await(() -> "修复若干问题".equals(RegisterLoginTest.message()));

		// an answer that comes after the screen is closed shows no dialog
		a.findViewById(R.id.check_update).performClick();
		// The loading dialog shown for this third check.
		Dialog loading = ShadowDialog.getLatestDialog();
		a.finish();
		// Finishing the screen must still lead to its loading dialog being dismissed once the
		// reply comes.
		TestUtil.await(() -> !loading.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		// Idling once more lets any late reply run, and the latest dialog must still be the
		// loading one.
		assertSame(loading, ShadowDialog.getLatestDialog());
	}
}
