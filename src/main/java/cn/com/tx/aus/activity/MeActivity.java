/*
 * Shows the signed-in user's own profile screen: the profile held in F.user, stored photos and
 * partner criteria read through the DAOs, plus VIP and wealth badges. onCreate binds the views and
 * loads everything once, and onResume reloads the same data so edits made on the screens this one
 * opens appear on return. Tapping the avatar starts a chain of pick or capture (request 10 or 11),
 * then crop (request 12), then compress and a background upload; updateFaceSuccess and
 * updateFaceFail are the public entry points for its outcome. A title popup offers report and
 * logout, where logout wipes local tables and F.user and opens registration. The back key asks
 * before stopping the socket and ending the process.
 */
package cn.com.tx.aus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.PersonalPhotoCellAdpter;
import cn.com.tx.aus.activity.widget.CircularImage;
import cn.com.tx.aus.activity.widget.GalleryFlow;
import cn.com.tx.aus.activity.widget.TitlePopup;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.LocationDao;
import cn.com.tx.aus.dao.RecommendDao;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.UserWantDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.tx.aus.dao.domain.UserWantDo;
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
import cn.com.tx.aus.handler.NewMeUploadFaceHandler;
import cn.com.tx.aus.handler.PersonalWantHandler;
import cn.com.tx.aus.handler.VipInfoHandler;
import cn.com.tx.aus.runnable.AmUserInfoRunnable;
import cn.com.tx.aus.runnable.VipInfoRunnable;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.ActionItem;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.DateUtil;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.tx.aus.util.NewImageUtil;
import cn.com.tx.aus.util.NumericUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.ScreenUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.tx.aus.util.VipUtil;
import cn.com.wyla.aus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * One class handles three kinds of click: plain view clicks in onClick, gallery cells in
 * onItemClick(int), and popup rows in onItemClick(ActionItem, int); the two onItemClick overloads
 * differ only by their parameters.
 */
public class MeActivity extends BaseActivity implements View.OnClickListener, GalleryFlow.IOnItemClickListener, TitlePopup.OnItemOnClickListener  {
	/**
	 * Labels bound in initView; infos() and wants() write their text, and any field they skip
	 * keeps its earlier text.
	 */
	TextView personals_age,personals_hight,personals_education,personals_income,title,name,tip,sex,birth,income,marriage,place,child,user_id,constellation,house,monologue;
	TextView online,interest,personality,like,blood,weight,professional,charm,locate,parents,wealth,education;
	CircularImage face;
	GalleryFlow photos;
	PersonalPhotoCellAdpter adapter;
	/**
	 * The same list object is given to the adapter in initData, so onResume refills it in place
	 * instead of replacing it; a new list would leave the adapter showing the old one.
	 */
	ArrayList<UserPhotoDo> data;
	PropertiesUtil props;
	ImageButton iv_title_right;
	RelativeLayout rl_dubai,rl_data,rl_choose_a_mate; 
	View single_line,single_line2;
	UserWantDao userWantDao;
	Random random = new Random();
	/**
	 * Partner criteria for the current uid; wants() swaps a missing row for an empty UserWantDo,
	 * so it is non-null after wants() runs.
	 */
	UserWantDo want;
	/**
	 * Built in initData with only the uid set.
	 */
	UserDo update;
	UserWantDo update1;
	LocationDao locationDao;
	private int clo =0;
	PersonalWantHandler wanthandler;
	TitlePopup titlePopup;
	Context mContext;
	 ImageView tg,vid,vphone,vip1,vip2,vip3,vip4;
	
	/**
	 * Path of the cropped, compressed avatar while its upload runs; both upload callbacks reset it
	 * to null.
	 */
	String picturePath;
	private Handler handler;
	/** Called when the activity is first created. */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_me);
		initView();
		// Must follow initView, because initData writes into the bound labels and attaches the
		// adapter to the gallery.
		initData();
		// initIdcard() binds tv_idcard, which refreshVipInfo reads; onResume always runs after
		// onCreate, so it is set by then.
		initIdcard();
		mContext = this;
	}
	
	TextView tv_idcard;
	
	public void initIdcard(){
		tv_idcard = (TextView)findViewById(R.id.tv_idcard);
		tv_idcard.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The profile, partner fields and photos are reread on every resume, so edits made on the
		// screens opened from onClick and onItemClick show up on return.
		infos();
		wants();
		// Clear-and-add keeps the adapter's list reference valid (see the data field).
		data.clear();
		data.addAll(new UserPhotoDao(this).getUserPhotos(F.user.getUid()));
		adapter.notifyDataSetChanged();
		ImageUtil.setViewImage(face, F.user.getFace(),R.drawable.default_avatar);
		title.setText(F.user.getNick());
		tip.setText(AusUtil.getAgeHeightMarryEdu(F.user));
		
		// Cached VIP and coin values are shown right away; the runnable below fetches fresh ones
		// in the background.
		refreshVipInfo(F.user.getVip(),F.user.getCoin());
		// onResume runs on the main thread, so Looper.myLooper() is the main looper and the
		// handler's messages reach this activity on the UI thread; the handler is given the
		// activity itself.
		ThreadUtil.execute(new VipInfoRunnable(new VipInfoHandler(Looper.myLooper(), MeActivity.this)));
	}
	
	/**刷新用户vip信息*/
	public void refreshVipInfo(Integer vip,Integer coin){
		if (VipUtil.isVipUser(vip)) {
			//vip
			vip1.setVisibility(View.VISIBLE);
		} else {
			vip1.setVisibility(View.GONE);
		}
		
		if (VipUtil.isMonthUser(vip)) {
			//包月
			vip2.setVisibility(View.VISIBLE);
		} else {
			vip2.setVisibility(View.GONE);
		}
		
		if (VipUtil.isCoinUser(vip)) {
			//财富
			vip3.setVisibility(View.VISIBLE);
		} else {
			vip3.setVisibility(View.GONE);
		}
		
		if(VipUtil.isSvipUser(vip)){
			//至尊
			vip4.setVisibility(View.VISIBLE);
		}else{
			vip4.setVisibility(View.GONE);
		}
		
		wealth.setText(AusUtil.getWealthTip(coin));
		
		// tg is hidden only when coin is null or 0 and the user is not monthly; for example coin 0
		// with a monthly plan, or coin 5 without one, keeps it visible.
		if (NumericUtil.isNullOr0(coin) && VipUtil.isMonthUser(vip)==false)
			tg.setVisibility(View.GONE);
		else tg.setVisibility(View.VISIBLE);
		
		// getVId() may be null, so it is checked before unboxing.
		if (F.user.getVId() != null && F.user.getVId()){
			vid.setVisibility(View.VISIBLE);
			tv_idcard.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Looks up every view once and wires the click targets to this activity; later methods assume
	 * these fields are set.
	 */
	private void initView() {
		title = (TextView)findViewById(R.id.title_name);
		photos = (GalleryFlow)findViewById(R.id.gallery);
		face = (CircularImage)findViewById(R.id.face);
		name = (TextView)findViewById(R.id.name);
		vip1 = (ImageView)findViewById(R.id.vip1);
		vip2 = (ImageView)findViewById(R.id.vip2);
		vip3 = (ImageView)findViewById(R.id.vip3);
		vip4 = (ImageView)findViewById(R.id.vip4);
		vid = (ImageView)findViewById(R.id.vid);
		vphone = (ImageView)findViewById(R.id.vphone);
		tip = (TextView)findViewById(R.id.tip);
		wealth = (TextView)findViewById(R.id.wealth);
		tg =  (ImageView)findViewById(R.id.tg);
		user_id  = (TextView)findViewById(R.id.user_id);

		birth = (TextView)findViewById(R.id.birth);
		monologue = (TextView)findViewById(R.id.monologue);
		
		income = (TextView)findViewById(R.id.income);
		education = (TextView)findViewById(R.id.education);
		constellation = (TextView)findViewById(R.id.constellation);
		weight = (TextView)findViewById(R.id.weight);
		blood = (TextView)findViewById(R.id.blood);
		professional =(TextView)findViewById(R.id.professional);
		marriage = (TextView)findViewById(R.id.marriage);
		house = (TextView)findViewById(R.id.house);
		charm = (TextView)findViewById(R.id.charm);
		child = (TextView)findViewById(R.id.child);
		like = (TextView)findViewById(R.id.like);
		sex = (TextView)findViewById(R.id.sex);
		place = (TextView)findViewById(R.id.place);
		parents = (TextView)findViewById(R.id.parents);
		locate = (TextView)findViewById(R.id.domicile); // 现居住地
		
		personals_age = (TextView)findViewById(R.id.personals_age);
		personals_hight = (TextView)findViewById(R.id.personals_hight);
		personals_education = (TextView)findViewById(R.id.personals_education);
		personals_income = (TextView)findViewById(R.id.personals_income);
		
		single_line = findViewById(R.id.single_line);
		single_line2 = findViewById(R.id.single_line2);
		rl_dubai = (RelativeLayout)findViewById(R.id.rl_dubai);
		rl_data = (RelativeLayout)findViewById(R.id.rl_data);
		rl_choose_a_mate = (RelativeLayout)findViewById(R.id.rl_choose_a_mate);
		rl_dubai.setOnClickListener(this);
		rl_data.setOnClickListener(this);
		rl_choose_a_mate.setOnClickListener(this);
		face.setOnClickListener(this);
		tg.setOnClickListener(this);
		iv_title_right = (ImageButton)findViewById(R.id.iv_title_right);
		iv_title_right.setVisibility(View.VISIBLE);
		iv_title_right.setOnClickListener(this);
		// The popup's rows are indexed in the order they are added here: 0 is the first action and
		// 1 the second, matching the cases in onItemClick(ActionItem, int).
		titlePopup = new TitlePopup(this);
		titlePopup.addAction(new ActionItem("举报"));
		titlePopup.addAction(new ActionItem("注销"));
		titlePopup.setItemOnClickListener(this);
		TextView more = (TextView)findViewById(R.id.more);
		more.setText("更多");
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}
	
	/**
	 * One-time setup: fills the labels, builds the photo adapter over a list from UserPhotoDao,
	 * and creates the DAOs, the update object and the handler.
	 */
	private void initData() {
		infos();
		wants();
		
		// getUid() is unboxed by toString(), so F.user must hold a uid when this screen opens.
		user_id.setText(F.user.getUid().toString());
		
		props = PropertiesUtil.getInstance();
		// The cast needs the DAO to return an ArrayList; a null result is replaced with an empty
		// list so the adapter always has one.
		data = (ArrayList<UserPhotoDo>) new UserPhotoDao(this).getUserPhotos(F.user.getUid());
		if(data==null){
			data = new ArrayList<UserPhotoDo>();
		}
		adapter = new PersonalPhotoCellAdpter(MeActivity.this, data);
		photos.setAdapter(adapter);
		photos.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
		locationDao = new LocationDao(this);
		userWantDao = new UserWantDao(this);
		want = userWantDao.getUserWant(F.user.getUid());
		update = new UserDo();
		update.setUid(F.user.getUid());
		handler = new Handler();
	}
	
	/**
	 * Loads partner criteria and fills the four criteria labels plus the location. Province,
	 * minimum education and minimum income are written only when non-null and non-zero. Age and
	 * height always go through AusUtil with both bounds.
	 */
	private void wants(){
		locationDao = new LocationDao(this);
		userWantDao = new UserWantDao(this);
		want = userWantDao.getUserWant(F.user.getUid());
		if(want!=null){
			if (NumericUtil.isNotNullOr0(want.getProvince()))
				locate.setText(locationDao.getLocation(want.getProvince()).getName());
			personals_age.setText(AusUtil.getWantAge(want.getMinAge(), want.getMaxAge()));
			personals_hight.setText(AusUtil.getWantHeight(want.getMinHeight(), want.getMaxHeight()));
			if (NumericUtil.isNotNullOr0(want.getMinEdu()))
				personals_education.setText(EduEnum.getEdu(want.getMinEdu()).value);
			if (NumericUtil.isNotNullOr0(want.getMinIncome()))
				personals_income.setText(IncomeEnum.getIncome(want.getMinIncome()).value);
		}else{
			want = new UserWantDo();
		}
	}
	
	/**
	 * Copies the profile from F.user into the labels. Each field is written only when present:
	 * non-blank text, a non-null birth, or a non-null non-zero code, which is turned into display
	 * text by its enum lookup.
	 */
	private void infos() {
		if(StringUtil.isNotBlank(F.user.getSummary())){
			monologue.setText(F.user.getSummary());
		}
		if(F.user.getBirth()!=null){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(F.user.getBirth());
		// Calendar.MONTH starts at 0, hence the +1; a birth on 3 May 1990 shows as "1990 . 5 . 3".
		birth.setText(cal.get(Calendar.YEAR) + " . " + (cal.get(Calendar.MONTH) + 1)+ " . " + cal.get(Calendar.DAY_OF_MONTH));
		constellation.setText(DateUtil.getStarByBirth(F.user.getBirth()));
		}
		if (NumericUtil.isNotNullOr0(F.user.getBlood()))
		blood.setText(BloodEnum.getBlood(F.user.getBlood()).value);
		if(NumericUtil.isNotNullOr0(F.user.getWeight()))
		weight.setText(F.user.getWeight().toString()+"kg");
		if(NumericUtil.isNotNullOr0(F.user.getEdu()))
			education.setText(EduEnum.getEdu(F.user.getEdu()).value);
		if(NumericUtil.isNotNullOr0(F.user.getJob()))
			professional.setText(JobEnum.getJob(F.user.getJob()).value);
				if(NumericUtil.isNotNullOr0(F.user.getIncome()))
					income.setText(IncomeEnum.getIncome(F.user.getIncome()).value);
				if (NumericUtil.isNotNullOr0(F.user.getBeauty()))
					charm.setText(BeautyEnum.getBeauty(F.user.getBeauty()).value);
				if (NumericUtil.isNotNullOr0(F.user.getHouse()))
					house.setText(HouseEnum.getHouse(F.user.getHouse()).value);
				if (NumericUtil.isNotNullOr0(F.user.getMarry()))
					marriage.setText(MarryEnum.getMarry(F.user.getMarry()).value);
				if(NumericUtil.isNotNullOr0(F.user.getWantBaby()))
					child.setText(WantbabyEnum.getWantBaby(F.user.getWantBaby()).value);
				if(NumericUtil.isNotNullOr0(F.user.getRmtLove()))
					place.setText(RmtloveEnum.getRmtLove(F.user.getRmtLove()).value);
				if(NumericUtil.isNotNullOr0(F.user.getMsex()))
					sex.setText(MsexEnum.getMsex(F.user.getMsex()).value);
				if(NumericUtil.isNotNullOr0(F.user.getWithFamily()))
					parents.setText(WithfamilyEnum.getWithFamily(F.user.getWithFamily()).value);
				if(NumericUtil.isNotNullOr0(F.user.getLike()))
					like.setText(F.user.getSex()==1?LikeFemaleEnum.getItem(F.user.getLike()).value:LikeMaleEnum.getItem(F.user.getLike()).value);
				if(NumericUtil.isNotNullOr0(F.user.getInterest())){}
				if(NumericUtil.isNotNullOr0(F.user.getPersonal())){}
					
				if(NumericUtil.isNotNullOr0(F.user.getBright())){}
					
				if(StringUtil.isNotBlank(F.user.getPhone())==true){}
	}

	@Override
	public void receiveMessage(Object msg) {
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; ids not wired in initView or initIdcard never arrive here.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.more:
			titlePopup.show(v);
			break;
		case R.id.iv_title_right:
			//买
			Intent intent_more = new Intent(MeActivity.this, BuyActivity.class);
			intent_more.putExtra("buyActivity_more", true);
			startActivity(intent_more);
			break;
		case R.id.face:
			// tempFile is fixed before the dialog opens because the crop result (request 12) is read
			// back from this same file through photoUri.
			tempFile = NewImageUtil.getCaptureTempFile();
			photoUri = Uri.fromFile(tempFile);
			cameraUri = Uri.fromFile(tempFile);
			showConfirmDialog(null, "上传头像", "拍照", "相册", true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch(v.getId()){
					case R.id.ok:
						//拍照
						Intent goCam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera saves to temp.jpg under F.USER_PIC_LOCAL; request 11 reads
						// that same path back as the crop source.
						goCam.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(F.USER_PIC_LOCAL, "temp.jpg")));
						startActivityForResult(goCam, 11);
						dismissDialog();
						break;
					case R.id.cancle:
						//打开相册
						Intent goPic = new Intent(Intent.ACTION_PICK, null);
						goPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(goPic, 10);
						dismissDialog();
						break;
					}
				}
			});
			break;
		
		//跳转到身份证认证
		case R.id.fun11:
			Intent intent11 = new Intent(this, PostIdcardActivity.class);
			startActivity(intent11);
			break;
		case R.id.tv_idcard:
			Intent intent = new Intent(this, PostIdcardActivity.class);
			startActivity(intent);
			break;
		//跳转到基本资料
		case R.id.rl_dubai:
		// Both rows open the same profile editor.
		case R.id.rl_data:
			Intent intent1 = new Intent(this, PersonalEditActivity.class);
			startActivity(intent1);
			break;
		//跳转到择偶标准
		case R.id.rl_choose_a_mate:
			Intent intent2 = new Intent(this, PersonalWantActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(int position) {
		// A position inside the list opens the photo viewer with the whole list and the index
		// tapped; any larger position opens the photo picker screen. With 3 photos, positions 0 to
		// 2 go to the viewer and 3 goes to the picker.
		if (position < data.size()) {
			// 照片墙
			Intent intent = new Intent(this, PhotoFlowActivity.class);
			// The list travels as a Serializable extra, so UserPhotoDo must be serializable for
			// this to work.
			intent.putExtra("KD", data);
			intent.putExtra("KP", position);
			startActivity(intent);
		} else {
			// 选择本地照片
			Intent intent = new Intent(this, PersonalPhotoActivity.class);
			startActivity(intent);
		}
	}
	
	private File tempFile;
	private Uri photoUri;// 拍照裁剪的跟uri
	private Uri cameraUri;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:
			// 选择照片开始裁剪
			if (data != null) {
				Uri uri = data.getData();
				Intent intent = NewImageUtil.getCropIntent(uri, photoUri, true, 1, 1, 250, 250);
				startActivityForResult(intent, 12);
			} else {
				Toast.makeText(MeActivity.this, "找不到图片，请重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case 11:
			// 拍照开始裁剪
			if (resultCode != RESULT_OK)
				break;
			File temp = new File(F.USER_PIC_LOCAL + "/temp.jpg");
			Intent takepic = NewImageUtil.getCropIntent(Uri.fromFile(temp), photoUri, true, 1, 1, 250, 250);
			startActivityForResult(takepic, 12);
			break;
		case 12:
			// tempFile is null unless the avatar was tapped in this activity instance, and the
			// file exists only if the crop wrote it, so a cancelled crop ends here without
			// uploading.
			if (tempFile != null && tempFile.exists()) {
				picturePath = tempFile.getAbsolutePath();
				// 压缩图片并保持至sd卡本地
				Bitmap bitmap = NewImageUtil.zipImage(picturePath, ScreenUtil.getScreenDensity(this)*130, ScreenUtil.getScreenDensity(this)*130, 20);
				if (bitmap != null) {
					// The compressed bitmap overwrites the cropped file, so picturePath now names
					// the smaller image that is put into faceLocal below.
					NewImageUtil.saveJPEG(bitmap, picturePath);
					face.setImageBitmap(bitmap);
					//显示上传进度条
					showLoadingDialog("照片上传中...");
					//上传成功后修改用户信息
					UserDo user = new UserDo();
					user.setUid(F.user.getUid());
					user.setFaceLocal(picturePath);
					//上传图片
					ThreadUtil.execute(new AmUserInfoRunnable(user, null,null,new NewMeUploadFaceHandler(
							Looper.myLooper(), this)));
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called after a successful upload: the new image is shown and stored as F.user's faceLocal.
	 * It touches views, so it must run on the UI thread, as the main-looper handler ensures.
	 */
	public void updateFaceSuccess() {
		//上传成功
		dismissLoadingDialog();
		showToast("上传成功！审核中");
		face.setImageBitmap(ImageUtil.getBitmap(picturePath));
		F.user.setFaceLocal(picturePath);
		picturePath = null;
	}

	/**
	 * On failure the avatar goes back to the saved local face if there is one, otherwise to the
	 * remote face URL, with the default drawable as fallback.
	 */
	public void updateFaceFail() {
		//上传失败
		dismissLoadingDialog();
		showToast("上传失败");
		picturePath = null;
		if(StringUtil.isNotBlank(F.user.getFaceLocal())){
			ImageUtil.setLocalImage(face, F.user.getFaceLocal(),R.drawable.default_avatar);
		}else{
			ImageUtil.setViewImage(face, F.user.getFace(),R.drawable.default_avatar);
		}
	}
	
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	      Log.d("MainActivity", "keydown:" + keyCode);
	      boolean returnValue = false;
	      switch (keyCode) {
	      case KeyEvent.KEYCODE_BACK:
	          Log.d("MainActivity", "按下返回键");
	          showConfirmDialog(null, getString(R.string.exit_activity), null, null, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SocketManager.getInstance().stop();
					System.exit(0);
				}
			});
	          returnValue = true;
	          break;
	      }
	      return returnValue;
	  }
		
		//监听浮动弹出
		@Override
		public void onItemClick(ActionItem item, int position) {
			switch (position) {
			case 0:// 举报
				Intent intent = new Intent(this, ReportActivity.class);
				startActivity(intent);
				break;
			case 1:// 注销
				showConfirmDialog(null, "请确保已记住账号密码\n再继续此操作", "确认注销", null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog();
						//清数据
						//个人信息
						new UserDao(MeActivity.this).clear();
						new UserPhotoDao(MeActivity.this).clear();
						new UserWantDao(MeActivity.this).clear();
						new ChatDao(MeActivity.this).clear();
						new RecommendDao(MeActivity.this).clearRecommendCache();
						PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.searchOption);
						//清空内存数据之后，对返回界面提示须去注册
						F.user = null;
						//跳转注册界面
						Intent intent10 = new Intent(MeActivity.this, JQRegisterActivity.class);
						startActivity(intent10);
						clearAll();
						//停止连接Socket
						SocketManager.getInstance().stop();
					}
				});
				break;
			default:
				break;
			}
			
		}
	  
}
