package cn.com.tx.aus.stub;

import cn.com.tx.aus.dao.domain.UpdateDo;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.domain.UserWantDo;
import cn.com.tx.aus.dao.domain.UserWrap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stands in for the app's server (which can't be had): accounts, third-party bindings, profiles,
 * follows, vip and coin, faces, phone exchange, search, recommend and the update check, kept in
 * memory and answered over HTTP + JSON on loopback. Each call is a POST to /<ComService method> with
 * a JSON body; the answer is {"error":bool,"message":str,"resut":json}. Faces: GET /face/<name>.jpg.
 * Run: AusServer port chatPort [versionCode versionName url notes]
 */
public class AusServer {
	private static final String STORE = AusServer.class.getName();
	/** Fields updateUser leaves alone: the server sets them, or they never change (sex). */
	private static final Set<String> FIXED = Set.of("uid", "password", "sex", "vip", "coin", "face", "faceLocal", "faceData");
	private static AusServer running;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final String base;
	/**
	 * All the server keeps, by key: "u:"uid the UserWrap's JSON, "q:"/"w:" + QQ/WeChat id the bound
	 * uid, "follow:"/"ask:" + me>uid a follow / phone request, "face:"name the face's bytes, "update"
	 * the published UpdateDo's JSON, "next" the next uid. Robolectric loads this class once per
	 * sandbox, so the store holds JDK types only and is shared through the system properties.
	 */
	private final Map<String, Object> store;

	private AusServer(Map<String, Object> store, int port) {
		this.store = store;
		base = "http://127.0.0.1:" + port + "/";
	}

	@SuppressWarnings("unchecked")
	public static synchronized AusServer start(int port, int chatPort) {
		if (running == null)
			synchronized (System.getProperties()) {
				Map<String, Object> store = (Map<String, Object>) System.getProperties().get(STORE);
				AusServer s = new AusServer(store == null ? new LinkedHashMap<String, Object>() : store, port);
				if (store == null) {
					s.store.put("next", 100001);
					s.listen(port);
					ChatStub.start(chatPort);
					System.getProperties().put(STORE, s.store);
				}
				running = s;
			}
		return running;
	}

	public static void main(String[] args) {
		AusServer s = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		if (args.length > 5)
			s.publish(Integer.parseInt(args[2]), args[3], args[4], args[5]);
	}

	/** Only tests grant vip and coin: no call over HTTP does. */
	public void setVip(int uid, int vip, int coin) {
		synchronized (store) {
			UserWrap w = find(uid);
			w.getUser().setVip(vip);
			w.getUser().setCoin(coin);
			save(w);
		}
	}

	public void publish(int versionCode, String versionName, String url, String notes) {
		UpdateDo u = new UpdateDo();
		u.setVersionCode(versionCode);
		u.setVersionName(versionName);
		u.setUrl(url);
		u.setNotes(notes);
		synchronized (store) {
			store.put("update", gson.toJson(u));
		}
	}

	/** A copy of the stored profile. */
	public UserDo user(int uid) {
		synchronized (store) {
			return find(uid).getUser();
		}
	}

	public byte[] face(String name) {
		synchronized (store) {
			return (byte[]) store.get("face:" + name.replace(".jpg", ""));
		}
	}

	private void listen(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			http.createContext("/", this::handle);
			http.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] out = path.startsWith("face/") ? face(path.substring(5)) : answer(path, ex);
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null)
			try (OutputStream o = ex.getResponseBody()) {
				o.write(out);
			}
		ex.close();
	}

	private byte[] answer(String method, HttpExchange ex) {
		JsonObject a = new JsonObject();
		try {
			Object r;
			synchronized (store) {
				r = call(method, JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
			}
			a.addProperty("error", false);
			// a String answer is a message (askPhone), anything else the result
			a.addProperty("message", r instanceof String ? (String) r : "");
			a.add("resut", r instanceof String ? null : gson.toJsonTree(r));
		} catch (RuntimeException e) {
			a.addProperty("error", true);
			a.addProperty("message", String.valueOf(e.getMessage()));
		}
		return a.toString().getBytes(StandardCharsets.UTF_8);
	}

	private Object call(String method, JsonObject in) {
		switch (method) {
		case "login":
			UserWrap w = find(in.get("uid").getAsString());
			if (w == null || !w.getUser().getPassword().equals(in.get("pwd").getAsString()))
				throw new IllegalArgumentException("账号或密码错误");
			w.getUser().setLastLogin(System.currentTimeMillis());
			return save(w);
		case "register":
			return newAccount(gson.fromJson(in, UserDo.class));
		case "loginThird":
			Object uid = store.get("q:" + in.get("qq"));
			return find(uid != null ? uid : store.get("w:" + in.get("webchat")));
		case "registerThird":
			w = newAccount(gson.fromJson(in.get("user"), UserDo.class));
			bind("q:", in.get("qq"), w);
			bind("w:", in.get("webchat"), w);
			return w;
		case "userInfo":
			w = wrap(in, "uid");
			open(w.getUser());
			w.setOnlineNotice(new UserWrap.OnlineNotice());
			w.getOnlineNotice().setState(store.containsKey("follow:" + pair(in)) ? 1 : 0);
			return w;
		case "vipInfo":
			UserDo u = wrap(in, "uid").getUser(), v = new UserDo();
			v.setVip(u.getVip());
			v.setCoin(u.getCoin());
			return v;
		case "payAttention":
			wrap(in, "me");
			wrap(in, "uid");
			// on: the asker follows now and stops; off: starts following
			boolean on = in.get("on").getAsBoolean();
			if (on)
				store.remove("follow:" + pair(in));
			else
				store.put("follow:" + pair(in), true);
			JsonObject state = new JsonObject();
			state.addProperty("state", on ? 0 : 1);
			return state;
		case "askPhone":
			UserDo me = wrap(in, "me").getUser(), to = wrap(in, "uid").getUser();
			if (me.getPhone() == null || me.getPhone().isEmpty())
				throw new IllegalArgumentException("请先填写您的手机号码");
			store.put("ask:" + pair(in), true);
			return store.containsKey("ask:" + to.getUid() + ">" + me.getUid()) ? "互换成功，对方的手机号码：" + to.getPhone() : "已向对方发出互换手机号码的请求";
		case "updateUser":
			w = wrap(in, "uid");
			JsonObject merged = gson.toJsonTree(w.getUser()).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : in.entrySet())
				if (!FIXED.contains(e.getKey()))
					merged.add(e.getKey(), e.getValue());
			if (in.has("faceData")) {
				String name = w.getUser().getUid() + "_" + System.nanoTime();
				store.put("face:" + name, Base64.getDecoder().decode(in.get("faceData").getAsString()));
				merged.addProperty("face", base + "face/" + name + ".jpg");
			}
			w.setUser(gson.fromJson(merged, UserDo.class));
			return save(w).getUser();
		case "checkUpdate":
			UpdateDo update = gson.fromJson((String) store.get("update"), UpdateDo.class);
			if (update == null || update.getVersionCode() <= in.get("versionCode").getAsInt())
				throw new IllegalArgumentException("当前版本已是最新版本");
			return update;
		case "search":
		case "recommend":
			me = wrap(in, "uid").getUser();
			List<UserDo> list = new ArrayList<UserDo>();
			for (String key : store.keySet())
				if (key.startsWith("u:")) {
					u = find(key.substring(2)).getUser();
					if (!u.getUid().equals(me.getUid()) && ("search".equals(method) || u.getSex() != null && !u.getSex().equals(me.getSex())))
						list.add(open(u));
				}
			return list;
		default:
			throw new IllegalArgumentException("no call " + method);
		}
	}

	private UserWrap newAccount(UserDo u) {
		int uid = (Integer) store.get("next");
		store.put("next", uid + 1);
		u.setUid(uid);
		u.setPassword(String.valueOf(100000 + random.nextInt(900000)));
		u.setVip(0);
		u.setCoin(0);
		UserWrap w = new UserWrap();
		w.setUser(u);
		w.setUserWant(new UserWantDo());
		w.setPhotos(new ArrayList<>());
		return save(w);
	}

	private void bind(String kind, JsonElement id, UserWrap w) {
		if (id != null && !id.getAsString().isEmpty())
			store.put(kind + id, w.getUser().getUid());
	}

	private UserWrap save(UserWrap w) {
		store.put("u:" + w.getUser().getUid(), gson.toJson(w));
		return w;
	}

	/** The stored account (a copy), null when none. */
	private UserWrap find(Object uid) {
		return gson.fromJson((String) store.get("u:" + uid), UserWrap.class);
	}

	private UserWrap wrap(JsonObject in, String key) {
		UserWrap w = find(in.get(key).getAsString());
		if (w == null)
			throw new IllegalArgumentException("用户不存在");
		return w;
	}

	private static String pair(JsonObject in) {
		return in.get("me").getAsString() + ">" + in.get("uid").getAsString();
	}

	/** A profile as others see it: without password and phone. */
	private static UserDo open(UserDo u) {
		u.setPassword(null);
		u.setPhone(null);
		return u;
	}
}
