/*
 * Shows the installed version name and checks the server for a newer build when asked. onCreate
 * reads the package info, keeping versionCode in `code`. A check-update tap first tests the
 * network, then runs SendTask. SendTask shows a loading dialog, sends `code` to ComService off the
 * main thread, and on a non-error reply parses an UpdateDo, records the check time and posts an
 * UpdateDialog through `handler`.
 */
package cn.com.tx.aus.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tx.aus.activity.widget.dialog.UpdateDialog;
import cn.com.tx.aus.dao.domain.UpdateDo;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.service.ComService;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.NetworkUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.wyla.aus.R;

public class VersonInfoActivity extends BaseActivity implements View.OnClickListener {
	View back;
	TextView title;
	TextView verson_level;
	PackageInfo packageInfo;
	/**
	 * Stays 0 if the package lookup fails, and is then sent to the server as the current version.
	 */
	int code;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_information);
		back = this.findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_name);
		title.setText("版本信息");
		verson_level = (TextView) findViewById(R.id.verson_level);
		this.findViewById(R.id.check_update).setOnClickListener(this);
		initData();
	}

	private void initData() {

		handler = new Handler();
		try {
			packageInfo = this.getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			code = packageInfo.versionCode;
			String version = packageInfo.versionName;
			verson_level.setText("当前版本 V" + version);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void receiveMessage(Object msg) {
		
	}

	private void CheckUpdate() {
		if (NetworkUtil.CheckNetworkState(this.getApplicationContext()) == NetworkUtil.NetState.NONE) {
			Toast.makeText(this, "您的网络不给力哦", Toast.LENGTH_SHORT).show();
		} else {
			// A new task is created on each tap, since an AsyncTask instance can run only once.
			new SendTask().execute();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.check_update:
			CheckUpdate();
			break;
		}
	}

	class SendTask extends AsyncTask<Void, Integer, AusResultDo> {

		@Override
		protected AusResultDo doInBackground(Void... params) {
			return ComService.getInstance().checkUpdate(code);
		}

		@Override
		protected void onPostExecute(AusResultDo result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// A null result only closes the loading dialog and shows no message. An error flag is
			// read as "already up to date".
			if (result != null) {
				if (!result.isError()) {
					final UpdateDo update = JsonUtil.Json2T(result.getResut()
							.toString(), UpdateDo.class);
					// The check time is stored only after a successful, parsed reply.
					PropertiesUtil
							.getInstance()
							.setLong(PropertiesUtil.SpKey.CheckUpdate, System.currentTimeMillis());
					// The handler was created on the main thread, so the dialog is built there
					// after onPostExecute returns, unless the screen has been closed by then.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (isFinishing())
								return;
							UpdateDialog updateDialog = new UpdateDialog(
									VersonInfoActivity.this, handler, update);
							updateDialog.showDialog();
						}
					});
				} else
					Toast.makeText(VersonInfoActivity.this, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the main thread before the background call and closed in onPostExecute.
			showLoadingDialog("加载中...");
		}

	}

}
