/*
 * Records the text in ChatDao first, then serializes a from/to/content map to JSON on the calling
 * thread and writes it through SocketManager on a worker thread, since socket I/O must stay off
 * the main thread.
 */
package cn.com.tx.aus.service;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

/** 聊天消息：本地保存，经 SocketManager 发出 */
public class ChatService {
	private static final ChatService instance = new ChatService();

	public static ChatService getInstance() {
		return instance;
	}

	public void sayHello(UserDo to, String text) {
		new ChatDao(F.context).save(to.getUid(), true, text);
		Map<String, Object> msg = new HashMap<String, Object>();
		// Needs F.user set; the sender is always the signed-in user.
		msg.put("from", F.user.getUid());
		msg.put("to", to.getUid());
		msg.put("content", text);
		final String json = JsonUtil.Object2Json(msg);
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				SocketManager.getInstance().send(json);
			}
		});
	}
}
