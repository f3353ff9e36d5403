/*
 * Collects a profile for a new account coming from a QQ or WeChat login, then sends it off to be
 * registered. The open ids, display name and account strings arrive as intent extras. Taps on the
 * sex, city and highlight rows open pickers that fill the shared `register` object and their
 * labels. The avatar flow goes camera → crop → compress, or gallery → compress, through
 * onActivityResult into `picturePath`. doPost checks the agreement, network and every field, asks
 * for confirmation, then starts RegisterThirdRunnable with a ThirdRegisterHandler bound to the
 * calling thread's looper.
 */
package cn.com.tx.aus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import cn.com.tx.aus.handler.ThirdRegisterHandler;
import cn.com.tx.aus.runnable.RegisterThirdRunnable;
import cn.com.tx.aus.util.DialogUtil;
import cn.com.tx.aus.util.NetworkUtil;
import cn.com.tx.aus.util.NewImageUtil;
import cn.com.tx.aus.util.ScreenUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.wyla.aus.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ThridRegisterActivity extends BaseActivity implements
		View.OnClickListener {
	View back;
	TextView title;
	TextView tv_city;// 城市
	TextView tv_sex;// 性别
	TextView tv_liangdain;// 亮点
	RelativeLayout rel_city;// 城市
	RelativeLayout rel_sex;// 性别
	RelativeLayout rel_liangdian;// 亮点
	private boolean flag = false;
	/**
	 * Avatar target file, created anew on each avatar tap; onActivityResult reads it back as
	 * `picturePath`.
	 */
	private File tempFile;
	private Uri photoUri;
	private Uri cameraUri;
	private RoundedCornerImageView face;
	private RelativeLayout agree_btn;
	private ImageView agree_img;
	private TextView message;
	private TextView tv_merit;
	private Button regist_btn;
	private EditText et_name;// 设置昵称
	private String pwdStr;
	private String accountStr;
	String picturePath;
	/**
	 * doPost checks sex, province and bright here for null to tell whether each picker has been
	 * answered.
	 */
	UserDo register = new UserDo();
	private Dialog dialog;
	/**
	 * Starts true, so the agreement counts as accepted until the checkbox is tapped.
	 */
	private boolean IsAgree = true;
	private String agreement;
	private InputStream inputStream = null;
	/**
	 * Each list gets a single 0 in initView and is passed to its ChoseItemDialog.
	 */
	List<Integer> sex = new ArrayList<Integer>();
	List<Integer> bright = new ArrayList<Integer>();
	public UserDao userDao;
	String openId="";
	String sanFname="";
	String head;
	String asex;
	/**
	 * Both ids are passed to RegisterThirdRunnable; either is null when its intent extra is
	 * absent.
	 */
	String qq="";
	String webchat="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_register);
		initView();
		initData();
	}

	private void initView() {
		qq = getIntent().getStringExtra("QQ_OPEN_ID");
		webchat = getIntent().getStringExtra("WX_OPEN_ID");
		sanFname = getIntent().getStringExtra("OPEN_NAME");
		accountStr = getIntent().getStringExtra("ACCOUNTSTR");
		pwdStr = getIntent().getStringExtra("PWDSTR");
		back = this.findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		this.findViewById(R.id.title).setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title_name);
		title.setText("第三方登录资料完善");
		et_name = (EditText) findViewById(R.id.et_nick);
		et_name.setText(sanFname);
		tv_sex = (TextView) findViewById(R.id.tv_sex);// 性别
		tv_city = (TextView) findViewById(R.id.tv_city);// 城市
		tv_merit = (TextView) findViewById(R.id.tv_merit);// 亮点
		regist_btn = (Button) findViewById(R.id.regist_btn);
		face = (RoundedCornerImageView) findViewById(R.id.face);
		rel_city = (RelativeLayout) findViewById(R.id.rel_city);// 城市点击
		rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);// 性别点击
		rel_liangdian = (RelativeLayout) findViewById(R.id.rel_liangdian);// 亮点点击
		rel_city.setOnClickListener(this);
		rel_liangdian.setOnClickListener(this);
		rel_sex.setOnClickListener(this);
		agree_btn = (RelativeLayout) findViewById(R.id.agree_btn);
		agree_img = (ImageView) findViewById(R.id.agree_img);
		message = (TextView) findViewById(R.id.message);
		agree_btn.setOnClickListener(this);
		message.setOnClickListener(this);
		sex.add(0);
		bright.add(0);
	}

	private void initData() {
		userDao = new UserDao(this);
		et_name.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		tv_merit.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		face.setOnClickListener(this);
		// The agreement text is read once here, so the agreement dialog never touches the resource
		// again.
		inputStream = getResources().openRawResource(R.raw.agreement);
		agreement = ThridRegisterActivity.getString(inputStream);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		// 上传头像
		case R.id.face:
			tempFile = NewImageUtil.getCaptureTempFile();
			// Both URIs point at the same file, so the camera output, the crop or pick target and
			// the path read in onActivityResult are one location.
			photoUri = Uri.fromFile(tempFile);
			cameraUri = Uri.fromFile(tempFile);
			showConfirmDialog(null, "上传头像", "拍照", "相册", true,
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							switch (view.getId()) {
							case R.id.ok:
								Intent takePictureIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								takePictureIntent.putExtra(
										MediaStore.EXTRA_OUTPUT, cameraUri);
								// Code 11 marks a camera shot; onActivityResult sends it on to
								// cropping under code 10.
								startActivityForResult(takePictureIntent, 11);
								dismissDialog();
								break;
							case R.id.cancle:
								Intent intent = NewImageUtil.getPhotoPickIntent(
										photoUri, true, 1, 1, 250, 250);
								// Code 10 is shared with the crop step, and its result is handled
								// by reading `tempFile`.
								startActivityForResult(intent, 10);
								dismissDialog();
								break;
							}
						}
					});

			break;
		case R.id.findpsd:// 找回密码
			Intent psd = new Intent(this, FindMyPassActivity.class);
			startActivity(psd);
			break;
		case R.id.rel_sex:
			new ChoseItemDialog(this, false, "性别", SexEnum.DEFAULT, sex,
					new IChoseItem() {
						@Override
						public void chose(List<Integer> items) {
							// Only a single selection is applied; any other list size leaves the
							// sex, label and avatar unchanged.
							if (items.size() == 1) {
								register.setSex(items.get(0));
								tv_sex.setText(SexEnum.getSex(items.get(0)).value);
								// Kept so the confirmation prompt in doPost can quote the chosen
								// sex.
								asex = tv_sex.getText().toString().trim();
								// Default avatar URL, chosen by whether the sex code is 1; it is
								// stored as the face only after the user confirms in doPost.
								head = items.get(0)==1?"http://img0.media.example/res/img/picture/ap/small/png/68/141016/1413456120952.png":"http://img0.media.example/res/img/picture/ap/small/png/11/141016/1413456121510.png";
							}
						}
					}).showTips();
			break;
		case R.id.rel_city:
			new CityDialog(this).builder().setTitle("选择城市")
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The confirm button carries the picker on its tag, so the codes are
							// read from it at click time.
							CityPicker cityPicker = (CityPicker) v.getTag();
							tv_city.setText(cityPicker.getCity_string());
							// The province is the value doPost checks to decide whether a city was
							// picked.
							register.setProvince(cityPicker.getProvince_code());
							register.setCity(cityPicker.getCity_code());
							register.setDistrict(cityPicker.getCounty_code());
						}
					}).show();
			break;
		case R.id.rel_liangdian:
			new ChoseItemDialog(this, false, "亮点", BrightEnum.DEFAULT, bright,
					new IChoseItem() {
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
			if (IsAgree) {
				agree_img.setImageDrawable(getResources().getDrawable(
						R.drawable.agree_n));
				IsAgree = false;
			} else {
				agree_img.setImageDrawable(getResources().getDrawable(
						R.drawable.agree_p));
				IsAgree = true;
			}
			break;
		case R.id.message:
			new AlertDialog(this).builder().setTitle("用户使用协议")
					.setMsg(agreement)
					.setPositiveButton("同意", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							agree_img.setImageDrawable(getResources().getDrawable(
									R.drawable.agree_p));
							IsAgree = true;
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: agreement, network, empty
	 * nickname, sex, city, highlight, then the two label texts. The form is only sent after the
	 * confirmation dialog.
	 */
	public void doPost() {
		if (!IsAgree) {
			Toast.makeText(this, "请先同意用户协议", Toast.LENGTH_SHORT).show();
		} else {
			String nick = et_name.getText().toString().trim();
			NetworkUtil.NetState state = NetworkUtil.CheckNetworkState(this);
			if (state == NetworkUtil.NetState.NONE) {
				DialogUtil.newAlertDialog(this, "网络连接异常,请确认您已经连入互联网");
			} else if (nick.equals("")) {
				Toast.makeText(this, "昵称不能为空哦", Toast.LENGTH_SHORT).show();
			} else {
				// The nickname is stored before the remaining checks, so a rejected attempt still
				// leaves it in `register`.
				register.setNick(nick);
				if (register.getSex() == null) {
					Toast.makeText(this, "请选择您的性别", Toast.LENGTH_SHORT).show();
				} else if (register.getProvince() == null) {
					Toast.makeText(this, "请选择您的城市", Toast.LENGTH_SHORT).show();
				} else if (register.getBright() == null) {
					Toast.makeText(this, "请选择您的亮点", Toast.LENGTH_SHORT).show();
				} else if ("不想填写".equals(tv_sex.getText().toString())) {
					Toast.makeText(this, "亲，你还没有选择性别喔！", Toast.LENGTH_SHORT)
							.show();
				} else if ("不想填写".equals(tv_merit.getText().toString())) {
					Toast.makeText(this, "亲，你还没有选择亮点喔！",
							Toast.LENGTH_SHORT).show();
				} else {
					showConfirmDialog(
							"温馨提示", 
							"当前性别为"+asex+",性别确定之后无法修改",
							"注册",
							"修改",
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									showClipLoadingDialog("正在注册账号...");
									// The sex dialog sets sex and head together, and the sex null
									// check runs first, so head is already set by the time this
									// runs.
									register.setFace(head);
									startThread();
								}
							});
				}
			}
		}
	}

	/**
	 * Called from a click callback, so Looper.myLooper() is the main looper. The handler also gets
	 * `picturePath`, which is null if no avatar was chosen.
	 */
	private void startThread() {
		ThreadUtil.execute(new RegisterThirdRunnable(qq, webchat, new ThirdRegisterHandler(
				Looper.myLooper(), this, picturePath), register));

	}

	@Override
	public void receiveMessage(Object msg) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 裁剪
		if (10 == requestCode) {
			if (tempFile != null) {
				if (tempFile.exists()) {
					picturePath = tempFile.getAbsolutePath();
					// The target size scales with density, e.g. density 2 gives 130 × 2 = 260 on
					// each side.
					Bitmap bmp = NewImageUtil.zipImage(picturePath,
							130 * ScreenUtil.getScreenDensity(this),
							130 * ScreenUtil.getScreenDensity(this), 20);
					if (bmp != null) {
						// The reduced image is written back over the same path, so `picturePath`
						// then points at the compressed file.
						NewImageUtil.saveJPEG(bmp, picturePath);
						face.setImageBitmap(bmp);
					}
				}
			}
		}
		// 拍照
		else if (11 == requestCode && resultCode == RESULT_OK) {
			try {
				Intent intent = NewImageUtil.getCropImageIntent(cameraUri,
						photoUri, true, 1, 1, 250, 250);
				startActivityForResult(intent, 10);
			} catch (Exception e) {
				Log.e("TAG", "onActivityResult Exception", e);
			}
		}
	}

	/**
	 * Dismisses any earlier dialog first, so only one loading dialog is held. The new one cannot
	 * be cancelled by the user.
	 */
	public void showRequestDialog(String src) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = DialogUtil.newClipLoading(this, src);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Reads the stream as UTF-8, line by line, adding "\n" after each line, so the text always
	 * ends with a newline unless it is empty. An empty stream gives "". Read errors are printed
	 * and the text read so far is returned.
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
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
