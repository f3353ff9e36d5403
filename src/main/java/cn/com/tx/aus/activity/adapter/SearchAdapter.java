/*
 * Feeds a list of searched users. Row 0 is a header holding a horizontal gallery of the first six
 * users and an animated VIP image, and each later row shows one more user with details, online
 * state and action buttons. getView picks getHeaderView or getItemView by position, and both tag
 * clickable views with their UserDo and send clicks to onClick, where the view id chooses profile,
 * chat, phone exchange or a once-a-day greeting. Greeting times live in PropertiesUtil under
 * isSayHello plus the uid. The header's touch listener, a Handler and vip_image together hide the
 * VIP image during a gallery touch and restore it afterwards.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.activity.BuyMonthVipActivity;
import cn.com.tx.aus.activity.BuySvipActivity;
import cn.com.tx.aus.activity.BuyVipActivity;
import cn.com.tx.aus.activity.ChatActivity;
import cn.com.tx.aus.activity.PersonalInfoActivity;
import cn.com.tx.aus.activity.widget.CircularImage;
import cn.com.tx.aus.activity.widget.dialog.ExchangePhoneDialog;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.enums.InterestWrap;
import cn.com.tx.aus.handler.AskPhoneHandler;
import cn.com.tx.aus.manager.impl.InfoSayHello;
import cn.com.tx.aus.runnable.AskPhoneRunnable;
import cn.com.tx.aus.service.ChatService;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.NumericUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.tx.aus.util.VipUtil;
import cn.com.wyla.aus.R;

import java.util.Calendar;
import java.util.List;

public class SearchAdapter
		extends BaseAdapter
		implements View.OnClickListener {

	/**
	 * Used as the Context for inflating, resources and Intents, and as the activity that starts
	 * every screen opened from a click.
	 */
	private BaseActivity activity;
	/**
	 * Held by reference, not copied. The header reads indexes 0 to 5 and row p reads index p + 5,
	 * so the list must not shrink between getCount and getView.
	 */
	List<UserDo> data;
	/**
	 * Number of users taken from the front of the data for the header gallery. getCount,
	 * getHeaderView and the +5 offset in getItemView all depend on it.
	 */
	private static final int showNum = 6;
	/**
	 * Captured once when the adapter is built, so the DAY_OF_MONTH read for the parity online
	 * display does not advance while the adapter lives.
	 */
	Calendar c = Calendar.getInstance();
	/**
	 * Points at the VIP image of the header most recently built by getHeaderView. The touch
	 * listener, handleStop and both animation helpers act on it, so none of them may run before a
	 * header has been built.
	 */
	private ImageView vip_image;
	private int lastY = 0;
	/**
	 * Message what-code that handleMessage matches to recognise the delayed touch-release message
	 * posted from the header's scroll view.
	 */
	private int touchEventId = -9983761;
	/**
	 * Processes messages on the thread that builds the adapter, so handleStop runs there and can
	 * change vip_image.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == touchEventId) {
				handleStop(msg.obj);
			}
		}
	};
	PropertiesUtil prop = PropertiesUtil.getInstance();

	/**
	 * Caches a row's child views in the row's tag, so a recycled row is rebound without repeating
	 * the findViewById lookups.
	 */
	static class ViewHolder {

		RelativeLayout friend_item;
		LinearLayout send_hello;
		ImageView iv_say_hello;
		CircularImage face;
		TextView nick;
		TextView tip;
		TextView interest1;
		TextView interest2;
		TextView noheart;
		TextView sendMsg;
		TextView sendPhone;
		FrameLayout sendHeart;
		ImageView heart;
		ImageView bright;
		ImageView online;
		ImageView vId;
		ImageView vPhone;
		TextView tv_online;
		TextView summary;
	}

	/**
	 * Runs after the gallery is released: it makes the VIP image visible again and reloads the
	 * slide-in animation. The view argument is not used.
	 */
	private void handleStop(Object view) {
		vip_image.setVisibility(View.VISIBLE);
		startImageAnimation();
	}

	public SearchAdapter(final BaseActivity activity, List<UserDo> data) {
		this.activity = activity;
		this.data = data;
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged.
	 */
	public void setData(List<UserDo> data) {
		this.data = data;
	}

	/**
	 * With 6 or fewer users the list is empty, so the header (which reads data indexes 0 to 5) is
	 * only built when at least 7 users exist. Row 0 is the header, then one row per user after the
	 * first 6. For example, 10 users give 5 rows.
	 */
	@Override
	public int getCount() {
		return data.size() > showNum ? data.size() - showNum + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types keep the header and user rows in separate recycling pools, so getItemView
	 * never receives a header view whose tag is not a ViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return position == 0 ? getHeaderView(position, convertView, parent)
				: getItemView(position, convertView, parent);
	}

	/**
	 * Inflates a fresh header on every call, ignoring convertView, and reassigns vip_image to the
	 * new image. It builds one gallery cell per user at indexes 0 to 5, shows a filled or empty
	 * heart according to isHearted, and tags both the face and the heart with the user so that
	 * onClick opens that profile.
	 */
	private View getHeaderView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		convertView = inflater.inflate(R.layout.search_vip_item, null);
		vip_image = (ImageView)convertView.findViewById(R.id.vip_image);
		vip_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toMonthVip = new Intent(activity, BuyMonthVipActivity.class);
				activity.startActivity(toMonthVip);
			}
		});
		startImageAnimation();
		HorizontalScrollView scrollview_id = (HorizontalScrollView)convertView.findViewById(R.id.scrollview_id);
		LinearLayout mygallery = (LinearLayout)convertView.findViewById(R.id.mygallery);
		CircularImage search_image;
		ImageView heart_image;
		View topView;
		for (int i = 0; i < showNum; i++) {
			topView = inflater.inflate(R.layout.search_top_item, null);
			search_image = (CircularImage)topView.findViewById(R.id.search_image);
			heart_image = (ImageView)topView.findViewById(R.id.sendHeart);
			UserDo user = data.get(i);
			ImageUtil.setImageFast(user.getFace(), search_image, ImageUtil.PhotoType.SMALL);
			if (prop.isHearted(user.getUid())) {
				heart_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.heart_p));
				heart_image.setOnClickListener(this);
				heart_image.setTag(user);
			}
			else {
				heart_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.heart_n));
				heart_image.setOnClickListener(this);
				heart_image.setTag(user);
			}

			search_image.setOnClickListener(this);
			search_image.setTag(user);
			mygallery.addView(topView);
		}
		// Touch down hides the VIP image and plays the slide-out, and touch up posts a message
		// delayed by 5 ms so that handleStop shows it again. Returning false leaves the event to
		// the scroll view, so the gallery still scrolls.
		scrollview_id.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction();
				int y = (int)event.getRawY();
				switch (eventAction) {
					case MotionEvent.ACTION_DOWN:
						Log.i("SearchAdapter", "ACTION_DOWN");
						vip_image.setVisibility(View.GONE);
						stopImageAnimation();
						break;

					case MotionEvent.ACTION_UP:// 离开
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
						break;
				}
				return false;
			}
		});
		return convertView;
	}

	/**
	 * Binds one user row, reusing the ViewHolder stored in a recycled row's tag. Every listener,
	 * tag and visibility is set again on each bind because a recycled row may have shown a
	 * different user.
	 */
	private View getItemView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.search_item, null);
			viewHolder = new ViewHolder();

			viewHolder.friend_item = (RelativeLayout)convertView.findViewById(R.id.friend_item);
			viewHolder.send_hello = (LinearLayout)convertView.findViewById(R.id.send_hello);
			viewHolder.iv_say_hello = (ImageView)convertView.findViewById(R.id.iv_say_hello);
			viewHolder.face = (CircularImage)convertView.findViewById(R.id.face);
			viewHolder.nick = (TextView)convertView.findViewById(R.id.nick);
			viewHolder.tip = (TextView)convertView.findViewById(R.id.tip);
			viewHolder.interest1 = (TextView)convertView.findViewById(R.id.interest1);
			viewHolder.interest2 = (TextView)convertView.findViewById(R.id.interest2);
			viewHolder.noheart = (TextView)convertView.findViewById(R.id.noheart);
			viewHolder.sendHeart = (FrameLayout)convertView.findViewById(R.id.sendHeart);
			viewHolder.heart = (ImageView)convertView.findViewById(R.id.heart);
			viewHolder.bright = (ImageView)convertView.findViewById(R.id.bright);
			viewHolder.sendMsg = (TextView)convertView.findViewById(R.id.sendMsg);
			viewHolder.sendPhone = (TextView)convertView.findViewById(R.id.sendPhone);
			viewHolder.online = (ImageView)convertView.findViewById(R.id.online);
			viewHolder.vId = (ImageView)convertView.findViewById(R.id.vId);
			viewHolder.vPhone = (ImageView)convertView.findViewById(R.id.vPhone);
			viewHolder.tv_online = (TextView)convertView.findViewById(R.id.tv_online);
			viewHolder.summary = (TextView)convertView.findViewById(R.id.summary);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// Row p reads data index p + 5, so row 1 reads index 6, the first user after the header.
		UserDo user = data.get(position+5);
		// A missing key reads as 0. A timestamp from the last day gives hi_n, and an older or
		// absent one gives hi_p. For a user greeted 3 hours ago, now minus lastCheck is under
		// DAY_IN_MILLIS and lastCheck is not 1, so hi_n is shown.
		long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello + user.getUid().toString(), 0);
		if (System.currentTimeMillis() - lastCheck <= DateUtils.DAY_IN_MILLIS) {
			if (lastCheck == 1L) {
				viewHolder.iv_say_hello.setImageDrawable(activity.getResources().getDrawable(R.drawable.hi_p));

			}
			else {
				viewHolder.iv_say_hello.setImageDrawable(activity.getResources().getDrawable(R.drawable.hi_n));
			}
		}
		else {
			viewHolder.iv_say_hello.setImageDrawable(activity.getResources().getDrawable(R.drawable.hi_p));

		}
		ImageUtil.setImageFast(user.getFace(), viewHolder.face, ImageUtil.PhotoType.SMALL);
		viewHolder.nick.setText(StringUtil.deHtml(user.getNick()));
		viewHolder.tip.setText(AusUtil.getAgeHeightIncome(user));
		// A null summary collapses the view with GONE. Otherwise the summary is shown, which also
		// undoes a GONE left over from a recycled row.
		if (user.getSummary() == null) {
			viewHolder.summary.setVisibility(View.GONE);
		}
		else {
			viewHolder.summary.setVisibility(View.VISIBLE);
			viewHolder.summary.setText(user.getSummary());
		}
		// INVISIBLE keeps the space of the interest tags in the layout. Only the first two decoded
		// interests can appear, and a single interest hides the second tag.
		if (NumericUtil.isNullOr0(user.getInterest())) {
			viewHolder.interest1.setVisibility(View.INVISIBLE);
			viewHolder.interest2.setVisibility(View.INVISIBLE);
		}
		else {
			List<InterestWrap.InterestEnum> interests = InterestWrap.rstToInterests(user.getInterest());
			if (interests.size() == 1) {
				viewHolder.interest1.setText(interests.get(0).value);
				viewHolder.interest1.setVisibility(View.VISIBLE);
				viewHolder.interest2.setVisibility(View.INVISIBLE);
			}
			else {
				viewHolder.interest1.setText(interests.get(0).value);
				viewHolder.interest2.setText(interests.get(1).value);
				viewHolder.interest1.setVisibility(View.VISIBLE);
				viewHolder.interest2.setVisibility(View.VISIBLE);
			}
		}
		// Uids below 4858000 get a display that flips daily by the parity of uid plus the day of
		// month. For example, uid 1001 on day 5 gives 1006, which is even, so the row shows
		// online; on day 6 it gives 1007, which is odd, so it shows away. Higher uids use
		// StringUtil.isOnline on lastLogin.
		if (user.getUid() < 4858000) {
			if ((user.getUid() + c.get(Calendar.DAY_OF_MONTH))%2 == 0) {
				viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.online));
				viewHolder.tv_online.setText("在线");
			}
			else {
				viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.not_online));
				viewHolder.tv_online.setText("占时离开");
			}

		}
		else {
			// If lastLogin is null or 0, the row shows "away".
			if (NumericUtil.isNotNullOr0(user.getLastLogin())) {
				if (StringUtil.isOnline(user.getLastLogin())) {
					viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.online));
					viewHolder.tv_online.setText("在线");
				}
				else {
					viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.not_online));
					viewHolder.tv_online.setText("占时离开");
				}

			}
			else {
				viewHolder.online.setImageDrawable(viewHolder.online.getResources().getDrawable(R.drawable.not_online));
				viewHolder.tv_online.setText("占时离开");
			}
		}
		// Only a true vId shows the badge; null and false both hide it.
		if (user.getVId() != null) {
			if (user.getVId()) {
				viewHolder.vId.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.vId.setVisibility(View.GONE);
			}
		}
		else {
			viewHolder.vId.setVisibility(View.GONE);
		}

		viewHolder.face.setOnClickListener(this);
		viewHolder.face.setTag(user);
		// In both states the heart frame opens the user's profile through the default case of
		// onClick, because no case matches its id. Only the not-hearted branch also stores the
		// ViewHolder under the key R.id.sendHeart.
		if (prop.isHearted(user.getUid())) { // 已喜欢过该用户
			viewHolder.heart.setVisibility(View.VISIBLE);
			viewHolder.noheart.setVisibility(View.GONE);
			viewHolder.sendHeart.setOnClickListener(this);
			viewHolder.sendHeart.setTag(user);
		}
		else {
			viewHolder.sendHeart.setOnClickListener(this);
			viewHolder.heart.setVisibility(View.GONE);
			viewHolder.noheart.setVisibility(View.VISIBLE);
			viewHolder.sendHeart.setTag(user);
			viewHolder.sendHeart.setTag(R.id.sendHeart, viewHolder);
		}
		viewHolder.sendMsg.setOnClickListener(this);
		viewHolder.sendPhone.setOnClickListener(this);
		viewHolder.sendMsg.setTag(user);
		viewHolder.sendPhone.setTag(user);
		viewHolder.friend_item.setOnClickListener(this);
		viewHolder.friend_item.setTag(user);
		viewHolder.send_hello.setOnClickListener(this);
		viewHolder.send_hello.setTag(user);
		// Stores the greeting icon under a keyed tag so that onClick can switch it to hi_n without
		// looking up the row.
		viewHolder.send_hello.setTag(R.id.iv_say_hello, viewHolder.iv_say_hello);

		return convertView;
	}

	/**
	 * Dispatches on the clicked view's id, and each view that reaches here carries its UserDo as
	 * its plain tag. Clicks on the row, the face, a gallery image or a heart match no case, so
	 * they fall to default and open PersonalInfoActivity with that user.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tip:
				Intent goVip = new Intent(activity, BuyVipActivity.class);
				activity.startActivity(goVip);
				break;
			case R.id.sendMsg:
				Intent sm = new Intent(activity, ChatActivity.class);
				sm.putExtra("kf", (UserDo)v.getTag());
				activity.startActivity(sm);
				break;
			case R.id.sendPhone:
				// An SVIP member with no phone on file is asked for one through
				// ExchangePhoneDialog, which receives the target uid. One with a phone sends the
				// request on a worker thread through AskPhoneRunnable, with AskPhoneHandler taking
				// the result. Anyone else gets a dialog whose button opens BuySvipActivity.
				if (VipUtil.isSvipUser(F.user.getVip())) {
					if (StringUtil.isBlank(F.user.getPhone())) {
						new ExchangePhoneDialog(activity).builder().setMsg("请输入电话号码，该信息不对外公开").setTuid(((UserDo)v.getTag()).getUid()).show();
					}
					else {
						ThreadUtil.execute(new AskPhoneRunnable(new AskPhoneHandler(activity), ((UserDo)v.getTag()).getUid()));
					}
				}
				else {
					new ExchangePhoneDialog(activity).builder().setMsg("开通SVIP才能互换手机号码哦~").setNegativeButton("开通SVIP", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent goBuy = new Intent(activity, BuySvipActivity.class);
							activity.startActivity(goBuy);
						}
					}).show();
				}
				break;
			case R.id.send_hello:
				// Greets each user at most once a day. A stored 0 means never greeted, so it
				// greets at once. A time less than a day old only shows the hours left, truncated:
				// a greeting 5.5 hours ago leaves 18.5 hours, shown as 18. An older time greets
				// again. Each greeting stores the current time first, then sends through
				// ChatService and swaps the icon to hi_n.
				UserDo heartUser = (UserDo)v.getTag();
				long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello + heartUser.getUid().toString(), 0L);
				if (lastCheck == 0L) {
					PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello + heartUser.getUid().toString(), System.currentTimeMillis());
					ChatService.getInstance().sayHello(heartUser, InfoSayHello.greetSb(F.user));
					((ImageView)v.getTag(R.id.iv_say_hello)).setImageResource(R.drawable.hi_n);
					Toast.makeText(activity, "已和对方打招呼", Toast.LENGTH_SHORT).show();
				}
				else if (System.currentTimeMillis() - lastCheck < DateUtils.DAY_IN_MILLIS) {
					long toasttime = DateUtils.DAY_IN_MILLIS - (System.currentTimeMillis() - lastCheck);
					double result = toasttime * 1.0 / (60 * 60 * 1000);
					Toast.makeText(activity, "距离下次对TA发送心动还有" + (int) result + "小时", Toast.LENGTH_SHORT).show();
				}
				else {
					PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello + heartUser.getUid().toString(), System.currentTimeMillis());
					ChatService.getInstance().sayHello(heartUser, InfoSayHello.greetSb(F.user));
					((ImageView)v.getTag(R.id.iv_say_hello)).setImageResource(R.drawable.hi_n);
					Toast.makeText(activity, "已对和对方打招呼", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				System.out.println("t2:" + JsonUtil.Object2Json(v.getTag()));
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				intent.putExtra(PersonalInfoActivity.KEY_USER, (UserDo)v.getTag());
				activity.startActivity(intent);
				break;
		}
	}

	/**
	 * Loads slide_left_in, sets its duration to 500 ms with no repeats, and attaches it to
	 * vip_image, so getHeaderView must have set vip_image first.
	 */
	private void startImageAnimation() {

		Animation myAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left_in);

		myAnimation.setDuration(500);
		myAnimation.setRepeatCount(0);

		vip_image.setAnimation(myAnimation);

	}

	/**
	 * Does the same with slide_left_out and is used when a gallery touch begins.
	 */
	private void stopImageAnimation() {

		Animation myAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left_out);

		myAnimation.setDuration(500);
		myAnimation.setRepeatCount(0);

		vip_image.setAnimation(myAnimation);

	}
}
