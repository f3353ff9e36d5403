/*
 * Launch screen. It loads the saved account into F.user; without one it opens registration and
 * finishes. Otherwise it shows the cached recommended users at once, then runs a recommend request
 * and a search request on background threads. Each answer comes back through a UsersHandler on the
 * main looper, which fills the grid and refreshes the cache, or fills the search list.
 */
package cn.com.tx.aus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.adapter.SearchAdapter;
import cn.com.tx.aus.activity.adapter.TagUserAdapter;
import cn.com.tx.aus.dao.RecommendDao;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.handler.AusHandler;
import cn.com.tx.aus.runnable.AusRunnable;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.service.ComService;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.wyla.aus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 启动页：没有账号去注册登录，有则显示推荐和搜索到的用户 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	TagUserAdapter tagAdapter;
	SearchAdapter searchAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		F.user = new UserDao(this).getUser();
		if (F.user == null) {
			startActivity(new Intent(this, JQRegisterActivity.class));
			finish();
			// Returning before setContentView keeps the rest of onCreate from running on a screen
			// that is already finishing.
			return;
		}
		setContentView(R.layout.main);
		((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
		findViewById(R.id.back).setVisibility(View.GONE);
		TextView more = (TextView) findViewById(R.id.more);
		more.setVisibility(View.VISIBLE);
		more.setText("我");
		more.setOnClickListener(this);
		findViewById(R.id.version).setOnClickListener(this);
		tagAdapter = new TagUserAdapter(this);
		tagAdapter.setData(new RecommendDao(this).getRecommends());
		((GridView) findViewById(R.id.grid)).setAdapter(tagAdapter);
		searchAdapter = new SearchAdapter(this, new ArrayList<UserDo>());
		((ListView) findViewById(R.id.list)).setAdapter(searchAdapter);
		// The flag picks where the answer goes: true to the grid and cache, false to the search
		// list.
		ThreadUtil.execute(new AusRunnable(new UsersHandler(true), ComService::recommend));
		ThreadUtil.execute(new AusRunnable(new UsersHandler(false), ComService::search));
	}

	/** Puts the users of a recommend (kept in RecommendDao) or search answer into their list. */
	class UsersHandler extends AusHandler<MainActivity> {
		final boolean recommend;

		UsersHandler(boolean recommend) {
			// Binding to the main looper lets onSuccess update adapters on the UI thread.
			super(Looper.getMainLooper(), MainActivity.this);
			this.recommend = recommend;
		}

		@Override
		protected void onSuccess(AusResultDo result) {
			// The result is read as a JSON array of users; Arrays.asList gives a fixed-size list
			// backed by that array.
			List<UserDo> users = Arrays.asList(JsonUtil.Json2T(result.getResut().toString(), UserDo[].class));
			if (recommend) {
				// Replaces the stored recommendations, so the next launch shows this list before
				// the network answers.
				new RecommendDao(MainActivity.this).save(users);
				tagAdapter.setData(users);
				tagAdapter.notifyDataSetChanged();
			} else {
				searchAdapter.setData(users);
				searchAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only "more" and the version view have this listener, so any other id means the version
		// view.
		startActivity(new Intent(this, v.getId() == R.id.more ? MeActivity.class : VersonInfoActivity.class));
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
