/*
 * Every request goes through post, which opens a new HttpURLConnection to the server_url string
 * plus the method name, writes the body as UTF-8 JSON and parses the reply into AusResultDo. me
 * and third build the shared id fields, and the public methods add only their own properties. The
 * singleton keeps no mutable state, so runnables on different threads share it.
 */
package cn.com.tx.aus.service;

import android.util.Base64;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.wyla.aus.R;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与服务器通信，每个方法对应服务器的一个接口；以JSON提交，服务器不可达时返回null。只在非主线程调用。
 */
public class ComService {
	private static final ComService instance = new ComService();

	public static ComService getInstance() {
		return instance;
	}

	public AusResultDo login(long uid, String pwd) {
		JsonObject o = new JsonObject();
		o.addProperty("uid", uid);
		o.addProperty("pwd", pwd);
		return post("login", o);
	}

	public AusResultDo register(UserDo user) {
		return post("register", JsonUtil.gson.toJsonTree(user));
	}

	public AusResultDo loginThird(String qq, String webchat, String name) {
		JsonObject o = third(qq, webchat);
		o.addProperty("name", name);
		return post("loginThird", o);
	}

	public AusResultDo registerThird(String qq, String webchat, UserDo user) {
		JsonObject o = third(qq, webchat);
		o.add("user", JsonUtil.gson.toJsonTree(user));
		return post("registerThird", o);
	}

	public AusResultDo userInfo(int uid) {
		return post("userInfo", me(uid));
	}

	public AusResultDo vipInfo() {
		// me(null) puts the signed-in uid in both "me" and "uid"; search and recommend do the
		// same.
		return post("vipInfo", me(null));
	}

	/** on为false时关注，为true时取消关注 */
	public AusResultDo payAttention(Integer uid, boolean on) {
		JsonObject o = me(uid);
		// on is sent exactly as given; this method does not invert it.
		o.addProperty("on", on);
		return post("payAttention", o);
	}

	public AusResultDo askPhone(Integer tuid) {
		return post("askPhone", me(tuid));
	}

	/** 修改资料；faceLocal有值时把该文件作为新头像上传 */
	public AusResultDo updateUser(UserDo user) {
		JsonObject o = JsonUtil.gson.toJsonTree(user).getAsJsonObject();
		try {
			if (user.getFaceLocal() != null)
				o.addProperty("faceData", Base64.encodeToString(read(new FileInputStream(new File(user.getFaceLocal()))), Base64.NO_WRAP));
		} catch (IOException e) {
			// A file read failure returns null, which handlers cannot tell apart from an
			// unreachable server.
			return null;
		}
		return post("updateUser", o);
	}

	public AusResultDo checkUpdate(int versionCode) {
		JsonObject o = new JsonObject();
		o.addProperty("versionCode", versionCode);
		return post("checkUpdate", o);
	}

	public AusResultDo search() {
		return post("search", me(null));
	}

	public AusResultDo recommend() {
		return post("recommend", me(null));
	}

	private JsonObject third(String qq, String webchat) {
		JsonObject o = new JsonObject();
		o.addProperty("qq", qq);
		o.addProperty("webchat", webchat);
		return o;
	}

	/** 带上当前用户me，uid为对方 */
	private JsonObject me(Integer uid) {
		JsonObject o = new JsonObject();
		// Reads F.user, so every caller of me needs a signed-in user.
		o.addProperty("me", F.user.getUid());
		o.addProperty("uid", uid == null ? F.user.getUid() : uid);
		return o;
	}

	private AusResultDo post(String name, Object body) {
		try {
			// Plain concatenation, so server_url must already end with the path separator.
			HttpURLConnection conn = (HttpURLConnection) new URL(F.context.getString(R.string.server_url) + name).openConnection();
			// 5 s to connect and 15 s per read; a timeout is an IOException and so yields null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(JsonUtil.Object2Json(body).getBytes("utf-8"));
			out.close();
			// A status of 400 or above makes getInputStream throw IOException, so error replies
			// also return null.
			return JsonUtil.Json2T(new String(read(conn.getInputStream()), "utf-8"), AusResultDo.class);
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// Stops at -1, the end of the stream, and closes in before returning.
		while ((n = in.read(buf)) > 0)
			bos.write(buf, 0, n);
		in.close();
		return bos.toByteArray();
	}
}
