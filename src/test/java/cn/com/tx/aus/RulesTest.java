/*
 * Robolectric tests for the plain helpers and the local stores: string checks, age and star sign,
 * vip bits and range texts, the greeting flag in preferences, and the DAO classes. Most tests
 * build their inputs directly. Only the greeting and database tests take an Android context from
 * RuntimeEnvironment.
 */
package cn.com.tx.aus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.tx.aus.dao.LocationDao;
import cn.com.tx.aus.dao.RecommendDao;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.UserWantDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.tx.aus.dao.domain.UserWantDo;
import cn.com.tx.aus.dao.enums.InterestWrap;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.DateUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.VipUtil;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The rules the screens rest on: checks, dates, bit masks, settings and the local database. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static long date(int year, int month, int day) {
		// Months are passed in 1-based and shifted, because Calendar months start at 0. The time
		// is midnight in the local zone.
		return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
	}

	@Test
	public void textChecks() {
		// "" passes the numeric check, so login's blank check after it must catch it
		assertTrue(StringUtil.isNumeric(""));
		assertTrue(StringUtil.isNumeric("100001"));
		assertFalse(StringUtil.isNumeric("10a"));
		assertTrue(StringUtil.isBlank(" "));
		assertEquals("小明", StringUtil.deHtml("<b>小明</b>"));
		// One minute ago is inside the 30 minute window, and 31 minutes ago is outside it.
		assertTrue(StringUtil.isOnline(System.currentTimeMillis() - 60000));
		assertFalse(StringUtil.isOnline(System.currentTimeMillis() - 31 * 60000));
	}

	@Test
	public void ageAndConstellation() {
		Calendar now = Calendar.getInstance();
		Calendar birthday = (Calendar) now.clone();
		birthday.add(Calendar.YEAR, -20);
		// The same month and day twenty years back counts the birthday as reached, giving 20. One
		// day later the birthday is still ahead, giving 19.
		assertEquals(20, DateUtil.birth2Age(birthday.getTimeInMillis()));
		birthday.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(19, DateUtil.birth2Age(birthday.getTimeInMillis()));
		// 20 March is below EDGE[2]=21 and stays 双鱼座, while 21 March moves on to 白羊座.
		assertEquals("双鱼座", DateUtil.getStarByBirth(date(1990, 3, 20)));
		assertEquals("白羊座", DateUtil.getStarByBirth(date(1990, 3, 21)));
		assertEquals("摩羯座", DateUtil.getStarByBirth(date(1990, 1, 19)));
		// 22 December reaches EDGE[11]=22 and wraps to the last STAR entry, while 21 December
		// stays 射手座.
		assertEquals("摩羯座", DateUtil.getStarByBirth(date(1990, 12, 22)));
		assertEquals("射手座", DateUtil.getStarByBirth(date(1990, 12, 21)));
	}

	@Test
	public void masksAndRanges() {
		assertTrue(VipUtil.isMonthUser(10) && VipUtil.isSvipUser(10));
		assertFalse(VipUtil.isVipUser(10) || VipUtil.isCoinUser(10) || VipUtil.isVipUser(null));
		// 5 has bits 1 and 4 set, and the two interests are expected in this order.
		assertEquals(Arrays.asList(InterestWrap.InterestEnum.TRAVEL, InterestWrap.InterestEnum.MUSIC), InterestWrap.rstToInterests(5));
		// 0 and null both mean unset, so the text is "no limit".
		assertEquals("不限", AusUtil.getWantAge(0, null));
		assertEquals("20-30岁", AusUtil.getWantAge(20, 30));
		assertEquals("160cm以上", AusUtil.getWantHeight(160, 0));
	}

	@Test
	public void greetingIsRememberedPerUser() {
		// PropertiesUtil reads preferences through F.context, so it is set before the first call.
		F.context = RuntimeEnvironment.getApplication();
		PropertiesUtil p = PropertiesUtil.getInstance();
		assertFalse(p.isHearted(7));
		// Builds the key the same way isHearted does and stores a time as the nonzero value.
		p.setLong(PropertiesUtil.SpKey.isSayHello + "7", System.currentTimeMillis());
		assertTrue(p.isHearted(7));
		assertFalse(p.isHearted(8));
	}

	@Test
	public void localDatabase() {
		Context c = RuntimeEnvironment.getApplication();
		UserDao users = new UserDao(c);
		// Robolectric gives each test a fresh application, so the store starts empty.
		assertNull(users.getUser());
		UserDo u = new UserDo();
		u.setUid(1);
		users.save(u);
		u.setUid(2);
		u.setPassword("123456");
		users.save(u);
		// After uid 1 and then uid 2 are saved, the stored user is expected to carry the second
		// save's password.
		assertEquals("123456", users.getUser().getPassword());
		users.clear();
		assertNull(users.getUser());

		UserPhotoDo photo = new UserPhotoDo();
		photo.setUrl("http://p/1.jpg");
		UserPhotoDao photos = new UserPhotoDao(c);
		// The same photo object given twice still counts as two photos, and the save for uid 2
		// leaves the list for uid 1 alone.
		photos.save(1, Arrays.asList(photo, photo));
		photos.save(2, Arrays.asList(photo));
		assertEquals(2, photos.getUserPhotos(1).size());
		photos.clear();
		// clear removes the photos of every uid, not just one.
		assertTrue(photos.getUserPhotos(2).isEmpty());

		UserWantDao wants = new UserWantDao(c);
		assertNull(wants.getUserWant(1));
		UserWantDo w = new UserWantDo();
		w.setMinAge(20);
		wants.save(1, w);
		assertEquals(20, wants.getUserWant(1).getMinAge().intValue());

		RecommendDao recommend = new RecommendDao(c);
		// After one save of two entries and a second save of one, a single recommendation is
		// expected.
		recommend.save(Arrays.asList(u, u));
		recommend.save(Arrays.asList(u));
		assertEquals(1, recommend.getRecommends().size());
		recommend.clearRecommendCache();
		assertTrue(recommend.getRecommends().isEmpty());

		LocationDao locations = new LocationDao(c);
		// Expects bundled location data in which 4401 is named 广州 and has two children.
		assertEquals("广州", locations.getLocation(4401).getName());
		assertEquals(2, locations.getChildren(4401).size());
	}
}
