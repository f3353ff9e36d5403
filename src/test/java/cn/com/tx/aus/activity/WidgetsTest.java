/*
 * Robolectric tests of the widgets and screens around registration and the own profile: the city
 * picker, the sex and highlight choosers, the user agreement, MeActivity's popup menu and photo
 * gallery, and the phone exchange on another user's profile. registerForm opens JQRegisterActivity
 * on its registration form, and most checks read back both the shown text and the value kept in
 * the activity's register object. The later tests store accounts and photos through TestUtil and
 * the DAOs before they start the activity, so the screen finds them when it is set up.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.tx.aus.F;
import cn.com.tx.aus.TestUtil;
import cn.com.tx.aus.activity.widget.CityPicker;
import cn.com.tx.aus.activity.widget.GalleryFlow;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.wyla.aus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static JQRegisterActivity registerForm() {
		JQRegisterActivity a = Robolectric.setupActivity(JQRegisterActivity.class);
		// btn1 switches the screen to the registration form that every form test here starts from.
		click(a, R.id.btn1);
		return a;
	}

	@Test
	public void cityChosenThroughCityDialog() {
		JQRegisterActivity a = registerForm();
		// Keeping the default rows gives the first province, city and district.
		RegisterLoginTest.choose(a, R.id.rel_city, -1);
		assertEquals("北京 北京 东城", text(a, R.id.tv_city));
		click(a, R.id.rel_city);
		// The picker is reached as the tag of the dialog's ok button; its first three children are
		// the province, city and district spinners, and each is moved to row 1.
		CityPicker p = (CityPicker) dialog().findViewById(R.id.ok).getTag();
		for (int i = 0; i < 3; i++)
			((Spinner) p.getChildAt(i)).setSelection(1);
		dialog().findViewById(R.id.ok).performClick();
		assertEquals("广东 深圳 南山", text(a, R.id.tv_city));
		// Row 1 of each spinner gives codes 44, 4403 and 440305: the city code extends the
		// province code and the district code extends the city code.
		assertEquals(Integer.valueOf(44), a.register.getProvince());
		assertEquals(Integer.valueOf(4403), a.register.getCity());
		assertEquals(Integer.valueOf(440305), a.register.getDistrict());
	}

	@Test
	public void sexAndHighlightChosenAndUnsetSexRefused() {
		JQRegisterActivity a = registerForm();
		((EditText) a.findViewById(R.id.et_nick)).setText("小明");
		// The nickname, city and highlight are filled so that only the sex is left to fail the
		// register check.
		RegisterLoginTest.choose(a, R.id.rel_city, -1);
		RegisterLoginTest.choose(a, R.id.rel_liangdian, 2);
		assertEquals("有房", text(a, R.id.tv_merit));
		// the form's current choice (不想填写) comes checked
		RegisterLoginTest.choose(a, R.id.rel_sex, -1);
		assertEquals("不想填写", text(a, R.id.tv_sex));
		// While the sex is still the not-filled choice, registering is refused by toast; after row
		// 1 the sex is 1, and the tap gets past the check to a confirm dialog that names it.
		click(a, R.id.regist_btn);
		assertEquals("亲，你还没有选择性别喔！", ShadowToast.getTextOfLatestToast());
		RegisterLoginTest.choose(a, R.id.rel_sex, 1);
		assertEquals("男", text(a, R.id.tv_sex));
		assertEquals(Integer.valueOf(1), a.register.getSex());
		click(a, R.id.regist_btn);
		assertTrue(((TextView) dialog().findViewById(R.id.tv_msg)).getText().toString().startsWith("当前性别为男"));
	}

	@Test
	public void agreementReadAndToggled() {
		JQRegisterActivity a = registerForm();
		// After agree_btn, registering is refused; confirming the agreement dialog must make it
		// accepted again, since the next tap fails only on the empty nickname.
		click(a, R.id.agree_btn);
		click(a, R.id.regist_btn);
		assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
		click(a, R.id.message);
		Dialog d = dialog();
		assertTrue(((TextView) d.findViewById(R.id.tv_msg)).getText().toString().contains("注册即表示您同意本协议"));
		d.findViewById(R.id.ok).performClick();
		assertFalse(d.isShowing());
		click(a, R.id.regist_btn);
		assertEquals("昵称不能为空哦", ShadowToast.getTextOfLatestToast());
	}

	private static ListView popup(MeActivity a) {
		click(a, R.id.more);
		// The more button opens a PopupWindow whose content view is a ListView, found as the
		// application shadow's latest popup.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void mePopupReportsAndLogsOut() {
		TestUtil.account(1, "我");
		MeActivity a = Robolectric.setupActivity(MeActivity.class);
		// Row 0 opens ReportActivity; row 1 asks for confirmation, and its ok must drop F.user and
		// the stored user, start JQRegisterActivity and finish this screen.
		popup(a).performItemClick(null, 0, 0);
		assertEquals(ReportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		popup(a).performItemClick(null, 1, 1);
		dialog().findViewById(R.id.ok).performClick();
		assertNull(F.user);
		assertNull(new UserDao(a).getUser());
		assertEquals(JQRegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void galleryOpensPhotoOrPicker() {
		UserDo me = TestUtil.account(2, "我");
		UserPhotoDo photo = new UserPhotoDo();
		photo.setUid(me.getUid());
		photo.setUrl("http://127.0.0.1:18080/face/none.jpg");
		new UserPhotoDao(F.context).save(me.getUid(), Collections.singletonList(photo));
		MeActivity a = Robolectric.setupActivity(MeActivity.class);
		GalleryFlow g = (GalleryFlow) a.findViewById(R.id.gallery);
		// One saved photo gives two gallery items: the photo, and after it the item that opens
		// PersonalPhotoActivity.
		assertEquals(2, g.getAdapter().getCount());
		g.performItemClick(null, 0, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoFlowActivity.class.getName(), i.getComponent().getClassName());
		// The photo list reaches PhotoFlowActivity as the serializable extra KD; a screen built
		// from that intent titles itself with position 1 of 1.
		assertEquals(photo.getUrl(), ((ArrayList<UserPhotoDo>) i.getSerializableExtra("KD")).get(0).getUrl());
		assertEquals("照片 1/1", text(Robolectric.buildActivity(PhotoFlowActivity.class, i).setup().get(), R.id.title_name));
		g.performItemClick(null, 1, 1);
		assertEquals(PersonalPhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exchangePhoneStoresNumberAndAsks() {
		UserDo other = TestUtil.account(2, "她");
		UserDo me = TestUtil.account(1, "我");
		// Vip 8 is set on the server and on me before the screen opens, and the other user is
		// passed whole as KEY_USER rather than as a uid to load.
		TestUtil.server().setVip(me.getUid(), 8, 0);
		me.setVip(8);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra(PersonalInfoActivity.KEY_USER, other);
		PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class, in).setup().get();
		click(a, R.id.sendPhone);
		Dialog d = dialog();
		// Confirming with an empty number is refused by toast, and the dialog stays open.
		d.findViewById(R.id.ok).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		((EditText) d.findViewById(android.R.id.edit)).setText("13800138000");
		// A valid number must be saved to F.user and to UserDao at once, then sent with the
		// request; the server's answer toast is awaited before checking that the server also holds
		// the number.
		d.findViewById(R.id.ok).performClick();
		assertEquals("13800138000", F.user.getPhone());
		assertEquals("13800138000", new UserDao(a).getUser().getPhone());
		TestUtil.await(() -> "已向对方发出互换手机号码的请求".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13800138000", TestUtil.server().user(me.getUid()).getPhone());
	}
}
