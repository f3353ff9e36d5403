/*
 * Drives a screen with three panels (a start panel, a registration form and an account/password
 * login form) and switches between them by visibility, with flag telling Back whether to return to
 * the start panel or finish. Password login checks the input, then runs a LoginRunnable on a
 * worker thread whose reply goes to a JFLoginHandler. QZone and Wechat login go through ShareSDK
 * authorization, then a LoginThirdRunnable with a LoginThirdHandler. Registration fills one UserDo
 * from the sex, city and bright dialogs, can take an avatar by camera-then-crop or album pick into
 * one temp file, and submits through a FastRegisterRunnable.
 */
package cn.com.tx.aus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.com.tx.aus.activity.widget.AlertDialog;
import cn.com.tx.aus.activity.widget.CityDialog;
import cn.com.tx.aus.activity.widget.CityPicker;
import cn.com.tx.aus.activity.widget.RoundedCornerImageView;
import cn.com.tx.aus.activity.widget.dialog.ChoseItemDialog;
import cn.com.tx.aus.activity.widget.dialog.IChoseItem;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.enums.BrightEnum;
import cn.com.tx.aus.dao.enums.SexEnum;
import cn.com.tx.aus.handler.JFLoginHandler;
import cn.com.tx.aus.handler.LoginThirdHandler;
import cn.com.tx.aus.handler.NewFastRegisterHandler;
import cn.com.tx.aus.runnable.FastRegisterRunnable;
import cn.com.tx.aus.runnable.LoginRunnable;
import cn.com.tx.aus.runnable.LoginThirdRunnable;
import cn.com.tx.aus.util.DialogUtil;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.NetworkUtil;
import cn.com.tx.aus.util.NewImageUtil;
import cn.com.tx.aus.util.ScreenUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.SystemUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.wyla.aus.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @Description: 注册和登录
 * 
 */
public class JQRegisterActivity extends BaseActivity implements OnClickListener, OnEditorActionListener, PlatformActionListener,
		Handler.Callback {
	private RelativeLayout agree_btn;
	private ImageView agree_img;
	private TextView message;
	/**
	 * The MSG_ codes are posted through ShareSDK's UIHandler with this activity as callback and
	 * are dispatched in handleMessage on the UI thread.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private EditText et_name;
	View back;
	private TextView tv_merit;
	TextView tv_sex;
	// 当前是否处于登录或注册页面
	private boolean flag = false;
	Button btn1;
	TextView btn2;
	private Button regist_btn;
	Button findpsd;
	private Button loginBtn;
	private RoundedCornerImageView face;
	private EditText account;
	View include_start, include_register, include_login, title;
	private EditText password;
	private String accountStr;
	private String pwdStr;
	private File tempFile;
	private Uri cameraUri;
	private Uri photoUri;
	private Dialog dialog;
	TextView tv_city, titlename;
	/**
	 * Built up field by field as the user picks sex, city and bright; doPost treats a null sex,
	 * province or bright as not yet chosen.
	 */
	UserDo register = new UserDo();
	RelativeLayout rel_city, rel_sex, rel_liangdian;
	/**
	 * Starts true, so registration is allowed until the user taps the agree toggle off.
	 */
	private boolean IsAgree = true; // 是否同意条款
	private Handler loginHandler;
	public UserDao userDao;
	private String agreement;
	/**
	 * picturePath is set only once an avatar image exists, head only when a sex is chosen, and
	 * asex holds the shown sex text for the confirm dialog.
	 */
	String picturePath, head, sname, asex;
	private InputStream inputStream = null;
	LoginThirdHandler loginThirdHandler;
	/**
	 * Passed to ChoseItemDialog as its list argument; initView seeds each list with a single 0.
	 */
	List<Integer> sex = new ArrayList<Integer>();
	List<Integer> bright = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is started before any platform object is built and stopped again in onDestroy.
		ShareSDK.initSDK(this);
		setContentView(R.layout.registerandlogin);
		// initView must run before initData, which registers listeners on these views and reads
		// the account and password extras stored here.
		initView();
		initData();

	}

	private void initView() {
		// These extras are optional; initData copies them into the login fields only when they are
		// not blank.
		accountStr = getIntent().getStringExtra("ACCOUNTSTR");
		pwdStr = getIntent().getStringExtra("PWDSTR");
		back = findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		title = findViewById(R.id.title);
		titlename = (TextView) findViewById(R.id.title_name);
		include_login = findViewById(R.id.include_login);
		include_register = findViewById(R.id.include_register);
		include_start = findViewById(R.id.include_start);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (TextView) findViewById(R.id.btn2);
		findpsd = (Button) findViewById(R.id.findpsd);
		findpsd.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_nick);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_merit = (TextView) findViewById(R.id.tv_merit);
		regist_btn = (Button) findViewById(R.id.regist_btn);
		loginBtn = (Button) findViewById(R.id.login_btn);
		face = (RoundedCornerImageView) findViewById(R.id.face);
		account = (EditText) findViewById(R.id.loginAccount);
		password = (EditText) findViewById(R.id.loginPassword);
		rel_city = (RelativeLayout) findViewById(R.id.rel_city);
		rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);
		rel_liangdian = (RelativeLayout) findViewById(R.id.rel_liangdian);
		rel_city.setOnClickListener(this);
		rel_liangdian.setOnClickListener(this);
		rel_sex.setOnClickListener(this);
		/* 同意按钮 */
		agree_btn = (RelativeLayout) findViewById(R.id.agree_btn);
		agree_img = (ImageView) findViewById(R.id.agree_img);
		message = (TextView) findViewById(R.id.message);
		agree_btn.setOnClickListener(this);
		message.setOnClickListener(this);

		// 第三方登陆控件
		findViewById(R.id.QQ_login).setOnClickListener(this);
		findViewById(R.id.WX_login).setOnClickListener(this);
		
		sex.add(0);
		bright.add(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		Log.d("login", "destory");
	}

	private void initData() {
		// Created on the looper of the thread running onCreate, so login replies are handled on
		// the UI thread.
		loginHandler = new JFLoginHandler(Looper.myLooper(), this);
		userDao = new UserDao(this);
		et_name.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		tv_merit.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		face.setOnClickListener(this);
		password.setOnEditorActionListener(this);
		// The whole agreement text is read once here and reused each time the agreement dialog
		// opens.
		inputStream = super.getResources().openRawResource(R.raw.agreement);
		agreement = JQRegisterActivity.getString(inputStream);
		account.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Any key event in the account field clears the password, so a changed account
				// never keeps an old password; returning false lets the key still reach the field.
				password.setText("");
				return false;
			}
		});

		if (StringUtil.isNotBlank(accountStr)) {
			account.setText(accountStr + "");
		}
		if (StringUtil.isNotBlank(pwdStr)) {
			password.setText(pwdStr + "");
		}
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	// 第三方登陆开始

	// 移除cookie
	private void cleancookie(int i) {
		// Case 1 drops the stored QZone account and case 2 the Wechat one, both also asking
		// ShareSDK to remove cookies on the next authorize; any other value does nothing.
		switch (i) {
		case 1:
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			break;
		case 2:
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			break;
		default:
			break;
		}

	}

	private void authorize(Platform plat) {
		// A still-valid stored authorization with a user id skips the platform round trip: the id
		// goes into qq or webchat by platform name and the third-party login starts at once.
		if (plat.isValid()) { // 判断当前用户授权信息是否有效
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				String sanfangName = plat.getName();
				if (sanfangName.equals(QZone.NAME)) {
					qq = userId;
				} else if (sanfangName.equals(Wechat.NAME)) {
					webchat = userId;
				}
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				name = plat.getDb().getUserName();
				goin();
				return;
			}
		}
		// Otherwise the platform is asked for the user's profile, with SSO off, and the reply
		// arrives in onComplete, onError or onCancel on this activity.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null); // 获取用户相关资料
	}

	String name;
	/**
	 * Both ids start empty and only the one for the platform in use is set by each login; the
	 * other keeps its earlier value.
	 */
	String qq = "";
	String webchat = "";
	private void goin() {
		// The reply handler is bound to the main looper, so its result is handled on the UI thread
		// even though this may be called from a ShareSDK callback thread.
		ThreadUtil.execute(new LoginThirdRunnable(qq,webchat,name, new LoginThirdHandler(Looper.getMainLooper(), this)));

	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

		// Only the user-info action leads to a login; the id and name come from the platform DB
		// that the request has just filled.
		if (action == Platform.ACTION_USER_INFOR) {
			PlatformDb platDb = plat.getDb(); // 获取平台数据DB
			// 通过DB获取各种数据
			String openId = platDb.getUserId();
			String sanfName = plat.getName();
			if (sanfName.equals(QZone.NAME)) {
				qq = openId;
			} else if (sanfName.equals(Wechat.NAME)) {
				webchat = openId;
			}
			name = platDb.getUserName();
			platDb.getUserGender();
			goin();

		}
		System.out.println(res);
		System.out.println("------User Name ---------" + plat.getDb().getUserName());
		System.out.println("------User ID ---------" + plat.getDb().getUserId());

	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Only failures of the user-info request are turned into a toast and a dismissed loading
		// dialog; the throwable is printed for every action.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Cancel and error both dismiss the loading dialog shown when the login button was tapped;
		// on the other paths the loading dialog is left to the login reply.
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_LOGIN: {
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			System.out.println("---------------");

		}
			break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_CANCEL--------");
			dismissLoadingDialog();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_ERROR--------");
			dismissLoadingDialog();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			System.out.println("--------MSG_AUTH_COMPLETE-------");
		}
			break;
		}
		// Returning false reports the message as not consumed.
		return false;
	}

	// 第三方登陆结束

	/**
	 * @Description: 回车键监听
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Log.d("login", "key:" + actionId + "/" + JsonUtil.Object2Json(event));
		// Only the Done action, sent from the password field, starts a login; returning false
		// keeps the keyboard's own handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// 软键盘回车监听
			login();
		}
		return false;
	}

	@Override
	public void receiveMessage(Object obj) {

	}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// Back in the title bar always returns to the start panel and clears flag, as the
				// Back key does.
				flag = false;
				title.setVisibility(View.GONE);
				include_start.setVisibility(View.VISIBLE);
				include_login.setVisibility(View.GONE);
				include_register.setVisibility(View.GONE);
				break;
			case R.id.face:
				// Both Uris point at the same temp file. The camera writes to it, the crop reads
				// and writes it, and onActivityResult reads it back through tempFile.
				tempFile = NewImageUtil.getCaptureTempFile();
				photoUri = Uri.fromFile(tempFile);
				cameraUri = Uri.fromFile(tempFile);
				// The first button launches the camera (request 11), the second the album picker
				// (request 10); both results end in onActivityResult.
				showConfirmDialog(null, "上传头像", "拍照", "相册", true, new OnClickListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.ok:
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
							startActivityForResult(intent, 11);// 跳转到相机Activity
							dismissDialog();
							break;
						case R.id.cancle:
							Intent dintent = NewImageUtil.getPhotoPickIntent(photoUri, true, 1, 1, 250, 250);
							startActivityForResult(dintent, 10);
							dismissDialog();
							break;
						default:
							break;
						}
					}
				});
				break;
			case R.id.btn1:
				// flag marks a form as showing, so onKeyDown returns to the start panel instead of
				// finishing.
				flag = true;
				title.setVisibility(View.VISIBLE);
				include_register.setVisibility(View.VISIBLE);
				include_start.setVisibility(View.GONE);
				titlename.setText("注册");
				break;
			case R.id.btn2:
				flag = true;
				title.setVisibility(View.VISIBLE);
				include_login.setVisibility(View.VISIBLE);
				include_start.setVisibility(View.GONE);
				titlename.setText("登录");
				break;
			case R.id.QQ_login:
				showClipLoadingDialog("正在登录...");
				cleancookie(2);
				Platform QQplat = new QZone(this);
				authorize(QQplat);
				break;
			case R.id.WX_login:
				if (SystemUtil.hasInstallWechat(mBaseContext)) {
					showClipLoadingDialog("正在登录...");
					cleancookie(1);
					Platform WXplat = new Wechat(this);
					authorize(WXplat);
				} else {
					Toast.makeText(mBaseContext, "您的手机没有安装微信！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.login_btn:
				Log.d("login", "login button pressed");
				login();
				break;

			case R.id.findpsd:
				Intent psd = new Intent(JQRegisterActivity.this, FindMyPassActivity.class);
				startActivity(psd);
				break;
			case R.id.rel_sex:
				new ChoseItemDialog(JQRegisterActivity.this, false, "性别", SexEnum.DEFAULT, sex, new IChoseItem() {
					@Override
					public void chose(List<Integer> items) {
						// A pick counts only when exactly one item is chosen; it also sets the
						// default face address, one for sex code 1 and another for any other code.
						if (items.size() == 1) {
							register.setSex(items.get(0));
							tv_sex.setText(SexEnum.getSex(items.get(0)).value);
							asex = tv_sex.getText().toString().trim();
							head = items.get(0) == 1 ? "http://img0.example/res/img/picture/ap/small/png/68/141016/1413456120952.png"
									: "http://img0.example/res/img/picture/ap/small/png/11/141016/1413456121510.png";
						}
					}
				}).showTips();
				break;
			case R.id.rel_city:
				new CityDialog(this).builder().setTitle("选择城市").setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picker is read from the clicked view's tag, and province, city and
						// district codes are stored together so doPost's province check covers a
						// full city pick.
						CityPicker cityPicker = (CityPicker) v.getTag();
						tv_city.setText(cityPicker.getCity_string());
						register.setProvince(cityPicker.getProvince_code());
						register.setCity(cityPicker.getCity_code());
						register.setDistrict(cityPicker.getCounty_code());
					}
				}).show();
				break;
			case R.id.rel_liangdian:
				new ChoseItemDialog(JQRegisterActivity.this, false, "亮点", BrightEnum.DEFAULT, bright, new IChoseItem() {
					@Override
					public void chose(List<Integer> items) {
						if (items.size() == 1) {
							register.setBright(items.get(0));
							tv_merit.setText(BrightEnum.getBright(items.get(0)).value);
						}
					}
				}).showTips();
				break;
			case R.id.regist_btn:
				doPost();
				break;
			case R.id.agree_btn:
				// Each tap flips IsAgree and its image, so a second tap undoes the first.
				if (IsAgree == true) {
					agree_img.setImageDrawable(getResources().getDrawable(R.drawable.agree_n));
					IsAgree = false;
				} else {
					agree_img.setImageDrawable(getResources().getDrawable(R.drawable.agree_p));
					IsAgree = true;
				}
				break;
			case R.id.message:
				new AlertDialog(JQRegisterActivity.this).builder().setTitle("用户使用协议").setMsg(agreement)
						.setPositiveButton("同意", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Agreeing in the agreement dialog always sets IsAgree to true,
								// whatever its state before; cancel leaves it as it was.
								agree_img.setImageDrawable(getResources().getDrawable(R.drawable.agree_p));
								IsAgree = true;
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
				break;
			default:
				break;
			}
		}

	/**
	 * 
	 * @Description: 登录
	 */
	private void login() {
		String accountStr = account.getText().toString();
		// The numeric check runs before the blank check. An account of over 18 digits may not fit
		// a long and is no account.
		if (!StringUtil.isNumeric(accountStr)) {
			DialogUtil.newAlertDialog(this, "账号必须为数字哦~");
		} else {
			String passwordStr = password.getText().toString();
			// For example "123" with an empty password stops here, while "1234567890123456789" (19
			// digits) passes this test and is stopped by the length test below.
			if (StringUtil.isBlank(accountStr) || StringUtil.isBlank(passwordStr)) {
				DialogUtil.newAlertDialog(this, "账号或密码不能为空");
			} else if (accountStr.length() > 18) {
				DialogUtil.newAlertDialog(this, "账号或密码错误");
			} else {
				Log.d("login", "account:" + accountStr);
				// The loading dialog stays up until the login reply is handled, which dismisses it.
				showClipLoadingDialog("正在验证账号...");
				// Up to 18 digits always parse: the largest such number, 999999999999999999, is
				// below the long maximum of 9223372036854775807.
				ThreadUtil.execute(new LoginRunnable(Long.parseLong(accountStr), passwordStr, loginHandler));
			}
		}
	}

	/**
	 * 提交注册信息
	 */
	public void doPost() {
		// The checks run in a fixed order (agreement, network, nickname, sex, city, bright, then
		// the shown sex and bright texts) and only the first failing one is reported.
		if (!IsAgree) {
			Toast.makeText(this, "请先同意用户协议", Toast.LENGTH_SHORT).show();
		} else {
			final String nick = et_name.getText().toString().trim();
			NetworkUtil.NetState netState = NetworkUtil.CheckNetworkState(this);
			if (netState == NetworkUtil.NetState.NONE) {
				DialogUtil.newAlertDialog(this, "网络连接异常,请确认您已经连入互联网");
			} else if (nick.equals("")) {
				Toast.makeText(this, "昵称不能为空哦", Toast.LENGTH_SHORT).show();
			} else {
				// The nickname is stored before the later checks, so a failed check still leaves
				// it on register.
				register.setNick(nick);
				if (register.getSex() == null) {
					Toast.makeText(this, "请选择您的性别", Toast.LENGTH_SHORT).show();
				} else if (register.getProvince() == null) {
					Toast.makeText(this, "请选择您的城市", Toast.LENGTH_SHORT).show();
				} else if (register.getBright() == null) {
					Toast.makeText(this, "请选择您的亮点", Toast.LENGTH_SHORT).show();
				} else if ("不想填写".equals(tv_sex.getText().toString())) {
					Toast.makeText(this, "亲，你还没有选择性别喔！", Toast.LENGTH_SHORT).show();
				} else if ("不想填写".equals(tv_merit.getText().toString())) {
					Toast.makeText(this, "亲，你还没有选择亮点喔！", Toast.LENGTH_SHORT).show();
				} else {
					// The listener does not look at which button was pressed; whenever it runs,
					// the face address chosen with the sex is set and registration starts.
					showConfirmDialog("温馨提示", "当前性别为" + asex + ",性别确定之后无法修改", "注册", "修改", new OnClickListener() {
						@Override
						public void onClick(View view) {
							showClipLoadingDialog("正在注册账号...");
							register.setFace(head);
							JQRegisterActivity.this.startThread();
						}
					});

				}
			}
		}
	}

	private void startThread() {
		// The avatar path is handed to the reply handler as it is at this moment, so it is null
		// when no photo was taken or picked.
		ThreadUtil.execute(new FastRegisterRunnable(new NewFastRegisterHandler(Looper.myLooper(), this, picturePath), register));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 is returned both by the album picker and by the crop that follows the camera.
		// Either way the result is read from tempFile.
		if (10 == requestCode) {
			// resultCode is not checked for request 10; the temp file is used only if it exists,
			// so with no image the face stays unchanged.
			if (tempFile != null && tempFile.exists()) {
				picturePath = tempFile.getAbsolutePath();
				// The target size scales with screen density, e.g. a density of 2 gives 260 by
				// 260.
				Bitmap bitmap = NewImageUtil.zipImage(picturePath, 130 * ScreenUtil.getScreenDensity(this), 130 * ScreenUtil.getScreenDensity(this), 20);
				if (bitmap != null) {
					// The shrunk bitmap overwrites the same file, so picturePath now names the
					// compressed image that registration uploads.
					NewImageUtil.saveJPEG(bitmap, picturePath);
					face.setImageBitmap(bitmap);
				}
			}
		} else if (11 == requestCode && resultCode == RESULT_OK) {
			try {
				// The camera photo is cropped from cameraUri into photoUri with the same 1, 1,
				// 250, 250 values as the album picker, and its result comes back as request 10.
				Intent intent = NewImageUtil.getCropImageIntent(cameraUri, photoUri, true, 1, 1, 250, 250);
				startActivityForResult(intent, 10);// 跳转到裁切Activity
			} catch (Exception e) {
				Log.e("TAG", "onActivityResult Exception", e);
			}
		}
	}

	public void showRequestDialog(String src) {
		// Any dialog still held is dismissed first, so this activity holds at most one such
		// dialog; the new one cannot be cancelled by Back.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = DialogUtil.newClipLoading(this, src);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 返回按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		// Back is consumed in both branches: with no form showing the activity finishes, otherwise
		// it returns to the start panel.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			if (!flag) {
				finish();

			} else {
				title.setVisibility(View.GONE);
				include_start.setVisibility(View.VISIBLE);
				include_login.setVisibility(View.GONE);
				include_register.setVisibility(View.GONE);
				flag = false;
			}
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	/**
	 * Reads the stream as UTF-8 line by line and appends "\n" after each line, so "\r\n" endings
	 * become "\n", the result always ends with a newline unless empty, and an empty stream gives
	 * "".
	 */
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			// Closing the reader also closes the passed stream; on an IOException the text read so
			// far is returned.
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
