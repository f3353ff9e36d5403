/*
 * Checks where startup lands. With no logged-in user, MainActivity hands over to the register
 * screen and finishes. With a stored account, it stays open and shows its grid.
 */
package cn.com.tx.aus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.tx.aus.activity.JQRegisterActivity;
import cn.com.tx.aus.activity.MainActivity;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.wyla.aus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		// F.user is static and keeps its value between tests, so each test is reset to logged out.
		F.user = null;
	}

	@Test
	public void loggedOutLandsOnTheRegisterStartPage() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(JQRegisterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());

		JQRegisterActivity register = Robolectric.buildActivity(JQRegisterActivity.class, next).setup().get();
		// Only the start section is visible; the register and login sections and the title are
		// gone.
		assertEquals(View.VISIBLE, register.findViewById(R.id.include_start).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.include_register).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.include_login).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.title).getVisibility());
	}

	@Test
	public void loggedInShowsMain() {
		UserDo me = TestUtil.account(1, "阿明");
		// account() sets F.user, so clearing it makes MainActivity load the account saved in the
		// local store. The uid and password checks confirm this.
		F.user = null;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertFalse(main.isFinishing());
		assertEquals(me.getUid(), F.user.getUid());
		assertEquals(me.getPassword(), F.user.getPassword());
		assertTrue(main.findViewById(R.id.grid).isShown());
	}
}
