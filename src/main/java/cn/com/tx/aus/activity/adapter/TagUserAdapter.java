/*
 * Shows users as small cards, each with a face, an age and a greeting button, binding every card
 * through a cached ViewHolder and routing clicks to its own onClick. A face click opens the user's
 * profile with person_next set. A greeting click applies the same once-a-day rule as the greeting
 * in SearchAdapter, reading and writing a timestamp in PropertiesUtil under isSayHello plus the
 * uid. setData must be called before the list asks for its count, because getCount reads userList
 * directly.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.BaseActivity;
import cn.com.tx.aus.activity.PersonalInfoActivity;
import cn.com.tx.aus.activity.widget.RoundedCornerImageView;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.manager.impl.InfoSayHello;
import cn.com.tx.aus.service.ChatService;
import cn.com.tx.aus.util.DateUtil;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.wyla.aus.R;

import java.util.List;

public class TagUserAdapter
		extends BaseAdapter
		implements View.OnClickListener {

	/**
	 * Held by reference and set only by setData, so it stays null until setData runs.
	 */
	List<UserDo> userList;
	PropertiesUtil prop = PropertiesUtil.getInstance();
	private LayoutInflater inflater;

	private class ViewHolder {

		RoundedCornerImageView face;
		ImageView heart;
		TextView age;
		RelativeLayout sendheart;

	}

	private BaseActivity activity;

	public TagUserAdapter(BaseActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setData(List<UserDo> userList) {
		this.userList = userList;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one card, reusing the ViewHolder kept in a recycled card's tag. The face image, age,
	 * listeners and tags are set again on every bind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.aus_recommend_user, null);
			holder.face = (RoundedCornerImageView)convertView.findViewById(R.id.face);
			holder.heart = (ImageView)convertView.findViewById(R.id.heart);
			holder.age = (TextView)convertView.findViewById(R.id.age);
			holder.sendheart = (RelativeLayout)convertView.findViewById(R.id.sendheart);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

		UserDo userInfo = userList.get(position);
		// A missing key reads as 0. A timestamp from the last day shows small_hi_n, and an older
		// or missing one shows small_hi_p.
		long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello + userInfo.getUid().toString(), 0);
		if (System.currentTimeMillis() - lastCheck <= DateUtils.DAY_IN_MILLIS) {
			if (lastCheck == 1L) {
				holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_p));

			}
			else {
				holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_n));
			}
		}
		else {
			holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_hi_p));

		}

		ImageUtil.setImageFast(userInfo.getFace(), holder.face, ImageUtil.PhotoType.SMALL);
		holder.face.setTag(userInfo);
		holder.face.setOnClickListener(this);
		// The age comes from birth through DateUtil.birth2Age with a suffix appended. A null birth
		// shows a single space instead.
		String s = null;
		if (userInfo.getBirth() != null) {

			s = DateUtil.birth2Age(userInfo.getBirth()) + "岁";
		}
		else {
			s = " ";
		}
		holder.age.setText(s);

		holder.sendheart.setTag(userInfo);
		// Stores the heart icon under the key R.id.heart so that onClick can switch it to
		// small_hi_n after a greeting.
		holder.sendheart.setTag(R.id.heart, holder.heart);
		holder.sendheart.setOnClickListener(this);

		return convertView;
	}

	/**
	 * Only face and sendheart clicks are handled; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.face:
				System.out.println("t1:" + JsonUtil.Object2Json(v.getTag()));
				Intent intent = new Intent(activity, PersonalInfoActivity.class);
				intent.putExtra(PersonalInfoActivity.KEY_USER, (UserDo)v.getTag());
				intent.putExtra("person_next", true);
				activity.startActivity(intent);
				break;
			case R.id.sendheart:
				UserDo user = (UserDo)v.getTag();
				// With no stored time it greets at once. A time less than a day old only shows the
				// whole hours left, for example 18 after 5.5 hours. An older time greets again.
				// Each greeting stores the current time, sends through ChatService and swaps the
				// icon to small_hi_n.
				long lastCheck = prop.getLong(PropertiesUtil.SpKey.isSayHello + user.getUid().toString(), 0L);
				if (lastCheck == 0L) {
					PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello + user.getUid().toString(), System.currentTimeMillis());
					ChatService.getInstance().sayHello(user, InfoSayHello.greetSb(F.user));
					((ImageView)v.getTag(R.id.heart)).setImageResource(R.drawable.small_hi_n);
					Toast.makeText(activity, "已和对方打招呼", Toast.LENGTH_SHORT).show();
				}
				else if (System.currentTimeMillis() - lastCheck < DateUtils.DAY_IN_MILLIS) {
					long toasttime = DateUtils.DAY_IN_MILLIS - (System.currentTimeMillis() - lastCheck);
					double result = toasttime * 1.0 / (60 * 60 * 1000);
					Toast.makeText(activity, "距离下次对TA打招呼还有" + (int) result + "小时", Toast.LENGTH_SHORT).show();
				}
				else {
					PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isSayHello + user.getUid().toString(), System.currentTimeMillis());
					ChatService.getInstance().sayHello(user, InfoSayHello.greetSb(F.user));
					((ImageView)v.getTag(R.id.heart)).setImageResource(R.drawable.small_hi_n);
					Toast.makeText(activity, "已对和对方打招呼", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}

	}
}
