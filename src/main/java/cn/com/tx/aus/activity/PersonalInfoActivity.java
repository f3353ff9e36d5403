/*
 * Shows another user's dating profile and lets the viewer follow them, swap phone numbers, send a
 * greeting or open a chat. initView binds the views and initData reads a UserDo or a bare uid from
 * the launching Intent, then load fetches the full profile on a worker thread with a
 * PersonalInfoHandler built on the current looper. refreshData(UserWrap) stores a non-null result
 * in userWrap and redraws every section from it. Each click path checks userWrap first, so buttons
 * do nothing until a user is known. Follow and phone requests also run on worker threads, and the
 * greeting is limited to once per 24 hours per target through timestamps kept in PropertiesUtil.
 */
package cn.com.tx.aus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.PersonInfoGalleryAdpter;
import cn.com.tx.aus.activity.widget.CircularImage;
import cn.com.tx.aus.activity.widget.GalleryFlow;
import cn.com.tx.aus.activity.widget.GalleryFlow.IOnItemClickListener;
import cn.com.tx.aus.activity.widget.dialog.ExchangePhoneDialog;
import cn.com.tx.aus.activity.widget.dialog.VipDialog;
import cn.com.tx.aus.dao.LocationDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.domain.UserWantDo;
import cn.com.tx.aus.dao.domain.UserWrap;
import cn.com.tx.aus.dao.enums.BeautyEnum;
import cn.com.tx.aus.dao.enums.BloodEnum;
import cn.com.tx.aus.dao.enums.EduEnum;
import cn.com.tx.aus.dao.enums.HouseEnum;
import cn.com.tx.aus.dao.enums.IncomeEnum;
import cn.com.tx.aus.dao.enums.JobEnum;
import cn.com.tx.aus.dao.enums.LikeFemaleEnum;
import cn.com.tx.aus.dao.enums.LikeMaleEnum;
import cn.com.tx.aus.dao.enums.MarryEnum;
import cn.com.tx.aus.dao.enums.MsexEnum;
import cn.com.tx.aus.dao.enums.RmtloveEnum;
import cn.com.tx.aus.dao.enums.WantbabyEnum;
import cn.com.tx.aus.dao.enums.WithfamilyEnum;
import cn.com.tx.aus.handler.AskPhoneHandler;
import cn.com.tx.aus.handler.PayAttentionHandler;
import cn.com.tx.aus.handler.PersonalInfoHandler;
import cn.com.tx.aus.manager.impl.InfoSayHello;
import cn.com.tx.aus.runnable.AskPhoneRunnable;
import cn.com.tx.aus.runnable.PayAttentionRunnable;
import cn.com.tx.aus.runnable.PersonInfoRunnable;
import cn.com.tx.aus.service.ChatService;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.DateUtil;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.tx.aus.util.NumericUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.PropertiesUtil.SpKey;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.tx.aus.util.VipUtil;
import cn.com.wyla.aus.R;

import java.util.ArrayList;

/**
 * 交友信息页
 * 
 */
public class PersonalInfoActivity extends BaseActivity implements OnClickListener, IOnItemClickListener {

	/**
	 * Intent extra keys: KEY_UID carries an int uid and KEY_USER a serialized UserDo. initData
	 * prefers the UserDo whenever its uid is non-null and non-zero.
	 */
	public static final String KEY_UID = "UI";
	public static final String KEY_USER = "UP";

	/**
	 * Set in initData and read by the heart icon check and by the greeting throttle in onClick.
	 */
	PropertiesUtil props;

	/**
	 * These views are written only in refreshData, and each is written only when its source value
	 * passes that method's null or zero check. Otherwise the view keeps whatever text the layout
	 * gave it.
	 */
	TextView user_id, constellation, age, domicile, monologue, income,
			personals_age, personals_education, personals_hight,
			personals_income, title, online, charm, blood, parents, weight,
			sex, child, place, marriage, house, professional, like, interest,
			personality;

	View back, sendPhone, sendHeart;
	TextView sendHeartTip, more;
	/**
	 * Badge views. refreshData sets vip1 to vip4 from the viewed user's vip value and vid from
	 * getVId on every refresh. vphone is bound but never changed here.
	 */
	ImageView vip1, vip2, vip3, vip4, vid, vphone;

	/**
	 * Created in initData on the looper of the thread running it and handed to each
	 * PersonInfoRunnable that load starts.
	 */
	PersonalInfoHandler handler;

	CircularImage face;

	GalleryFlow gallery;

	/**
	 * Null until the Intent carries a usable UserDo or refreshData receives a non-null wrap. Every
	 * click handler and onItemClick read it.
	 */
	UserWrap userWrap;

	LocationDao locationDao;

	PersonInfoGalleryAdpter adapter;
	private ImageView switch_iv;

	/**
	 * initView must run before initData, because initData writes to title, sendPhone and
	 * sendHeart, which initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_personal_infos);
		initView();
		initData();
	}

	// 关注结果
	public void payAttentionChange(boolean switchChange) {
		if (switchChange == false) {
			switch_iv.setImageResource(R.drawable.switch_on);
			switch_on =true;
		} else {
			switch_iv.setImageResource(R.drawable.switch_off);
			switch_on =false;
		}
	}
	
	/**
	 * Incremented once for each badge that refreshData makes visible. It is never reset, so
	 * repeated refreshes keep adding to it.
	 */
	int vipCount = 0;

	private void initView() {
		// 设置关注点击事件
		switch_iv = (ImageView) findViewById(R.id.switch_iv);
		// Only a viewer whose own vip value passes isVipUser can toggle following. Any other
		// viewer gets a dialog whose button opens BuyVipActivity.
		switch_iv.setOnClickListener(new OnClickListener() {

			@SuppressLint("InlinedApi") 
			@Override
			public void onClick(View v) {
				// 点击“关注TA”
				if (VipUtil.isVipUser(F.user.getVip())) {
					// Without a loaded user there is no uid to send, so the click is ignored and
					// no loading dialog appears.
					if (userWrap == null || userWrap.getUser() == null)
						return;
					showClipLoadingDialog("加载中");
					// The current switch_on goes to both the runnable and its handler, so the
					// request and the result handling both see the state from before the click.
					// The loading dialog opened just above is not closed in this listener.
					ThreadUtil.execute(new PayAttentionRunnable(userWrap
							.getUser().getUid(), new PayAttentionHandler(
							switch_on, Looper.myLooper(),
							PersonalInfoActivity.this), switch_on));
				} else {
					new VipDialog(PersonalInfoActivity.this)
							.builder()
							.setMsg("开通交友特权，给所有心仪异性设置上线提醒，缘分不容错过！")
							.setNegativeButton("开通VIP",
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent goBuy = new Intent(
													PersonalInfoActivity.this,
													BuyVipActivity.class);
											goBuy.putExtra("paymoney", 1);
											startActivity(goBuy);
										}
									}).show();
				}

			}
		});
	
		title = (TextView) findViewById(R.id.title_name);
		back = findViewById(R.id.back);
		more = (TextView) findViewById(R.id.more);
		// The header's "more" button is reused as the chat entry. onClick's R.id.more case opens
		// ChatActivity with it.
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(this);
		more.setText("聊天");
		back.setOnClickListener(this);

		face = (CircularImage) findViewById(R.id.face);
		gallery = (GalleryFlow) findViewById(R.id.gallery);
		online = (TextView) findViewById(R.id.online);

		// Hidden here, and refreshData hides it again after each load, so the online mark is never
		// shown.
		online.setVisibility(View.GONE);// 隐藏

		sendPhone = findViewById(R.id.sendPhone);

		sendHeartTip = (TextView) findViewById(R.id.sendHeartTip);
		sendHeart = findViewById(R.id.sendHeart);

		// 个人基本信息
		vip1 = (ImageView) findViewById(R.id.vip1);
		vip2 = (ImageView) findViewById(R.id.vip2);
		vip3 = (ImageView) findViewById(R.id.vip3);
		vip4 = (ImageView) findViewById(R.id.vip4);
		vid = (ImageView) findViewById(R.id.vid);
		vphone = (ImageView) findViewById(R.id.vphone);
		user_id = (TextView) findViewById(R.id.user_id);
		age = (TextView) findViewById(R.id.age);
		monologue = (TextView) findViewById(R.id.monologue);
		income = (TextView) findViewById(R.id.income);
		constellation = (TextView) findViewById(R.id.constellation);

		weight = (TextView) findViewById(R.id.weight);
		blood = (TextView) findViewById(R.id.blood);
		professional = (TextView) findViewById(R.id.professional);
		marriage = (TextView) findViewById(R.id.marriage);
		house = (TextView) findViewById(R.id.house);
		charm = (TextView) findViewById(R.id.charm);
		child = (TextView) findViewById(R.id.child);
		like = (TextView) findViewById(R.id.like);

		sex = (TextView) findViewById(R.id.sex);
		place = (TextView) findViewById(R.id.place);
		parents = (TextView) findViewById(R.id.parents);

		// 择偶条件
		domicile = (TextView) findViewById(R.id.domicile);
		personals_age = (TextView) findViewById(R.id.personals_age);
		personals_hight = (TextView) findViewById(R.id.personals_hight);
		personals_education = (TextView) findViewById(R.id.personals_education);
		personals_income = (TextView) findViewById(R.id.personals_income);

		// 没有相册图
		nophoto = (TextView) findViewById(R.id.nophoto);

	}

	TextView nophoto;

	/**
	 * Tracks the state shown by switch_iv. It is set from the loaded OnlineNotice in refreshData
	 * and from payAttentionChange, and it is read when the next follow request is built.
	 */
	private boolean switch_on = false;// 关注

	private void initData() {
		props = PropertiesUtil.getInstance();
		locationDao = new LocationDao(this);
		handler = new PersonalInfoHandler(Looper.myLooper(), this);
		title.setText("加载中");
		sendPhone.setOnClickListener(this);

		// Stays 0 when neither extra is usable. Then no load is started, and isHearted is asked
		// about uid 0.
		int uid = 0;

		UserDo user = (UserDo) getIntent().getSerializableExtra(KEY_USER);

		// 存在值才赋值给
		if (user != null && NumericUtil.isNotNullOr0(user.getUid())) {

			// The passed user is wrapped at once so the buttons work before the fetch returns.
			// refreshData is not called here, so the views show the loaded result only when it
			// arrives.
			userWrap = new UserWrap();

			userWrap.setUser(user);

			uid = user.getUid();
			load(user.getUid());
		}

		// 只知道UID，重新加载相关信息
		else if (getIntent().getIntExtra(KEY_UID, 0) > 0) {

			// KEY_UID is read three times with default 0. A missing, zero or negative uid fails
			// the test above, and then nothing is loaded.
			uid = getIntent().getIntExtra(KEY_UID, 0);

			load(getIntent().getIntExtra(KEY_UID, 0));
		}

		// When the stored data says this uid was already hearted, the tip shows the pressed heart
		// icon. setBounds is needed because setCompoundDrawables draws a drawable only at the
		// bounds already set on it.
		if (props.isHearted(uid)) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.heart_big_p);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			sendHeartTip.setCompoundDrawables(drawable, null, null, null);
		}

		sendHeart.setOnClickListener(this);
	}

	/**
	 * Shows the loading dialog, then runs the fetch on ThreadUtil's executor. The result goes to
	 * the handler made in initData.
	 */
	public void load(int uid) {
		showClipLoadingDialog("加载中...");
		ThreadUtil.execute(new PersonInfoRunnable(uid, handler));
	}

	@Override
	public void receiveMessage(Object msg) {

	}

	// 投递消息给Activity（刷新）
	public void refreshData(UserWrap userWrap) {

		if (userWrap != null) {
			this.userWrap = userWrap;
			refreshData();

		}
	}

	/**
	 * 交友页数据加载
	 */
	private void refreshData() {

		// Each code field, such as blood, job, beauty, house, marry and income, is turned into
		// display text through its enum's value, and only when the code is non-null and non-zero.
		// The like field uses LikeFemaleEnum when the viewed user's sex is 1 and LikeMaleEnum
		// otherwise. The location, interest and personality checks lead to empty statements and
		// change nothing.
		if (userWrap != null) {

			// The follow switch shows on only when an OnlineNotice exists and its state is 1. A
			// missing notice or any other state shows off.
			if (userWrap.getOnlineNotice() != null && userWrap.getOnlineNotice().getState() == 1) {
				switch_iv.setImageResource(R.drawable.switch_on);
				switch_on = true;//打开
			}else{
				switch_iv.setImageResource(R.drawable.switch_off);
				switch_on = false;//关闭
			}

			if (userWrap.getUser() != null) {
				user_id.setText(userWrap.getUser().getUid().toString());
				// 个人独白
				if (StringUtil.isNotBlank(userWrap.getUser().getSummary())) {
					System.out.println("summary:"
							+ userWrap.getUser().getSummary());

					// The leading spaces indent the self-introduction like a paragraph.
					monologue.setText("     " + userWrap.getUser().getSummary());
				}
				// 名称
				if (StringUtil.isNotBlank(userWrap.getUser().getNick())) {
					// The nick goes through StringUtil.deHtml before it becomes the page title,
					// which otherwise stays "加载中".
					title.setText(StringUtil.deHtml(userWrap.getUser().getNick()));
				}

				// 年收入
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getIncome()))
					income.setText(IncomeEnum.getIncome(
							userWrap.getUser().getIncome()).value);
				// 所在地
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getProvince())
						&& NumericUtil.isNotNullOr0(userWrap.getUser()
								.getCity()))
					;
				// 年龄
				// 生日

				if (userWrap.getUser().getBirth() != null)
					age.setText(DateUtil.birth2Age(userWrap.getUser().getBirth())
							+ "岁");
				// The avatar loads at the SMALL photo size, and only when the face URL is not
				// blank.
				if (StringUtil.isNotBlank(userWrap.getUser().getFace()))
					ImageUtil.setImageFast(userWrap.getUser().getFace(), face,
							ImageUtil.PhotoType.SMALL);

				// 星座
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getBirth())) {
					constellation.setText(DateUtil.getStarByBirth(userWrap
							.getUser().getBirth()));
				}

				// 勾选VIP标记
				if (VipUtil.isVipUser(userWrap.getUser().getVip())) {

					vip1.setVisibility(View.VISIBLE);
					vipCount++;
				} else {
					vip1.setVisibility(View.GONE);
				}

				if (VipUtil.isMonthUser(userWrap.getUser().getVip())) {

					vip2.setVisibility(View.VISIBLE);
					vipCount++;
				} else {
					vip2.setVisibility(View.GONE);
				}

				if (VipUtil.isCoinUser(userWrap.getUser().getVip())) {

					vip3.setVisibility(View.VISIBLE);
					vipCount++;
				} else {
					vip3.setVisibility(View.GONE);
				}

				if (VipUtil.isSvipUser(userWrap.getUser().getVip())) {
					vip4.setVisibility(View.VISIBLE);
					vipCount++;
				} else {
					vip4.setVisibility(View.GONE);
				}
				// getVId returns a Boolean. It is checked for null before being unboxed, and null
				// and false both hide the mark.
				if (userWrap.getUser().getVId() != null) {
					if (userWrap.getUser().getVId()) {
						vid.setVisibility(View.VISIBLE);
						vipCount++;
					} else {
						vid.setVisibility(View.GONE);
					}
				} else {
					vid.setVisibility(View.GONE);
				}

				// 详细资料
				// 血型
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getBlood()))
					blood.setText(BloodEnum.getBlood(
							userWrap.getUser().getBlood()).value);
				// 体重
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getWeight()))

					weight.setText(userWrap.getUser().getWeight() + "kg");
				// 职业
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getJob()))

					professional.setText(JobEnum.getJob(
							userWrap.getUser().getJob()).value);
				// 外貌
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getBeauty()))

					charm.setText(BeautyEnum.getBeauty(
							userWrap.getUser().getBeauty()).value);
				// 住房
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getHouse()))

					house.setText(HouseEnum.getHouse(
							userWrap.getUser().getHouse()).value);
				// 婚况
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getMarry()))

					marriage.setText(MarryEnum.getMarry(
							userWrap.getUser().getMarry()).value);
				// 子女情况
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getWantBaby()))

					child.setText(WantbabyEnum.getWantBaby(
							userWrap.getUser().getWantBaby()).value);
				// 异地恋
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getRmtLove()))

					place.setText(RmtloveEnum.getRmtLove(
							userWrap.getUser().getRmtLove()).value);
				// 性别
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getMsex()))

					sex.setText(MsexEnum.getMsex(userWrap.getUser().getMsex()).value);
				// 父母状况
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getWithFamily()))

					parents.setText(WithfamilyEnum.getWithFamily(
							userWrap.getUser().getWithFamily()).value);
				// 喜欢类型
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getLike()))

					like.setText(userWrap.getUser().getSex() == 1? LikeFemaleEnum.getItem(userWrap.getUser().getLike()).value: LikeMaleEnum.getItem(userWrap.getUser().getLike()).value);
				// 兴趣
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getInterest()))

					;
				// 性格
				if (NumericUtil.isNotNullOr0(userWrap.getUser().getPersonal()))

					;

				// 隐藏在线标记
				online.setVisibility(View.GONE);
			}

			// 择偶条件
			if (userWrap.getUserWant() != null) {

				// The province code becomes a name through locationDao. Age and height texts are
				// always set from AusUtil with the raw min and max values, while education and
				// income are set only when non-zero.
				UserWantDo uw = userWrap.getUserWant();
				// 现居住地
				if (NumericUtil.isNotNullOr0(uw.getProvince()))

					domicile.setText(locationDao
							.getLocation(uw.getProvince()).getName());
				// 年龄
				personals_age.setText(AusUtil.getWantAge(uw.getMinAge(),
						uw.getMaxAge()));
				// 身高
				personals_hight.setText(AusUtil.getWantHeight(
						uw.getMinHeight(), uw.getMaxHeight()));

				// 学历
				if (NumericUtil.isNotNullOr0(uw.getMinEdu()))
					personals_education.setText(EduEnum.getEdu(uw.getMinEdu()).value);
				// 收入
				if (NumericUtil.isNotNullOr0(uw.getMinIncome()))

					personals_income
							.setText(IncomeEnum.getIncome(uw.getMinIncome()).value);

			}

			// 刷新相册
			if (userWrap.getPhotos() != null && userWrap.getPhotos().size() > 0) {

				// A new adapter is built on each refresh from the current photo list. Tapping an
				// item calls this activity's onItemClick.
				adapter = new PersonInfoGalleryAdpter(PersonalInfoActivity.this,
						userWrap.getPhotos());
				gallery.setAdapter(adapter);
				gallery.setOnItemClickListener(this);
				adapter.notifyDataSetChanged();

			} else {

				// With a null or empty photo list the gallery is hidden and the nophoto text is
				// shown instead.
				gallery.setVisibility(View.GONE);
				nophoto.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onItemClick(int position) {
		// The position is checked against the list size. The list is cast to ArrayList so that
		// putExtra takes the Serializable overload, and the cast would throw if the list were
		// another List type. "KD" carries the photos and "KP" the starting index.
		if (position < userWrap.getPhotos().size()) {
			Intent intent = new Intent(PersonalInfoActivity.this,
					PhotoFlowActivity.class);
			intent.putExtra("KD",
					(ArrayList) userWrap.getPhotos());
			intent.putExtra("KP", position);

			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		// Exchanging phone numbers needs the viewer to be SVIP. An SVIP viewer with no phone on
		// file gets a dialog that asks for a number and carries the target uid. An SVIP viewer
		// with a phone sends AskPhoneRunnable directly. Everyone else gets a dialog whose button
		// opens BuySvipActivity.
		case R.id.sendPhone:
			// 发送手机号

			if (userWrap != null && userWrap.getUser() != null) {

				// 当前登陆者为Svip
				if (VipUtil.isSvipUser(F.user.getVip())) {

					if (StringUtil.isBlank(F.user.getPhone())) {
						// 当前登陆者手机号为空
						new ExchangePhoneDialog(PersonalInfoActivity.this)
								.builder().setMsg("请输入电话号码，该信息不对外公开")
								.setTuid(userWrap.getUser().getUid()).show();
					} else {
						ThreadUtil.execute(new AskPhoneRunnable(
								new AskPhoneHandler(PersonalInfoActivity.this),
								userWrap.getUser().getUid()));
					}

				} else
					new ExchangePhoneDialog(PersonalInfoActivity.this).builder()
							.setMsg("只有开通SVIP的用户才能互换手机号码哦~")
							.setNegativeButton("开通SVIP", new OnClickListener() {
								@SuppressLint("InlinedApi")
								@Override
								public void onClick(View v) {
									Intent goBuy = new Intent(
											PersonalInfoActivity.this,
											BuySvipActivity.class);
									startActivity(goBuy);
								}
							}).show();

			}

			break;

		case R.id.sendHeart:
			// 发送心动

			if (userWrap != null && userWrap.getUser() != null) {

				// The time of the last greeting is stored under SpKey.isSayHello plus the target
				// uid. The default 0 means this device has never greeted that user.
				final long lastCheck = props.getLong(
						SpKey.isSayHello + userWrap.getUser().getUid().toString(), 0);

				// 第一次发送
				if (lastCheck == 0) {
					// The timestamp is stored before sayHello runs, which starts the 24-hour wait
					// for this target. greetSb builds the greeting from the viewer's own F.user.
					PropertiesUtil.getInstance().setLong(
							SpKey.isSayHello + userWrap.getUser().getUid().toString(),
							System.currentTimeMillis());
					ChatService.getInstance().sayHello(userWrap.getUser(),
							InfoSayHello.greetSb(F.user));
					Toast.makeText(this, "已和对方打招呼", Toast.LENGTH_SHORT).show();
				}

				// 非第一次发送
				else {

					// 未超过24H
					if (System.currentTimeMillis() - lastCheck < 24 * 60 * 60 * 1000) {
						// Remaining time is 24 hours minus the time elapsed. For example, a
						// greeting sent 5.5 hours ago leaves 18.5 hours, which the int cast truncates
						// to "18小时". With under an hour left, the toast shows 0.
						long toasttime = (24 * 60 * 60 * 1000)
								- (System.currentTimeMillis() - lastCheck);
						double toasttime1 = toasttime * 1.0 / (60 * 60 * 1000);
						Toast.makeText(
								this,
								"距离下次对TA发送心动还有"
										+ (int) toasttime1 + "小时",
								Toast.LENGTH_SHORT).show();
					}

					// 已超过
					else {

						// Once 24 hours have passed, this branch repeats the first-send steps: it
						// stores the new time, sends the greeting and shows the toast.
						PropertiesUtil.getInstance()
								.setLong(
										SpKey.isSayHello
												+ userWrap.getUser().getUid().toString(),
										System.currentTimeMillis());
						ChatService.getInstance().sayHello(userWrap.getUser(),
								InfoSayHello.greetSb(F.user));
						Toast.makeText(this, "已对和对方打招呼", Toast.LENGTH_SHORT).show();
					}
				}

			}
			break;

		case R.id.more:
			// The chat button opens ChatActivity with the whole UserDo under "kf". It does nothing
			// until a user has been loaded.
			if (userWrap != null && userWrap.getUser() != null) {
				Intent sm = new Intent(PersonalInfoActivity.this,
						ChatActivity.class);
				sm.putExtra("kf", userWrap.getUser());
				startActivity(sm);
			}
			break;
		}
	}
}
