/*
 * Helpers shared by the Robolectric tests. server starts the in-process stub on fixed ports and is
 * called again wherever a test needs its handle. await pumps the main looper so that work posted
 * from background threads runs. account registers a user and makes it the logged-in one.
 */
package cn.com.tx.aus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.UserWantDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.domain.UserWrap;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.service.ComService;
import cn.com.tx.aus.stub.AusServer;
import cn.com.tx.aus.util.JsonUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the stub server in-process, waiting on background work, an account. */
public class TestUtil {
	public static AusServer server() {
		return AusServer.start(18080, 18081);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs tasks already posted, such as image or request results, before the
			// condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				// Gives pool threads time to finish between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Registers a user on the stub server and stores it as this device's logged-in account. */
	public static UserDo account(int sex, String nick) {
		server();
		F.context = RuntimeEnvironment.getApplication();
		UserDo u = new UserDo();
		u.setSex(sex);
		u.setNick(nick);
		u.setProvince(44);
		// Province and birth time are fixed; only sex and nick vary between calls.
		u.setBirth(631152000000L);
		AusResultDo r = ComService.getInstance().register(u);
		assertFalse(r.isError());
		UserWrap w = JsonUtil.Json2T(r.getResut().toString(), UserWrap.class);
		new UserDao(F.context).save(w.getUser());
		new UserWantDao(F.context).save(w.getUser().getUid(), w.getUserWant());
		new UserPhotoDao(F.context).save(w.getUser().getUid(), w.getPhotos());
		// The last account registered becomes the logged-in user, which is why tests create the
		// other party first.
		F.user = w.getUser();
		return F.user;
	}
}
